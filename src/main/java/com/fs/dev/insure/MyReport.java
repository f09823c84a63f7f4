/*
 * Command-line report that loads every row of table tuins into MyModel objects and otherwise runs
 * through the inherited TReport and JReport application flow.
 */
package com.fs.dev.insure;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

  public class MyReport extends TReport
  {
    /**
     * Runs only when at least one argument is given and prints usage for this class otherwise; any
     * Throwable goes to stderr, with the vendor error code added for an SQLException.
     */
    public static void main(String[] args)
    {
      try
      {
        if (args.length > 0)
        {
          MyReport rb = new MyReport();
          rb.setConnectionPool(false);
          rb.readArguments(args);
          rb.runApplication();
        }
        else
        {
          usage(MyReport.class);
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

    public Object processDataSource(Connection connection, Map transientVar) throws Exception
    {
      Trace.debug("processDataSource(" + connection + ")");
      Vector vector = new Vector();
      KnSQL sql = new KnSQL(this);
      sql.append("select * from tuins ");

      ResultSet rs = null;
      try
      {
        rs = sql.executeQuery(connection);
        // Each row gets a fresh MyModel; the returned Vector implements List, the type exportToTXT
        // expects under "datasource", and the ResultSet is closed in finally even if fetchResult
        // throws.
        while (rs.next())
        {
          MyModel model = new MyModel();
          model.fetchResult(rs);
          vector.add(model);
        }
      }
      finally
      {
        if (rs != null)
          rs.close();
      }
      return vector;
    }
  }
