/*
 * Command-line report named "UW001" that runs a KnSQL query and returns one UWModel for each row,
 * in query order.
 */
package com.fs.dev.insure.bank;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.dev.insure.TReport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

public class UW extends TReport
{
	public UW() 
	{
		super("UW001");
	}
	
	/**
	 * Any argument runs the report with the connection pool off. No arguments prints usage only.
	 * Every Throwable is printed, plus the error code for SQLException.
	 */
	public static void main(String[] args) 
	{
        try
        {
        	if (args.length > 0)                                        
            { 
                UW report = new UW();
                report.setConnectionPool(false);
                report.readArguments(args);
                report.runApplication(); 
            } 
        	else 
            { 
                usage(UW.class);
            }        	
        }
        catch (Throwable ex)
        {
        	ex.printStackTrace(System.err);
        	if (ex instanceof SQLException) System.err.println("ERROR CODE : " + ((SQLException)ex).getErrorCode());
        }
    }
	
	@Override
	public Object processDataSource(Connection connection, Map transientVar) throws Exception
	{
		Trace.debug("processDataSource(" + connection + ")");
    	Vector<UWModel> result = new Vector<UWModel>();

	    KnSQL knsql = new KnSQL(this);
	    // try-with-resources closes the result set even when fetchResult throws.
	    try (ResultSet rs = knsql.executeQuery(connection)) {
	    	while (rs.next()) {
	    		UWModel m = new UWModel();
	    		m.fetchResult(rs);
	    		result.add(m);
	    	}
	    }
   
    	return result;
	}
}
