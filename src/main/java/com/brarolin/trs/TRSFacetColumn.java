/*
 * Per-column settings for a facet request: filters, focus labels, statistic, case and sort order.
 */
package com.brarolin.trs;

/**
 * 分面表字段属性类，结合分面信息类一起使用
 *
 */
public class TRSFacetColumn {
	public String Name;///字段名称
	public int CatalogID;///分类ID
	public String RegexFilter;///正则表达式过滤
	public String FocusLabels;///关注标签
	public String StatFunction;///统计方式
	public boolean Insensitive;///是否不区分大小写
	public boolean Descent;///是否降序
	public boolean SubLayer;///是否有子层
}
