/*
 * Carries the same four fields and fixed-width text layout as MyModel, but has no no-argument
 * constructor and no ResultSet loading, so instances come only from supplied values; TReport uses
 * it for its built-in sample rows.
 */
package com.fs.dev.insure;

import com.fs.dev.model.Modeler;

import java.math.BigDecimal;
import java.sql.Date;

  public class SimpleModel extends Modeler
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
    public SimpleModel(int seqno, String account, BigDecimal amount, Date effdate)
    {
      this.seqno = seqno;
      this.account = account;
      this.amount = amount;
      this.effdate = effdate;
    }

    /**
     * Concatenates six fields with no separator: seqno at width 10, account at 15, amount through
     * formatLeft then formatRight with arguments 15 and 4, and effdate through formatDate then
     * formatNativeDate at width 10 each.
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
  }
