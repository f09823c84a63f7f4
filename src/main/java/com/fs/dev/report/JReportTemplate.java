package com.fs.dev.report;

import java.sql.Connection;
import java.util.Map;

/**
 * Collects the report's data: the returned object is put into transientVar as "datasource".
 */
public interface JReportTemplate
{
	public Object processDataSource(Connection connection, Map transientVar) throws Exception;
}
