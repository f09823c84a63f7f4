/*
 * Header record of the TISCO report. It adds fixed company fields, a record count and a processing
 * date to the policy fields, and writes them as one delimited line.
 */
package com.fs.dev.insure.bank;

import java.sql.Date;

public class TISCOModel extends TISCOBase
{
	private String recordid = null;
	private String insuranceCompanyName = null;
	private String companyName = null;
	private String insuranceCompanyCode = null;
	private int totalRecord = 0;
	private Date processingDate = null;

	/**
	 * Uses a single-space delimiter, the same one TISCO sets.
	 */
	public TISCOModel() 
	{
		this(" ");
	}

	/**
	 * Presets fixed values, record id "1", and a processing date taken at construction as
	 * java.sql.Date. totalRecord stays 0 until the caller sets it.
	 */
	public TISCOModel(String delimiter) 
	{
		super(delimiter);
		setRecordid("1");
		setInsuranceCompanyName("Sample Assurance Co.");
		setCompanyName("Sample Bank PCL");
		setInsuranceCompanyCode("2019");
		setProcessingDate(new Date(System.currentTimeMillis()));
	}
	
	public String getCompanyName() {
		return companyName;
	}
	public String getInsuranceCompanyCode() {
		return insuranceCompanyCode;
	}
	public String getInsuranceCompanyName() {
		return insuranceCompanyName;
	}
	public Date getProcessingDate() {
		return processingDate;
	}
	public String getRecordid() {
		return recordid;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	
	/**
	 * Writes six header fields in order: record id, insurer name, company name, insurer code,
	 * total and date. A delimiter goes between fields but not after the last one, and the
	 * inherited policy fields are not written. The date is formatted with YMDPICTURE.
	 */
	@Override
	public String serializeToText() 
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append(format(getRecordid())).append(getDelimiter());
		sb.append(format(getInsuranceCompanyName())).append(getDelimiter());
		sb.append(format(getCompanyName())).append(getDelimiter());
		sb.append(format(getInsuranceCompanyCode())).append(getDelimiter());
		sb.append(format(getTotalRecord())).append(getDelimiter());
		sb.append(format(getProcessingDate(),YMDPICTURE));
		
		return sb.toString();
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setInsuranceCompanyCode(String insuranceCompanyCode) {
		this.insuranceCompanyCode = insuranceCompanyCode;
	}
	public void setInsuranceCompanyName(String insuranceCompanyName) {
		this.insuranceCompanyName = insuranceCompanyName;
	}
	public void setProcessingDate(Date processingDate) {
		this.processingDate = processingDate;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
}
