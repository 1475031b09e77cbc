/*
 * State of one column index, as read by TRSDataBase.getIndexes.
 */
package com.brarolin.trs;

/**
 * 索引信息类
 */
public class TRSIndex
{
	public String strColumn;///字段名称
	public int iColType;///字段类型
	public int iMaxRecordID;///最大记录ID
	public int iDivRecordID;///分界记录ID
}
