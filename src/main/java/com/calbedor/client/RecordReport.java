package com.calbedor.client;

/**
 * <p>记录装载/复制报告，由本地方法在 TRSConnection.loadRecords、copyRecords 中填写</p>
 */
public class RecordReport {
	public long ReadNum;			// 读入的记录数
	public long LoadNum;			// 装入的记录数
	public long WrongNum;			// 错误的记录数
	public String RecordIDFile;		// 记录ID文件
	public String WrongFile;		// 错误记录文件
}
