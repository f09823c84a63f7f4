/*
 * Checks Modeler's formatting: half-up rounding at a given scale, padding or cutting to a width,
 * trimming, the forms that null takes, and date formatting on several threads at once.
 */
package com.fs.dev.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class ModelerTest
{
  private final Modeler model = new Modeler();

  @Test
  public void amountsRoundHalfUpAndFitTheirWidth()
  {
    // 2.345 rounds half up to 2.35, and -2.345 rounds to -2.35, since half up rounds away from
    // zero.
    assertEquals("2.35", model.format(new BigDecimal("2.345"), 2));
    assertEquals("-2.35", model.format(new BigDecimal("-2.345"), 2));
    assertEquals("2.35  ", model.formatLeft(new BigDecimal("2.345"), 6, 2));
    assertEquals("  2.35", model.formatRight(new BigDecimal("2.345"), 6, 2));
    // Text longer than the width is cut to its first characters whichever side pads.
    assertEquals("ABCD", model.formatLeft("ABCDEF", 4));
    assertEquals("ABCD", model.formatRight("ABCDEF", 4));
    assertEquals("a b", model.format(" a b "));
  }

  @Test
  public void nullsTakeTheirLayoutForms()
  {
    assertEquals("", model.format((BigDecimal) null, 2));
    assertEquals("", model.format((String) null));
    // A null amount in padded form becomes "0.0" rather than blank, as MyReport's all-null line
    // shows.
    assertEquals("0.0   ", model.formatLeft((BigDecimal) null, 6, 2));
    assertEquals("   0.0", model.formatRight((BigDecimal) null, 6, 2));
    assertEquals("    ", model.formatLeft((String) null, 4));
    assertEquals("00000000", model.format((Date) null, Modeler.YMDPICTURE));
    assertEquals("", model.formatDate(null) + model.formatNativeDate(null));
  }

  @Test
  public void datesFormattedOnSeveralThreadsAtOnceStayRight() throws Exception
  {
    ExecutorService pool = Executors.newFixedThreadPool(4);
    List<Future<Boolean>> runs = new ArrayList<Future<Boolean>>();
    // Eight tasks on four threads each format their own date 20000 times; any result that differs
    // from its own date makes the task return false.
    for (int day = 1; day <= 8; day++)
    {
      Date date = Date.valueOf("2024-0" + day + "-1" + day);
      // For day 3 the date is 2024-03-13, giving "13/03/2024" and then "13/03/2567", the year plus
      // 543.
      String expected = "1" + day + "/0" + day + "/2024" + "1" + day + "/0" + day + "/2567";
      runs.add(pool.submit(() -> {
        for (int i = 0; i < 20000; i++)
          if (!expected.equals(model.formatDate(date) + model.formatNativeDate(date)))
            return false;
        return true;
      }));
    }
    for (Future<Boolean> run : runs)
      assertTrue(run.get());
    pool.shutdown();
  }
}
