/*
 * Static helpers: literal splitting that keeps empty items, lookup of NAME=value property items,
 * and HTML-safe copying of text ranges.
 */
package com.brarolin.trs;

import java.util.Vector;

/**
 * 工具类
 */
final class TRSUtils
{
	/**
	 * 按分隔符切分字符串，分隔符按原样匹配（非正则），空项保留
	 * @param strSource 源字符串
	 * @param strDelimiter 分隔符
	 * @return 切分结果，源字符串为null时返回null
	 */
	static String[] split(String strSource, String strDelimiter)
	{
		if (strSource == null)
			return null;
		Vector<String> _vItems = new Vector<String>();
		int _iStart = 0;
		int _iPos = strSource.indexOf(strDelimiter, _iStart);
		while (_iPos != -1)
		{
			_vItems.add(strSource.substring(_iStart, _iPos));
			_iStart = _iPos + strDelimiter.length();
			_iPos = strSource.indexOf(strDelimiter, _iStart);
		}
		_vItems.add(strSource.substring(_iStart));
		return _vItems.toArray(new String[_vItems.size()]);
	}

	/**
	 * 从 名称=值 的属性项中取得指定名称的值
	 * @param saProperties 属性项集合
	 * @param strName 属性名
	 * @return 第一个'='之后的全部内容，属性不存在时返回null
	 */
	static String getStrPropertValue(String[] saProperties, String strName)
	{
		if (saProperties == null)
			return null;
		for (int i = 0; i < saProperties.length; i++)
		{
			int _iPos = saProperties[i].indexOf('=');
			if (_iPos != -1 && saProperties[i].substring(0, _iPos).equals(strName))
				return saProperties[i].substring(_iPos + 1);
		}
		return null;
	}

	/**
	 * 从 名称=值 的属性项中取得指定名称的整数值
	 * @param saProperties 属性项集合
	 * @param strName 属性名
	 * @return 属性值，属性不存在或不是整数时返回0
	 */
	static int getIntPropertValue(String[] saProperties, String strName)
	{
		String _strValue = getStrPropertValue(saProperties, strName);
		if (_strValue == null)
			return 0;
		try
		{
			return Integer.parseInt(_strValue.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * 将 text 中 [iStart, iEnd) 的内容转为HTML安全文本后追加到 bf
	 * @param bf 输出缓冲
	 * @param text 源文本
	 * @param iStart 起始位置
	 * @param iEnd 结束位置（不含）
	 * @param bWrapLine 是否将换行转为&lt;br&gt;
	 */
	static void formatHtmlTags(StringBuffer bf, String text, int iStart, int iEnd, boolean bWrapLine)
	{
		for (int i = iStart; i < iEnd; i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&':
					bf.append("&amp;");
					break;
				case '<':
					bf.append("&lt;");
					break;
				case '>':
					bf.append("&gt;");
					break;
				case '"':
					bf.append("&quot;");
					break;
				case '\r':
					if (!bWrapLine)
						bf.append(c);
					else if (i + 1 >= iEnd || text.charAt(i + 1) != '\n')
						bf.append("<br>");
					break;
				case '\n':
					if (bWrapLine)
						bf.append("<br>");
					else
						bf.append(c);
					break;
				default:
					bf.append(c);
					break;
			}
		}
	}
}
