package com.calbedor.client;

/**
*	TRS视图字段类。<br>
*	获得TRSViewColumn数组的途径有：<br>
*	1、通过TRSView.getColumns得到；<br>
*	2、在修改视图模式时，通过TRSView.addColumn修改结构添加视图列。<br>
*/
public class TRSViewColumn extends TRSObject
{

	/**
	* 下面是TRSViewColumn对象属性名称集。
	*/
	private static final String[] m_saViewColPropertyNames =
	{ "ID", "NAME", "COMMENT", "TYPE", "BASECOLNUM", "DISPLAYWIDTH",
			"DISPLAYHEIGHT", "PUBLIC", "ALIAS", "DISPLAYTITLE", "BASECOLS",
			"CACHEDATA" };

	/**
	* 从字符串得到一个视图字段对象。
	* @param strColumnProperties 视图字段属性串。
	*/
	TRSViewColumn(String strColumnProperties) throws TRSException
	{
		super(null, 21,
				m_saViewColPropertyNames, strColumnProperties);
	}

	/**
	* 创建名为strName的视图列对象。
	* @param strViewName 视图的名称。
	* @param strName 视图字段名。
	*/
	public TRSViewColumn(String strViewName, String strName)
			throws TRSException
	{
		super(null, 21, strName,
				m_saViewColPropertyNames);
	}

	/**
	* 视图字段不支持单独删除。
	* @return 始终返回false。
	*/
	@Override
	public boolean delete() throws TRSException
	{
		return false;
	}

	/**
	* 视图字段不支持单独改名。
	* @param strNewName 视图字段新名称。
	* @return 始终返回false。
	*/
	@Override
	public boolean rename(String strNewName) throws TRSException
	{
		return false;
	}

	/********************************************************************
	Operations：
	getBaseCols 
	*********************************************************************/

	/**
	* 得到视图字段在库中对应的字段（BASECOLS属性）。
	*/
	public String getBaseCols() throws TRSException
	{
		return super.getProperty("BASECOLS");
	}
}
