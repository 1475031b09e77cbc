package com.calbedor.client;

/**
 * <p>TRS对象描述</p>
 */
public class TRSDataBaseColumn extends TRSObject implements Comparable<Object>{
	/** TRSBaseCol数据结构属性定义 */
	private static final String[] m_saBaseColPropertyNames = new String[]{
		"ID",
		"NAME",
		"COMMENT",
		"TYPE",
		"LENGTHLIMIT",
		"DISPLAYWIDTH",
		"DISPLAYHEIGHT", 
		
		"PUBLIC",
		"ALIAS",
		"DISPLAYTITLE",
		"VALUEFORMAT",
		
		"DEFAULTVALUE",
		"VALUERANGE",
		"INDEXPATH",
		"INDEXATTR",
		"STEMLANGUAGE",
		"INDEXMIXMODE",
		"INDEXALLIDEO",
		"MULTIVALUE",
		"NOTINDEX",
		"UNIQUEVALUE",
		"VALUEMUST",
		"CACHEDATA",
		"RELEVANCE",
		"DUMMYLOGIC",
		"DUMMYFIRST",
		"RANGEINDEX"
	};

	/**
	 * 构建 TRSDataBaseColumn 对象
	 * @param strProperty 存储结构所有属性字符串
	 * @exception TRSException 属性串转换错误、属性名错误及属性值错误时候抛出
	 */
	TRSDataBaseColumn(String strProperty) throws TRSException{
		super(null, 19, m_saBaseColPropertyNames, strProperty);
	}

	/**
	 * 构建 TRSDataBaseColumn 对象
	 * @param strDatabase 数据库名(未使用)
	 * @param strName 字段名称
	 * @exception TRSException 构建TRSDataBaseColumn失败或者错误时抛出异常
	 */
	public TRSDataBaseColumn(String strDatabase, String strName) throws TRSException{
		super(null, 19, strName, m_saBaseColPropertyNames);
	}

	/**
	 * 该方法将不会执行直接返回不成功
	 */
	@Override
	public boolean delete() throws TRSException{
		return false;
	}
	
	/**
	 * 获取字段类型
	 * @return 字段类型(数字值)，可能的值包括: <br>
	 * 	68 - 大文本<br>
	 *  67 - 词组型<br>
	 *  66 - 字符型<br>
	 *  65 - 数字型<br>
	 *  64 - 日期型<br>
	 *  69 - 文本比特流<br>
	 *  获取失败时返回 -1
	 */
	public int getColType(){
		try {
			return super.getIntProperty("TYPE");
		} catch (TRSException e) {
			return -1;
		}
	}
	
	/**
	 * 获取字段类型对应字符串名称
	 * @return 字段类型名称，可能的值包括: <br>
	 * 	DOCUMENT - 大文本<br>
	 *  PHRASE - 词组型<br>
	 *  CHAR - 字符型<br>
	 *  NUMBER - 数字型<br>
	 *  DATE - 日期型<br>
	 *  BIT - 文本比特流<br>
	 *  UNKNOW - 未知类型
	 */
	public String getColTypeName(){
		String _strResult = null;
		
		switch (this.getColType()) {
		case 68:
			_strResult = "DOCUMENT";
			break;
		case 67:
			_strResult = "PHRASE";
			break;
		case 66:
			_strResult = "CHAR";
			break;
		case 65:
			_strResult = "NUMBER";
			break;
		case 64:
			_strResult = "DATE";
			break;
		case 69:
			_strResult = "BIT";
			break;
		default:
			_strResult = "UNKNOW";
			break;
		}
		
		return _strResult;
	}
	
	/**
	 * 该方法将不会执行直接返回不成功
	 */
	@Override
	public boolean rename(String strNewName) throws TRSException {
		return false;
	}

	@Override
	public int compareTo(Object o) {
		if(o instanceof TRSDataBaseColumn)
		{
			return this.getName().compareTo(((TRSDataBaseColumn)o).getName());
		}
		
		return -1;
	}
}
