/*
 * Holds a branch code, entity id and entity version; fetchResult reads them by column name from
 * the ResultSet's current row.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class JUCDNM {
 public String brcode;
 public int entityid;
 public int entversion;
  
 public void fetchResult(ResultSet rs)throws Exception{
  brcode            = rs.getString("brcode");
  entityid             = rs.getInt("entityid");
  entversion             = rs.getInt("entversion");
 }
}
