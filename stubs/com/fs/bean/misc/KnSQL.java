package com.fs.bean.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's KnSQL, which can't be had: an SQL text built with append whose named
 * parameters (?name) are bound as JDBC parameters.
 */
public class KnSQL
{
  private static final Pattern PARAMETER = Pattern.compile("'[^']*'|\\?(\\w+)");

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
    return statement.executeQuery();
  }
}
