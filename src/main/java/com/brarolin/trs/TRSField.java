/*
 * Information of one value of a column, filled by the native side in TRSResultSet.getField and
 * getContentType.
 */
package com.brarolin.trs;

/**
 * 字段值信息类
 */
public class TRSField
{
	public String strFileName;///对应的文件名
	public String strSuffix;///文件后缀
	public long lSize;///数据大小
}
