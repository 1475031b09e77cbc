/*
 * Statistics of one column, as read by TRSConnection.getStatCol.
 */
package com.brarolin.trs;

/**
 * 字段统计信息类
 */
public class TRSColProperty
{
	public String strColumn;///字段名称
	public String strIndexPath;///索引路径
	public int IndexSize;///索引大小
	public int IndexMinus;///索引中已删除部分
}
