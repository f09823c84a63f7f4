/*
 * Holds a transaction id, branch code and fleet type, which fetchResult copies by column name from
 * the ResultSet's current row.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class JMPC {
 public int txid;
 public String txbrcode;
 public String fleettype; 
 
 public void fetchResult(ResultSet rs)throws Exception{
  txid                 = rs.getInt("txid");
  txbrcode             = rs.getString("txbrcode");
  fleettype          = rs.getString("fleettype"); 
 }
}
