/*
 * Holds a fleet type code, its name and a discount rate; each stays null until fetchResult copies
 * the columns from the current row.
 */
package com.fs.dev.insure.bank.model;

import java.math.BigDecimal;
import java.sql.ResultSet;

public class TUFLET {
 public String fleettype = null;
 public String fleettypename = null;
 public BigDecimal fleetdiscrate = null;
 public void fetchResult(ResultSet rs)throws Exception{
  fleettype  = rs.getString("fleettype");
  fleettypename = rs.getString("fleettypename");
  fleetdiscrate =  rs.getBigDecimal("fleetdiscrate");
 }
}
