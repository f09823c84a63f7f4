/*
 * Text-file report runner built on JReport: it reads command-line options, supplies a data source
 * and writes each ModelInterface element as one encoded line to a .txt file or a supplied stream.
 * exportToTXT reads the list from the "datasource" key of transientVar. The processDataSource here
 * returns five fixed SimpleModel rows, and MyReport replaces it with a database query. Every
 * constructor ends in initialize, so each instance starts with txt output, windows-874 encoding
 * and dateable "now".
 */
package com.fs.dev.insure;

import com.fs.bean.misc.Trace;
import com.fs.dev.model.ModelInterface;
import com.fs.dev.report.JReport;
import com.fs.dev.report.JReportTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TReport extends JReport
{
  /**
   * Written after every line, for example "\r\n" on Windows and "\n" elsewhere, in the platform
   * default charset rather than getEncoding().
   */
  private static String LF = System.getProperty("line.separator");
  private String delimiter = "|";
  private java.sql.Date todate = null;
  /**
   * When set through setOutputStream, exportToTXT writes here instead of the computed file and
   * closes the stream afterwards.
   */
  private OutputStream output;

  public TReport()
  {
    this("TReport");
  }

  public TReport(JReportTemplate reportable)
  {
    super(reportable);
    initialize();
  }

  public TReport(String programid)
  {
    super(programid);
    initialize();
  }

  public TReport(String programid, JReportTemplate reportable)
  {
    super(programid, reportable);
    initialize();
  }

  public TReport(String programid, String reportpath)
  {
    super(programid, reportpath);
    initialize();
  }

  public static void main(String[] args)
  {
    try
    {
      if (args.length > 0)
      {
        TReport rb = new TReport();
        rb.setConnectionPool(false);
        rb.readArguments(args);
        rb.runApplication();
      }
      else
      {
        // With no arguments, the base usage is followed by the -todate and -delim lines.
        usage(TReport.class);
        usageInfo();
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace(System.err);
      if (e instanceof SQLException)
      {
        SQLException esql = (SQLException) e;
        System.err.println("ERROR CODE : " + esql.getErrorCode());
      }
    }
  }

  public static void usageInfo()
  {
    System.out.println("\t-todate\tdate in format yyyy-MM-dd or now,systemdate");
    System.out.println("\t-delim\tdelimiter");
  }

  private void initialize()
  {
    setExtension(".txt");
    setType("txt");
    setEncoding("windows-874");
    setDateable("now");
  }

  // -------------------------------------------------------------------------
  // Methods for TXT only
  // -------------------------------------------------------------------------
  public String exportToTXT(Connection connection, Map transientVar) throws Exception
  {
    String reportName = composeReportName(getProgramid(), getUserid(), getUserBranch());
    String layoutFile = composeLayoutFile(getRealPath(), getProgramid());
    String printPath = composePrintPath(getRealPath(), getOutPath(), reportName, getUserid(), getUserBranch());
    String reportURL = composeReportURL(getUrlPath(), getReportPath(), reportName) + ".txt";
    String outputFile = printPath + ".txt";
    setOutputFile(outputFile);

    // ------------------------------------------------------------------------
    // set specific output file
    // ------------------------------------------------------------------------
    File file = null;
    // A non-blank doc file overrides the computed path: the output file and the returned URL both
    // switch to it, and missing parent directories are created so FileOutputStream can open it.
    if (getDocFile() != null && getDocFile().trim().length() > 0)
    {
      file = new File(getDocFile());
      setOutputFile(getDocFile());
      reportURL = file.toURI().toString();
      File dir = file.getParentFile();
      if (dir != null && !dir.exists())
        dir.mkdirs();
    }
    else
    {
      file = new File(outputFile);
    }
    Trace.debug(this, "reportName=" + reportName + ",layoutFile=" + layoutFile + ",printPath=" + printPath + ",reportUrl=" + reportURL);

    // ------------------------------------------------------------------------
    // write each model as a text line
    // ------------------------------------------------------------------------
    OutputStream out_stream = getOutputStream();
    // The file is opened only when no stream was supplied, yet the returned URL points at the file
    // either way.
    if (out_stream == null)
    {
      out_stream = new FileOutputStream(file);
    }
    try
    {
      Object datasource = transientVar.get("datasource");
      // A non-List source, non-ModelInterface elements and null text write nothing, though the
      // file is still created or truncated.
      if (datasource instanceof List)
      {
        List rs = (List) datasource;
        Iterator iter = rs.iterator();
        while (iter.hasNext())
        {
          Object obj = iter.next();
          if (obj instanceof ModelInterface)
          {
            ModelInterface model = (ModelInterface) obj;
            String text = model.serializeToText();
            if (text != null)
            {
              out_stream.write(text.getBytes(getEncoding()));
              out_stream.write(LF.getBytes());
            }
          }
        }
      }
    }
    finally
    {
      // Closing in finally releases the file even when writing fails; a supplied stream is closed
      // as well.
      out_stream.close();
    }
    Trace.debug(this, "outputFile=" + (file == null ? "" : file.getAbsolutePath()));
    return reportURL;
  }

  public String getDelimiter()
  {
    return delimiter;
  }

  public OutputStream getOutputStream()
  {
    return output;
  }

  public java.sql.Date getToDate()
  {
    return todate;
  }

  public Object processDataSource(Connection connection, Map transientVar) throws Exception
  {
    Trace.debug("processDataSource(" + connection + ")");

    Vector vector = new Vector();
    // new BigDecimal(double) keeps the double's exact binary value, so apart from 15000.0 these
    // amounts carry long expansions, not the literal digits.
    vector.addElement(new SimpleModel(1, "11-11111-1", new BigDecimal(15000.0), java.sql.Date.valueOf("2013-10-01")));
    vector.addElement(new SimpleModel(2, "22-22222-2", new BigDecimal(55560.60), java.sql.Date.valueOf("2013-10-10")));
    vector.addElement(new SimpleModel(3, "33-33333-3", new BigDecimal(7500.8545), java.sql.Date.valueOf("2013-10-12")));
    vector.addElement(new SimpleModel(4, "44-44444-4", new BigDecimal(8500.55), java.sql.Date.valueOf("2013-10-15")));
    vector.addElement(new SimpleModel(5, "55-55555-5", new BigDecimal(35000.95), java.sql.Date.valueOf("2013-10-20")));
    return vector;
  }

  /**
   * Base options are parsed first; -todate and -delim match case-insensitively, a value is taken
   * only if a next argument exists, and a repeated option keeps its last value.
   */
  public void readArguments(String[] args) throws Exception
  {
    super.readArguments(args);
    int argc = args.length;
    for (int i = 0; i < argc; i++)
    {
      String para = args[i];
      if (para.equalsIgnoreCase("-todate"))
      {
        if (args.length > i + 1)
          setToDate(args[i + 1]);
      }
      else if (para.equalsIgnoreCase("-delim"))
      {
        if (args.length > i + 1)
          setDelimiter(args[i + 1]);
      }
    }
  }

  public void setDelimiter(String delimiter)
  {
    this.delimiter = delimiter;
  }

  public void setOutputStream(OutputStream output)
  {
    this.output = output;
  }

  public void setToDate(java.sql.Date date)
  {
    this.todate = date;
  }

  /**
   * On a parse failure the stack trace is printed and the previous todate stays.
   */
  public void setToDate(String datable)
  {
    try
    {
      todate = parseDateable(datable, null, 0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
