/*
 * Holds one row of sequence number, account, amount and effective date. The row is filled through
 * the constructor, the setters, or fetchResult from a JDBC ResultSet. serializeToText turns it
 * into one fixed-width text line using format helpers inherited from Modeler.
 */
package com.fs.dev.insure;

import com.fs.dev.model.Modeler;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;

  public class MyModel extends Modeler
  {
    // =========================================================================
    // Variables
    // =========================================================================
    private int        seqno = 0;
    private String     account = null;
    private BigDecimal amount = null;
    private Date       effdate = null;

    // =========================================================================
    // Method
    // =========================================================================
    public MyModel()
    {
    }

    public MyModel(int seqno, String account, BigDecimal amount, Date effdate)
    {
      this.seqno = seqno;
      this.account = account;
      this.amount = amount;
      this.effdate = effdate;
    }

    /**
     * Appends six fields with no separator: seqno at width 10 (made a String by concatenation with
     * ""), account at 15, amount twice through formatLeft and then formatRight with arguments 15
     * and 4, and effdate twice through formatDate and then formatNativeDate at width 10 each.
     */
    public String serializeToText()
    {
      StringBuilder sb = new StringBuilder();
      sb.append(formatLeft(""+seqno, 10));
      sb.append(formatLeft(account, 15));
      sb.append(formatLeft(amount, 15, 4));
      sb.append(formatRight(amount, 15, 4));
      sb.append(formatLeft(formatDate(effdate),10));
      sb.append(formatLeft(formatNativeDate(effdate),10));

      return sb.toString();
    }

    public int getSeqno()
    {
      return seqno;
    }

    public void setSeqno(int seqno)
    {
      this.seqno = seqno;
    }

    public String getAccount()
    {
      return account;
    }

    public void setAccount(String account)
    {
      this.account = account;
    }

    public BigDecimal getAmount()
    {
      return amount;
    }

    public void setAmount(BigDecimal amount)
    {
      this.amount = amount;
    }

    public Date getEffdate()
    {
      return effdate;
    }

    public void setEffdate(Date effdate)
    {
      this.effdate = effdate;
    }

    /**
     * Reads the current row by column name, so the cursor must already be on a row through next();
     * a SQL NULL seqno becomes 0 through getInt, while NULL account, amount or effdate become
     * null.
     */
    public void fetchResult(ResultSet rs) throws Exception
    {
      seqno = rs.getInt("seqno");
      account = rs.getString("account");
      amount = rs.getBigDecimal("amount");
      effdate = rs.getDate("effdate");
    }
  }
