package com.calbedor.client;

/**
 * 元数据类，由 TRSConnection.getMetaData 创建
 */
public class TRSMetaData {
	private TRSConnection m_oConn = null;		// TRSConnection 接口类实例

	TRSMetaData(TRSConnection conn) {
		m_oConn = conn;
	}
}
