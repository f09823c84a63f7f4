/*
 * Holds a vehicle record tied to a transaction: identifying numbers, registration, make and two
 * amounts, all read from one ResultSet row.
 */
package com.fs.dev.insure.bank.model;

import java.math.BigDecimal;
import java.sql.ResultSet;

public class TMMT {
 public int txid;
 public String txbrcode;
 public String chassisno; // เลขตัวถัง
 public String engineno; // เลขเครื่องยนต์
 public String licenseno; // ทะเบียน
 public String provinceid; // จังหวัดทะเบียน
 public String provincename; 
 public String brand; // ยี่ห้อ
 public String model; // รุ่น  
 public String signno; // เลขที่ป้าย คท. 
 public BigDecimal coverod;
 public BigDecimal coverft;
 
 public void fetchResult(ResultSet rs)throws Exception{
  txid        = rs.getInt("txid");
  txbrcode    = rs.getString("txbrcode");
  chassisno   = rs.getString("chassisno");
  engineno    = rs.getString("engineno");
  licenseno   = rs.getString("licenseno");
  provinceid  = rs.getString("provinceid");
  // The names displayed for province, brand and model come from the t_-prefixed columns, so the
  // query must supply those column labels.
  provincename  = rs.getString("t_provincename");
  brand   = rs.getString("t_brand");
  model   = rs.getString("t_model");
  signno   = rs.getString("signno");
  // getBigDecimal returns null for a SQL NULL, so either amount can stay null after fetchResult
  // and callers must check for that.
  coverod    = rs.getBigDecimal("coverod");
  coverft    = rs.getBigDecimal("coverft");
 }
}
