package com.calbedor.client;

/**
 * <p>分类项信息，由本地方法在 TRSResultSet.getClassInfo 中填写</p>
 */
public class ClassInfo {
	public String strLabel;		// 分类标签
	public int iRecordNum;		// 分类中的记录数目
}
