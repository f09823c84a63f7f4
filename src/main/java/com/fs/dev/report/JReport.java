/*
 * Runs a batch report. readArguments fills in the connection details, processing date, output
 * names and user from flag and value pairs. runApplication then opens a JDBC connection when a url
 * was given and asks the template for the datasource. The template is the subclass itself unless
 * another one was passed in. The datasource goes into a fresh map under "datasource", and
 * exportToTXT is called only when setType("txt") was called beforehand. The compose methods build
 * names and paths from parts and skip any part that is null or empty.
 */
package com.fs.dev.report;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the batch reports: reads the command-line options, opens the connection, lets the
 * template collect the datasource and exports it.
 */
public abstract class JReport implements JReportTemplate
{
  /**
   * Flag and description pairs: usage prints them, and readArguments recognises the same eight
   * flags.
   */
  private static final String[][] OPTIONS = {
    { "-url", "JDBC url of the database" },
    { "-user", "database user" },
    { "-password", "database password" },
    { "-dodate", "processing date in format yyyy-MM-dd or now,systemdate" },
    { "-docfile", "output file" },
    { "-outpath", "folder of the output file" },
    { "-userid", "user id" },
    { "-branch", "user branch" } };

  /**
   * Defaults to the simple class name, so a subclass TReport yields "TReport", which the tests
   * expect in the file name TReport_u1_b1.txt.
   */
  private String programid;
  private String reportpath;
  private JReportTemplate reportable;
  private boolean connectionPool = true;
  private String url;
  private String user;
  private String password;
  private String extension;
  private String type;
  private String encoding;
  private java.sql.Date dodate;
  private String docfile;
  private String outpath;
  private String userid;
  private String branch;
  private String outputFile;
  /**
   * The working directory at construction time, used when no -outpath is given.
   */
  private String realPath = System.getProperty("user.dir");
  private String urlPath;

  public JReport(JReportTemplate reportable)
  {
    this(null, reportable);
  }

  public JReport(String programid)
  {
    // The cast picks the (String, JReportTemplate) constructor, since a bare null would match
    // (String, String) as well.
    this(programid, (JReportTemplate) null);
  }

  public JReport(String programid, JReportTemplate reportable)
  {
    this.programid = programid != null ? programid : getClass().getSimpleName();
    // With no template given, the report itself supplies processDataSource.
    this.reportable = reportable != null ? reportable : this;
  }

  public JReport(String programid, String reportpath)
  {
    this(programid);
    this.reportpath = reportpath;
  }

  public static void usage(Class c)
  {
    System.out.println("USAGE : java " + c.getName() + " [options]");
    for (String[] option : OPTIONS)
      System.out.println("\t" + option[0] + "\t" + option[1]);
  }

  /**
   * Receives the same connection and the map that already holds "datasource"; runApplication
   * ignores the returned string.
   */
  public abstract String exportToTXT(Connection connection, Map transientVar) throws Exception;

  public void readArguments(String[] args) throws Exception
  {
    // Flags match case-insensitively; unknown flags, and a flag given last with no value, are
    // ignored.
    for (int i = 0; i + 1 < args.length; i++)
    {
      String para = args[i];
      String value = args[i + 1];
      if (para.equalsIgnoreCase("-url"))
        url = value;
      else if (para.equalsIgnoreCase("-user"))
        user = value;
      else if (para.equalsIgnoreCase("-password"))
        password = value;
      else if (para.equalsIgnoreCase("-dodate"))
        setDateable(value);
      else if (para.equalsIgnoreCase("-docfile"))
        docfile = value;
      else if (para.equalsIgnoreCase("-outpath"))
        outpath = value;
      else if (para.equalsIgnoreCase("-userid"))
        userid = value;
      else if (para.equalsIgnoreCase("-branch"))
        branch = value;
    }
  }

  /**
   * Opens a connection of its own when -url is given (the only mode of a batch run, see
   * setConnectionPool), runs without one otherwise, and closes it at the end.
   */
  public void runApplication() throws Exception
  {
    // Without -url the connection is null, and both processDataSource and exportToTXT must cope
    // with that.
    Connection connection = url == null ? null : DriverManager.getConnection(url, user, password);
    try
    {
      Map transientVar = new HashMap();
      // The datasource is collected before any export, so exportToTXT can rely on the "datasource"
      // entry.
      transientVar.put("datasource", reportable.processDataSource(connection, transientVar));
      // Comparing the literal first works when type was never set: nothing is exported then.
      if ("txt".equals(type))
        exportToTXT(connection, transientVar);
    }
    finally
    {
      // Runs even when the template or the export throws, so the connection is not left open.
      if (connection != null)
        connection.close();
    }
  }

  /**
   * "now" and "systemdate" give today; any other text is read with the pattern, yyyy-MM-dd when
   * null. The days are then added.
   */
  public java.sql.Date parseDateable(String dateable, String pattern, int days)
  {
    // dateable must not be null. "NOW" matches as well, since the comparison ignores case. With
    // pattern null, "2024-05-01" and days 1 give 2024-05-02.
    LocalDate date = dateable.equalsIgnoreCase("now") || dateable.equalsIgnoreCase("systemdate") ? LocalDate.now()
        : LocalDate.parse(dateable, DateTimeFormatter.ofPattern(pattern == null ? "yyyy-MM-dd" : pattern));
    return java.sql.Date.valueOf(date.plusDays(days));
  }

  public String composeReportName(String programid, String userid, String branch)
  {
    // ("TReport", "u1", "b1") gives "TReport_u1_b1"; with userid null it gives "TReport_b1".
    return join("_", programid, userid, branch);
  }

  public String composeLayoutFile(String realPath, String programid)
  {
    return join(File.separator, realPath, programid);
  }

  /**
   * The output path without extension: the report name in the out path, else in the real path.
   * userid and branch are already part of the report name.
   */
  public String composePrintPath(String realPath, String outPath, String reportName, String userid, String branch)
  {
    // outPath "/tmp/out" and name "TReport_u1_b1" give "/tmp/out/TReport_u1_b1" where
    // File.separator is "/".
    return join(File.separator, outPath != null ? outPath : realPath, reportName);
  }

  public String composeReportURL(String urlPath, String reportPath, String reportName)
  {
    return join("/", urlPath, reportPath, reportName);
  }

  /**
   * Null and empty parts are skipped, and the separator goes only between kept parts, so there is
   * never a leading, trailing or doubled separator. With no parts left, the result is "".
   */
  private static String join(String separator, String... parts)
  {
    StringBuilder sb = new StringBuilder();
    for (String part : parts)
      if (part != null && part.length() > 0)
        sb.append(sb.length() > 0 ? separator : "").append(part);
    return sb.toString();
  }

  public void setConnectionPool(boolean connectionPool)
  {
    this.connectionPool = connectionPool;
  }

  public void setExtension(String extension)
  {
    this.extension = extension;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getEncoding()
  {
    return encoding;
  }

  public void setEncoding(String encoding)
  {
    this.encoding = encoding;
  }

  public void setDateable(String dateable)
  {
    // Uses the default yyyy-MM-dd pattern with no offset.
    dodate = parseDateable(dateable, null, 0);
  }

  public java.sql.Date getDoDate()
  {
    return dodate;
  }

  public String getProgramid()
  {
    return programid;
  }

  public String getUserid()
  {
    return userid;
  }

  public String getUserBranch()
  {
    return branch;
  }

  public String getRealPath()
  {
    return realPath;
  }

  public String getOutPath()
  {
    return outpath;
  }

  public String getUrlPath()
  {
    return urlPath;
  }

  public String getReportPath()
  {
    return reportpath;
  }

  public String getDocFile()
  {
    return docfile;
  }

  public void setOutputFile(String outputFile)
  {
    this.outputFile = outputFile;
  }
}
