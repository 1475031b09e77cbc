package com.brarolin.trs;

import java.io.File;

/**
 * transfile对象类
 */
public final class TRSTransFile {
    private TRSConnection m_con;

    /**
     * 构造函数
     * 
     * @param con
     *            数据库连接对象
     * @param sFileName
     *            transfile全路径文件名
     * @exception TRSException
     */
    public TRSTransFile(TRSConnection con, String sFileName) throws TRSException {
        m_con = con;
        if (con == null || con.getHandle() == 0) {
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        }
        int _iRet = TRSJNIV61.TRS_OpenTransFile(m_con.getHandle(), sFileName, false);
        if (_iRet <= 0)
            throw m_con.newTRSException();
    }

    /**
     * 写一条记录( 把TRS_WriteTransColumn加入的字段和其内容视为一个记录, 并清空原有的记录)
     * 
     * @param iSecurityCode
     *            安全码
     * @param sUserGroup
     *            用户组名称
     * @param sPassword
     *            用户密码
     * @return 底层接口的返回值
     * @throws TRSException
     */
    public int WriteRecord(int iSecurityCode, String sUserGroup, String sPassword) throws TRSException {
        int _iRet = TRSJNIV61.TRS_WriteTransRecord(m_con.getHandle(), iSecurityCode, sUserGroup, sPassword);
        if (_iRet < 0)
            throw m_con.newTRSException();
        return _iRet;
    }

    /**
     * 写字段值
     * 
     * @param strColName
     *            字段名
     * @param strValue
     *            字段值
     * @param strFormat
     *            数据格式 ( 采用SQL语句创建数据格式的正规方式,如 '100803/xxx/文字混排')
     * @param strStorage
     *            存储方式，格式为"NEW：XXX.TXT" 或 "OLD：XXX.TXT" （该字段内容是否包含路径无关） 或
     *            "OLD：XXXX,位置1，用户名称1；位置2，用户名称2；..."
     * @return 底层接口的返回值
     * @throws TRSException
     */
    public int WriteColumn(String strColName, String strValue, String strFormat, String strStorage) throws TRSException {
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, strValue, null, 0, strFormat,
                strStorage, false);
        if (_iRet < 0)
            throw m_con.newTRSException();
        return _iRet;
    }

    /**
     * 写字段值
     * 
     * @param strColName
     *            字段名
     * @param bValue
     *            字段值缓冲区地址
     * @param iLen
     *            数据长度
     * @param strFormat
     *            数据格式 ( 采用SQL语句创建数据格式的正规方式,如 '100803/xxx/文字混排')
     * @param strStorage
     *            存储方式，格式为"NEW：XXX.TXT" 或 "OLD：XXX.TXT" （该字段内容是否包含路径无关） 或
     *            "OLD：XXXX,位置1，用户名称1；位置2，用户名称2；..."
     * @return 底层接口的返回值
     * @throws TRSException
     */
    public int WriteColumn(String strColName, byte[] bValue, int iLen, String strFormat, String strStorage)
            throws TRSException {
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, null, bValue, iLen, strFormat,
                strStorage, false);
        if (_iRet < 0)
            throw m_con.newTRSException();
        return _iRet;
    }

    /**
     * 写字段值，由文件内容作为字段的数据
     * 
     * @param strColName
     *            字段名
     * @param fFile
     *            存放字段值的文件对象
     * @param strFormat
     *            数据格式 ( 采用SQL语句创建数据格式的正规方式,如 '100803/xxx/文字混排')
     * @param strStorage
     *            存储方式，格式为"NEW：XXX.TXT" 或 "OLD：XXX.TXT" （该字段内容是否包含路径无关） 或
     *            "OLD：XXXX,位置1，用户名称1；位置2，用户名称2；..."
     * @return 底层接口的返回值
     * @throws TRSException
     */
    public int WriteColumn(String strColName, File fFile, String strFormat, String strStorage) throws TRSException {
        if (fFile == null)
            throw TRSException.New(TRSException.ERR_INVALID_PARAMETER, "");
        if (!(fFile.isFile() && fFile.canRead()))
            throw TRSException.New(TRSException.ERR_INVALID_PARAMETER, fFile.getAbsolutePath());

        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, fFile.getAbsolutePath(), null, 0,
                strFormat, strStorage, true);
        if (_iRet < 0)
            throw m_con.newTRSException();
        return _iRet;

    }

    /**
     * 将TRANSFILE文件缓冲区数据写入文件, 并且打开文件以继续
     * 
     * @throws TRSException
     */
    public void flush() throws TRSException {
        int _iRet = TRSJNIV61.TRS_FlushTransFile(m_con.getHandle());
        if (_iRet < 0)
            throw m_con.newTRSException();
    }

    /**
     * 关闭TRANSFILE文件
     */
    public void close() {
        try {
            TRSJNIV61.TRS_CloseTransFile(m_con.getHandle());
        } catch (Exception ex) {
        }
    }
}
