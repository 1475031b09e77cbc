package com.calbedor.client;

/**
 * <p>TRS对象描述</p>
 */
public class TRSFacetInfo {
	public String ColumnName;	// 字段名
	public int CatalogID;		// 标签编号
	public String Label;		// 标签值
	public double Value;		// 相关值
	public int SubIndex;		// 子索引
	public int SubCount;		// 子数量
}
