package com.calbedor.client;

/**
 * <p>字段值信息，由本地方法在 TRSResultSet.getField、getContentType 中填写</p>
 */
public class TRSField {
	public String strFileName;	// 对应的文件名
	public String strSuffix;	// 文件后缀
	public long lSize;			// 数据大小
}
