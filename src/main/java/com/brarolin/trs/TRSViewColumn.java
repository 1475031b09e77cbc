/*
 * Describes one view column as a TRSObject with no connection. It is built either from a server
 * property string, as TRSView.getColumns does, or from a column name.
 */
package com.brarolin.trs;


public class TRSViewColumn extends TRSObject
{
	/**
	 * Column property names; getBaseCols reads the BASECOLS entry.
	 */
	private static final String[] m_saViewColPropertyNames = new String[] 
	{ 
		"ID", 
		"NAME", 
		"COMMENT", 
		"TYPE", 
		"BASECOLNUM", 
		"DISPLAYWIDTH", 
		"DISPLAYHEIGHT", 
		"PUBLIC", 
		"ALIAS", 
		"DISPLAYTITLE", 
		"BASECOLS", 
		"CACHEDATA"
	};


	// 21: view column object type
	TRSViewColumn(String strColumnProperties) throws TRSException
	{
		super(null, TRSConstant.TCE_VIEWCOL, m_saViewColPropertyNames, strColumnProperties);
		
	}

	public TRSViewColumn(String strViewName, String strName) throws TRSException
	{
		super(null, TRSConstant.TCE_VIEWCOL, strName, m_saViewColPropertyNames);

	}

	public boolean delete() throws TRSException
	{
		return false;
	}
	
	public boolean rename(String strNewName) throws TRSException
	{	
		return false;
	}
	
	public String getBaseCols() throws TRSException
	{
		return super.getProperty("BASECOLS");
	}
	
}
