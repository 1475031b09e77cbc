/*
 * Represents a server user through the shared TRSObject property store, with GROUP taken as the
 * owner, so a name like "grp.u1" splits into group and user. create sends the name, group, staged
 * fields and password to the native create call. updateAlter sends the staged changes to the
 * native alter call. Both commit the staged values locally only after success. changePassword
 * builds its own alter request that carries the password alone, beside name and group.
 */
package com.brarolin.trs;

public class TRSUser extends TRSObject {

    /**
     * The names the server property string is matched against; GROUP feeds the owner and TYPE
     * feeds getTypeName through the base class.
     */
    private static final String[] m_saUserPropertyNames = new String[] { "ID", "NAME", "COMMENT", "CREATEDATE",
            "UPDATEDATE", "GROUP", "TYPE", "MAXHISTSTEPS", "MAXDOWNLOAD", "SECURITYCODE", "SEGMENTDICEX", "STOPDICEX",
            "SPARSEDIC", "LOGINEXCL", "PASSWORD" };

    /**
     * 创建用户类型对象
     * 
     * @param strPropertyValue
     *            用户属性值
     * @param conn
     *            数据库联机对象
     * @exception TRSException
     */
    TRSUser(String strPropertyValue, TRSConnection conn) throws TRSException {
        // The base constructor already rejects a null property string, so of these checks only the
        // conn check can still fail.
        super(conn, TRSConstant.TCE_USER, m_saUserPropertyNames, strPropertyValue);
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strPropertyValue == null)
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
    }

    /**
     * 创建用户类型对象
     * 
     * @param conn
     *            数据库联机对象
     * @param strName
     *            用户名称
     * @throws TRSException
     */
    public TRSUser(TRSConnection conn, String strName) throws TRSException {
        super(conn, TRSConstant.TCE_USER, strName, m_saUserPropertyNames);
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strName == null)
            throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
    }

    /**
     * 修改用户密码
     * 
     * @param strNewPassWord
     *            新密码
     * @return 操作是否成功
     * 
     * @exception TRSException
     */
    public boolean changePassword(String strNewPassWord) throws TRSException {
        // A null password returns false without any server call.
        if (strNewPassWord == null)
            return false;
        // Discards other staged changes first, so the request carries only NAME, OWNER and
        // PASSWORD.
        super.cancelAlter();
        super.setProperty("PASSWORD", strNewPassWord);
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        // Unlike create and updateAlter, this does not call updateProperties, so PASSWORD stays
        // staged after a successful change.
        return true;
    }

    /**
     * 创建新用户
     * 
     * @param strPassWord
     *            新用户密码
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean create(String strPassWord) throws TRSException {
        // A null password stages nothing, since a null update means unchanged, and the request
        // then carries no PASSWORD field.
        super.setProperty("PASSWORD", strPassWord);
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_CreateUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        // Only after the server accepted the user do the staged values, the password among them,
        // become current.
        super.updateProperties();
        return true;
    }

    /**
     * 用已更改的属性修改结构（对应SQL语句：ALTER）
     * 
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean updateAlter() throws TRSException {
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        super.updateProperties();
        return true;
    }

}
