/*
 * Keeps a named server object (group, user, database, column, view or format) as a fixed list of
 * named string properties. Each property has a current value and a staged update. Values are
 * loaded from server strings of "name=value" pairs separated by \001, or start empty when only a
 * name is given. setProperty stages a change, and getUpdateProperties turns NAME, OWNER and the
 * staged changes into one such string for a native create or alter call. After that call succeeds,
 * updateProperties promotes the staged values, and cancelAlter discards them. Name and owner are
 * kept apart from the list and are used by getFullName, rename and delete.
 */
package com.brarolin.trs;

public class TRSObject {
    /**
     * One slot per property name; strUpdate is null when no change is staged.
     */
    private static final class Property {
        String strName;

        /**
         * Current value, as last loaded or committed; starts as "".
         */
        String strvalue;

        /**
         * Staged value waiting to be sent; committed into strvalue by updateProperties.
         */
        String strUpdate;

        Property(String _name, String _value, String _update) {
            strName = _name;
            strvalue = _value;
            strUpdate = _update;
        }
    }

    private int m_iObjectType = 0;

    private String m_sName = null;

    private String m_sOwner = null;

    private String m_sComment = null;

    private String m_sObjectTypeName = null;

    TRSConnection m_oConn = null;

    /**
     * Indexed by object type minus TCE_GROUP, which both constructors guard by the
     * TCE_GROUP..TCE_FORMAT range check.
     */
    private static final String[] m_saObjectTypes = { "用户组", "用户", "数据库", "数据库字段", "视图", "视图字段", "数据格式" };

    private static final String[] m_saBaseTypes = { "USERDEF", "SEGMENT", "SEGMENTEX", "STOP", "STOPEX", "SPARSE",
            "THESAURUS", "SYNONYM", "ANTONYM" };

    private static final String[] m_saColumnTypes = { "DATE", "NUMBER", "CHAR", "PHRASE", "DOCUMENT", "BIT" };

    private static final String[] m_saUserTypes = { "DBA", "GDA", "RESOURCE", "CONNECT" };

    /**
     * Built once per instance from the subclass's name list; later calls only change values in it,
     * never its size or names.
     */
    private Property[] m_oaProperties = null;

    /**
     * 获取数据库联机对象
     * 
     * @return 返回数据库联机对象
     * @throws TRSException
     */
    TRSConnection getConnection() throws TRSException {
        if (m_oConn == null)
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        return m_oConn;
    }

    /**
     * 获取句柄
     * 
     * @return 数据库联机句柄
     * @exception TRSException
     */
    long getHandle() throws TRSException {
        return m_oConn.getHandle();
    }

    TRSException newTRSException() throws TRSException {
        return m_oConn.newTRSException();
    }

    /**
     * 设置属性值
     * 
     * @param strPropertyValues
     *            对象属性集合[属性名 1 =属性值 1 (A)][属性名 2 =属性值 2 (A)]...[属性名 N =属性值 N (A)]
     * @exception TRSException
     */

    void setProperties(String strPropertyValues) throws TRSException {
        // Pieces without "=" and names not in the list are skipped silently, so stray fields from
        // the server do not fail the load.
        String[] _saPropertySplits = TRSUtils.split(strPropertyValues, "\001");
        if (_saPropertySplits == null)
            throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, strPropertyValues);
        for (int i = 0; i < _saPropertySplits.length; i++) {
            String _strName = "", _strValue = "";
            // Splits at the first "=" only, so "COMMENT=a=b" stores "a=b".
            int _iEnd = _saPropertySplits[i].indexOf("=");
            if (_iEnd != -1) {
                _strName = _saPropertySplits[i].substring(0, _iEnd);
                _strValue = _saPropertySplits[i].substring(_iEnd + 1);
                // The first slot whose name matches case-insensitively wins.
                for (int j = 0; j < m_oaProperties.length; j++) {
                    if (_strName.equalsIgnoreCase(m_oaProperties[j].strName)) {
                        m_oaProperties[j].strvalue = _strValue;
                        break;
                    }
                }
            }
        }
        // Name, comment and owner are re-read from the list, and getProperty throws when the list
        // lacks the name asked for.
        m_sName = getProperty("NAME");
        m_sComment = getProperty("COMMENT");
        // Types not listed here keep whatever owner they had; formats use CLASS as their owner.
        switch (m_iObjectType) {
            case TRSConstant.TCE_USER:
                m_sOwner = getProperty("GROUP");
                break;
            case TRSConstant.TCE_DATABASE:
            case TRSConstant.TCE_VIEW:
                m_sOwner = getProperty("OWNER");
                break;
            case TRSConstant.TCE_FORMAT:
                m_sOwner = getProperty("CLASS");
                break;
        }
    }

    /**
     * 对象属性已修改，重置标志
     * 
     * @exception TRSException
     */
    void updateProperties() throws TRSException {
        // Runs after a successful server call: each staged value becomes current, and then every
        // staged slot is cleared.
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (m_oaProperties[i].strUpdate != null)
                m_oaProperties[i].strvalue = m_oaProperties[i].strUpdate;
            m_oaProperties[i].strUpdate = null;
        }
    }

    /**
     * 获取需要修改的属性字集合
     * 
     * @return 需要修改的属性字集合
     */
    String getUpdateProperties() {
        // Each entry ends with \001; with no name, no owner and nothing staged the result is "".
        String _strProperties = "";
        if (m_sName != null)
            _strProperties = "NAME=" + m_sName + "\001";
        // Owner is sent for every type except view columns, base columns and groups.
        if (m_sOwner != null && !m_sOwner.equals("") && m_iObjectType != TRSConstant.TCE_VIEWCOL
                && m_iObjectType != TRSConstant.TCE_BASECOL && m_iObjectType != TRSConstant.TCE_GROUP) {
            _strProperties = _strProperties + "OWNER=" + m_sOwner + "\001";
        }
        // Only staged fields follow, in declaration order; values that are current but unchanged
        // are not resent.
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            if (m_oaProperties[i].strUpdate != null)
                _strProperties = _strProperties + m_oaProperties[i].strName + "=" + m_oaProperties[i].strUpdate + "\001";
        }
        return _strProperties;
    }

    /**
     * 获取所有属性字集合
     * 
     * @return 属性字集合
     */

    String getProperties() {
        // Reports current values only; staged changes do not appear until updateProperties commits
        // them.
        String _strProperties = "";
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            if (m_oaProperties[i].strvalue != null)
                _strProperties = _strProperties + m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue + "\001";
        }
        return _strProperties;
    }

    /**
     * 创建所有类型数据库对象
     * 
     * @param conn
     *            数据库联机口对象
     * @param iObjectType
     *            对象类型
     * @param sObjectName
     *            对象名
     * @param saPropertyNames
     *            属性名集合
     * @exception TRSException
     */

    TRSObject(TRSConnection conn, int iObjectType, String sObjectName, String[] saPropertyNames) throws TRSException {
        m_oConn = conn;
        m_iObjectType = iObjectType;
        // The bounds check also keeps the index into m_saObjectTypes at or above zero.
        if (iObjectType < TRSConstant.TCE_GROUP || iObjectType > TRSConstant.TCE_FORMAT)
            throw TRSException.New(TRSException.ERR_OBJECT_TYPE, String.valueOf(iObjectType));
        if (sObjectName == null || sObjectName.equals(""))
            throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
        // Every slot starts with "" as its current value, so reads before a load return "" rather
        // than throwing.
        m_sObjectTypeName = m_saObjectTypes[m_iObjectType - TRSConstant.TCE_GROUP];
        m_oaProperties = new TRSObject.Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++) {
            m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
        }
        m_sName = sObjectName;
        // A name such as "sys.db1" becomes owner "sys" and name "db1"; "a.b.c" splits into three
        // parts and is kept whole as the name.
        if (iObjectType == TRSConstant.TCE_DATABASE || iObjectType == TRSConstant.TCE_VIEW
                || iObjectType == TRSConstant.TCE_USER || iObjectType == TRSConstant.TCE_FORMAT) {
            String[] _saOwnerName = TRSUtils.split(sObjectName, ".");
            if (_saOwnerName.length == 2) {
                m_sOwner = _saOwnerName[0];
                m_sName = _saOwnerName[1];
            }
        }
    }

    /**
     * 创建所有类型数据库对象
     * 
     * @param conn
     *            数据库联机口对象
     * @param iObjectType
     *            对象类型
     * @param saPropertyNames
     *            属性名集合
     * @param strPropertValues
     *            对象属性集合
     * @throws TRSException
     */
    TRSObject(TRSConnection conn, int iObjectType, String[] saPropertyNames, String strPropertValues)
            throws TRSException {
        m_oConn = conn;
        m_iObjectType = iObjectType;
        if (iObjectType < TRSConstant.TCE_GROUP || iObjectType > TRSConstant.TCE_FORMAT)
            throw TRSException.New(TRSException.ERR_OBJECT_TYPE, String.valueOf(iObjectType));
        // Unlike the name-based constructor, this one needs a non-empty property string, which it
        // loads immediately through setProperties.
        if (strPropertValues == null || strPropertValues.equals(""))
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
        m_sObjectTypeName = m_saObjectTypes[m_iObjectType - TRSConstant.TCE_GROUP];
        m_oaProperties = new Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++) {
            m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
        }

        // Requires m_iObjectType and m_oaProperties to be set already, since setProperties derives
        // owner and name from them.
        this.setProperties(strPropertValues);
    }

    /**
     * 取消对数据库对象属性所作的修改
     * */
    public void cancelAlter() {
        // Clears every staged change; current values stay untouched.
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            m_oaProperties[i].strUpdate = null;
        }
    }

    public String delete(String strObjName) throws TRSException {
        // Identifies the object by getFullName, so databases and views go out with their owner
        // prefix; any native result other than exactly 1 is treated as failure.
        int _ret = TRSJNIV61.TRS_Admin_DeleteObject(this.getHandle(), m_iObjectType, this.getFullName());
        if (_ret != 1)
            throw this.newTRSException();
        return this.getFullName();
    }

    public boolean delete() throws TRSException {
        this.delete("");
        return true;
    }

    /**
     * 得到逻辑型属性
     * 
     * @param strName
     *            属性名称
     * @return 属性值
     * @exception TRSException
     */
    public boolean getBoolProperty(String strName) throws TRSException {
        // getProperty already maps "true" to "1", so "TRUE", "true" and "1" all give true, and
        // every other value, including "", gives false.
        try {
            String _sPropValue = getProperty(strName);
            return (_sPropValue.equalsIgnoreCase("TRUE") || _sPropValue.equals("1")) ? true : false;
        } catch (TRSException e) {
            throw e;
        } catch (NumberFormatException e) {
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT BOOL, " + strName);
        }
    }

    /**
     * 获取对象注释
     * 
     * @return 对象注释
     */
    public String getComment() {
        return m_sComment;
    }

    /**
     * 获取对象完整名称
     * 
     * @return 对象完整名称
     */
    public String getFullName() {
        // Only databases and views are qualified: owner "sys" with name "db1" gives "sys.db1",
        // while a format with class "c1" gives just its name.
        String _strFullName = m_sName;
        if (m_sOwner != null && !m_sOwner.equals("")
                && (m_iObjectType == TRSConstant.TCE_DATABASE || m_iObjectType == TRSConstant.TCE_VIEW)) {
            _strFullName = m_sOwner + "." + m_sName;
        }
        return _strFullName;
    }

    /**
     * 得到整型属性
     * 
     * @param strName
     *            属性名称
     * @return 属性值
     * @exception TRSException
     */
    public int getIntProperty(String strName) throws TRSException {
        // A value that is not numeric, including the initial "", ends as ERR_PROPERTY_VALUE; a
        // value stored as "true" parses as 1.
        try {
            String _sPropValue = getProperty(strName);
            return Integer.parseInt(_sPropValue);
        } catch (TRSException e) {
            throw e;
        } catch (NumberFormatException e) {
            throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT INT, " + strName);
        }
    }

    /**
     * 获取对象名称
     * 
     * @return 对象名称
     */
    public String getName() {
        return m_sName;
    }

    /**
     * 获取对象类型
     * 
     * @return 对象类型
     */

    public int getObjectType() {
        return m_iObjectType;
    }

    public String getObjectTypeName() {
        return m_sObjectTypeName;
    }

    /**
     * 获取对象所有者
     * 
     * @return 对象所有者
     */

    public String getOwner() {
        return m_sOwner;
    }

    /**
     * Trims the name and matches it case-insensitively; it reads the current value, not a staged
     * one, and a name not in the list throws ERR_PROPERTY_NOFOUND.
     */
    public String getProperty(String strName) throws TRSException {
        if (strName == null || strName.equals(""))
            throw TRSException.New(TRSException.ERR_PROPERTY_NAME, "");
        strName = strName.trim();
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (m_oaProperties[i].strName.equalsIgnoreCase(strName)) {
                // Normalises stored booleans so callers and getIntProperty see "1" or "0".
                if (m_oaProperties[i].strvalue.equalsIgnoreCase("true"))
                    return "1";
                if (m_oaProperties[i].strvalue.equalsIgnoreCase("false"))
                    return "0";
                return m_oaProperties[i].strvalue;
            }
        }
        throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, strName);
    }

    /**
     * 获取对象子类型
     * 
     * @return 对象子类型，取不到时返回-1
     */
    public int getType() {
        // Returns -1 both when the list has no TYPE and when TYPE is not numeric, as with a
        // freshly named object whose TYPE is "".
        int _iSubType = -1;
        try {
            _iSubType = getIntProperty("TYPE");
        } catch (TRSException e) {
            return -1;
        }
        return _iSubType;
    }

    /**
     * 得到对象类型的名称
     * 
     * @return 对象类型名
     */
    public String getTypeName() {
        int _iSubType = this.getType();
        String _strSubTypeName = "";

        // Maps the subtype by its offset from the first constant of each range; an out-of-range
        // subtype or any other object type gives "".
        switch (m_iObjectType) {
            case TRSConstant.TCE_USER:
                if (_iSubType >= TRSConstant.TCE_DBA && _iSubType <= TRSConstant.TCE_CONNECT) {
                    _strSubTypeName = m_saUserTypes[_iSubType - TRSConstant.TCE_DBA];
                }
                break;
            case TRSConstant.TCE_BASECOL:
            case TRSConstant.TCE_VIEWCOL:
                if (_iSubType >= TRSConstant.TCE_DATE
                        && _iSubType <= TRSConstant.TCE_BIT) {
                    _strSubTypeName = m_saColumnTypes[_iSubType - TRSConstant.TCE_DATE];
                }
                break;
            case TRSConstant.TCE_DATABASE:
                if (_iSubType >= TRSConstant.TCE_USERDEF
                        && _iSubType <= TRSConstant.TCE_ANTONYM) {
                    _strSubTypeName = m_saBaseTypes[_iSubType - TRSConstant.TCE_USERDEF];
                }
                break;
            default:
                break;
        }
        return _strSubTypeName;
    }

    /**
     * 获得管理对象属性的key集合
     * 
     * @return 返回对象属性key集合
     */

    public String[] keys() {
        // The same names in the same order as the subclass's list.
        String[] _saKeys = new String[m_oaProperties.length];
        for (int i = 0; i < _saKeys.length; i++) {
            _saKeys[i] = m_oaProperties[i].strName;
        }
        return _saKeys;
    }

    /**
     * 获得对象属性集合
     * 
     * @return 返回对象属性结合
     */
    public String[] list() {
        // Entries read "NAME=value" with the current value; staged changes are not shown.
        String[] _saList = new String[m_oaProperties.length];
        for (int i = 0; i < _saList.length; i++) {
            _saList[i] = m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue;
        }
        return _saList;
    }

    /**
     * 为对象重命名
     * 
     * @param strNewName
     *            新对象名
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean rename(String strNewName) throws TRSException {
        if (strNewName == null)
            throw TRSException.New(TRSException.ERR_INVALID_PARAMETER, "");
        // Sends the current name and owner; only the local name is updated after success, and the
        // owner is kept.
        int _ret = TRSJNIV61
                .TRS_Admin_RenameObject(this.getHandle(), m_iObjectType, m_sName, m_sOwner, null, strNewName);
        if (_ret < 0)
            throw this.newTRSException();
        // A failed call throws above, so the local name changes only when the server accepted the
        // rename.
        m_sName = strNewName;
        return true;
    }

    /**
     * 为对象重命名
     * 
     * @param strNewName
     *            新对象名
     * @return 操作是否成功
     * @exception TRSException
     */
    public boolean renameobj(String strNewName) throws TRSException {
        return this.rename(strNewName);
    }

    /**
     * 设置逻辑型属性
     * 
     * @param strName
     *            属性名称
     * @param bValue
     *            属性值
     * @return 操作是否成功
     * @exception TRSException
     */

    public boolean setBoolProperty(String strName, boolean bValue) throws TRSException {
        try {
            String _sPropValue = bValue ? "1" : "0";
            return setProperty(strName, _sPropValue);
        } catch (TRSException e) {
            throw e;
        }
    }

    /**
     * 设置整形属性
     * 
     * @param strName
     *            属性名称
     * @param iValue
     *            属性值
     * @return 操作是否成功
     * @exception TRSException
     */

    public boolean setIntProperty(String strName, int iValue) throws TRSException {
        try {
            return setProperty(strName, String.valueOf(iValue));
        } catch (TRSException e) {
            throw e;
        }
    }

    /**
     * 设置属性值
     * 
     * @param strName
     *            属性名
     * @param strValue
     *            属性值
     * @exception TRSException
     */
    public boolean setProperty(String strName, String strValue) throws TRSException {
        // A null or blank name returns false instead of throwing, while an unknown name throws.
        if (strName == null || strName.equals(""))
            return false;
        strName = strName.trim();
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (strName.equalsIgnoreCase(m_oaProperties[i].strName)) {
                // Only stages the value; nothing reaches the server until create or an alter call,
                // and a null value cancels a staged change.
                m_oaProperties[i].strUpdate = strValue;
                return true;
            }
        }
        throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, strName);
    }

    @Override
    public String toString() {
        // Shows the type label and the short name, without the owner.
        return m_sObjectTypeName + ":" + m_sName;
    }
}
