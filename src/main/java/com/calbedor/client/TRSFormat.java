/*
 * Represents a server-side format held as six named properties. Both constructors reject a null
 * connection and a null input. create and updateAlter share one sequence: gather pending
 * properties, call the native admin function with the connection handle, throw on a negative
 * result, then call updateProperties.
 */
package com.calbedor.client;

/**
 * 格式类
 */
public class TRSFormat extends TRSObject {
	/** TRSFormat数据结构属性定义 */
	private static final String[] m_saFormatPropertyNames = new String[]{
		"ID",
		"NAME",
		"COMMENT",
		"CLASS",
		"SUFFIX",
		"COMPRESS",
	};

	/**
	 * 构建 Format 对象
	 * @param strPropertyValue 对象属性字符串
	 * @param conn 连接对象
	 * @exception TRSException 连接为空、属性串转换错误、属性名错误及属性值错误时候抛出
	 */
	TRSFormat(String strPropertyValue, TRSConnection conn) throws TRSException{
		// Java requires super first, so the null checks run only after the base constructor has
		// received these values.
		super(conn, 22, m_saFormatPropertyNames, strPropertyValue);
		if(conn == null){
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		}

		if(strPropertyValue == null){
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
		}
	}

	/**
	 * 构建 Format 对象
	 * @param conn 连接对象
	 * @param strName 名称
	 * @exception TRSException 构造失败时候抛出异常
	 */
	public TRSFormat(TRSConnection conn, String strName)
		throws TRSException{
		super(conn, 22, strName, m_saFormatPropertyNames);
		
		if(conn == null){
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		}
		
		if(strName == null){
			throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
		}
	}

	/**
	 * 创建新的格式对象
	 * @exception TRSException 创建新格式对象错误时候抛出异常
	 */
	public boolean create() throws TRSException{
		String _strFormatProperties = super.getUpdateProperties();
		
		int _ret = TRSJNIV61.TRS_Admin_CreateFormat(super.getHandle(), _strFormatProperties);
		// A negative native result becomes an exception built by the base class.
		if(_ret < 0) throw super.newTRSException();
		
		// Runs only after success, so a failed call leaves the pending changes in place.
		super.updateProperties();
		return true;
	}


	/**
	 * 该方法将不会执行直接返回不成功
	 */
	@Override
	public boolean delete() throws TRSException{
		return false;
	}

	/**
	 * 更新格式属性
	 * @exception TRSException 更新错误时候抛出异常
	 */
	public boolean updateAlter() throws TRSException{
		String _strFormatProperties = super.getUpdateProperties();
		
		int _ret = TRSJNIV61.TRS_Admin_AlterFormat(super.getHandle(), _strFormatProperties);
		if(_ret < 0) throw super.newTRSException();
		
		super.updateProperties();
		return true;
	}
}
