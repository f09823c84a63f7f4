/*
 * Holds a title id with its Thai and English title text, read by column name from the current
 * ResultSet row.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class TUTTN {
 public int titleid;
 public String t_title;
 public String e_title;
 
 public void fetchResult(ResultSet rs)throws Exception{
  titleid            = rs.getInt("titleid");  
  t_title             = rs.getString("t_title");
  e_title             = rs.getString("e_title");
 }
}
