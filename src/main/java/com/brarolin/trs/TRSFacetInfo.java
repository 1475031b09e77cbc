/*
 * One facet result: column, category, label, numeric value and sub-level position and count.
 */
package com.brarolin.trs;

/**
 *  分面信息类
 *
 */
public class TRSFacetInfo 
{
	public String ColumnName;///分面字段名称
	public int CatalogID;///分类ID
	public String Label;///分面标签
	public double Value;///分面数值
	public int SubIndex;///子层级
	public int SubCount;///子层级数量
	public TRSFacetInfo()
	{
		
	}
}
