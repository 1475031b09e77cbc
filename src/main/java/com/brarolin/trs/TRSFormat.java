/*
 * Wraps one data format on the server, using the shared TRSObject property store for its ID, NAME,
 * COMMENT, CLASS, SUFFIX and COMPRESS fields. An instance is built either from a property string
 * returned by the server or from a bare name, with CLASS acting as the owner. The caller stages
 * changes with setProperty, then calls create or updateAlter. Each of those sends only the name,
 * the owner and the staged fields to the native admin call, and commits the staged values locally
 * once the call succeeds.
 */
package com.brarolin.trs;

public class TRSFormat extends TRSObject {
    /**
     * Order matters only for getUpdateProperties, which emits staged fields in this order; lookups
     * match names case-insensitively.
     */
    private static final String[] m_saFormatPropertyNames = new String[] { "ID", "NAME", "COMMENT", "CLASS", "SUFFIX",
            "COMPRESS" };

    /**
     * 创建数据格式对象
     * 
     * @param strPropertyValue
     *            数据格式属性值
     * @param conn
     *            数据库联机对象
     * @exception TRSException
     */
    TRSFormat(String strPropertyValue, TRSConnection conn) throws TRSException {
        // The base constructor runs first and already rejects a null or empty property string, so
        // only the conn check below can still fire here.
        super(conn, TRSConstant.TCE_FORMAT, m_saFormatPropertyNames, strPropertyValue);
        // The base constructor stores conn without checking it, so a null connection is caught
        // here instead of at the first native call.
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strPropertyValue == null)
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
    }

    /**
     * 创建数据格式对象
     * 
     * @param conn
     *            数据库联机对象
     * @param strName
     *            数据格式名称
     * @throws TRSException
     */
    public TRSFormat(TRSConnection conn, String strName) throws TRSException {
        super(conn, TRSConstant.TCE_FORMAT, strName, m_saFormatPropertyNames);
        if (conn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        if (strName == null)
            throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
    }

    /**
     * 创建新数据格式
     * 
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean create() throws TRSException {
        // Yields for example "NAME=f1\001OWNER=c1\001SUFFIX=txt\001" when the name "c1.f1" was
        // given and only SUFFIX was staged.
        String _strFormatProperties = super.getUpdateProperties();
        // A negative return means failure; the exception is taken from the connection, so it
        // reflects this most recent native call.
        int _ret = TRSJNIV61.TRS_Admin_CreateFormat(super.getHandle(), _strFormatProperties);
        if (_ret < 0)
            throw super.newTRSException();
        // Staged values become current only after the server accepted them; on failure they stay
        // staged and can be retried or cancelled.
        super.updateProperties();
        return true;
    }

    /**
     * Returns false without contacting the server, so a format cannot be removed through this
     * object's delete.
     */
    @Override
    public boolean delete() throws TRSException {
        return false;
    }

    /**
     * 用已更改的属性修改结构（对应SQL语句：ALTER）
     * 
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean updateAlter() throws TRSException {
        String _strFormatProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterFormat(super.getHandle(), _strFormatProperties);
        if (_ret < 0)
            throw super.newTRSException();
        super.updateProperties();
        return true;
    }
}
