/*
 * Stateless helpers. split cuts a property string into items, getStrPropertValue and
 * getIntPropertValue read NAME=value items from that array, and formatHtmlTags escapes a range of
 * text into a buffer.
 */
package com.calbedor.client;

import java.util.Vector;

/**
 * 工具类：按分隔符切分字符串、读取"名称=值"属性项、生成HTML安全文本。
 */
final class TRSUtils {

	/**
	 * 按分隔符切分字符串。分隔符按原样匹配（非正则），空项保留。<br>
	 * 源字符串为null时返回null。
	 */
	static String[] split(String strSource, String strDelimiter) {
		if (strSource == null)
			return null;
		Vector<String> _vItems = new Vector<String>();
		int _iStart = 0;
		int _iPos = strSource.indexOf(strDelimiter, _iStart);
		// Each delimiter ends an item, so empty and trailing items are kept: split("a;;b;", ";")
		// gives "a", "", "b", "". A source with no delimiter gives one item.
		while (_iPos != -1) {
			_vItems.add(strSource.substring(_iStart, _iPos));
			_iStart = _iPos + strDelimiter.length();
			_iPos = strSource.indexOf(strDelimiter, _iStart);
		}
		_vItems.add(strSource.substring(_iStart));
		return _vItems.toArray(new String[_vItems.size()]);
	}

	/**
	 * 从"名称=值"属性项中取得指定名称的值（第一个'='之后的全部内容）。<br>
	 * 属性不存在时返回null。
	 */
	static String getStrPropertValue(String[] saProperties, String strName) {
		if (saProperties == null)
			return null;
		for (int i = 0; i < saProperties.length; i++) {
			int _iPos = saProperties[i].indexOf('=');
			// Names must match exactly, case included. The first match wins, and items without '='
			// are skipped; "A=b=c" read for A gives "b=c".
			if (_iPos != -1 && saProperties[i].substring(0, _iPos).equals(strName))
				return saProperties[i].substring(_iPos + 1);
		}
		return null;
	}

	/**
	 * 从"名称=值"属性项中取得指定名称的整数值。<br>
	 * 属性不存在或不是整数时返回0。
	 */
	static int getIntPropertValue(String[] saProperties, String strName) {
		String _strValue = getStrPropertValue(saProperties, strName);
		if (_strValue == null)
			return 0;
		try {
			// " 42 " gives 42; a missing or non-numeric value gives 0, the same as a stored 0.
			return Integer.parseInt(_strValue.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 将text中[iStart, iEnd)的内容转为HTML安全文本（&amp;、&lt;、&gt;、&quot;）后追加到bf，
	 * bWrapLine为true时换行转为&lt;br&gt;。
	 */
	static void formatHtmlTags(StringBuffer bf, String text, int iStart, int iEnd, boolean bWrapLine) {
		for (int i = iStart; i < iEnd; i++) {
			char c = text.charAt(i);
			switch (c) {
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
				// With bWrapLine, a \r followed by \n inside the range writes nothing and leaves
				// the \n to write the single <br>; a lone \r writes its own <br>, so "a\r\nb"
				// gives "a<br>b".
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
