package com.calbedor.client;

/**
 * <p>结果集分段信息，由 TRSResultSet.getSectionInfo 返回</p>
 */
public class SectionInfo {
	public String strName;		// 数据库或视图名称
	public String strOwner;		// 数据库或视图所有者
	public int iType;			// 对象类型
	public int iColumnNum;		// 字段数目
	public String strColumns;	// 字段列表（以分号分隔）
	public int iRecordNum;		// 记录数目
	public int iHitPointNum;	// 命中点数目
}
