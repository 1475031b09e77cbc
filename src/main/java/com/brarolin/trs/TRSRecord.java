/*
 * Information of the current record of a result set, as filled by TRSResultSet.getRecord.
 */
package com.brarolin.trs;

/**
 * 记录信息类
 */
public class TRSRecord
{
	public long lRecordID;///记录ID
	public long lViewID;///视图ID
	public long lBaseID;///库ID
	public int iSection;///分段号
	public String strName;///数据库或视图名称
	public String strOwner;///数据库或视图所有者
	public int iColumnNum;///字段数目
	public boolean bCryptDenied;///是否加密
	public boolean bDeleted;///是否已删除
	public double lfRelevance;///相关度
	public String strBaseName;///记录所在库名称
	public String strBaseOwner;///记录所在库所有者
}
