/*
 * Writes incremental (transaction) files through native calls that all use the handle of one
 * connection. The constructor opens the file, WriteRecord and the WriteColumn overloads append
 * records and columns, flush pushes out buffered data, and close ends the file. The connection
 * must stay open and keep the same handle for as long as this object is used, because every call
 * reads the handle again from it.
 */
package com.calbedor.client;

import java.io.File;

/**
 * TRSTransFile对象用于写入增量文件。<br>
 * 构造时打开指定的增量文件。<p>
 */
public final class TRSTransFile {
	private TRSConnection m_con;		

	/**
	 * TRSTransFile构造函数<br>
	 * 根据指定的系统连接和增量文件名打开增量文件。<br>
	 * 若没有指定有效的系统连接，则方法抛出异常。<br>
	 */
	public TRSTransFile(TRSConnection con, String sFileName) throws TRSException {
		m_con = con;
		// m_con is stored first, but a null connection or a zero handle stops construction here,
		// so the file is never opened without a usable handle.
		if (con == null || con.getHandle() == 0) {
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		}

		int _iRet = TRSJNIV61.TRS_OpenTransFile(m_con.getHandle(), sFileName, false);
		if (_iRet <= 0)
			throw m_con.newTRSException();
	}

	/**
	 * 写一条新的增量记录到增量文件中。<br>
	 * 方法返回底层调用的结果。
	 */
	public int WriteRecord(int iSecurityCode, String sUserGroup, String sPassword) throws TRSException {
		int _iRet = TRSJNIV61.TRS_WriteTransRecord(m_con	.getHandle(), iSecurityCode, sUserGroup, sPassword);
		if (_iRet < 0)
			throw m_con.newTRSException();
		return _iRet;
	}

	/**
	 * 写一条新的字段记录到增量文件中。<br>
	 * 方法返回底层调用的结果。
	 */
	public int WriteColumn(String strColName, String strValue, String strFormat, String strStorage) throws TRSException {
		// All three WriteColumn overloads share one native call. Exactly one of the string value,
		// the byte array (with its length) or the file path is passed, and the last flag is true
		// only for the file overload.
		int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con	.getHandle(), strColName, strValue, null, 0, strFormat, strStorage, false);
		if (_iRet < 0)
			throw m_con.newTRSException();
		return _iRet;
	}

	/**
	 * 写一条新的字段记录到增量文件中。<br>
	 * 方法返回底层调用的结果。<br>
	 * 此重载方法可以传递一个字节数组。
	 */
	public int WriteColumn(String strColName, byte[] bValue, int iLen, String strFormat, String strStorage) throws TRSException {
		int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con	.getHandle(), strColName, null, bValue, iLen, strFormat, strStorage, false);
		if (_iRet < 0)
			throw m_con.newTRSException();
		return _iRet;
	}

	/**
	 * 写一条新的字段记录到增量文件中。<br>
	 * 文件为空、不是普通文件或不可读时抛出异常。<br>
	 * 方法返回底层调用的结果。<br>
	 * 此重载方法的第二个参数是一个文件。
	 */
	public int WriteColumn(String strColName, File fFile, String strFormat, String strStorage) throws TRSException {
		if (fFile == null)
		{
			throw TRSException.New(TRSException.ERR_INVALID_PARAMETER, "");
		}
		// isFile rejects directories and paths that do not exist, and canRead checks that this
		// process may read the file; the absolute path is sent, so a relative path is resolved
		// against the JVM working directory.
		if (!fFile.isFile() || !fFile.canRead()) {
			throw TRSException.New(TRSException.ERR_INVALID_PARAMETER,fFile.getAbsolutePath());
		}
		int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, fFile
				.getAbsolutePath(), null, 0, strFormat, strStorage, true);
		if (_iRet < 0)
			throw m_con.newTRSException();
		return _iRet;
	}

	/**
	 * 刷新当前TRSTransFile。
	 */
	public void flush() throws TRSException {
		int _iRet = TRSJNIV61.TRS_FlushTransFile(m_con.getHandle());
		if (_iRet < 0)
			throw m_con.newTRSException();
	}

	/**
	 * 关闭当前对象。<br>
	 * 调用此方法，对应的增量文件将被关闭，异常被忽略。
	 */
	public void close() {
		// Any exception from the native close is ignored, so close never throws and can run in
		// cleanup code even after a failed write.
		try {
			TRSJNIV61.TRS_CloseTransFile(m_con.getHandle());
		} catch (Exception ex)
		{;}
	}

}
