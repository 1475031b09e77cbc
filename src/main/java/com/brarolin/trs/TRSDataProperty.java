/*
 * Statistics of one database, as read by TRSConnection.getStatDatabase.
 */
package com.brarolin.trs;

/**
 * 数据库统计信息类
 */
public class TRSDataProperty
{
	public String strDataPath;///数据路径
	public int TotalSize;///总大小
	public int DataSize;///数据大小
	public int IndexSize;///索引大小
	public int TotalMinus;///总的已删除部分
	public int DataMinus;///数据中已删除部分
	public int IndexMinus;///索引中已删除部分
	public int ColumnNum;///字段数目
}
