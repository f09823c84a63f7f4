/*
 * Row type for the UW report: it reads no columns and writes every row as an empty string.
 */
package com.fs.dev.insure.bank;

import com.fs.dev.model.Modeler;

import java.sql.ResultSet;

public class UWModel extends Modeler
{
	@Override
	public String serializeToText() 
	{
		return "";
	}
	
	@Override
	public void fetchResult(ResultSet rs) throws Exception
    {
    }
 }
