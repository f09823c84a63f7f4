/*
 * Base record that turns values into fixed-width or plain text fields and writes the text in a
 * chosen charset. Subclasses fill fields through fetchResult and build their text in
 * serializeToText, which writeTo encodes and sends out. The padding helpers pad with spaces and
 * then cut to the exact width, so every field keeps its length. The two static date formatters are
 * shared by all instances, so each use locks the formatter first.
 */
package com.fs.dev.model;

import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class Modeler implements ModelInterface, Serializable{
	public static final String YMDPICTURE = "yyyyMMdd"; 
	public static final String DMYPICTURE = "dd/MM/yyyy"; 
	/**
	 * Locale.UK keeps the Gregorian year, while the Thai locale uses the Buddhist calendar, so
	 * 2024 prints as 2567. Both are shared, so each use holds the formatter's lock.
	 */
	protected static SimpleDateFormat interformat = new SimpleDateFormat(DMYPICTURE,Locale.UK);
	protected static SimpleDateFormat thaiformat =  new SimpleDateFormat(DMYPICTURE,new Locale("th","TH"));
	private String delimiter  = null;
	/**
	 * writeTo uses this charset to encode the text, so Thai characters become single bytes unless
	 * a subclass sets another encoding.
	 */
	private String encoding=  "windows-874";
	public Modeler(){
	}
	
	public Modeler(String delimiter){
		this.delimiter = delimiter;
	}
	
	@Override
	public void fetchResult(ResultSet rs) throws Exception {
	}
	
	/**
	 * Returns null here, so writeTo writes nothing unless a subclass overrides this.
	 */
	@Override
	public String serializeToText() {
		return null;
	}
	
	/**
	 * Rounds half up, so 2.345 at scale 2 gives "2.35"; null gives "" and not zeros.
	 */
	@Override
	public String format(BigDecimal d,int scale) {
		if(d==null){
			return "";
		}
		return d.setScale(scale,RoundingMode.HALF_UP).toString();
	}
	
	/**
	 * Same as formatLeft: the number is left-aligned and padded to len.
	 */
	public String format(BigDecimal d,int len,int scale) {
		return this.formatLeft(d, len,scale);
	}
	
	/**
	 * Builds a new formatter on every call, so it needs no lock; a null date gives eight zeros,
	 * which fits the yyyyMMdd width.
	 */
	public String format(Date d,String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.UK);
		if(d==null){
			return "00000000";
		}
		return sdf.format(d);
	}
	
    public String format(Integer l) {
		if(l==null){
			return "";
		}
		return l+"";
	}
	
    public String format(Long l) {
		if(l==null){
			return "";
		}
		return l+"";
	}
    
    public String format(Number number) {
		if(number==null){
			return "";
		}
		return number+"";
	}
    
	@Override
	public String format(String s) {
		if(s==null){
			return "";
		}
		return s.trim();
	}
	
	public String formatDate(Date d){
		if(d==null)return "";
		synchronized(interformat) { return interformat.format(d); }
	}
	
	
	/**
	 * A null value becomes the literal "0.0" and ignores scale; with scale 2 and len 8, 12.345
	 * gives "12.35" plus three spaces.
	 */
	@Override
	public String formatLeft(BigDecimal d, int len, int scale) {
		if(d==null){
			return this.formatLeft("0.0", len);
		}
		return this.formatLeft(d.setScale(scale,RoundingMode.HALF_UP).toString(), len);
	}
	
	public String formatLeft(Number number,int len){
		return this.formatLeft(this.format(number),len);
	}

	/**
	 * Pads on the right and then cuts to len, so ("ABCDEF", 4) gives "ABCD" and ("AB", 4) gives
	 * "AB" plus two spaces.
	 */
	@Override
	public String formatLeft(String s, int len) {
		if(s==null){
			s="";
		}
		String ss = StringUtils.rightPad(s,len);
		return ss.substring(0,len);
	}
	
	public String formatNativeDate(Date d){
		if(d==null)return "";
		synchronized(thaiformat) { return thaiformat.format(d); }
	}
	
	@Override
	public String formatRight(BigDecimal d, int len, int scale) {
		if(d==null){
			return this.formatRight("0.0",len);
		}
		return this.formatRight(d.setScale(scale,RoundingMode.HALF_UP).toString(), len); 
	}
	
	public String formatRight(Number number,int len){
		return this.formatRight(this.format(number),len);
	}

	/**
	 * Pads on the left, but the cut also keeps the leftmost len characters, so ("123456", 4) gives
	 * "1234" and ("12", 4) gives two spaces then "12".
	 */
	@Override
	public String formatRight(String s, int len) {
		if(s==null){
			s="";
		}
		String ss = StringUtils.leftPad(s,len);
		return ss.substring(0,len);
	}
	
	public String getDelimiter() {
		return delimiter;
	}
	
	public String getEncoding() {
    	return encoding;
    }
	
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	
	public void setEncoding(String encoding) {
    	this.encoding = encoding;
    }
	
	/**
	 * Encodes with getEncoding at the time of the call; a null text writes no bytes, and an
	 * unknown charset name throws.
	 */
	public void writeTo(OutputStream output) throws Exception{
		String text = this.serializeToText();
		if(text!=null){
			output.write(text.getBytes(getEncoding()));
		}
	}
}
