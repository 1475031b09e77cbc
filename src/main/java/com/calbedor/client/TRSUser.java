/*
 * Describes a user, object type 17, with a fixed list of property names. Changes are staged
 * through the base class setProperty and sent to native admin calls as name=value pairs, each
 * followed by the U+0001 separator. create and updateAlter make staged values current only when
 * the native result is not negative.
 */
package com.calbedor.client;

/**
 * TRSUser类用于描述服务系统中的用户。<br>
 * 根据传入用户名构造方法返回一个新创建的 TRSUser 对象。<br>
 * 
 */
public class TRSUser extends TRSObject {
	/**
	 * Only these names can be read or staged; any other name makes getProperty or setProperty
	 * throw 500012, and GROUP is read back as the owner.
	 */
	private static final String[]	m_saUserPropertyNames	=	new String[]{
			"ID",
			"NAME",
			"COMMENT",
			"CREATEDATE",
			"UPDATEDATE",
			"GROUP",
			"TYPE",
			"MAXHISTSTEPS",
			"MAXDOWNLOAD",
			"SECURITYCODE",
			"SEGMENTDICEX",
			"STOPDICEX",
			"SPARSEDIC",
			"LOGINEXCL",
			"PASSWORD"
	};
	
	/**
	 * TRSUser构造函数，根据所指定的用户名，返回一个新创建的 TRSUser 对象。<br>
	 * 连接或用户名为空时抛出异常
	 *  
	 */
	public TRSUser(TRSConnection conn, String strName)
			throws TRSException {
		// The base constructor splits a "Group.Name" argument at its one dot, so "G1.U1" gives
		// owner G1 and name U1.
		super(conn, 17, strName, m_saUserPropertyNames);
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strName == null)
		{
			throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
		}
	}

	/**
	 * TRSUser构造函数：<br>
	 * 根据所指定的连接和属性值字符串，返回一个新创建的 TRSUser 对象。<br>
	 */
	TRSUser(String strPropertyValue, TRSConnection conn) throws TRSException {
		super(conn, 17, m_saUserPropertyNames, strPropertyValue);
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strPropertyValue == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
	}

	/**
	 * 更改用户的密码。<br>
	 * 新密码为空时返回 false。
	 */
	public boolean changePassword(String strNewPassWord) throws TRSException {
		if (strNewPassWord == null)
			return false;
		// Clearing staged changes means only the password is sent with NAME and OWNER; for "G1.U1"
		// and password x the string is NAME=U1, OWNER=G1, PASSWORD=x. The staged password is not
		// made current afterwards.
		super.cancelAlter();
		super.setProperty("PASSWORD", strNewPassWord);
		String _strUserProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	 * 以指定密码和已设置的属性创建用户。
	 */
	public boolean create(String strPassWord) throws TRSException {
		String _strUserProperties;
		super.setProperty("PASSWORD", strPassWord);
		_strUserProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_CreateUser(super.getHandle(), _strUserProperties);
		if (_ret < 0)
			throw super.newTRSException();
		// Staged values become current only after the native call succeeds; if it fails they stay
		// staged until cancelAlter or another commit.
		super.updateProperties();
		return true;
	}

	/**
	 * 提交已设置的用户属性更改。
	 */
	public boolean updateAlter() throws TRSException {
		String _strUserProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
		if (_ret < 0)
			throw super.newTRSException();
		// Same commit rule as create: a failed alter leaves the staged changes in place.
		super.updateProperties();
		return true;
	}
}
