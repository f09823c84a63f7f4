/*
 * Holds a transaction id, branch code and document number, copied by fetchResult from the
 * ResultSet's current row.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class JUOR {
 public int txid;
 public String txbrcode;
 public String documentno;
  
 public void fetchResult(ResultSet rs)throws Exception{
  txid          = rs.getInt("txid");  
  txbrcode    = rs.getString("txbrcode");
  documentno  = rs.getString("documentno");
 }
 
}
