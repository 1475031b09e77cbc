/*
 * Metadata object of a connection, made by TRSConnection.getMetaData.
 */
package com.brarolin.trs;

/**
 * 元数据类
 */
public class TRSMetaData
{
	private TRSConnection m_oConn = null;

	TRSMetaData(TRSConnection conn)
	{
		m_oConn = conn;
	}
}
