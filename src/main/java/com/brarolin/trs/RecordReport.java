/*
 * Report of a load or copy of records, filled by the native side in TRSConnection.loadRecords and
 * copyRecords. The connection deletes RecordIDFile and WrongFile when the report is dropped.
 */
package com.brarolin.trs;

/**
 * 记录装载/复制报告类
 */
public class RecordReport
{
	public long ReadNum;///读入的记录数
	public long LoadNum;///装入的记录数
	public long WrongNum;///错误的记录数
	public String RecordIDFile;///记录ID文件
	public String WrongFile;///错误记录文件
}
