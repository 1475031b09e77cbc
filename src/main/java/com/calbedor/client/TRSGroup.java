/*
 * Wraps a user group on the server. Properties are set on the object first, then create or
 * updateAlter sends the changed ones through a native call. The public constructor names a group,
 * and the package one takes a property-value string; both pass the same property names to
 * TRSObject.
 */
package com.calbedor.client;

/**
 * TRSGroup类用于描述服务系统中的用户组（对象类型16）。
 */
public class TRSGroup extends TRSObject {
	/** TRSGroup数据结构属性定义 */
	private static final String[]	m_saGroupPropertyNames	=	new String[]{
			"ID",
			"NAME",
			"COMMENT",
			"CREATEDATE",
			"UPDATEDATE"
	};

	/**
	 * TRSGroup构造函数，根据所指定的用户组名，返回一个新创建的 TRSGroup 对象。<br>
	 * 连接或用户组名为空时抛出异常
	 */
	public TRSGroup(TRSConnection conn, String strName)
			throws TRSException {
		super(conn, 16, strName, m_saGroupPropertyNames);
		// Java runs super first, so TRSObject already has the null connection or name by the time
		// these checks throw.
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strName == null)
			throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
	}

	/**
	 * TRSGroup构造函数：<br>
	 * 根据所指定的连接和属性值字符串，返回一个新创建的 TRSGroup 对象。<br>
	 */
	TRSGroup(String strPropertyValue, TRSConnection conn) throws TRSException {
		super(conn, 16, m_saGroupPropertyNames, strPropertyValue);
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strPropertyValue == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
	}

	/**
	 * 以已设置的属性创建用户组。
	 */
	public boolean create() throws TRSException {
		String _strGroupProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_CreateGroup(super.getHandle(), _strGroupProperties);
		// A negative result throws the exception from newTRSException, so updateProperties runs
		// only after the native call returns zero or more.
		if (_ret < 0)
			throw super.newTRSException();
		super.updateProperties();
		return true;
	}

	/**
	 * 提交已设置的用户组属性更改。
	 */
	public boolean updateAlter() throws TRSException {
		String _strGroupProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_AlterGroup(super.getHandle(), _strGroupProperties);
		if (_ret < 0)
			throw super.newTRSException();
		super.updateProperties();
		return true;
	}
}
