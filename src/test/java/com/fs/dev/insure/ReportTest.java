/*
 * Runs the report programs' main methods end to end against temporary folders and in-memory H2
 * databases. It checks the text files they write, the usage text printed when there are no
 * arguments, and the stack trace and error code printed when a query fails. run sends standard
 * output and error into a buffer so printed text can be asserted. lines reads the output files as
 * windows-874.
 */
package com.fs.dev.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.dev.insure.bank.TISCO;
import com.fs.dev.insure.bank.UW;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static List<String> lines(File file) throws Exception
  {
    // The expected lines contain Thai text, which only reads back equal when decoded in the
    // charset the reports write.
    return Files.readAllLines(file.toPath(), Charset.forName("windows-874"));
  }

  /** Runs a program's main and returns what it printed to standard output and standard error. */
  private static String run(Consumer<String[]> main, String... args)
  {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Both streams go to one autoflushing buffer, so stack traces and plain messages are checked
    // together.
    System.setOut(new PrintStream(printed, true));
    System.setErr(new PrintStream(printed, true));
    try
    {
      main.accept(args);
    }
    finally
    {
      // Restored in finally so that a main that throws does not leave later tests printing into
      // this buffer.
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString();
  }

  @Test
  public void treportWritesSampleLinesWithBuddhistYear() throws Exception
  {
    // The sub folder does not exist beforehand, so the test also checks that the file still gets
    // written there.
    File doc = new File(folder.getRoot(), "sub/treport.txt");
    run(TReport::main, "-docfile", doc.getPath());
    List<String> lines = lines(doc);
    assertEquals(5, lines.size());
    // Each line ends with the same date twice, the second time in the Buddhist year: 2013 + 543 =
    // 2556.
    assertEquals("1         11-11111-1     15000.0000          15000.000001/10/201301/10/2556", lines.get(0));
    assertEquals("5         55-55555-5     35000.9500          35000.950020/10/201320/10/2556", lines.get(4));
  }

  @Test
  public void myReportWritesOneLinePerRowInWindows874() throws Exception
  {
    String url = "jdbc:h2:mem:myreport;DB_CLOSE_DELAY=-1";
    try (Connection connection = DriverManager.getConnection(url))
    {
      connection.createStatement().execute("runscript from 'classpath:schema.sql'");
      PreparedStatement insert = connection.prepareStatement("insert into tuins values (?, ?, ?, ?)");
      // The second row is all nulls apart from its key, and its expected line shows amounts as
      // "0.0" padded to width and the dates left blank.
      Object[][] rows = { { 7, "บัญชี-01", new BigDecimal("1500.55"), Date.valueOf("2024-01-31") }, { 8, null, null, null } };
      for (Object[] row : rows)
      {
        for (int i = 0; i < row.length; i++)
          insert.setObject(i + 1, row[i]);
        insert.executeUpdate();
      }
      File doc = new File(folder.getRoot(), "myreport.txt");
      // The flag is given in upper case to check that -url matches regardless of case.
      run(MyReport::main, "-URL", url, "-docfile", doc.getPath());
      assertEquals(List.of(
          "7         บัญชี-01       1500.5500            1500.550031/01/202431/01/2567",
          "8                        0.0                        0.0                    "), lines(doc));
    }
  }

  @Test
  public void composedOutputFileTakesOutpathUserAndBranch() throws Exception
  {
    // No -docfile is given, so the file name is composed from program, user and branch, and the
    // file is placed in -outpath.
    run(TReport::main, "-outpath", folder.getRoot().getPath(), "-userid", "u1", "-branch", "b1");
    assertEquals(5, lines(new File(folder.getRoot(), "TReport_u1_b1.txt")).size());
  }

  @Test
  public void programsWithoutArgumentsPrintUsage()
  {
    String printed = run(TReport::main);
    assertTrue(printed.startsWith("USAGE : java com.fs.dev.insure.TReport [options]"));
    // TReport's usage is expected to list -todate as well as the common -docfile.
    assertTrue(printed.contains("\t-docfile\t") && printed.contains("\t-todate\t"));
    assertTrue(run(MyReport::main).startsWith("USAGE : java com.fs.dev.insure.MyReport [options]"));
    assertTrue(run(TISCO::main).contains("\t-delim\t"));
    assertTrue(run(UW::main).startsWith("USAGE : java com.fs.dev.insure.bank.UW [options]"));
  }

  @Test
  public void failingQueryPrintsStackTraceAndErrorCode()
  {
    // The fresh in-memory database has no tables, so the query fails, and the program must print
    // both the trace and the error code rather than throw.
    String printed = run(MyReport::main, "-url", "jdbc:h2:mem:empty", "-docfile", new File(folder.getRoot(), "x.txt").getPath());
    assertTrue(printed, printed.contains("at com.fs.dev.insure.MyReport.processDataSource"));
    assertTrue(printed, printed.contains("ERROR CODE : 42104"));
  }

  @Test
  public void uwRunsItsQueryWithoutText()
  {
    // The same failure path as above, for UW, with the error code its own query produces.
    String printed = run(UW::main, "-url", "jdbc:h2:mem:uw", "-docfile", new File(folder.getRoot(), "uw.txt").getPath());
    assertTrue(printed, printed.contains("at com.fs.dev.insure.bank.UW.processDataSource"));
    assertTrue(printed, printed.contains("ERROR CODE : 90002"));
  }
}
