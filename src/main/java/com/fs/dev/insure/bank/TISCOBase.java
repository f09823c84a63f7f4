/*
 * Holds the policy fields shared by TISCO report rows, filled by column name from one row of the
 * main policy query.
 */
package com.fs.dev.insure.bank;

import com.fs.dev.model.Modeler;

import java.sql.ResultSet;

public class TISCOBase extends Modeler
{
	/**
	 * txid and txbrcode together make the "txid-txbrcode" key that TISCO uses for its lookup maps.
	 */
	private int txid;
	private String txbrcode;
	private String insuranceClass;
	private int endorseSeries;
	private String subclass;
	private String policyNumber = null;
	private String previousPolicyNo = null;
	
	public TISCOBase(String delimiter) 
	{
		super(delimiter);
	}
	
	/**
	 * Every column read here must appear in the caller's select list, or the getter throws
	 * SQLException. getInt returns 0 for SQL NULL, so a null endorseseries reads as series 0 and
	 * triggers TISCO's receipt-name lookup.
	 */
	@Override
	public void fetchResult(ResultSet rs) throws Exception
	{
		txid = rs.getInt("txid");
		txbrcode = rs.getString("txbrcode");
		insuranceClass = rs.getString("insuranceclass");
		endorseSeries = rs.getInt("endorseseries");
		// The policy number comes from the dfpolicyno column.
		policyNumber = rs.getString("dfpolicyno");
		subclass = rs.getString("subclass");
		previousPolicyNo = rs.getString("previouspolicyno");
   }

	public int getEndorseSeries() {
		return endorseSeries;
	}

	public String getInsuranceClass() {
		return insuranceClass;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public String getPreviousPolicyNo() {
		return previousPolicyNo;
	}

	public String getSubclass() {
		return subclass;
	}

	public String getTxbrcode() {
		return txbrcode;
	}

	public int getTxid() {
		return txid;
	}

	public void setEndorseSeries(int endorseSeries) {
		this.endorseSeries = endorseSeries;
	}

	public void setInsuranceClass(String insuranceClass) {
		this.insuranceClass = insuranceClass;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public void setPreviousPolicyNo(String previousPolicyNo) {
		this.previousPolicyNo = previousPolicyNo;
	}

	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}

	public void setTxbrcode(String txbrcode) {
		this.txbrcode = txbrcode;
	}

	public void setTxid(int txid) {
		this.txid = txid;
	}
}
