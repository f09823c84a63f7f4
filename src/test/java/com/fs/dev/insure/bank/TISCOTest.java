/*
 * Loads schema.sql into an in-memory H2 database and inserts five policies, then runs TISCO's main
 * and compares the header and the sorted detail lines. The first policy has every lookup row; the
 * second misses most lookups; the third has no receipt record; one policy is dated another day and
 * one has another status. A second run goes through a Connection proxy that records every
 * Statement the report creates. The test then checks that each of those statements is closed once
 * processDataSource returns.
 */
package com.fs.dev.insure.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TISCOTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * One placeholder per value, bound by position, so values must follow the table's column order
   * in schema.sql.
   */
  private static void insert(Connection connection, String table, Object... values) throws Exception
  {
    PreparedStatement statement = connection.prepareStatement(
        "insert into " + table + " values (" + String.join(",", Collections.nCopies(values.length, "?")) + ")");
    for (int i = 0; i < values.length; i++)
      statement.setObject(i + 1, values[i]);
    statement.executeUpdate();
  }

  @Test
  public void writesHeaderAndOneEnrichedRecordPerActivePolicyOfTheDateAndClosesEachQuery() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the connection
    // that main opens sees the rows inserted here.
    String url = "jdbc:h2:mem:tisco;DB_CLOSE_DELAY=-1";
    try (Connection c = DriverManager.getConnection(url))
    {
      c.createStatement().execute("runscript from 'classpath:schema.sql'");
      Date day = Date.valueOf("2024-05-01"), end = Date.valueOf("2025-05-01");
      // policy 1: every lookup row present
      insert(c, "jupc", 1, "00", "MO", 0, "P-001", "110", day, end, "A-001", "P-000", day, "AA");
      insert(c, "jupm", 1, "00", new BigDecimal("10000"), new BigDecimal("10700"), new BigDecimal("0.05"));
      insert(c, "juepc", 1, "00", "E-001", "EA-001");
      insert(c, "juepm", 1, "00", new BigDecimal("500"), new BigDecimal("535"));
      insert(c, "jmpb", 1, "00", 1, "01", 900, 1);
      insert(c, "juor", 1, "00", 1, "เลขที่สัญญา", "ACC1");
      insert(c, "juor", 1, "00", 2, "การจัดเก็บกรมธรรม์", "SP1");
      insert(c, "juor", 1, "00", 2, "เลขที่รับแจ้ง", "NO1");
      insert(c, "juor", 1, "00", 2, "ประเภทรายการ", "AC1");
      insert(c, "juor", 1, "00", 2, "เลขที่รับแจ้งประกัน", "N1");
      insert(c, "jmit", 1, "00", 10, "00", 1, "S-1", new BigDecimal("500000"), new BigDecimal("450000"));
      // The chassis number appears as "CH12345" in the expected line, so the asterisks are removed
      // before the record is written.
      insert(c, "tmmt", 10, "00", 1, "CH*123*45", "EN-1", "กข1234", "10", "B1", "M1");
      insert(c, "tupvn", "10", "กรุงเทพมหานคร");
      insert(c, "tmbr", "B1", "TOYOTA");
      insert(c, "tmmd", "B1", "M1", "VIOS");
      insert(c, "jmpc", 1, "00", "F1");
      // Two rows for fleet F1 at 0.20 flagged N and 0.10 flagged Y; the expected line carries
      // 0.10, so only the Y row is used.
      insert(c, "tuflet", "F1", "fleet", new BigDecimal("0.20"), "N");
      insert(c, "tuflet", "F1", "fleet", new BigDecimal("0.10"), "Y");
      insert(c, "jupi", 1, "00", 1, 501, "00", 2);
      insert(c, "tuenm", 501, "00", 2, 1, "สมชาย", "ใจดี");
      insert(c, "tuttn", 1, "นาย", "Mr.");
      // Two addresses of types 3 and 2; the expected line carries the type 2 values ("12/3", "4",
      // postcode 10330).
      insert(c, "tuead", 501, "00", 2, 3, "99", "9", "-", "-", "-", "10000", "10", "1001", "100101");
      insert(c, "tuead", 501, "00", 2, 2, "12/3", "4", "-", "ร่วมฤดี", "เพลินจิต", "10330", "10", "1001", "100101");
      insert(c, "tuamp", "1001", "ปทุมวัน");
      insert(c, "tudst", "100101", "ลุมพินี");
      // The type R record leads to entity 600, whose name is written as receipt name: the title
      // joined directly to the first name, then a space and the last name.
      insert(c, "jucd", 70, "00", "P-001", null, "R");
      insert(c, "jucdnm", 70, "00", 600, 1);
      insert(c, "tuenm", 600, "00", 1, 2, "Somsri", "Rakdee");
      insert(c, "tuttn", 2, "นาง", "Mrs.");
      // policy 2: no province row for its vehicle, no fleet type, no originator row, no address,
      // no endorsement and only a second beneficiary
      insert(c, "jupc", 2, "00", "MO", 1, "P-002", "110", day, end, "A-002", null, day, "AA");
      insert(c, "jupm", 2, "00", new BigDecimal("8000"), new BigDecimal("8560"), null);
      insert(c, "jmpb", 2, "00", 2, "02", 901, 1);
      insert(c, "jmit", 2, "00", 11, "00", 1, "S-2", new BigDecimal("300000"), null);
      insert(c, "tmmt", 11, "00", 1, "CH2", "EN2", "ขค55", "99", "B1", "M1");
      insert(c, "jmpc", 2, "00", null);
      insert(c, "jupi", 2, "00", 1, 502, "00", 1);
      insert(c, "tuenm", 502, "00", 1, 1, "John", "Doe");
      // policy 5: endorsement series 0 but no type R record, so no receipt name
      insert(c, "jupc", 5, "00", "MO", 0, "P-005", "110", day, end, "A-005", null, day, "AA");
      insert(c, "jupm", 5, "00", null, null, null);
      // another date, and a policy that is not active
      insert(c, "jupc", 3, "00", "MO", 0, "P-003", "110", day, end, "A-003", null, Date.valueOf("2024-05-02"), "AA");
      insert(c, "jupm", 3, "00", null, null, null);
      insert(c, "jupc", 4, "00", "MO", 0, "P-004", "110", day, end, "A-004", null, day, "CC");
      insert(c, "jupm", 4, "00", null, null, null);

      File doc = new File(folder.getRoot(), "tisco.txt");
      TISCO.main(new String[] { "-url", url, "-dodate", "2024-05-01", "-delim", "|", "-docfile", doc.getPath() });
      List<String> lines = Files.readAllLines(doc.toPath(), Charset.forName("windows-874"));

      // The header ends with the run date in yyyyMMdd, so the expected value is computed at test
      // time.
      String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
      assertEquals("1|Sample Assurance Co.|Sample Bank PCL|2019|3|" + today, lines.get(0));
      // The detail lines are sorted because the query's row order is not fixed; the header is
      // excluded first.
      Collections.sort(lines = lines.subList(1, lines.size()));
      assertEquals(List.of(
          "2|P-001|P-000|110|A-001|E-001|EA-001|20240501|20250501|N1|AC1|NO1|SP1|ACC1"
              + "|นาย|สมชาย|ใจดี|12/3|4|ร่วมฤดี|เพลินจิต|ลุมพินี|ปทุมวัน|กรุงเทพมหานคร|10330|นางSomsri Rakdee"
              + "|TOYOTA|VIOS|กข1234|CH12345|EN-1|S-1|500000.00|450000.00|0.10|0.05"
              + "|10000.00|10700.00|500.00|535.00|01|900|1",
          "2|P-002||110|A-002|||20240501|20250501||||||||||||||||||"
              + "TOYOTA|VIOS|ขค55|CH2|EN2|S-2|300000.00||||8000.00|8560.00|||||",
          "2|P-005||110|A-005|||20240501|20250501||||||||||||||||||||||||||||||||||"), lines);

      // every query of the run, one per row among them, is closed when read
      List<Statement> statements = new ArrayList<Statement>();
      // Forwards every call to the real connection and records each Statement that any method
      // returns, whether from createStatement or prepareStatement.
      Connection watched = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
          (proxy, method, arguments) -> {
            Object result = method.invoke(c, arguments);
            if (result instanceof Statement)
              statements.add((Statement) result);
            return result;
          });
      TISCO report = new TISCO();
      // No -url is given, so processDataSource is called directly with the proxied connection
      // instead of one that runApplication would open.
      report.readArguments(new String[] { "-dodate", "2024-05-01" });
      report.processDataSource(watched, new HashMap());
      // 19 statements are opened for the three policies written above.
      assertEquals(19, statements.size());
      for (Statement statement : statements)
        assertTrue(statement.isClosed());
    }
  }
}
