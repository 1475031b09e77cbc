/*
 * Public-field settings for one facet column: name, catalog, filters and flags.
 */
package com.calbedor.client;

/**
 * <p>TRS对象描述</p>
 */
public class TRSFacetColumn {
	public String Name;
	public int CatalogID;
	public String RegexFilter;
	public String FocusLabels;
	public String StatFunction;
	public boolean Insensitive;
	public boolean Descent;
	public boolean SubLayer;
}
