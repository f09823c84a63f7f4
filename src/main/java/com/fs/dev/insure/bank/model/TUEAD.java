/*
 * Holds a number, entity id, version and branch code read from the current ResultSet row; an int
 * column that is SQL NULL reads as 0.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class TUEAD {
 public int minno;
 public int entityid;
 public int version;
 public String brcode;
 
 public void fetchResult(ResultSet rs)throws Exception{
  minno          = rs.getInt("minno");
  entityid       = rs.getInt("entityid");
  version        = rs.getInt("version");
  brcode         = rs.getString("brcode");
 }
}
