package com.calbedor.client;

/**
 * <p>索引信息，由 TRSDataBase.getIndexes 返回</p>
 */
public class TRSIndex {
	public String strColumn;	// 字段名称
	public int iColType;		// 字段类型
	public int iMaxRecordID;	// 最大记录ID
	public int iDivRecordID;	// 分界记录ID
}
