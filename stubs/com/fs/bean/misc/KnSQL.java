package com.fs.bean.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's KnSQL, which can't be had: an SQL text built with append whose named
 * parameters (?name) are bound as JDBC parameters. On the H2 database that stands in for Informix,
 * Informix's "outer t" tables of a FROM list are first rewritten as LEFT JOINs.
 */
public class KnSQL
{
  private static final Pattern PARAMETER = Pattern.compile("'[^']*'|\\?(\\w+)");
  private static final Pattern FROM_WHERE = Pattern.compile("(?is)(.*?\\bfrom\\b)(.*?)\\bwhere\\b(.*)");
  private static final Pattern OUTER = Pattern.compile("(?is)outer\\s+(.*)");

  private final Object owner;
  private final StringBuilder sql = new StringBuilder();
  private final Map<String, Object> parameters = new HashMap<String, Object>();

  public KnSQL(Object owner)
  {
    this.owner = owner;
  }

  public void append(String text)
  {
    sql.append(text);
  }

  public void setParameter(String name, Object value)
  {
    parameters.put(name, value);
  }

  public ResultSet executeQuery(Connection connection) throws SQLException
  {
    String text = sql.toString();
    if ("H2".equals(connection.getMetaData().getDatabaseProductName()))
      text = rewriteOuter(text);
    // ?name outside string literals becomes ?, its value bound in the order of appearance
    List<Object> values = new ArrayList<Object>();
    StringBuffer bound = new StringBuffer();
    Matcher m = PARAMETER.matcher(text);
    while (m.find())
    {
      if (m.group(1) != null)
      {
        values.add(parameters.get(m.group(1)));
        m.appendReplacement(bound, "?");
      }
    }
    m.appendTail(bound);
    PreparedStatement statement = connection.prepareStatement(bound.toString());
    for (int i = 0; i < values.size(); i++)
      statement.setObject(i + 1, values.get(i));
    // closing the result set closes the statement too
    statement.closeOnCompletion();
    return statement.executeQuery();
  }

  /**
   * Informix keeps every row of the other tables of the list when an "outer t" has no match: each
   * such t becomes a LEFT JOIN, and the WHERE conditions that name t become its ON conditions.
   */
  private static String rewriteOuter(String text)
  {
    Matcher m = FROM_WHERE.matcher(text);
    if (!m.matches() || !m.group(2).toLowerCase().contains("outer "))
      return text;
    List<String> tables = new ArrayList<String>();
    List<String> outers = new ArrayList<String>();
    for (String table : m.group(2).split(","))
    {
      Matcher outer = OUTER.matcher(table.trim());
      if (outer.matches())
        outers.add(outer.group(1).trim());
      else
        tables.add(table.trim());
    }
    List<String> where = new ArrayList<String>(Arrays.asList(m.group(3).trim().split("(?i)\\s+and\\s+")));
    StringBuilder from = new StringBuilder(String.join(" cross join ", tables));
    for (String outer : outers)
    {
      Pattern names = Pattern.compile("(?i)\\b" + Pattern.quote(outer) + "\\.");
      List<String> on = new ArrayList<String>();
      for (Iterator<String> it = where.iterator(); it.hasNext();)
      {
        String condition = it.next();
        if (names.matcher(condition).find())
        {
          on.add(condition);
          it.remove();
        }
      }
      from.append(" left join ").append(outer).append(" on ").append(on.isEmpty() ? "1=1" : String.join(" and ", on));
    }
    return m.group(1) + " " + from + (where.isEmpty() ? "" : " where " + String.join(" and ", where));
  }
}
