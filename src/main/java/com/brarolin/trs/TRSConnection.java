/*
 * Wraps a native full-text server session, reached through the static TRSJNIV61 calls, in one Java
 * object whose connection handle m_hConnect is zero whenever no session is open. connect or
 * reconnect obtains the handle and installs a hook that passes this object to the native side;
 * almost every operation then calls getHandle, which clears the abort flag and progress counters
 * before the native call, and on a failed call builds its exception from the native last-error
 * text. Result sets opened on the connection are tracked so close and clean can release them
 * before the handle is freed. System and knowledge-asset settings are kept in local tables that
 * getConfig fills from the server, the set* methods mark with pending values, and setConfig sends
 * back.
 */
package com.brarolin.trs;

import java.io.File;
import java.util.Vector;

public class TRSConnection
{
	/**
	 * One named setting: strValue holds what getConfig last read from the server, and strUpdate
	 * holds a pending change for setConfig to send, with null meaning no change is pending.
	 */
	private static final class Property
	{
		String strName;
		String strValue;
		String strUpdate;

		Property(String _name, String _value, String _update)
		{
			strName = _name;
			strValue = _value;
			strUpdate = _update;
		}
	}

	/**
	 * The system setting names this class recognizes; their order fixes the order of the local
	 * table and of the keys and list output, and server entries with other names are dropped.
	 */
	private static final String[] g_saSysConfig = {
		"DATAPATHSET", "TEMPPATH", "BACKUPDEVICE", "LANGUAGE",
		"KNOWASSNUM", "MAXLOGINTIME", "MINLOGINTIME", "IDLESTARTCLOCK", "IDLEOVERCLOCK", "MEMORYSIZE",
		"MAXHISTSTEPS", "MAXSEARCHTIME", "MAXSORTRECORD", "MAXDOWNLOAD",
		"INDEXSTEM", "CASESENSITIVE", "IGNOREDIGIT"
	};
	/**
	 * Knowledge-asset kinds kept for each language; setConfig skips index 0, LANGUAGE, because it
	 * writes that entry itself from KnowAss.iLanguage.
	 */
	private static final String[] g_saKnowAsses = {
		"LANGUAGE", "SEGMENT", "STOP", "THESAURUS", "SYNONYM", "ANTONYM"
	};

	/**
	 * Knowledge-asset settings for one language; slot i of m_oaKnowAsses holds language TCE_GB2312
	 * + i.
	 */
	private static final class KnowAss
	{
		int iLanguage;
		Property[] oaKnowAsses;
	}

	private static int m_iDebugLevel = 0;

	/**
	 * English-mode flag read from the native library when the class loads; setCharset and setLang
	 * consult and change it for every connection.
	 */
	private static int m_iEnglish = TRSJNIV61.getDLLEnglsih();

	/**
	 * Column separator sent with insert and update values; setMaintOptions replaces it unless
	 * given '\0'.
	 */
	char m_cDivider = 255;
	/**
	 * Zero means no open session; connect and reconnect set it, close and clean reset it.
	 */
	volatile long m_hConnect = 0;
	private volatile boolean m_bAbort = false;
	private long m_lMainProgress = 0;
	private long m_lSubProgress = 0;
	private long m_hHook = 0;
	/**
	 * Result id of the last search, used by executeSelect to continue a search inside its previous
	 * result; reconnect can restore it from a licence code.
	 */
	private int m_iLastResultID = 0;
	/**
	 * Report from the latest load or copy; the connection deletes its files when a new load or
	 * copy starts or the session ends.
	 */
	private RecordReport m_oLoadReport = null;
	private Vector<TRSResultSet> m_vOpenedResultSet = new Vector<TRSResultSet>();
	private String m_sServerHost = "";
	private String m_sServerPort = "";
	private String m_sServerUser = "";
	private Property[] m_oaSysConfig = null;
	/**
	 * Four language slots, left null until getConfig or initConfig fills them.
	 */
	private KnowAss[] m_oaKnowAsses = new KnowAss[4];

	/**
	 * Deletes the record-id file and the wrong-record file named in the current load report,
	 * skipping null or empty names and paths that are not existing regular files, then drops the
	 * report even if a deletion failed.
	 */
	private synchronized void deleteLoadReport()
	{
		File _fFile = null;
		boolean _bWell = true;
		if (m_oLoadReport != null)
		{
			String _sFileName = m_oLoadReport.RecordIDFile;
			if (_sFileName != null && !_sFileName.equals(""))
			{
				_fFile = new File(_sFileName);
				if (_fFile.exists() && _fFile.isFile())
				{					
					_bWell = _fFile.delete();
				}
			}
			_sFileName = m_oLoadReport.WrongFile;
			if (_sFileName != null && !_sFileName.equals(""))
			{
				_fFile = new File(_sFileName);
				if (_fFile.exists() && _fFile.isFile())
				{					
					_bWell = _fFile.delete();
				}
			}
			m_oLoadReport = null;
			if (!_bWell)
				return;
		}
	}

	/**
	 * Gate for native calls: clears the abort request and both progress counters so each operation
	 * starts fresh, and fails with ERR_CONNECT_HANDLE when no session is open.
	 */
	long getHandle() throws TRSException
	{
		m_bAbort = false;
		m_lMainProgress = 0;
		m_lSubProgress = 0;
		if (m_hConnect == 0)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		return m_hConnect;
	}

	/**
	 * Turns the native last-error text into an exception; the code is the number before the first
	 * comma, so "1234,Bad" gives code 1234, while no comma, a comma at position 0 or a non-numeric
	 * prefix leaves code 999999. A null error text itself throws ERR_LAST_FAILED.
	 */
	TRSException newTRSException() throws TRSException
	{
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);
		if (_strErrMsg == null)
			throw TRSException.New(TRSException.ERR_LAST_FAILED, "");
		int _iErrCode = 999999;
		int _iIndex = _strErrMsg.indexOf(',');
		if (_iIndex > 0)
		{
			try
			{
				_iErrCode = Integer.parseInt(_strErrMsg.substring(0, _iIndex));
			}
			catch (NumberFormatException e)
			{
			}
		}
		return new TRSException(_iErrCode, _strErrMsg);
	}

	/**
	 * Closes each tracked result set through close_internal, then empties the list in one step.
	 */
	private synchronized void closeAllResultSets()
	{
		for (int i = 0; i < m_vOpenedResultSet.size(); i++)
			m_vOpenedResultSet.elementAt(i).close_internal();
		m_vOpenedResultSet.clear();
	}

	/**
	 * Adds a result set once; a second add of the same object is ignored.
	 */
	synchronized void addOpenedResultSet(TRSResultSet rs)
	{
		if (!m_vOpenedResultSet.contains(rs))
			m_vOpenedResultSet.add(rs);
	}

	synchronized void removeOpenedResultSet(TRSResultSet rs)
	{
		if (m_vOpenedResultSet.contains(rs))
			m_vOpenedResultSet.remove(rs);
	}

	public TRSConnection() throws TRSException
	{
		int _iErrCode = TRSJNIV61.getDLLErrorCode();
		switch (_iErrCode)
		{
			case 0:
				break;
			case 1:
				TRSException.New(TRSException.ERR_JNI_DLLNOFOUND, TRSJNIV61.getDLLErrorString());
				break;
			case 2:
				TRSException.New(TRSException.ERR_JNI_DLLNOLINKED, TRSJNIV61.getDLLErrorString());
				break;
			case 3:
				TRSException.New(TRSException.ERR_JNI_VERMISMATCH, TRSJNIV61.getDLLErrorString());
				break;
			default:
				TRSException.New(TRSException.ERR_JNI_DLLUNKNOWN, TRSJNIV61.getDLLErrorString());
				break;
		}
	}

	public static void main(String[] args)
	{
		TRSJNIV61.showHelp();
	}

	protected void finalize() throws Throwable
	{
		clean();
		super.finalize();
	}

	/**
	 * Installs at most one hook per session, handing this object to the native side; a nonzero
	 * m_hHook means one is already installed.
	 */
	private synchronized void setCallBack()
	{
		if (m_hHook != 0)
			return;
		m_hHook = TRSJNIV61.TRS_InstallHook(m_hConnect, this);
	}

	/**
	 * Must run while m_hConnect is still valid, because the hook is removed against that handle;
	 * clean and close call it before releasing the session.
	 */
	private synchronized void closeCallBack()
	{
		if (m_hHook == 0)
			return;
		TRSJNIV61.TRS_RemoveHook(m_hConnect, m_hHook);
		m_hHook = 0;
	}

	/**
	 * Only raises the flag; the next getHandle call, made at the start of each operation, clears
	 * it again.
	 */
	public synchronized void abort()
	{
		if (!m_bAbort)
			m_bAbort = true;
	}

	/**
	 * Reset to zero by getHandle at the start of each operation.
	 */
	public long getMainProgress()
	{
		return m_lMainProgress;
	}

	public long getSubProgress()
	{
		return m_lSubProgress;
	}

	/**
	 * Ends the session with TRS_Cleanup; like close, it removes the hook and closes result sets
	 * before releasing the handle, then forgets the user and last result id and deletes
	 * load-report files. It returns true at once when already closed.
	 */
	public boolean clean()
	{
		if (m_hConnect == 0)
			return true;
		closeCallBack();
		closeAllResultSets();
		TRSJNIV61.TRS_Cleanup(m_hConnect);
		m_hConnect = 0;
		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;
		deleteLoadReport();
		return true;
	}

	/**
	 * Same teardown order as clean, but releases the handle with TRS_Close instead of TRS_Cleanup.
	 */
	public boolean close()
	{
		if (m_hConnect == 0)
			return true;
		closeCallBack();
		closeAllResultSets();
		TRSJNIV61.TRS_Close(m_hConnect);
		m_hConnect = 0;
		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;
		deleteLoadReport();
		return true;
	}

	public boolean connect(String strServerHost, String strServerPort, String strUserName, String strPassWord) throws TRSException
	{
		return connect(strServerHost, strServerPort, strUserName, strPassWord, null);
	}

	/**
	 * Any open session is first released with clean, so a failed connect leaves the object closed.
	 * When both port and options are empty the options default to "T5"; host, port and user are
	 * stored only after the handle is obtained.
	 */
	public boolean connect(String strServerHost, String strServerPort, String strUserName, String strPassWord, String strOptions) throws TRSException
	{
		if (m_hConnect != 0)
			clean();
		// A port or options value given by the caller keeps the options unchanged.
		if ((strServerPort == null || strServerPort.length() == 0) && (strOptions == null || strOptions.length() == 0))
			strOptions = "T5";
		m_hConnect = TRSJNIV61.TRS_Connect(strServerHost, strServerPort, strUserName, strPassWord, strOptions);
		if (m_hConnect == 0)
			throw newTRSException();
		setCallBack();
		m_sServerUser = strUserName;
		m_sServerHost = strServerHost;
		m_sServerPort = strServerPort;
		return true;
	}

	public boolean reconnect(String strServerHost, String strServerPort, String strLicenceCode) throws TRSException
	{
		return reconnect(strServerHost, strServerPort, null, strLicenceCode);
	}

	/**
	 * Reopens a session from a licence code instead of user and password, passing null for both;
	 * unlike connect it does not record host, port or user.
	 */
	public boolean reconnect(String strServerHost, String strServerPort, String strOptions, String strLicenceCode) throws TRSException
	{
		if (m_hConnect != 0)
			clean();
		m_hConnect = TRSJNIV61.TRS_Reconnect(strServerHost, strServerPort, null, null, strOptions, strLicenceCode);
		if (m_hConnect == 0)
			throw newTRSException();
		setCallBack();

		// the last result id follows the final '.' of the licence code
		if (strLicenceCode != null)
		{
			int _iPos = strLicenceCode.lastIndexOf(".");
			if (_iPos != -1)
			{
				// For example, a code ending in ".42" restores last result id 42; a non-numeric
				// tail makes Integer.parseInt throw NumberFormatException.
				m_iLastResultID = Integer.parseInt(strLicenceCode.substring(_iPos + 1));
			}
		}
		return true;
	}

	/**
	 * Performs no reset for any flag value; it only reports whether a session is open.
	 */
	public boolean reset(int iResetFlag)
	{
		return m_hConnect != 0;
	}

	public boolean isClosed()
	{
		return m_hConnect == 0;
	}

	public static int getCharset(boolean bDefault)
	{
		return TRSJNIV61.TRS_GetCharset(bDefault);
	}

	public String getCurrUser()
	{
		return m_sServerUser;
	}

	public String getServerHost() throws TRSException
	{
		return m_sServerHost;
	}

	public String getServerPort() throws TRSException
	{
		return m_sServerPort;
	}

	/**
	 * Rebuilds both local tables from the server, which discards any pending updates. System
	 * settings come as one string of name=value pairs separated by char 1, split at the first '=',
	 * matched case-insensitively, so "LANGUAGE=1" then "MAXLOGINTIME=30" fills those two entries
	 * and leaves the rest empty. Knowledge assets come as one such string per language group.
	 */
	public void getConfig() throws TRSException
	{
		String _strConfigProperties = TRSJNIV61.TRS_GetConfig(getHandle());
		if (_strConfigProperties == null || _strConfigProperties.equals(""))
			throw newTRSException();
		String[] _saKnowAssProperties = TRSJNIV61.TRS_GetKnowAss(getHandle());
		if (_saKnowAssProperties == null)
			throw newTRSException();
		m_oaSysConfig = new Property[g_saSysConfig.length];
		for (int i = 0; i < g_saSysConfig.length; i++)
			m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);
		String[] _saPropertySplits = TRSUtils.split(_strConfigProperties, "\1");
		if (_saPropertySplits == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, _strConfigProperties);
		for (int i = 0; i < _saPropertySplits.length; i++)
		{
			String _strName = "";
			String _strValue = "";
			// Entries without '=' are skipped; the value keeps any further '=' characters.
			int _iEnd = _saPropertySplits[i].indexOf("=");
			if (_iEnd == -1)
				continue;
			_strName = _saPropertySplits[i].substring(0, _iEnd);
			_strValue = _saPropertySplits[i].substring(_iEnd + 1);
			for (int j = 0; j < m_oaSysConfig.length; j++)
			{
				if (_strName.equalsIgnoreCase(m_oaSysConfig[j].strName))
				{
					m_oaSysConfig[j].strValue = _strValue;
					break;
				}
			}
		}
		for (int i = 0; i < 4; i++)
		{
			m_oaKnowAsses[i] = new KnowAss();
			m_oaKnowAsses[i].iLanguage = TRSConstant.TCE_GB2312 + i;
			m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];
			for (int j = 0; j < g_saKnowAsses.length; j++)
			{
				m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
			}
		}
		for (int i = 0; i < _saKnowAssProperties.length; i++)
		{
			_saPropertySplits = TRSUtils.split(_saKnowAssProperties[i], "\1");
			if (_saPropertySplits == null)
				throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, _saKnowAssProperties[i]);
			// Stays 0 when a group has no LANGUAGE entry, which then fails the range check below
			// with ERR_LANGUAGE_TYPE.
			int _iKnowLang = 0;
			for (int j = 0; j < _saPropertySplits.length; j++)
			{
				String[] _saKnowLang = TRSUtils.split(_saPropertySplits[j], "=");
				if (_saKnowLang != null && _saKnowLang.length == 2 && _saKnowLang[0].equalsIgnoreCase("LANGUAGE"))
				{
					_iKnowLang = Integer.parseInt(_saKnowLang[1]);
					break;
				}
			}
			for (int k = 0; k < _saPropertySplits.length; k++)
			{
				String[] _saKnowValues = TRSUtils.split(_saPropertySplits[k], "=");
				if (_saKnowValues == null)
					throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, _saPropertySplits[k]);
				// The language must map to one of the four slots, at offset language - TCE_GB2312.
				if (_iKnowLang < TRSConstant.TCE_GB2312 || _iKnowLang > TRSConstant.TCE_UNICODE)
					throw TRSException.New(TRSException.ERR_LANGUAGE_TYPE, "");
				// Only name=value parts that split into exactly two pieces and match a known kind
				// are stored; others are ignored.
				for (int m = 0; m < m_oaKnowAsses[_iKnowLang - TRSConstant.TCE_GB2312].oaKnowAsses.length; m++)
					if (_saKnowValues[0].equalsIgnoreCase(m_oaKnowAsses[_iKnowLang - TRSConstant.TCE_GB2312].oaKnowAsses[m].strName) &&
						_saKnowValues.length == 2)
					{
						m_oaKnowAsses[_iKnowLang - TRSConstant.TCE_GB2312].oaKnowAsses[m].strValue = _saKnowValues[1];
						break;
					}
			}
		}
	}

	/**
	 * Reads the server value, not a pending update; needs getConfig or initConfig to have built
	 * the table first, and throws ERR_PROPERTY_NOFOUND for names outside g_saSysConfig.
	 */
	public String getStrConfig(String strName) throws TRSException
	{
		if (strName == null || strName.equals(""))
			throw TRSException.New(TRSException.ERR_PROPERTY_NAME, "");
		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			if (strName.equalsIgnoreCase(m_oaSysConfig[i].strName))
				return m_oaSysConfig[i].strValue;
		}
		throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, strName);
	}

	/**
	 * Rethrows lookup errors unchanged and reports a non-integer value as ERR_PROPERTY_VALUE with
	 * "NOT INT," plus the name.
	 */
	public int getIntConfig(String strName) throws TRSException
	{
		try
		{
			String _strResult = getStrConfig(strName);
			return Integer.parseInt(_strResult);
		}
		catch (TRSException e)
		{
			throw e;
		}
		catch (NumberFormatException e)
		{
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT INT," + strName);
		}
	}

	/**
	 * True for "TRUE" in any case or "1"; any other value, including an empty one, is false.
	 */
	public boolean getBoolConfig(String strName) throws TRSException
	{
		try
		{
			String _strResult = getStrConfig(strName);
			return _strResult.equalsIgnoreCase("TRUE") || _strResult.equals("1");
		}
		catch (TRSException e)
		{
			throw e;
		}
		catch (NumberFormatException e)
		{
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT BOOLEAN," + strName);
		}
	}

	/**
	 * Language 0 stands for the configured LANGUAGE setting; otherwise the slot is language -
	 * TCE_GB2312, so TCE_GB2312 + 2 reads slot 2.
	 */
	public String getKnowAss(int iLanguage, String strKnowType) throws TRSException
	{
		if (iLanguage == 0)
			iLanguage = getIntConfig("LANGUAGE");
		if (iLanguage < TRSConstant.TCE_GB2312 || iLanguage > TRSConstant.TCE_UNICODE)
			throw TRSException.New(TRSException.ERR_LANGUAGE_TYPE, String.valueOf(iLanguage));
		for (int i = 0; i < m_oaKnowAsses[iLanguage - TRSConstant.TCE_GB2312].oaKnowAsses.length; i++)
		{
			if (strKnowType.equalsIgnoreCase(m_oaKnowAsses[iLanguage - TRSConstant.TCE_GB2312].oaKnowAsses[i].strName))
				return m_oaKnowAsses[iLanguage - TRSConstant.TCE_GB2312].oaKnowAsses[i].strValue;
		}
		throw TRSException.New(TRSException.ERR_KNOWASS_TYPE, strKnowType);
	}

	public String getLicenceCode() throws TRSException
	{
		String _strLicenceCode = TRSJNIV61.TRS_GetLicenceCode(getHandle());
		if (_strLicenceCode == null)
			throw newTRSException();
		return _strLicenceCode;
	}

	public TRSColProperty getStatCol(String strDBName, int iColumn) throws TRSException
	{
		String _strCol = "@" + String.valueOf(iColumn);
		return getStatCol(strDBName, _strCol);
	}

	/**
	 * Parses char-1 separated name=value properties into a column statistics object.
	 */
	public TRSColProperty getStatCol(String strDBName, String strColumnName) throws TRSException
	{
		String _strStatColProperties = TRSJNIV61.TRS_Admin_StatCol(getHandle(), strDBName, strColumnName);
		if (_strStatColProperties == null)
			throw newTRSException();
		String[] _saPropertySplits = TRSUtils.split(_strStatColProperties, "\1");
		if (_saPropertySplits == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, _strStatColProperties);
		TRSColProperty _oColStat = new TRSColProperty();
		_oColStat.IndexMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXMINUS");
		_oColStat.IndexSize = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXSIZE");
		_oColStat.strIndexPath = TRSUtils.getStrPropertValue(_saPropertySplits, "INDEXPATH");
		_oColStat.strColumn = TRSUtils.getStrPropertValue(_saPropertySplits, "COLUMN");
		return _oColStat;
	}

	/**
	 * Same parsing as getStatCol, filling database size and count fields.
	 */
	public TRSDataProperty getStatDatabase(String strDBName) throws TRSException
	{
		String _strStatBaseProperties = TRSJNIV61.TRS_Admin_StatDatabase(getHandle(), strDBName);
		if (_strStatBaseProperties == null)
			throw newTRSException();
		String[] _saPropertySplits = TRSUtils.split(_strStatBaseProperties, "\1");
		if (_saPropertySplits == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, _strStatBaseProperties);
		TRSDataProperty _oBaseStat = new TRSDataProperty();
		_oBaseStat.strDataPath = TRSUtils.getStrPropertValue(_saPropertySplits, "DATAPATH");
		_oBaseStat.TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
		_oBaseStat.DataSize = TRSUtils.getIntPropertValue(_saPropertySplits, "DATASIZE");
		_oBaseStat.IndexSize = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXSIZE");
		_oBaseStat.TotalMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALMINUS");
		_oBaseStat.DataMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "DATAMINUS");
		_oBaseStat.IndexMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXMINUS");
		_oBaseStat.ColumnNum = TRSUtils.getIntPropertValue(_saPropertySplits, "COLUMNNUM");
		return _oBaseStat;
	}

	/**
	 * "JNIID" and "Bean" need no session; "Full" asks the server and needs one. Any other part
	 * name returns null.
	 */
	public String getVersion(String strPart) throws TRSException
	{
		if (strPart.equalsIgnoreCase("JNIID"))
			return String.valueOf(TRSJNIV61.TRS_GetJNIVersion());
		if (strPart.equalsIgnoreCase("Bean"))
			return String.valueOf(TRSJNIV61.getBeanVersion());
		if (strPart.equalsIgnoreCase("Full"))
		{
			String _strFullVersion = TRSJNIV61.TRS_GetFullVersion(getHandle());
			if (_strFullVersion == null)
				throw newTRSException();
			return _strFullVersion;
		}
		return null;
	}

	/**
	 * Builds the setting tables without contacting the server when they are missing, then clears
	 * every pending update; existing server values are kept.
	 */
	public void initConfig()
	{
		if (m_oaSysConfig == null)
		{
			m_oaSysConfig = new Property[g_saSysConfig.length];
			for (int i = 0; i < g_saSysConfig.length; i++)
				m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);
		}
		for (int i = 0; i < m_oaSysConfig.length; i++)
			m_oaSysConfig[i].strUpdate = null;

		for (int i = 0; i < 4; i++)
		{
			if (m_oaKnowAsses[i] == null)
				m_oaKnowAsses[i] = new KnowAss();
			if (m_oaKnowAsses[i].oaKnowAsses == null)
			{
				m_oaKnowAsses[i].iLanguage = TRSConstant.TCE_GB2312 + i;
				m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];
				for (int j = 0; j < g_saKnowAsses.length; j++)
				{
					m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
				}
			}
			for (int j = 0; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
			{
				m_oaKnowAsses[i].oaKnowAsses[j].strUpdate = null;
			}
		}
	}

	public boolean isAccess()
	{
		return m_hConnect != 0;
	}

	public static boolean isDebug()
	{
		return m_iDebugLevel > 0;
	}

	/**
	 * Uses m_hConnect directly, so it neither checks for an open session nor clears the abort
	 * flag.
	 */
	public boolean isValid()
	{
		return TRSJNIV61.TRS_TestLicenceCode(m_hConnect) == true;
	}

	public boolean JudgeAccessServer()
	{
		return m_hConnect != 0;
	}

	public boolean JudgeConnection()
	{
		return m_hConnect != 0;
	}

	/**
	 * Returns a copy of the recognized names, so callers cannot change the table.
	 */
	public String[] keys()
	{
		String[] _saKeys = new String[g_saSysConfig.length];
		for (int i = 0; i < _saKeys.length; i++)
			_saKeys[i] = g_saSysConfig[i];
		return _saKeys;
	}

	/**
	 * Lists server values as "NAME=value" in g_saSysConfig order, ignoring pending updates; null
	 * before the table exists.
	 */
	public String[] list()
	{
		if (m_oaSysConfig == null)
			return null;
		String[] _saList = new String[m_oaSysConfig.length];
		for (int i = 0; i < _saList.length; i++)
			_saList[i] = m_oaSysConfig[i].strName + "=" + m_oaSysConfig[i].strValue;
		return _saList;
	}

	public void setAutoExtend(String strThesaurus, String strSynonym, String strAntonym, int iOptionMask) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_SetAutoExtend(getHandle(), strThesaurus, strSynonym, strAntonym, iOptionMask);
		if (_ret < 0)
			throw newTRSException();
	}

	public void SetExtendOption(String strOptionName, String strOptionValue) throws TRSException
	{
		setConnectProperty(strOptionName, strOptionValue);
	}

	/**
	 * Sends one named option to the server immediately; a negative native result becomes an
	 * exception and any other result is returned.
	 */
	public int setConnectProperty(String sPropName, String sPropValue) throws TRSException
	{
		int iResult = TRSJNIV61.TRS_SetConnectOption2(getHandle(), sPropName, sPropValue, 0);
		if (iResult < 0)
		{
			throw newTRSException();
		}
		else
			return iResult;

	}

	/**
	 * Stores true as "1" and false as "0", matching what getBoolConfig accepts.
	 */
	public boolean setBoolConfig(String strName, boolean bValue) throws TRSException
	{
		String _strValue = bValue ? "1" : "0";
		return setStrConfig(strName, _strValue);
	}

	/**
	 * Uses m_hConnect without getHandle, so no open-session check is made.
	 */
	public void setBufferPath(String strTempPath)
	{
		TRSJNIV61.TRS_SetTempPath(m_hConnect, strTempPath);
	}

	/**
	 * In English mode the TCE_CHARSET_ENGLISH bit is added to the charset and the mode is passed
	 * to the library before the charset is set.
	 */
	public static boolean setCharset(int iCharset, boolean bShareMode)
	{
		if (m_iEnglish >= 1)
		{
			iCharset = iCharset | TRSConstant.TCE_CHARSET_ENGLISH;
			TRSJNIV61.setDLLEnglish(m_iEnglish);
		}
		return TRSJNIV61.TRS_SetCharset(iCharset, false);
	}

	/**
	 * Sends pending updates only. Each updated system setting goes out both one by one through
	 * setConnectProperty, whose errors are swallowed, and in one char-1 separated string, for
	 * example "MAXLOGINTIME=30\1". Each language string starts with its LANGUAGE pair and adds its
	 * updated kinds. Pending values are not cleared afterwards.
	 */
	public void setConfig() throws TRSException
	{
		String _strConfigProperties = "";
		if (m_oaSysConfig == null)
			return;

		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			if (m_oaSysConfig[i].strUpdate != null)
			{
				_strConfigProperties += m_oaSysConfig[i].strName + "="
					+ m_oaSysConfig[i].strUpdate + "\1";
				try
				{ setConnectProperty(m_oaSysConfig[i].strName, m_oaSysConfig[i].strUpdate);
				} 
				catch (Exception e)
				{			
				}
			}
		}

		// Needs all four language slots present, so getConfig or initConfig must have run first.
		String[] _saKnowAssProperties = new String[4];
		for (int i = 0; i < 4; i++)
		{
			_saKnowAssProperties[i] = "LANGUAGE=" + m_oaKnowAsses[i].iLanguage + "\1";

			if (m_oaKnowAsses[i].oaKnowAsses != null)
			{
				for (int j = 1; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
				{
					if (m_oaKnowAsses[i].oaKnowAsses[j].strUpdate != null)
					{
						_saKnowAssProperties[i] += m_oaKnowAsses[i].oaKnowAsses[j].strName
							+ "=" + m_oaKnowAsses[i].oaKnowAsses[j].strUpdate + "\1";
					}
				}
			}


		}

		int _ret = TRSJNIV61.TRS_SetConfig(getHandle(), _strConfigProperties, _saKnowAssProperties);
		if (_ret < 0)
			throw newTRSException();
	}

	/**
	 * Like setBufferPath, uses m_hConnect without the getHandle check.
	 */
	public void setControlFile(String strControlFilePath)
	{
		TRSJNIV61.TRS_SetControlFile(m_hConnect, strControlFilePath);
	}

	public static void setDebug(boolean bIsDebug)
	{
		m_iDebugLevel = bIsDebug ? 1 : 0;
	}

	public boolean setIntConfig(String strName, int iValue) throws TRSException
	{
		return setStrConfig(strName, String.valueOf(iValue));
	}

	/**
	 * Records a pending knowledge-asset change for setConfig; language 0 means the configured
	 * LANGUAGE. Returns false when the slot has not been built, and throws ERR_KNOWASS_TYPE for an
	 * unknown kind.
	 */
	public boolean setKnowAss(int iLanguage, String strKnowType, String strName) throws TRSException
	{
		if (iLanguage == 0)
			iLanguage = getIntConfig("LANGUAGE");
		if (iLanguage < TRSConstant.TCE_GB2312 || iLanguage > TRSConstant.TCE_UNICODE)
			throw TRSException.New(TRSException.ERR_LANGUAGE_TYPE, String.valueOf(iLanguage));
		int _iIndex = iLanguage - TRSConstant.TCE_GB2312;
		if (m_oaKnowAsses[_iIndex] == null || m_oaKnowAsses[_iIndex].oaKnowAsses == null)
			return false;
		for (int i = 0; i < m_oaKnowAsses[_iIndex].oaKnowAsses.length; i++)
		{
			if (strKnowType.equalsIgnoreCase(m_oaKnowAsses[_iIndex].oaKnowAsses[i].strName))
			{
				m_oaKnowAsses[_iIndex].oaKnowAsses[i].strUpdate = strName;
				return true;
			}
		}
		throw TRSException.New(TRSException.ERR_KNOWASS_TYPE, strKnowType);
	}

	/**
	 * Any positive iOutRecordID becomes true; the separator is kept as m_cDivider only after the
	 * native call succeeds and only when it is not '\0'.
	 */
	public void setMaintOptions(char cColumnSep, String strMultiSep, String strUserGroup, int iSecurityCode, int iOutRecordID) throws TRSException
	{
		boolean _bOutRecordID = (iOutRecordID > 0);
		int _ret = TRSJNIV61.TRS_SetMaintOptions(getHandle(), cColumnSep, strMultiSep, strUserGroup, iSecurityCode, _bOutRecordID);
		if (_ret < 0)
			throw newTRSException();
		if (cColumnSep != '\0')
			m_cDivider = cColumnSep;
	}

	/**
	 * Marks a pending change without contacting the server; returns false before the table exists
	 * and throws for unknown names.
	 */
	public boolean setStrConfig(String strName, String strValue) throws TRSException
	{
		if (m_oaSysConfig == null)
			return false;
		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			if (strName.equalsIgnoreCase(m_oaSysConfig[i].strName))
			{
				m_oaSysConfig[i].strUpdate = strValue;
				return true;
			}
		}
		throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, strName);
	}

	public TRSResultSet executeSelect(String strSources, String strWhere, boolean bContinue) throws TRSException
	{
		return executeSelect(strSources, strWhere, "RELEVANCE", "", null, 0, TRSConstant.TCE_OFFSET, bContinue);
	}

	public TRSResultSet executeSelect(String strSources, String strWhere, String strSortMethod, boolean bContinue) throws TRSException
	{
		return executeSelect(strSources, strWhere, strSortMethod, "", null, 0, TRSConstant.TCE_OFFSET, bContinue);
	}

	public TRSResultSet executeSelect(String strSources, String strWhere, String strSortMethod, String strStat, String strDefautCols, int iSearchOption, int iHitPointType, boolean bContinue) throws TRSException
	{
		String _strCurWhere = (strWhere != null) ? strWhere : "";
		String _strLastWhere = "@" + String.valueOf(m_iLastResultID);
		// a continued search is restricted to the previous result set
		if (bContinue && m_iLastResultID != 0)
		{
			if (_strCurWhere.length() == 0)
				_strCurWhere = _strLastWhere;
			else
				_strCurWhere = _strLastWhere + " AND (" + _strCurWhere + ")";
		}
		TRSResultSet _oRs = new TRSResultSet(this);
		// The continuation is already merged into the where text, so the result set receives false
		// for it.
		_oRs.executeSelect(strSources, _strCurWhere, strSortMethod, strStat, strDefautCols, iSearchOption, iHitPointType, false);

		m_iLastResultID = _oRs.getResultID();
		return _oRs;
	}

	/**
	 * Sets the estimate unit and stop count as connection options before searching; these options
	 * stay set on the connection, and no continuation is applied.
	 */
	public TRSResultSet executeSelectQuick(String strSources, String strWhere, String strSortMethod, String strDefautCols, long lEstimateUnit, long lEstimateStops, int iSearchOption, int iHitPointType) throws TRSException
	{
		SetExtendOption("ESTIMATEUNIT", String.valueOf(lEstimateUnit));
		SetExtendOption("ESTIMATESTOPS", String.valueOf(lEstimateStops));
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelect(strSources, strWhere, strSortMethod, "", strDefautCols, iSearchOption, iHitPointType, false);

		m_iLastResultID = _oRs.getResultID();
		return _oRs;
	}

	/**
	 * Word searches do not change m_iLastResultID, so a later continued search still refers to the
	 * last executeSelect or executeSelectQuick result.
	 */
	public TRSResultSet executeSelectWord(String strName, String strOwner, String strExpr) throws TRSException
	{
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelectWord(strName, strOwner, strExpr);
		return _oRs;
	}

	public TRSResultSet executeSelectWord(String strName, String strOwner, String strExpr, String strSortMethod, int iPruneLimit) throws TRSException
	{
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelectWord(strName, strOwner, strExpr, strSortMethod, iPruneLimit);
		return _oRs;
	}

	/**
	 * Deletes the files of any earlier report first; the native call fills the new report, which
	 * stays owned by the connection until the next load or copy or the session ends.
	 */
	public RecordReport loadRecords(String strName, String strOwner, String strSrcFileName, String strCtrlFileName, boolean bBatchMode) throws TRSException
	{
		if (m_oLoadReport != null)
			deleteLoadReport();
		m_oLoadReport = new RecordReport();
		int _ret = TRSJNIV61.TRS_Admin_LoadRecords(getHandle(), strName, strOwner, strSrcFileName, strCtrlFileName, bBatchMode, null, m_oLoadReport);
		if (_ret < 0)
			throw newTRSException();
		return m_oLoadReport;
	}

	/**
	 * Shares the report handling of loadRecords, so a copy also removes the previous load report's
	 * files.
	 */
	public RecordReport copyRecords(String strDestName, String strDestOwner, String strSrcName, String strSrcOwner, String strColumns, String strWhereExpr, String strSortMethod, boolean bSyncIndex) throws TRSException
	{
		if (m_oLoadReport != null)
			deleteLoadReport();
		m_oLoadReport = new RecordReport();
		int _ret = TRSJNIV61.TRS_Admin_CopyRecords(getHandle(), strDestName, strDestOwner, strSrcName, strSrcOwner, strColumns, strWhereExpr, strSortMethod, bSyncIndex, null, m_oLoadReport);
		if (_ret < 0)
			throw newTRSException();
		return m_oLoadReport;
	}

	public int backup(String strObjects, String strDevice) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_BackupDatabase(getHandle(), strObjects, strDevice);
		if (_ret < 0)
			throw newTRSException();
		return _ret;
	}

	public int backupDatabases(String strDatabases, String strDevice) throws TRSException
	{
		return backup(strDatabases, strDevice);
	}

	public int moveDatabase(String strName, String strOwner, String strColumns, String strNewPath, boolean bOverwrite) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_MoveDatabase(getHandle(), strName, strOwner, strColumns, strNewPath, bOverwrite);
		if (_ret < 0)
			throw newTRSException();
		return _ret;
	}

	public int executeDelete(String strName, String strOwner, String strWhere, boolean bFastEnable) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_DeleteRecord(getHandle(), strName, strOwner, strWhere, bFastEnable);
		if (_ret < 0)
			throw newTRSException();
		return _ret;
	}

	/**
	 * Unlike the other admin calls, a zero result is also treated as failure here; values are
	 * split with m_cDivider.
	 */
	public int executeInsert(String strName, String strOwner, String strValues) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_InsertRecord(getHandle(), strName, strOwner, strValues, m_cDivider);
		if (_ret <= 0)
			throw newTRSException();
		return _ret;
	}

	public int executeUpdate(String strName, String strOwner, String strValues, String strWhere) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_UpdateRecord(getHandle(), strName, strOwner, strValues, strWhere, m_cDivider);
		if (_ret < 0)
			throw newTRSException();
		return _ret;
	}

	public String executeExtendFunc(String strCommand, boolean bWaitResult) throws TRSException
	{
		String _ret = TRSJNIV61.TRS_Admin_ExtendFunc(getHandle(), strCommand, bWaitResult);
		if (_ret == null)
			throw newTRSException();
		return _ret;
	}

	public int recover(String strObjects, String strDevice, String strDirectory) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_RecoverDatabase(getHandle(), strObjects, strDevice, strDirectory, false);
		if (_ret < 0)
			throw newTRSException();
		return _ret;
	}

	public int recoverDatabases(String strDatabases, String strDevice, String strDirectory) throws TRSException
	{
		return recover(strDatabases, strDevice, strDirectory);
	}

	public TRSDataBase[] getDataBases(String strNames) throws TRSException
	{
		return getDataBases(strNames, 1, 0);
	}

	public TRSDataBase[] getDataBases(String strNames, int iRightCode) throws TRSException
	{
		return getDataBases(strNames, 1, iRightCode);
	}

	/**
	 * An empty or null name pattern means "*.*"; each returned property string becomes one
	 * database object bound to this connection.
	 */
	public TRSDataBase[] getDataBases(String strNames, int iBaseType, int iRightCode) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*.*";
		String[] _saBaseProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_DATABASE, iBaseType, strNames, null, iRightCode);
		if (_saBaseProperties == null)
			throw newTRSException();
		int _iBaseCount = _saBaseProperties.length;
		TRSDataBase[] _oaBases = new TRSDataBase[_iBaseCount];
		for (int i = 0; i < _iBaseCount; i++)
			_oaBases[i] = new TRSDataBase(_saBaseProperties[i], this);
		return _oaBases;
	}

	/**
	 * Formats and groups default to the pattern "*" rather than "*.*".
	 */
	public TRSFormat[] getFormats(String strNames) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*";
		String[] _saFormatProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_FORMAT, 0, strNames, null, 0);
		if (_saFormatProperties == null)
			throw newTRSException();
		int _iFormatCount = _saFormatProperties.length;
		TRSFormat[] _oaFormats = new TRSFormat[_iFormatCount];
		for (int i = 0; i < _iFormatCount; i++)
			_oaFormats[i] = new TRSFormat(_saFormatProperties[i], this);
		return _oaFormats;
	}

	public TRSGroup[] getGroups(String strNames) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*";
		String[] _saGroupProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_GROUP, 0, strNames, null, 0);
		if (_saGroupProperties == null)
			throw newTRSException();
		int _iGroupCount = _saGroupProperties.length;
		TRSGroup[] _oaGroups = new TRSGroup[_iGroupCount];
		for (int i = 0; i < _iGroupCount; i++)
			_oaGroups[i] = new TRSGroup(_saGroupProperties[i], this);
		return _oaGroups;
	}

	public TRSView[] getViews(String strNames) throws TRSException
	{
		return getViews(strNames, 0);
	}

	/**
	 * Uses view type 0; the three-argument overload lets the caller choose it.
	 */
	public TRSView[] getViews(String strNames, int iRightCode) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*.*";
		String[] _saViewProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_VIEW, 0, strNames, null, iRightCode);
		if (_saViewProperties == null)
			throw newTRSException();
		int _iViewCount = _saViewProperties.length;
		TRSView[] _oaViews = new TRSView[_iViewCount];
		for (int i = 0; i < _iViewCount; i++)
			_oaViews[i] = new TRSView(_saViewProperties[i], this);
		return _oaViews;
	}

	public TRSView[] getViews(String strNames, int iViewType, int iRightCode) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*.*";
		String[] _saViewProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_VIEW, iViewType, strNames, null, iRightCode);
		if (_saViewProperties == null)
			throw newTRSException();
		int _iViewCount = _saViewProperties.length;
		TRSView[] _oaViews = new TRSView[_iViewCount];
		for (int i = 0; i < _iViewCount; i++)
			_oaViews[i] = new TRSView(_saViewProperties[i], this);
		return _oaViews;
	}

	public TRSUser[] getUsers(String strNames, int iUserType) throws TRSException
	{
		if (strNames == null || strNames.equals(""))
			strNames = "*.*";
		String[] _saUserProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_USER, iUserType, strNames, null, 0);
		if (_saUserProperties == null)
			throw newTRSException();
		int _iUserCount = _saUserProperties.length;
		TRSUser[] _oaUsers = new TRSUser[_iUserCount];
		for (int i = 0; i < _iUserCount; i++)
			_oaUsers[i] = new TRSUser(_saUserProperties[i], this);
		return _oaUsers;
	}

	public String[] getSegmentWords(String sText, boolean bBanStopDic, boolean bRedundMode, int iOption) throws TRSException
	{
		String[] _saResult = TRSJNIV61.getSegmentWords(getHandle(), sText, bBanStopDic, bRedundMode, iOption);
		if (_saResult == null)
			throw newTRSException();
		return _saResult;
	}

	public TRSMetaData getMetaData() throws TRSException
	{
		return new TRSMetaData(this);
	}

	public TRSSystemInfo[] getSystemInfos(int iLevelOption) throws TRSException
	{
		TRSSystemInfo[] _oaSysInfo = (TRSSystemInfo[])TRSJNIV61.TRS_GetSystemInfo(getHandle(), iLevelOption, TRSSystemInfo.class);
		if (_oaSysInfo == null)
			throw newTRSException();
		return _oaSysInfo;
	}

	public TRSBackGroupInfo[] getBackInfos(String sGroupNames, int iGroupID) throws TRSException
	{
		TRSBackGroupInfo[] _oaGroupInfo = (TRSBackGroupInfo[])TRSJNIV61.TRS_GetBackInfo(getHandle(), sGroupNames, iGroupID, TRSBackGroupInfo.class);
		if (_oaGroupInfo == null)
			throw newTRSException();
		return _oaGroupInfo;
	}

	/**
	 * Reapplies the current charset so the English bit is added or left out under the new setting.
	 */
	public static void setLang(int lang)
	{
		int charset = getCharset(false);
		m_iEnglish = lang > 0 ? 1 : 0;
		setCharset(charset, false);
	}

	/**
	 * Returns the native message without its numeric "code," prefix, so "1234,Bad" gives "Bad";
	 * text without a comma after position 0, or null, is returned as is.
	 */
	public String getLastError()
	{
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);
		if (_strErrMsg != null)
		{
			// strip the leading "code," prefix
			int _iIndex = _strErrMsg.indexOf(',');
			if (_iIndex > 0)
				return _strErrMsg.substring(_iIndex + 1);
		}
		return _strErrMsg;
	}

	/**
	 * A null where becomes empty and other text is trimmed; this object is passed to the native
	 * call along with the handle.
	 */
	public long executePickRecord(String strSources, String strOwner, String strWhere, String strSortMethod, int StartRank, int LimitNum) throws TRSException
	{
		if (strWhere != null)
			strWhere = strWhere.trim();
		else
			strWhere = "";
		return TRSJNIV61.TRS_ExecutePickRecord(getHandle(), strSources, strOwner, strWhere, strSortMethod, StartRank, LimitNum, this);
	}

	/**
	 * Same where handling as executePickRecord, but the result set does the work and is returned.
	 */
	public TRSResultSet executePick(String strName, String strOwner, String strWhereExpr, String strSortMethod, int StartRank, int LimitNum) throws TRSException
	{
		if (strWhereExpr != null)
			strWhereExpr = strWhereExpr.trim();
		else
			strWhereExpr = "";
		TRSResultSet rs = new TRSResultSet(this);
		rs.executePick(strName, strOwner, strWhereExpr, strSortMethod, StartRank, LimitNum);
		return rs;
	}

}
