/*
 * Holds a transaction's id and branch code together with the entity id, branch code and version on
 * the ins side.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class JUPI {
 public int txid;
 public String txbrcode;
 public int insentityid;
 public String insbrcode;
 public int insentversion;
 
 
 /**
  * getInt returns 0 for a SQL NULL, so a missing id or version reads as 0 and not as null.
  */
 public void fetchResult(ResultSet rs)throws Exception{
  txid           = rs.getInt("txid");
  txbrcode       = rs.getString("txbrcode");
  insentityid    = rs.getInt("insentityid");
  insbrcode      = rs.getString("insbrcode");
  insentversion  = rs.getInt("insentversion");
 }
}
