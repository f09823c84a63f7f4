package com.fs.dev.model;

import java.math.BigDecimal;
import java.sql.ResultSet;

/**
 * One output line of a report: filled from a result-set row and written as text.
 */
public interface ModelInterface
{
	public void fetchResult(ResultSet rs) throws Exception;

	public String serializeToText();

	public String format(BigDecimal d, int scale);

	public String format(String s);

	public String formatLeft(BigDecimal d, int len, int scale);

	public String formatLeft(String s, int len);

	public String formatRight(BigDecimal d, int len, int scale);

	public String formatRight(String s, int len);
}
