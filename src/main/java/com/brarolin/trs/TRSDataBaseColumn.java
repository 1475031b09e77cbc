/*
 * Describes one table column as a property set held by TRSObject, built either from a property
 * string listed by the server or from a bare name for a new column. Type codes 64 to 69 map to
 * type names, columns sort by name, and delete and rename always refuse.
 */
package com.brarolin.trs;

/**
 * 表字段配置类.<br>
 * 包括字段类型、显示方式、字段别名、检索控制、索引属性等
 *
 */
public class TRSDataBaseColumn extends TRSObject implements Comparable<Object> {
	/**
	 * The property names a column knows; both constructors pass them to TRSObject, so lookups such
	 * as TYPE go through this list.
	 */
	private static final String[] m_saBaseColPropertyNames = new String[] {
		"ID","NAME","COMMENT","TYPE","LENGTHLIMIT","DISPLAYWIDTH","DISPLAYHEIGHT","PUBLIC",
		"ALIAS","DISPLAYTITLE","VALUEFORMAT","DEFAULTVALUE","VALUERANGE","INDEXPATH",
		"INDEXATTR","STEMLANGUAGE","INDEXMIXMODE","INDEXALLIDEO","MULTIVALUE","NOTINDEX",
		"UNIQUEVALUE","VALUEMUST","CACHEDATA","RELEVANCE","DUMMYLOGIC","DUMMYFIRST",
		"RANGEINDEX"
		};		

	// strProperty: 字段属性串
	TRSDataBaseColumn(String strProperty) throws TRSException
	{
		// No connection is kept, so a column only carries properties; a table sends them on create
		// or updateAlter.
		super(null,TRSConstant.TCE_BASECOL,m_saBaseColPropertyNames,strProperty);
	}
	/**
	 * 创建表对象字段类
	 * @param strDatabase 表名(未使用)
	 * @param strName      字段名
	 * @throws TRSException
	 */
	public TRSDataBaseColumn(String strDatabase,String strName) throws TRSException
	{
		super(null,TRSConstant.TCE_BASECOL,strName,m_saBaseColPropertyNames);
	}
	@Override
	public boolean delete() throws TRSException
	{
		// Always refuses, since a column has no connection of its own to act on.
		return false;
	}
	/**
	 * 获取表字段类型
	 * @return 表字段类型, 若失败，则返回-1.
	 */
	public int getColType()
	{
		try
		{
			return super.getIntProperty("TYPE");
		}
		catch (TRSException ex)
		{
			return -1;
		}
	}
	/**
	 * 返回字段类型名称 , 类型名称如下 DATE,NUMBER,CHAR,PHRASE,DOCUMENT,BIT,UNKNOW
	 */
	public String getColTypeName()
	{
		String _strResult;
		// Any code outside 64 to 69, including the -1 from a failed TYPE lookup, falls to UNKNOW;
		// for example 66 gives CHAR.
		switch (getColType())
		{
			case TRSConstant.TCE_DATE:
				_strResult = "DATE";
				break;
			case TRSConstant.TCE_NUMBER:
				_strResult = "NUMBER";
				break;
			case TRSConstant.TCE_CHAR:
				_strResult = "CHAR";
				break;
			case TRSConstant.TCE_PHRASE:
				_strResult = "PHRASE";
				break;
			case TRSConstant.TCE_DOCUMENT:
				_strResult = "DOCUMENT";
				break;
			case TRSConstant.TCE_BIT:
					_strResult = "BIT";
					break;
			default:
				_strResult = "UNKNOW";
				break;
		}
		return _strResult;
	}
	/**
	 * 不支持重命名字段，始终返回false
	 */
	@Override
	public boolean rename(String strNewName) throws TRSException
	{
		return false;
	}
	public int compareTo(Object o)
	{
		// Orders columns by NAME with String.compareTo; any other object, null included, yields
		// -1.
		if (o instanceof TRSDataBaseColumn)
		{
			return this.getName().compareTo(((TRSDataBaseColumn)o).getName());
		}
		else
		{
			return -1;
		}
	}

}
