/*
 * Holds a person's title id, Thai-column first and last names, and the branch, entity and version
 * keys, all filled from one ResultSet row.
 */
package com.fs.dev.insure.bank.model;

import java.sql.ResultSet;

public class TUENM {
 public int titleid;
 public String t_firstname;
 public String t_lastname;
 public String brcode;
 public int entityid;
 public int version;

 
 public void fetchResult(ResultSet rs)throws Exception{
  titleid        = rs.getInt("titleid");
  t_firstname    = rs.getString("t_firstname");
  t_lastname     = rs.getString("t_lastname");
  brcode         = rs.getString("brcode");
  entityid       = rs.getInt("entityid");
  version        = rs.getInt("version");
 }
 
 /**
  * Each null part becomes an empty string, so both null gives a single space, and only a last name
  * gives a leading space.
  */
 public String getName(){
  return (t_firstname==null?"":t_firstname)
    +" "
    +(t_lastname==null?"":t_lastname);
 }
 
}
