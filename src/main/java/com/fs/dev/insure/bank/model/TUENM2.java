/*
 * Extends the name record with address parts, and with district, amphur and province names, so one
 * query row fills both.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class TUENM2 extends TUENM{

 public String no; 
 public String moo; 
 public String t_address; 
 public String t_soi;
 public String t_road;
 public String zipcode;
 public String t_provincename;
 public String  t_amphurname;
 public String t_districtname;
 
 public void fetchResult(ResultSet rs)throws Exception{
  // Runs first so the inherited name and key fields come from the same row, which must therefore
  // carry all of the parent's columns too.
  super.fetchResult(rs);
  no = rs.getString("no");
  moo = rs.getString("moo");
  t_address = rs.getString("t_address");
  t_soi = rs.getString("t_soi");
  t_road = rs.getString("t_road");
  zipcode = rs.getString("zipcode");
  t_provincename = rs.getString("t_provincename");
  t_amphurname = rs.getString("t_amphurname");
  t_districtname = rs.getString("t_districtname");
  
 }
}
