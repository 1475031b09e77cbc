/*
 * One class item of a classified result, filled by the native side in TRSResultSet.getClassInfo.
 */
package com.brarolin.trs;

/**
 * 分类项信息类
 */
public class ClassInfo
{
	public String strLabel;///分类标签
	public int iRecordNum;///分类中的记录数目
}
