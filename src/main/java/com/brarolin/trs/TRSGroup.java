/*
 * Describes a user group, object type 16, with a fixed list of property names.
 */
package com.brarolin.trs;

public class TRSGroup extends TRSObject {
    private static final String[] m_saGroupPropertyNames = new String[] { "ID", "NAME", "COMMENT", "CREATEDATE",
            "UPDATEDATE" };

    /**
     * 创建用户组对象
     * 
     * @param strPropertyValue
     *            用户组属性值
     * @param conn
     *            数据库联机对象
     * @exception TRSException
     */
    TRSGroup(String strPropertyValue, TRSConnection conn) throws TRSException {
        super(conn, TRSConstant.TCE_GROUP, m_saGroupPropertyNames, strPropertyValue);
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strPropertyValue == null)
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
    }

    /**
     * 创建用户组对象
     * 
     * @param conn
     *            数据库联机对象
     * @param strName
     *            用户组名称
     * @throws TRSException
     */
    public TRSGroup(TRSConnection conn, String strName) throws TRSException {
        super(conn, TRSConstant.TCE_GROUP, strName, m_saGroupPropertyNames);
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strName == null)
            throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
    }

    /**
     * 创建新用户组
     * 
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean create() throws TRSException {
        String _strGroupProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_CreateGroup(super.getHandle(), _strGroupProperties);
        if (_ret < 0)
            throw super.newTRSException();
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
        String _strGroupProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterGroup(super.getHandle(), _strGroupProperties);
        if (_ret < 0)
            throw super.newTRSException();
        super.updateProperties();
        return true;
    }
}
