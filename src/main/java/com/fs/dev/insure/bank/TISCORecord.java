/*
 * Holds one policy detail line of the TISCO export. fetchResult first lets the superclass read its
 * columns from the current row, then copies the main query's own columns. The caller fills the
 * looked-up values through the setters. serializeToText then joins every field with the delimiter
 * in a fixed order. Record id "2" is set in the constructor and always leads the line. The setters
 * must run between fetchResult and serializeToText. A field left null comes out empty, as the
 * P-005 line of TISCOTest shows.
 */
package com.fs.dev.insure.bank;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;

/**
 * Detail record of one policy (record id 2): the columns of TISCO's main query plus the values
 * that TISCO looks up for it, written in TISCOModel's manner.
 */
public class TISCORecord extends TISCOModel
{
	/**
	 * Columns of the main query, assigned only by fetchResult.
	 */
	private Date effectiveDate;
	private Date expiryDate;
	private String applicationNumber;
	private BigDecimal netPremium;
	private BigDecimal totalPremium;
	private BigDecimal specialDiscountRate;
	private String endorseNumber;
	private String endorseApplicationNumber;
	private String beneficiaryBranch;
	private Integer beneficiaryEntityId;
	private Integer beneficiaryEntityVersion;
	/**
	 * Endorsement premiums, read from grossprem and totalprem, kept apart from the policy premiums
	 * polnetgrossprem and poltotalprem above.
	 */
	private BigDecimal endorseGrossPremium;
	private BigDecimal endorseTotalPremium;

	/**
	 * Looked-up values, never touched by fetchResult; each stays null until its setter is called.
	 */
	private String notifiedNumber;
	private String applicationCode;
	private String noticeNumber;
	private String storagePolicy;
	private String accountNumber;
	private String chassisNumber;
	private String licenseNumber;
	private String engineNumber;
	private String stickerNo;
	private BigDecimal coverageAmount;
	private BigDecimal theftCoverageAmount;
	private String brand;
	private String model;
	private BigDecimal fleetDiscount;
	private String title;
	private String firstName;
	private String lastName;
	private String address;
	private String moo;
	private String soi;
	private String road;
	private String district;
	private String amphur;
	private String province;
	private String postcode;
	private String receiptName;

	public TISCORecord(String delimiter)
	{
		// The delimiter is handed to the superclass, and serializeToText reads it back through
		// getDelimiter.
		super(delimiter);
		setRecordid("2");
	}

	@Override
	public void fetchResult(ResultSet rs) throws Exception
	{
		// The superclass reads first, so the inherited policy number, previous policy number and
		// subclass come from the same row as the columns below.
		super.fetchResult(rs);
		effectiveDate = rs.getDate("effectivedate");
		expiryDate = rs.getDate("expirydate");
		applicationNumber = rs.getString("dfappno");
		netPremium = rs.getBigDecimal("polnetgrossprem");
		totalPremium = rs.getBigDecimal("poltotalprem");
		specialDiscountRate = rs.getBigDecimal("specdiscrate");
		endorseNumber = rs.getString("dfendorseno");
		endorseApplicationNumber = rs.getString("dfedappno");
		beneficiaryBranch = rs.getString("bnfbrcode");
		// getObject with Integer.class keeps an SQL NULL as null instead of the 0 that getInt
		// would return, so an absent beneficiary is written as an empty field.
		beneficiaryEntityId = rs.getObject("bnfentityid", Integer.class);
		beneficiaryEntityVersion = rs.getObject("bnfentversion", Integer.class);
		endorseGrossPremium = rs.getBigDecimal("grossprem");
		endorseTotalPremium = rs.getBigDecimal("totalprem");
	}

	@Override
	public String serializeToText()
	{
		// Builds 43 fields in this order: record id, policy keys, application and endorsement
		// numbers, the two dates in YMDPICTURE form (2024-05-01 becomes 20240501 in the test),
		// reference numbers, name and address, vehicle, eight amounts at scale 2, then
		// beneficiary. For example, a coverage of 500000 becomes "500000.00" and a special
		// discount rate of 0.05 stays "0.05". The order is the file layout, so moving a field
		// shifts every column after it.
		return String.join(getDelimiter(), format(getRecordid()),
			format(getPolicyNumber()), format(getPreviousPolicyNo()), format(getSubclass()),
			format(applicationNumber), format(endorseNumber), format(endorseApplicationNumber),
			format(effectiveDate, YMDPICTURE), format(expiryDate, YMDPICTURE),
			format(notifiedNumber), format(applicationCode), format(noticeNumber), format(storagePolicy),
			format(accountNumber),
			format(title), format(firstName), format(lastName), format(address), format(moo), format(soi),
			format(road), format(district), format(amphur), format(province), format(postcode),
			format(receiptName),
			format(brand), format(model), format(licenseNumber), format(chassisNumber), format(engineNumber),
			format(stickerNo), format(coverageAmount, 2), format(theftCoverageAmount, 2),
			format(fleetDiscount, 2), format(specialDiscountRate, 2),
			format(netPremium, 2), format(totalPremium, 2), format(endorseGrossPremium, 2),
			format(endorseTotalPremium, 2),
			format(beneficiaryBranch), format(beneficiaryEntityId), format(beneficiaryEntityVersion));
	}

	/**
	 * Each setter only stores its argument, so the value must already be in its final form, such
	 * as the chassis number with its asterisks removed in TISCOTest.
	 */
	public void setNotifiedNumber(String notifiedNumber) {
		this.notifiedNumber = notifiedNumber;
	}
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}
	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}
	public void setStoragePolicy(String storagePolicy) {
		this.storagePolicy = storagePolicy;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setChassisNumber(String chassisNumber) {
		this.chassisNumber = chassisNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public void setStickerNo(String stickerNo) {
		this.stickerNo = stickerNo;
	}
	public void setCoverageAmount(BigDecimal coverageAmount) {
		this.coverageAmount = coverageAmount;
	}
	public void setTheftCoverageAmount(BigDecimal theftCoverageAmount) {
		this.theftCoverageAmount = theftCoverageAmount;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setFleetDiscount(BigDecimal fleetDiscount) {
		this.fleetDiscount = fleetDiscount;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMoo(String moo) {
		this.moo = moo;
	}
	public void setSoi(String soi) {
		this.soi = soi;
	}
	public void setRoad(String road) {
		this.road = road;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setAmphur(String amphur) {
		this.amphur = amphur;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}
}
