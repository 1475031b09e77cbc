package com.calbedor.client;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>
 * The requirement of query result set.
 * </p>
 * <p>
 * A <code>TRSResultSet</code> object contains query result which will
 * communicate with m_hSelection.
 * </p>
 * 
 * @see TRSConnection
 * @see TRSRecord
 * @see TRSField
 * @see ClassInfo
 */
public class TRSResultSet
{

    /**
     * <p>
     * The database object information about result records.
     * </p>
     */
    public static final class ResultSectionInfo
    {
        public String strName     = null;
        public String strOwner    = null;
        public String strColumns  = null;
        public int    iColumnNum  = 0;
        public int    iObjectType = 0;
        public long   lRecordNum  = 0;
        public long   lHitPointNum= 0;

        ResultSectionInfo()
        {
            reset();
        }

        void reset( )
        {
            iColumnNum = 0;
            iObjectType = 0;
            lRecordNum = 0;
            lHitPointNum = 0;
        }
    }
    /**
     * <p>
     * The column information about result records.
     * </p>
     */
    static final class ResultSectionColumnInfo
    {
        int    iColumnIdx = 0;
        
        public String strName   = null;
        public String strAlias  = null;
        public int    iColumnType = 0;

        ResultSectionColumnInfo()
        {
            reset();
        }

        void reset( )
        {
            iColumnType = 0;
        }
    }

    static final class ResultRecordInfo
    {
        public String strName       = null;
        public String strOwner      = null;
        public int    iSectionNo    = -1;
        public int    iColumnNum    = 0;
        public long   lRecordID     = 0;
        public long   lViewID       = 0;
        public long   lBaseID       = 0;
        public double lfRelevance   = 0.0;
        public boolean bIsDeleted   = false;
        public boolean bIsCrypted   = false;

        public long   lEstimateNew  = 0;
        public long   lEstimateValid= 0;
        public boolean bEstimateEnd = false;

        ResultRecordInfo()
        {
            reset();
        }

        void reset( )
        {
            iSectionNo = -1;
            iColumnNum = 0;
            lRecordID = 0;
        }
    }

    /**
     * Index words information from indexword select
     * 
     * 
     */
    public static final class ResultIndexWordInfo
    {
        public String strWord   = null;
        public long   lHitNum   = 0;
        public long   lFrequence= 0;
        public long   lIndentNum= 0;

        ResultIndexWordInfo()
        {
            reset();
        }

        void reset( )
        {
            lHitNum = 0;
            lFrequence = 0;
            lIndentNum = 0;
        }
    }

    private TRSConnection             m_conn               = null;
    private volatile long             m_hSelect            = 0L;       // 查询句柄
    private boolean                   m_bWordSelect        = false;
    private int                       m_iResultID          = 0;
    private int                       m_iTotalSteps        = 0;
    private int                       m_iSectionNum        = 0;
    private int                       m_iStatisticNum      = 0;
    private int                       m_iClassNum          = 0;
    private int                       m_iFacetNum          = 0;
    private long                      m_lRecordNum         = 0L;
    private long                      m_lValidNum          = 0L;
    private long                      m_lHitPointsNum      = 0L;
    private int                       m_iPageSize          = 16;       // 一页大小

    private boolean                   m_bPartReport        = false;
    private boolean                   m_bEstimateEnd       = false;

    private String                    m_sCurWhereExpr      = null;
    private String                    m_sLastWhereExpr     = null;

    private boolean                   m_bInvalidColumnIgnore= false;
    private String                    m_sInvalidColumnValue= "";

    private boolean                   m_bRecordInfoReady   = false;
    private int                       m_iCurSectionNo      = -1;
    private long                      m_lCurRecordNo       = -1L;
    private LowerCaseHashMap<ResultSectionColumnInfo>   m_curRecColumnInfo   = new LowerCaseHashMap<ResultSectionColumnInfo>();
    private Vector<LowerCaseHashMap<ResultSectionColumnInfo>> m_vCachedColumnInfo = new Vector<LowerCaseHashMap<ResultSectionColumnInfo>>();
    private HashMap<String,String>                m_vCurRecordValues   = new HashMap<String,String>();

    private ResultRecordInfo          m_oCurRecordInfo     = new ResultRecordInfo();
    /**
     * Index word information of the current record.
     */
    private ResultIndexWordInfo       m_oCurIndexWordInfo  = new ResultIndexWordInfo();
    
    private static ResourceBundle     m_oBundle            = ResourceBundle.getBundle("com.calbedor.client.resouce.format");

    private String getRecordValues( ) throws TRSException
    {
        StringBuffer sb = new StringBuffer(1024);
        for (String key:m_vCurRecordValues.keySet()) {
            String val = m_vCurRecordValues.get(key);
            if (sb.length() > 0)
            {
                sb.append(m_conn.m_cDivider);
            }
            sb.append(key).append("=").append(val == null ? "" : val);
        }
        if(sb.length()==0)
        {
            throw TRSException.New(TRSException.ERR_EMPTY_VALUES,"");
        }
        return sb.toString();
    }

    private void updateSectionInfo(int iSectionNo) throws TRSException
    {
        m_iCurSectionNo = iSectionNo;
        m_curRecColumnInfo = m_vCachedColumnInfo.elementAt(iSectionNo);
        if (m_curRecColumnInfo != null)
        {
            return;
        }

        ResultSectionInfo _oSectInfo = new ResultSectionInfo();
        TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect, iSectionNo, _oSectInfo);
        if ((_oSectInfo.iColumnNum == 0)
                || (_oSectInfo.strColumns == null)
                || (_oSectInfo.strColumns.length() == 0))
        {
            throw TRSException.New(TRSException.ERR_COLUMN_LIST,"");
        }

        m_curRecColumnInfo = new LowerCaseHashMap<ResultSectionColumnInfo>();
        m_vCachedColumnInfo.setElementAt(m_curRecColumnInfo, iSectionNo);

        String _saColumnNameSplits[] = _oSectInfo.strColumns.split("\\s*[;]\\s*");
        if ((_saColumnNameSplits == null)
                || (_saColumnNameSplits.length != _oSectInfo.iColumnNum))
        {
            throw TRSException.New(TRSException.ERR_COLUMN_NUM,"");
        }

        for (int i = 0; i < _oSectInfo.iColumnNum; i++)
        {
            ResultSectionColumnInfo  columnInfo = new ResultSectionColumnInfo();
            columnInfo.iColumnIdx = i;
            m_curRecColumnInfo.put("@" + columnInfo.iColumnIdx, columnInfo);

            String strName = _saColumnNameSplits[i];
            int _iPos = strName.indexOf(',');
            if (_iPos != -1)
            {
                columnInfo.strName = strName.substring(0, _iPos);
                columnInfo.strAlias = strName.substring(_iPos + 1);
            }
            else
            {
                columnInfo.strName = strName;
            }
            for (String key: strName.split("\\s*[,]\\s*")) {
                m_curRecColumnInfo.put(key, columnInfo);
            }
        }
    }

    private boolean updateRecordInfo() throws TRSException
    {
        if (m_hSelect == 0L)
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,"");
        }
        if (m_lCurRecordNo == -1)
        {
            throw TRSException.New(TRSException.ERR_RECORD_POS, String.valueOf(m_lCurRecordNo)+","+ m_lValidNum);
        }
        if (m_bRecordInfoReady)
        {
            return true;
        }

        int _iResult = 0;
        int _iOldSection = m_oCurRecordInfo.iSectionNo;
        m_vCurRecordValues.clear();

        if (m_bWordSelect)
        {
            _iResult = TRSJNIV61.TRS_Result_GetIndexWordInfo(m_hSelect,
                            m_lCurRecordNo, m_oCurIndexWordInfo);
        }
        else
        {
            _iResult = TRSJNIV61.TRS_Result_GetRecordInfo(m_hSelect,
                            m_lCurRecordNo, m_oCurRecordInfo.iSectionNo,
                            m_oCurRecordInfo);
            if (m_bPartReport)
            {
                if(m_oCurRecordInfo.bEstimateEnd)
                {
                    m_bEstimateEnd = true;
                }
                if (m_oCurRecordInfo.lEstimateNew != 0)
                {
                    m_lRecordNum = m_oCurRecordInfo.lEstimateNew;
                }
                if (m_oCurRecordInfo.lEstimateValid != 0)
                {
                    m_lValidNum = m_oCurRecordInfo.lEstimateValid;
                }
                if (_iResult < 0)
                {
                    String[] _saIgnoreErrs = { "18533", "20622", "20627",
                                    "20632", "21013", "21023" };
                    String _sLastErr = TRSJNIV61.TRS_GetLastError(m_conn.m_hConnect);
                    if (_sLastErr != null)
                    {
                        for (int i = 0; i < _saIgnoreErrs.length; i++)
                        {
                            if (_sLastErr.startsWith(_saIgnoreErrs[i]))
                            {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        if (_iResult < 0)
        {
            throw m_conn.newTRSException();
        }

        if (_iOldSection != m_oCurRecordInfo.iSectionNo)
        {
            updateSectionInfo(m_oCurRecordInfo.iSectionNo);
        }

        m_bRecordInfoReady = true;
        return true;
    }

    long getHandle( )
    {
        return m_hSelect;
    }

    void close_internal( )
    {
        if (m_hSelect == 0L)
        {
            return;
        }
        TRSJNIV61.TRS_Result_Close(m_hSelect);
        m_hSelect = 0L;

        m_bWordSelect = false;
        m_lRecordNum = 0;
        m_lValidNum = 0;
        m_lHitPointsNum = 0;
        m_iClassNum = 0;
        m_iSectionNum = 0;
        m_iStatisticNum = 0;
        m_lCurRecordNo = -1;
        m_iCurSectionNo = -1;
        m_curRecColumnInfo = null;
        m_bRecordInfoReady = false;
        m_vCachedColumnInfo.clear();
        m_vCurRecordValues.clear();
        m_oCurIndexWordInfo.reset();
        m_oCurRecordInfo.reset();

        m_sLastWhereExpr = m_sCurWhereExpr;
        m_sCurWhereExpr = null;
    }

    public TRSResultSet( )
    {
    }

    public TRSResultSet( TRSConnection conn ) throws TRSException
    {
        if ( conn == null )
        {
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        }
        this.m_conn = conn;
    }

    /**
     * <p>
     * Clear search result and all buffer about search result.
     * </p>
     */
    public void close( )
    {
        close_internal();
        if (m_conn != null)
        {
            m_conn.removeOpenedResultSet(this);
        }
    }

    protected void finalize( ) throws Throwable
    {
        close( );
        super.finalize( );
    }

    /**
     * <p>
     *  Gets information about select result (extra result).
     * </p>
     * 
     * @param strSources the specified sources.
     * @param strWhere the specified search condition.
     * @param strSortMethod the specified sort method.
     * @param bContinue true if the search will search in the history,false otherwise.
     * 
     * @throws TRSException if error occurs.
     */
    public void executeSelect( String strSources,
                   String strWhere,
                   String strSortMethod,
                   boolean bContinue ) throws TRSException
    {
        executeSelect( strSources,
                   strWhere,
                   strSortMethod,
                   "",
                   null,
                   0,
                   115,
                   bContinue );
    }

    public void executeSelect(String strSources, String strWhere, boolean bContinue) throws TRSException {
        executeSelect(strSources, strWhere, "RELEVANCE", "", null, 0, 115, bContinue);
    }

    public void executeSelect( String strSources, String strWhere, String strSortMethod, String strStat,
                   String strDefautCols, int iSearchOption, int iHitPointType, boolean bContinue ) throws TRSException
    {
        strSources = (strSources != null) ? strSources.trim() : "";

        if (m_conn == null)
        {
            throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        }
        close( );

        String _strCurWhere = (strWhere != null) ? strWhere : "";
        String _strLastWhere = (m_sLastWhereExpr != null) ? m_sLastWhereExpr : "";
        if (  bContinue
            && _strLastWhere.length() != 0 )
        {
            if (_strCurWhere.length() == 0)
            {
                _strCurWhere = _strLastWhere;
            }
            else
            {
                _strLastWhere = "(" + _strLastWhere + ")";
                _strCurWhere = "(" + _strCurWhere + ")";
                _strCurWhere = _strLastWhere + " and " + _strCurWhere;
            }
        }

        this.m_hSelect = TRSJNIV61.TRS_ExecuteSelectRecord( m_conn.getHandle( ),
                                                        strSources,
                                                        _strCurWhere,
                                                        strSortMethod,
                                                        strStat,
                                                        strDefautCols,
                                                        iSearchOption,
                                                        iHitPointType,
                                                        this );
        if (this.m_hSelect == 0L)
        {
            throw m_conn.newTRSException();
        }

        TRSJNIV61.TRS_SetResultOption2( m_hSelect, "HITPOINTTYPE", null, iHitPointType & 0xff );
        TRSJNIV61.TRS_SetResultOption2( m_hSelect, "READOPTION", null, iHitPointType & 0xffffff00 );
        m_sCurWhereExpr = _strCurWhere;
        this.m_conn.addOpenedResultSet( this );
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    /**
     * 
     * <p>
     * Get information about select word result.
     * </p>
     * 
     * @param strName
     *            the specified base name.
     * @param strOwner
     *            the specified base owner name.
     * @param strExpr
     *            the specified search condition.
     * @throws TRSException
     *             if error occurs.
     */
    public void executeSelectWord( String strName,
                                   String strOwner,
                                   String strExpr ) throws TRSException
    {
        close( );
        this.m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx( m_conn.getHandle( ),
                                                            strName,
                                                            strOwner,
                                                            strExpr,
                                                            "",
                                                            0,
                                                            this );
        if ( m_hSelect == 0L )
        {
            throw m_conn.newTRSException();
        }
        m_iSectionNum = 1;
        m_sCurWhereExpr = strExpr;
        m_conn.addOpenedResultSet( this );
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    /**
     * 
     * <p>
     * Get information about select word result.
     * </p>
     * 
     * @param strName
     *            the specified base name.
     * @param strOwner
     *            the specified base owner name.
     * @param strExpr
     *            the specified search condition.
     * @param strSortMethod
     *            the specified sort method.
     * @param iPruneLimit
     *            the specified limit.
     * @throws TRSException
     *             if error occurs.
     */
    public void executeSelectWord( String strName,
                                   String strOwner,
                                   String strExpr,
                                   String strSortMethod,
                                   int iPruneLimit ) throws TRSException
    {
        close( );
        this.m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx( m_conn.getHandle( ),
                                                            strName,
                                                            strOwner,
                                                            strExpr,
                                                            strSortMethod,
                                                            iPruneLimit,
                                                            this );
        if ( m_hSelect == 0L )
        {
            throw m_conn.newTRSException();
        }
        m_iSectionNum = 1;
        m_sCurWhereExpr = strExpr;
        m_conn.addOpenedResultSet( this );
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    /**
     * <p>
     * Removes specified buffer from cache.
     * </p>
     * <p>
     * If array of <code>iRecords</code> is null then removes all records
     * from cache
     * </p>
     * 
     * @param iRecords
     *            the cursor value of the select result set.
     * 
     * @throws TRSException
     *             if error occurs.
     */
    public void clearBuffer( int[] iRecords ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            return;
        }
        long _laRecords[] = null;
        if ( iRecords != null && iRecords.length != 0 )
        {
            _laRecords = new long[iRecords.length];
            for ( int i = 0; i < iRecords.length; i++ )
            {
                _laRecords[i] = iRecords[i];
            }
        }
        int _iResult = TRSJNIV61.TRS_Result_ClearBuffer( m_hSelect, _laRecords );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
    }

    /**
     * 
     * <p>
     * Sort result set with the specified sort method.
     * </p>
     * 
     * @param strSortMethod
     *            the specified sort method.
     * @param bMixEnable
     *            the specified mixed sort.
     * @return int
     * @throws TRSException
     *             if error occurs.
     */
    public int sortResult( String strSortMethod, boolean bMixEnable ) throws TRSException
    {
        if (m_hSelect == 0L)
        {
            return 0;
        }
        int _iResult = TRSJNIV61.TRS_Result_SortResult( m_hSelect, strSortMethod, bMixEnable, this );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }

        m_iClassNum = 0;
        m_bRecordInfoReady = false;
        return _iResult;
    }

    public int lockupResult( int[] iaRecords ) throws TRSException
    {
        return 0;
    }

    /**
     * set the result options.
     */
    public void setReadOptions( String strSummarySet,
                         String strDetailSet,
                         String strMultiSep,
                         int iReadOption,
                         int iURLToFile ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            return;
        }
        int _iResult = TRSJNIV61.TRS_Result_SetReadOptions( m_hSelect,
                                                            strSummarySet,
                                                            strDetailSet,
                                                            strMultiSep,
                                                            0,
                                                            iURLToFile );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        if ( iReadOption != 0 )
        {
            TRSJNIV61.TRS_SetResultOption2( m_hSelect,
                                            "HITPOINTTYPE",
                                            null,
                                            iReadOption & 0xff );
            TRSJNIV61.TRS_SetResultOption2( m_hSelect,
                                            "READOPTION",
                                            null,
                                            iReadOption & 0xffffff00 );
        }
    }
    
    /**
     * <p>
     * Sets inexistent and other invalid columns ignore.
     * </p>
     * 
     * 
     * @param iErrMode
     *          the mode indicate ignore invalid column or not. 0 indicate not ignore. 1 indicate ignore.
     * 
     * @throws TRSException
     *          if error occurs.
     */
    public void setErrorMode( int iErrMode ) throws TRSException
    {
        m_bInvalidColumnIgnore = (iErrMode == 1) ? true : false;
        int _ret = TRSJNIV61.TRS_SetResultOption2( getHandle( ),
                                         "IGNOREMISCOL",
                                         (m_bInvalidColumnIgnore ? "TRUE" : "FALSE"),
                                         0L);
        if( _ret < 0)
        {
           throw m_conn.newTRSException();
        }
     }
    
    /**
     * <p>
     * Sets inexistent and other invalid columns ignore and set the column value if invalid column exists.
     * </p>
     * 
     * 
     * @param iErrMode
     *          the mode indicate ignore invalid column or not. 0 indicate not ignore. 1 indicate ignore.
     * @param sErrValue
     *          when invalid column exits, the column value.
     * 
     * @throws TRSException
     *          if error occurs.
     */
    public void setErrorMode( int iErrMode, String sErrValue ) throws TRSException
    {
        setErrorMode(iErrMode);
        m_sInvalidColumnValue = sErrValue;
    }

    /**
     * Set read option by iReadOption and strSummarySet and strMultiSep
     * 
     * @param iReadOption
     *            the specified read option.
     * @param strSummarySet
     *            the specified summary set.
     * @param strMultiSep
     *            the specified multi sep.
     * @throws TRSException
     *             if error occurs.
     */
    public void setReadOptions( int iReadOption, String strSummarySet, String strMultiSep ) throws TRSException
    {
        setReadOptions( strSummarySet, null, strMultiSep, iReadOption, -1 );
    }

    /**
     * Set buffer size with specified size.If iBufferSize &gt; 0,set the
     * buffer size, iReadSize &gt; 0 means set the read data size
     * different from m_iPageSize size.
     * 
     * @param iBufferSize
     *            the specified buffer size.
     * @param iReadSize
     *            the specified read data size.
     * @throws TRSException
     *             if error occurs.
     */
    public void setBufferSize( int iBufferSize, int iReadSize ) throws TRSException
    {
        if ( m_hSelect == 0L || ( iBufferSize == 0 && iReadSize == 0) )
        {
            return;
        }
        int _iResult = TRSJNIV61.TRS_Result_SetBufferSize( m_hSelect,
                                                           iBufferSize,
                                                           iReadSize,
                                                           -1,
                                                           true );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        if ( iReadSize > 0 )
        {
            m_iPageSize = iReadSize;
        }
    }

    /**
     * set the TRSConnection for ResultSet
     * 
     * @param conn
     *            connection to be set.
     * @throws NullPointerException
     *             if argument conn equal to null.
     */
    public void setConnection( TRSConnection conn ) throws NullPointerException
    {
        if ( conn == null )
        {
            throw new NullPointerException( );
        }
        this.m_conn = conn;
    }

    public void setCutSize( int iNewCutSize, boolean bClear ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            return;
        }
        int _iResult = TRSJNIV61.TRS_Result_SetBufferSize( m_hSelect, -1, -1, iNewCutSize, bClear );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
    }

    /**
     * <p>
     * Judge the select result set valid or not.
     * </p>
     * 
     * @return true if invalid,false otherwise
     */
    public boolean isClosed( )
    {
        return this.m_hSelect == 0L;
    }

    /**
     * <p>
     * Judge the result colunm value is null or not.
     * </p>
     * 
     * 
     * @param iColNo
     *            the column number.
     * @return true if null false otherwise
     * @throws TRSException
     *             if error occurs.
     */
    public boolean isNull( int iColNo ) throws TRSException
    {
        return isNull( findColumn( iColNo ) );
    }

    /**
     * <p>
     * Judge the result colunm value is null or not.
     * </p>
     * 
     * @param strColName
     *            the specified column name.
     * @return true if null false otherwise.
     * @throws TRSException
     *             if error occurs.
     */
    public boolean isNull( String strColName ) throws TRSException
    {
        updateRecordInfo( );
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount( m_hSelect,
                                                     m_lCurRecordNo,
                                                     strColName );
        return _iMultiCount == 0;
    }

    public int getPage( )
    {
        return (int) m_lCurRecordNo / m_iPageSize + 1;
    }

    public int getPageCount( )
    {
        return (int) ( ( m_lValidNum + m_iPageSize - 1 ) / m_iPageSize );
    }

    public int getPageSize( )
    {
        return this.m_iPageSize;
    }

    public void setPageSize( int iPageSize )
    {
        if ( iPageSize <= 0 )
        {
            return;
        }
        try
        {
            setBufferSize( iPageSize, iPageSize );
            m_iPageSize = iPageSize;
        }
        catch ( Exception ex )
        {
        }
    }

    public void setPage( int iPageNo ) throws TRSException
    {
        if ( iPageNo < 1 )
        {
            return;
        }
        moveTo( 0, ( iPageNo - 1 ) * m_iPageSize );
    }

    public void delete( ) throws TRSException
    {
        updateRecordInfo();
        TRSRecord _oRecInfo = getRecord(true);
       
        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;
        String _strRecordWhere = "DOCID=" + _oRecInfo.lRecordID;
        
        int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner, _strRecordWhere, true);
        if (_iResult < 0)
        {
            throw m_conn.newTRSException();
        }
        TRSJNIV61.TRS_Result_ClearBuffer( m_hSelect, null);
    }
    
    public int delete( String strWhere, boolean bFastEnable ) throws TRSException
    {
        if(strWhere == null || strWhere.length() == 0)
        {
            throw TRSException.New(TRSException.ERR_DELETE_WHERE,"");
        }
        updateRecordInfo();
        TRSRecord _oRecInfo = getRecord(true);
       
        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;       
        
        int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner, strWhere, bFastEnable);
        if (_iResult < 0)
        {
            throw m_conn.newTRSException();
        }
        TRSJNIV61.TRS_Result_ClearBuffer( m_hSelect, null);
        return _iResult;
    }

    public boolean update( ) throws TRSException
    {
        return update(null) > 0 ;
    }
    
    public int update( String strWhere ) throws TRSException
    {
        updateRecordInfo( );

        TRSRecord _oRecInfo = getRecord(true);

        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;
        String _strRecordValues = getRecordValues( );
        if(strWhere == null || strWhere.length() == 0)
        {
            strWhere = "DOCID=" + _oRecInfo.lRecordID;
        }
        int _iResult = m_conn.executeUpdate( _strBaseName,
                                             _strBaseOwner,
                                             _strRecordValues,
                                             strWhere );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException( );
        }

        m_vCurRecordValues.clear();
        TRSJNIV61.TRS_Result_ClearBuffer( m_hSelect, null);
        return _iResult;
    }
    
    public void setString( int iColumnNo, String strNewValue ) throws TRSException
    {
        setString( findColumn( iColumnNo ), strNewValue );
    }

    public void setString( String strColName, String strNewValue )  throws TRSException
    {
        updateRecordInfo();
        
        if ( strNewValue != null && strNewValue.indexOf(m_conn.m_cDivider) >= 0)
        {
            throw TRSException.New(TRSException.ERR_UPDATE_VALUE,strNewValue);
        }
        m_vCurRecordValues.put(strColName, strNewValue);
    }

    public int saveResult(String strFileName, String strColumns, String strRecords, int iFormat, int iSourceMode) throws TRSException
    {
        if(m_hSelect == 0L)
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        int _iResult = TRSJNIV61.TRS_Result_SaveResult(m_hSelect, strFileName, strColumns, strRecords, iFormat, iSourceMode);
        if(_iResult < 0)
        {
         throw m_conn.newTRSException();
        }
       return _iResult;
    }
    
    public int insert( ) throws TRSException
    {
        updateRecordInfo( );

        String _strBaseName = m_oCurRecordInfo.strName;
        String _strBaseOwner = m_oCurRecordInfo.strOwner;
        String _strRecordValues = getRecordValues( );

        int _iResult = m_conn.executeInsert( _strBaseName,
                                             _strBaseOwner,
                                             _strRecordValues );
        if ( _iResult <= 0 )
        {
            throw m_conn.newTRSException( );
        }

        m_vCurRecordValues.clear();
        return _iResult;
    }

    public boolean moveFirst( ) throws TRSException
    {
        return moveTo( 0, 0L );
    }

    public boolean moveLast( ) throws TRSException
    {
        return moveTo( 0, m_lValidNum - 1);
    }
    
    public boolean moveNext( ) throws TRSException
    {
        return moveTo( 0, m_lCurRecordNo + 1 );
    }

    public boolean movePrevious( ) throws TRSException
    {
        return moveTo( 0, m_lCurRecordNo - 1 );
    }

    /**
     * Move the cursor to the new position.
     * 
     * @param iMoveFlag
     *            macro definition.0 means move in absolute position.1 means
     *            move in relative position
     * @param lNewNo
     *            the specified cursor position.
     * @return if cursor could be moved to the new position return
     *         <code>true</code>,else return <code>false</code>.
     * @throws TRSException
     *             if error occurs.
     */
    public boolean moveTo( int iMoveFlag, long lNewNo ) throws TRSException
    {
        switch ( iMoveFlag )
        {
            case 0:
                break;
            case 1:
                lNewNo += m_lCurRecordNo;
                break;
            default:
                return false;
        }
        if ( lNewNo < 0 )
        {
            return false;
        }

        m_vCurRecordValues.clear( );
        m_bRecordInfoReady = false;
        if ( m_bPartReport && !m_bEstimateEnd)
        {
            m_lCurRecordNo = lNewNo;
            if ( !updateRecordInfo( )  )
            {
                m_lCurRecordNo = -1;
            }
        }

        if ( lNewNo >= m_lValidNum )
        {
            return false;
        }
        if ( lNewNo == m_lCurRecordNo )
        {
            return true;
        }
        m_lCurRecordNo = lNewNo;
        return true;
    }

    public long getPosition( )
    {
        return m_lCurRecordNo;
    }
    
    /**
     * Classify the select results by a column
     * 
     * @param strColumn
     *            the specified column.
     * @param strValues
     *            the specified value.
     * @param iPruneStore
     *            the specified prune store.
     * @param strSortMethod
     *            the specified sort method.
     * @param bMixEnable
     *            the specified mixed sort.
     * @param bAscentSort
     *            sort ascent or not.
     * @return int the number of <code>ClassInfo</code>.
     * @throws TRSException
     *             if error occurs.
     * @see ClassInfo
     */
    public int classResult( String strColumn,
                            String strValues,
                            int iPruneStore,
                            String strSortMethod,
                            boolean bMixEnable,
                            boolean bAscentSort ) throws TRSException
    {
        return classResult(strColumn,strValues, iPruneStore, strSortMethod, bMixEnable,bAscentSort ? 1 : 0);
    }
    
    /**
     * Classify the select results by a column
     * 
     * @param strColumn
     *            the specified column.
     * @param strValues
     *            the specified value.
     * @param iPruneStore
     *            the specified prune store.
     * @param strSortMethod
     *            the specified sort method.
     * @param bMixEnable
     *            the specified mixed sort.
     * @param iOption
     *            use class option.
     * @return int the number of <code>ClassInfo</code>.
     * @throws TRSException
     *             if error occurs.
     * @see ClassInfo
     */
    public int classResult( String strColumn,
                            String strValues,
                            int iPruneStore,
                            String strSortMethod,
                            boolean bMixEnable,
                            int iOption) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        m_iClassNum = TRSJNIV61.TRS_Result_ClassResult( m_hSelect,
                                              strColumn,
                                              strValues,
                                              iPruneStore,
                                              strSortMethod,
                                              bMixEnable,
                                              iOption,
                                              this );
        if ( m_iClassNum < 0 )
        {
           throw m_conn.newTRSException();
        }
        return m_iClassNum;
    }

    public int getClassCount( )
    {
        return m_iClassNum;
    }

    /**
     * <p>
     * Get the specified information about classify results.
     * </p>
     * <p>
     * This method is used together with <code>ClassCount</code> and
     * <code>ClassInfo</code>.
     * </p>
     * 
     * <pre>
     *   例：
     *     int nCount = getClassCount();
     *     for (int i = 0; i &lt; nCount; i++)
     *     {
     *         ClassInfo oClass = getClassInfo(i);
     *         strResult = oClass.strLabel;
     *       ...
     * 
     *     }
     * </pre>
     * 
     * @param iClassNo
     *            the specified array index.
     * @return the information of specified class.
     * @throws TRSException
     *             if error occurs.
     */
    public ClassInfo getClassInfo( int iClassNo ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        ClassInfo _oClassInfo = new ClassInfo( );
        int _iResult = TRSJNIV61.TRS_Result_GetClassInfo( m_hSelect,
                iClassNo,_oClassInfo );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _oClassInfo;
    }

    /**
     * Facet search result by columns (and read the result)
     * This function can use a series of parameters to perform a faceted search.
     * The return value indicates the number of results, and the detailed information of each facet,
     * you can call getFacetInfo() to obtain.
     *
     * @param facetColumns
     *           The specified column list.
     *           Columns of the specified value.
     * @param TotalLimit
     *           Total Number of Results of Facet Search
     * @return Return the number of facet search results.
     * @throws TRSException if error occurs.
     * @see TRSFacetColumn
     */
	public int facetResult(List<TRSFacetColumn> facetColumns, long TotalLimit) throws TRSException {
    	if (m_hSelect == 0L)
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
    	StringBuffer sb = new StringBuffer(1024);
    	String facetColumnsArray[] = new String[facetColumns.size()];
    	for(int i = 0; i < facetColumnsArray.length;i++){
    		TRSFacetColumn fc = facetColumns.get(i);
    		if (fc == null || fc.Name == null) {
    			throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
    		}
    		sb.setLength(0);
    		sb.append("Name="+fc.Name+(char)0x01);
    		sb.append("CatalogID="+fc.CatalogID+(char)0x01);
    		if (fc.RegexFilter != null) {
    			sb.append("RegexFilter="+fc.RegexFilter+(char)0x01);
    		}
            if (fc.FocusLabels != null){
            	sb.append("FocusLabels="+fc.FocusLabels+(char)0x01);
            }
            if (fc.StatFunction != null){
            	sb.append("StatFunction="+fc.StatFunction+(char)0x01);
            }
            sb.append("Insensitive="+(fc.Insensitive ? "1" : "0")+(char)0x01);
            sb.append("Descent="+(fc.Descent ? "1" : "0")+(char)0x01);
            sb.append("SubLayer="+(fc.SubLayer ? "1" : "0")+(char)0x01);
    		facetColumnsArray[i] = sb.toString();
    	}
    	m_iFacetNum = TRSJNIV61.TRS_Result_FacetResult(m_hSelect, facetColumnsArray, TotalLimit, this);
        if ( m_iFacetNum < 0 )
        {
           throw m_conn.newTRSException();
        }
        return m_iFacetNum;
	}
    /**
     * <p>
     * Get the specified facet result and it's index in result set.
     * </p>
     * <p>
     * This method is used together with <code>facetResult</code>.
     * </p>
     * 
     * <pre>
     *   例：
     *     int nCount = facetResult(facetColumns, TotalLimit);
     *     for (int i = 0; i &lt; nCount; i++) {
     *     		TRSFacetInfo oFacet = getFacetInfo(i,-1);
     *     		strResult = oFacet.Label;
     *     		...
     *     }
     * </pre>
     * 
     * @param CatalogID 要获取的CatalogID的值或索引号(根据0x80000000位确定)
     *           0x80000000=1代表是按顺序的索引号访问(小于预设值)
     *           0x80000000=0代表是CatalogID的值访问
     * @param Index facet列表顺序排列,-1代表当前即CatalogID对应的结点,之后非-1代表CatalogID下的子结点号(1,2,3,4,5...)
     *           若预设没有结点或超出结点访问,返回为空Label
     * @return the information of specified facet.
     * @throws TRSException
     *             if error occurs.
     */
    public TRSFacetInfo getFacetInfo( int CatalogID, int Index ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        TRSFacetInfo _oFacetInfo = new TRSFacetInfo( );
        int _iResult = TRSJNIV61.TRS_Result_GetFacetInfo( m_hSelect,
                                                CatalogID, Index, _oFacetInfo );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _oFacetInfo;
    }
    /**
     * Extract the field and save them to a file
     * 
     * @param outFileName
     *            the output file name.
     * @param srcColumn
     *            the specified column.
     * @param startRec
     *            the record start.
     * @param recCount
     *            the record count.
     * @param csConvert
     *            is convert case.
     * @param gzipLevel
     *            the gzip level.
     * @throws TRSException if error occurs.
     * @return TradeCount(Total Strings exported)
     */
    public long exportField(String outFileName, String srcColumn, long startRec, long recCount, boolean csConvert, int gzipLevel) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        int _iResult = TRSJNIV61.TRS_Result_ExportField(m_hSelect, outFileName, srcColumn, startRec, recCount, csConvert, gzipLevel);
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _iResult;
    }

    /**
     * Search and returns hit points.
     * 
     * @param iColNo
     *            column number in the select result set.
     * @return TRSHitPoint[] if success return hit word positions,otherwise
     *         return null.
     * @throws TRSException
     *             if error occurs.
     */
    public TRSHitPoint[] getHitPoints( int iColNo ) throws TRSException
    {
        return getHitPoints( findColumn( iColNo ) );
    }

    /**
     * Search and returns hit points by column name and return the hit points.
     * 
     * @param strColName
     *            column name in the select result set.
     * @return TRSHitPoint[] if success return hit points, otherwise return
     *         null.
     * @throws TRSException
     *             if error occurs.
     */
    public TRSHitPoint[] getHitPoints( String strColName ) throws TRSException
    {
        updateRecordInfo();

        int _iColumnType = getColumnType( strColName );
        if ( _iColumnType != 0
                     && _iColumnType != 67
                     && _iColumnType != 68 )
        {
            return null;
        }
        String _strHitPointProperties[] = TRSJNIV61.TRS_Result_GetHitPoints( m_hSelect,
                m_lCurRecordNo, strColName );

        if ( _strHitPointProperties == null )
        {
            throw m_conn.newTRSException();
        }

        if ( _strHitPointProperties.length <= 0 )
        {
            return null;
        }

        int _iHitPointCount = _strHitPointProperties.length;
        TRSHitPoint[] _oaHitPoints = new TRSHitPoint[_iHitPointCount];
        String[] _saPropertySplits = null;
        for ( int i = 0; i < _iHitPointCount; i++ )
        {
            _oaHitPoints[i] = new TRSHitPoint( );
            _saPropertySplits = TRSUtils.split(_strHitPointProperties[i], "\u0001");
            _oaHitPoints[i].iSegment = TRSUtils.getIntPropertValue( _saPropertySplits,
                "SEGMENT" );
            _oaHitPoints[i].iSentence = TRSUtils.getIntPropertValue( _saPropertySplits,
                "SENTENCE" );
            _oaHitPoints[i].iPosition = TRSUtils.getIntPropertValue( _saPropertySplits,
                "POSITION" );
            _oaHitPoints[i].iLength = TRSUtils.getIntPropertValue( _saPropertySplits,
                "LENGTH" );
            _oaHitPoints[i].iBeginRow = TRSUtils.getIntPropertValue( _saPropertySplits,
                "BEGINROW" );
            _oaHitPoints[i].iBeginCol = TRSUtils.getIntPropertValue( _saPropertySplits,
                "BEGINCOL" );
            _oaHitPoints[i].iEndRow = TRSUtils.getIntPropertValue( _saPropertySplits,
                "ENDROW" );
            _oaHitPoints[i].iEndCol = TRSUtils.getIntPropertValue( _saPropertySplits,
                "ENDCOL" );
            _oaHitPoints[i].iStart = TRSUtils.getIntPropertValue( _saPropertySplits,
                "START" );
            _oaHitPoints[i].iLength = TRSUtils.getIntPropertValue( _saPropertySplits,
                "LENGTH" );
            _oaHitPoints[i].iCStart = TRSUtils.getIntPropertValue( _saPropertySplits,
                "CSTART" );
            _oaHitPoints[i].iCLength = TRSUtils.getIntPropertValue( _saPropertySplits,
                "CLENGTH" );
            _oaHitPoints[i].iBlank = TRSUtils.getIntPropertValue( _saPropertySplits,
                "BLANK" );
        }
        return _oaHitPoints;
    }

    /**
     * Gets the summary information with hit color and specified cutsize by
     * column number.
     * 
     * @param iColNo
     *            column number in the select result set.
     * @param iCutsize
     *            the cutsize value.
     * @param strHitColorValue
     *            hit color value,format as "#ff0000".
     * @return String column value.
     * @throws TRSException
     *             if error occurs.
     */
    public String getSummaryStringWithCutsize( int iColNo,
                                               int iCutsize,
                                               String strHitColorValue ) throws TRSException
    {
        return getSummaryStringWithCutsize( findColumn( iColNo ),
                                            iCutsize,
                                            strHitColorValue );
    }

    /**
     * Gets the summary information with hit color and specified cutsize by
     * column name.
     * 
     * @param strColName
     *            column name in the select result set.
     * @param iCutsize
     *            cutsize value.
     * @param strHitColorValue
     *            hit color value,format as "#ff0000".
     * @return String column value.
     * @throws TRSException
     *             if error occurs.
     */
    public String getSummaryStringWithCutsize( String strColName,
                                               int iCutsize,
                                               String strHitColorValue ) throws TRSException
    {
        return getStringWithCutsize( strColName, iCutsize, strHitColorValue );
    }

    /**
     * <p>
     * Gets the summary information with hit color by column number.
     * </p>
     * 
     * @param iColNo
     *            column number in the select result set.
     * @param strHitColor
     *            Hit color for content.
     * @return String column value.
     * @throws TRSException
     *             if error occurs.
     */
    public String getString( int iColNo, String strHitColor ) throws TRSException
    {
        return getString( findColumn( iColNo ), strHitColor );
    }

    /**
     * Gets the summary information accompanied with hit color by column name.
     * 
     * @param strColName
     *            column name in the select result set.
     * @param strHitColor
     *            hit color for content.
     * @return String column value.
     * @throws TRSException
     *             if error occurs.
     */
    public String getString( String strColName, String strHitColor ) throws TRSException
    {
        updateRecordInfo( );
        String val = TRSJNIV61.TRS_Result_GetDetailWithHitPoints( m_hSelect,
                                                   m_lCurRecordNo,
                                                   strColName,
                                                   0,
                                                   strHitColor );
        if( isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName))
        {
           return m_sInvalidColumnValue;
        }
        if( val==null)
           throw m_conn.newTRSException( );
        return val;
    }

    /*
     * Marks the hit points of the column in the given source value.
     */
    public String getString( String strSrcValue,
                             int iColNo,
                             String strHitColor ) throws TRSException
    {
        return getString( strSrcValue, findColumn( iColNo ), strHitColor );
    }

    public String getString( String strSrcValue,
                             String strColName,
                             String strHitColor ) throws TRSException
    {
        if ( strSrcValue == null || strSrcValue.length() == 0)
        {
            return null;
        }
        updateRecordInfo( );

        String _strValue = TRSJNIV61.TRS_Result_AddHitPoints( m_hSelect,
                                                    m_lCurRecordNo,
                                                    strColName,
                                                    strSrcValue,
                                                    strHitColor );
        if( _strValue == null)
           throw m_conn.newTRSException( );
        return _strValue;
    }

    /**
     * <p>
     * Gets the summary information with hit color and specified cutsize by
     * column number.
     * </p>
     * 
     * @param iColNo
     *            column number specified.
     * @param iCutsize
     *            the specified cutsize.
     * @param strHitColor
     *            the specified hitcolor.
     * @return String summary with hit color and specified cutsize.
     * @throws TRSException
     *             if error occurs.
     */
    public String getStringWithCutsize( int iColNo,
                                        int iCutsize,
                                        String strHitColor ) throws TRSException
    {
        return getStringWithCutsize( findColumn( iColNo ),
                                     iCutsize,
                                     strHitColor );
    }

    /**
     * <p>
     * Gets the summary information with hit color and specified cutsize by
     * column name.
     * </p>
     * 
     * @param strColName
     *            column name specified.
     * @param iCutsize
     *            the specified cutsize.
     * @param strHitColor
     *            the specified hitcolor.
     * @return String summary with hit color and specified cutsize.
     * @throws TRSException
     *             if error occurs.
     */
    public String getStringWithCutsize( String strColName,
                                        int iCutsize,
                                        String strHitColor ) throws TRSException
    {
        updateRecordInfo( );
        String val = TRSJNIV61.TRS_Result_GetDetailWithHitPoints( m_hSelect,
                                                   m_lCurRecordNo,
                                                   strColName,
                                                   iCutsize,
                                                   strHitColor );
        if( isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName))
        {
           return m_sInvalidColumnValue;
        }
        if( val==null)
           throw m_conn.newTRSException( );
        return val;
    }

    
    public String getStringWithHtmlVal( int iColNo,
                                        int iCutsize,
                                        String strHitColor,
                                        boolean bWrapLine ) throws TRSException
    {
        return getStringWithHtmlVal( findColumn( iColNo ),
                                     iCutsize,
                                     strHitColor,
                                     bWrapLine);
    }
    
    public String getStringWithHtmlVal( String strColName,
                                        int iCutsize,
                                        String strHitColor,
                                        boolean bWrapLine ) throws TRSException
    {
        String strHitFontBegin = "<font color=" + strHitColor + ">";
        String strMarkFontBegin = "<font color=$trscolor_v1$>";
        String strFontEnd = "</font>";
        String text = getStringWithCutsize(strColName, iCutsize,"$trscolor_v1$");
        StringBuffer bf = new StringBuffer(
                text.length() + 4096);
        int iPos = 0;
        int iEnd = text.length();
        int fontBegin, fontEnd;
        while (iPos < iEnd && 
               (fontBegin = text.indexOf(strMarkFontBegin, iPos)) >= 0 &&
               (fontEnd = text.indexOf(strFontEnd, fontBegin + strMarkFontBegin.length())) >= 0 && 
               fontEnd >= fontBegin) {
        
            TRSUtils.formatHtmlTags(bf, text, iPos, fontBegin, bWrapLine);
            bf.append(strHitFontBegin);
            TRSUtils.formatHtmlTags(bf, text, fontBegin + strMarkFontBegin.length(),
                    fontEnd, bWrapLine);
            bf.append(strFontEnd);
            iPos = fontEnd + strFontEnd.length();
        }
        TRSUtils.formatHtmlTags(bf, text, iPos, iEnd, bWrapLine);
        text = bf.toString();
        bf.delete(0, bf.length());
        return text;
    }
    
    public int getResultID( )
    {
        return m_iResultID;
    }

    public long getTotalHitPoint( )
    {
        return m_lHitPointsNum;
    }

    public int getTotalSteps( )
    {
        return m_iTotalSteps;
    }

    public String getWhereExpression( )
    {
        return m_sCurWhereExpr;
    }

    public int getSectionNum( )
    {
        return m_iSectionNum;
    }

    public int getSectionCount( )
    {
        return m_iSectionNum;
    }

    public double getStatistic( int iSectionNo, int iStatisNo ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,String.valueOf(m_hSelect));
        }
        double _dResult = TRSJNIV61.TRS_Result_GetStatisticInfo( m_hSelect,
                iSectionNo, iStatisNo );
        if ( _dResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _dResult;
    }

    public int getStatisticNum( )
    {
        return m_iStatisticNum;
    }

    public int getStatisticCount( )
    {
        return m_iStatisticNum;
    }

    public long getRecordCount( )
    {
        return getValidCount( );
    }

    public long getRecordCount( int iOption )
    {
        if ( iOption != 0 )
        {
            return m_lRecordNum;
        }
        return getValidCount( );
    }

    public long getValidCount( )
    {
        return m_lValidNum;
    }

    /**
     * Gets column name by the specified column number.
     * 
     * @param iColNo
     *            the specified column number.
     * @return String column name.
     * @throws TRSException
     *             if error occurs.
     */
    public String findColumn( int iColNo ) throws TRSException
    {
        updateRecordInfo( );

        ResultSectionColumnInfo columnInfo = m_curRecColumnInfo.get("@" + String.valueOf(iColNo));
        if (columnInfo == null )
        {
            throw TRSException.New(TRSException.ERR_COLUMN_NOFOUND,String.valueOf(iColNo));
        }
        return columnInfo.strName;
    }

    /**
     * <p>
     * Gets the column number by the specified column name.
     * </p>
     * 
     * 
     * @param strName
     *            the specified column name.
     * @return int column number.
     * @throws TRSException
     *             if error occurs.
     */
    public int findColumn( String strName ) throws TRSException
    {
        updateRecordInfo( );
        ResultSectionColumnInfo columnInfo = m_curRecColumnInfo.get(strName);
        if (columnInfo == null)
        {
            throw TRSException.New(TRSException.ERR_COLUMN_NOFOUND,strName);
        }

        return columnInfo.iColumnIdx;
    }

    public int getColumnCount( ) throws TRSException
    {
        updateRecordInfo( );
        return m_oCurRecordInfo.iColumnNum;
    }

    public String getColumnName( int iColNo ) throws TRSException
    {
        return findColumn( iColNo );
    }

    public int getColumnType( int iColNo ) throws TRSException
    {
        return getColumnType( findColumn( iColNo ) );
    }

    public int getColumnType( String strColName ) throws TRSException
    {
        updateRecordInfo( );
        ResultSectionColumnInfo col = m_curRecColumnInfo.get(strColName);
        if ( col != null )
        {
            if ( col.iColumnType != 0 )
                return col.iColumnType;
        }
        else
        {
            return 0;
        }

        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo( m_hSelect,
                m_lCurRecordNo, strColName, -1, null );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException( );
        }
        col.iColumnType = _iResult;
        return _iResult;
    }

    public TRSRecord getRecord( boolean IsShowBaseName ) throws TRSException
    {
        updateRecordInfo( );

        ResultRecordInfo _oRecInfo = m_oCurRecordInfo;
        TRSRecord _oRecord = new TRSRecord( );

        _oRecord.lRecordID = _oRecInfo.lRecordID;
        _oRecord.lViewID = _oRecInfo.lViewID;
        _oRecord.lBaseID = _oRecInfo.lBaseID;
        _oRecord.iSection = _oRecInfo.iSectionNo;
        _oRecord.strName = _oRecInfo.strName;
        _oRecord.strOwner = _oRecInfo.strOwner;
        _oRecord.iColumnNum = _oRecInfo.iColumnNum;
        _oRecord.bCryptDenied = _oRecInfo.bIsCrypted;
        _oRecord.bDeleted = _oRecInfo.bIsDeleted;
        _oRecord.lfRelevance = _oRecInfo.lfRelevance;

        if ( _oRecord.lViewID == 0 )
        {
            _oRecord.strBaseName = _oRecord.strName;
            _oRecord.strBaseOwner = _oRecord.strOwner;
            return _oRecord;
        }
        if ( !IsShowBaseName )
        {
            return _oRecord;
        }

        String _strBaseName = TRSJNIV61.TRS_Result_GetRecordBase( m_hSelect,
                                                                  m_lCurRecordNo );
        if ( _strBaseName != null )
        {
            _oRecord.strBaseName = _strBaseName;
            _oRecord.strBaseOwner = "";

            int _iPos = _strBaseName.indexOf( '.' );
            if ( _iPos >= 0 )
            {
                _oRecord.strBaseName = _strBaseName.substring( _iPos + 1 );
                _oRecord.strBaseOwner = _strBaseName.substring( 0, _iPos );
            }
        }
        return _oRecord;

    }

    /**
     * <p>
     * Get the information of the record in the current cursor position.
     * </p>
     * 
     * @return the TRSRecord contains the information about the current record.
     * @see TRSRecord
     * @throws TRSException
     *             if error occurs.
     */
    public TRSRecord getRecord( ) throws TRSException
    {
        return getRecord( false );
    }

    /**
     * <p>
     * Works with the select result.Get the physical id from TRSResultSet.
     * </p>
     * 
     * @return resultset's physical id.
     * @throws TRSException
     *             if error occurs.
     * @see TRSResultSet
     */
    public long getRecordID( ) throws TRSException
    {
        updateRecordInfo( );
        return m_oCurRecordInfo.lRecordID;
    }

    /**
     * <p>
     * Get the result's database section number.
     * </p>
     * 
     * @return the result's database section number.
     * @throws TRSException
     *             if error occurs.
     * @see TRSResultSet
     */
    public long getRecordSect( ) throws TRSException
    {
        updateRecordInfo( );
        return m_iCurSectionNo;
    }

    /**
     * <p>
     * Set the read options with iPropValue.
     * </p>
     * 
     * @param sPropName
     *            the property name.
     * @param sPropValue
     *            the property value.
     * @param iPropValue
     *            the property value.
     * @return return the old value if success,it is equal to iPropValue. if
     *         failed, return error code (&lt;0).
     */
    public int setReadOption( String sPropName, String sPropValue, int iPropValue ) throws TRSException
    {
        int iResult = TRSJNIV61.TRS_SetResultOption2( m_hSelect, sPropName, sPropValue, iPropValue );
        if ( iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return iResult;
    }

    public double getRelevance( ) throws TRSException
    {
        updateRecordInfo( );
        return m_oCurRecordInfo.lfRelevance;
    }

    public int getBinaryObjectCount( int iColNo ) throws TRSException
    {
        return getBinaryObjectCount( findColumn( iColNo ) );
    }

    public int getBinaryObjectCount( String strColName ) throws TRSException
    {
        updateRecordInfo( );

        int _iColumnType = getColumnType( strColName );
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount( m_hSelect,
                m_lCurRecordNo, strColName );
        switch ( _iColumnType )
        {
            case 68:
                return ( _iMultiCount == 2 ) ? 1 : 0;
            case 69:
                return _iMultiCount;
            default:
                return 0;
        }
    }

    public int getBinaryObjectRealCount( int iColNo ) throws TRSException
    {
        return getBinaryObjectRealCount( findColumn( iColNo ) );
    }

    public int getBinaryObjectRealCount( String strColName ) throws TRSException
    {
        String _sContentType = null;

        updateRecordInfo( );
        int _iColumnType = getColumnType( strColName );
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount( m_hSelect,
                m_lCurRecordNo, strColName );
        switch ( _iColumnType )
        {
            case 68:
                _sContentType = getContentType( strColName, _iMultiCount - 1 );
                if ( _sContentType == null || _sContentType.equals( "" )
                        || _sContentType.equals( "text/plain" ) )
                {
                    return 0;
                }
                return 1;
            case 69:
                return _iMultiCount;
            default:
                return 0;
        }
    }

    public InputStream getBinaryStream( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getBinaryStream( findColumn( iColNo ), iMultiIndex );
    }

    public InputStream getBinaryStream( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );
        int _iColType = getColumnType( strColName );
        if ( _iColType == 0 )
        {
            return null;
        }

        if ( _iColType == 68
                || _iColType == 69 )
        {
            String _strFileName = getFile( strColName, iMultiIndex );

            if ( _strFileName != null && _strFileName.length() != 0 )
            {
                File file = new File( _strFileName );
                if ( file.exists( ) )
                {
                    try
                    {
                        return new FileInputStream( _strFileName );
                    }
                    catch ( FileNotFoundException e )
                    {
                        throw new TRSException( e.getMessage( ) );
                    }
                }
            }
        }
        byte[] _baResult = getBytes( strColName, iMultiIndex );
        if ( _baResult != null )
        {
            return new ByteArrayInputStream( _baResult );
        }
        return null;
    }
    
    public byte[] getBytes( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getBytes( findColumn( iColNo ), iMultiIndex );
    }

    public byte[] getBytes( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );
        byte[] _baResult = TRSJNIV61.TRS_Result_GetBytes( m_hSelect, m_lCurRecordNo,
                strColName, iMultiIndex );
        if ( _baResult == null )
        {
            throw m_conn.newTRSException();
        }
        if ( _baResult.length == 0 )
        {
            return null;
        }
        return _baResult;
    }
    public int getColumnMultiValue( int iColNo ) throws TRSException
    {
        return getColumnMultiValue( findColumn( iColNo ) );
    }

    public int getColumnMultiValue( String strColName ) throws TRSException
    {
        updateRecordInfo( );
        int _iResult = TRSJNIV61.TRS_Result_GetMultiCount( m_hSelect, m_lCurRecordNo,
                                                 strColName );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _iResult;
    }

    public String getContentFormat( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getContentFormat( findColumn( iColNo ), iMultiIndex );
    }

    public String getContentFormat( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );
        int _iColType = getColumnType( strColName );
        if ( _iColType <= 0 )
        {
            return "";
        }
        if ( _iColType != 68
                && _iColType != 69 )
        {
            return "TEXT";
        }
        String _sContentFormat = TRSJNIV61.TRS_Result_GetContentFormat( m_hSelect,
                                                                        m_lCurRecordNo,
                                                                        strColName,
                                                                        iMultiIndex );
        if (_sContentFormat == null)
        {
            throw m_conn.newTRSException();
        }
        return _sContentFormat;
    }

    public String getContentType( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getContentType( findColumn( iColNo ), iMultiIndex );
    }

    public String getContentType( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );
        int _iMultiNum = getColumnMultiValue( strColName );
        if (iMultiIndex < 0 || iMultiIndex >= _iMultiNum )
        {
            return "";
        }

        int _iColType = getColumnType( strColName );
        if ( _iColType == 0 )
        {
            return "";
        }

        if ( _iColType != 68
                && _iColType != 69 )
        {
            return "text/plain";
        }
        TRSField _oField = new TRSField( );
        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo( m_hSelect,
                                                           m_lCurRecordNo,
                                                           strColName,
                                                           -( iMultiIndex + 1 ),
                                                           _oField );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        
        String _sContentType = "";
        String _sFileExt = _oField.strSuffix;
        if ( _sFileExt != null && _sFileExt.length() > 0 )
        {
            try
            {
                return m_oBundle.getString( _sFileExt.toLowerCase() );
            }
            catch ( Exception ignore )
            {
                _sContentType = "application/octet-stream"; // Default
            }
        }
        _sContentType = TRSJNIV61.TRS_Result_GetContentType( m_hSelect,
                                                             m_lCurRecordNo,
                                                             strColName,
                                                             iMultiIndex );
        if (_sContentType == null )
        {
            throw m_conn.newTRSException();
        }
        return _sContentType;
    }

    public TRSField getField( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getField( findColumn( iColNo ), iMultiIndex );
    }

    public TRSField getField( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );
        ResultSectionColumnInfo col = m_curRecColumnInfo.get(strColName);
        if ( col == null)
        {
            return null;
        }
        TRSField _oField = new TRSField( );
        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo( m_hSelect,
                                                           m_lCurRecordNo,
                                                           strColName,
                                                           iMultiIndex,
                                                           _oField );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        return _oField;
    }

    public String getIndexWord( ) throws TRSException
    {
        updateRecordInfo( );
        return m_oCurIndexWordInfo.strWord;
    }

    public int getIndexWordFrequence( ) throws TRSException
    {
        updateRecordInfo( );
        return (int) m_oCurIndexWordInfo.lFrequence;
    }

    public int getIndexWordHitNum( ) throws TRSException
    {
        updateRecordInfo( );
        return (int) m_oCurIndexWordInfo.lHitNum;
    }

    public int getIndexWordIndentNum( ) throws TRSException
    {
        updateRecordInfo( );
        return (int) m_oCurIndexWordInfo.lIndentNum;
    }

    public Date getDate( int iColNo ) throws TRSException
    {
        return getDate( findColumn( iColNo ) );
    }

    public Date getDate( String strColName ) throws TRSException
    {
        int _iColType = getColumnType( strColName );
        if ( _iColType <= 0 )
        {
            return null;
        }
        if ( _iColType != 64 )
        {
            throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DATE,"+String.valueOf(_iColType));
        }
        String _strValue = getString( strColName );
        if ( _strValue == null || _strValue.length() == 0 )
        {
            return null;
        }
        return new Date( _strValue );
    }

    public String getFile( int iColNo, int iMultiIndex ) throws TRSException
    {
        return getFile( findColumn( iColNo ), iMultiIndex );
    }

    public String getFile( String strColName, int iMultiIndex ) throws TRSException
    {
        updateRecordInfo( );

        int _iColType = getColumnType( strColName );
        if ( _iColType <= 0 )
        {
            return "";
        }
        if ( _iColType != 68
                && _iColType != 69 )
        {
            throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DOCUMENT or BIT");
        }
        String _strValue = TRSJNIV61.TRS_Result_GetFileName( m_hSelect,
                                                             m_lCurRecordNo,
                                                             strColName,
                                                             iMultiIndex );
        if( _strValue == null)
           throw m_conn.newTRSException( );
        return _strValue;
    }


    /**
     * 
     * <p>
     * Gets value by column number and return the column value as
     * <code>float</code>.
     * </p>
     * 
     * @param iColNo
     *            column number in the select result set.
     * @return float column value.
     * @throws TRSException
     *             if error occurs.
     * @see TRSResultSet
     */
    public float getFloat( int iColNo ) throws TRSException
    {
        return (float) getDouble( iColNo );
    }

    public float getFloat( String strColName ) throws TRSException
    {
        return (float) getDouble( strColName );
    }

    public double getDouble( int iColNo ) throws TRSException
    {
        return getDouble( findColumn( iColNo ) );
    }

    public double getDouble( String strColName ) throws TRSException
    {
        try
        {
            String _strValue = getString( strColName );
            if ( _strValue.length() == 0 )
            {
                return 0;
            }
            return Double.parseDouble( _strValue );
        }
        catch ( NumberFormatException e )
        {
            throw new TRSException( e.getMessage( ) );
        }
        catch ( TRSException e )
        {
            throw e;
        }
    }

    public int getInt( int iColNo ) throws TRSException
    {
        return (int) getLong( iColNo );
    }

    public int getInt( String strColName ) throws TRSException
    {
        return (int) getLong( strColName );
    }

    /**
     * 
     * <p>
     * Gets value by column number and return the column value as long
     * (long).
     * </p>
     * 
     * @param iColNo
     *            column number in the select result set.
     * @return long column value.
     * @throws TRSException
     *             if error occurs.
     * @see TRSResultSet
     */
    public long getLong( int iColNo ) throws TRSException
    {
        return getLong( findColumn( iColNo ) );
    }

    public long getLong( String strColName ) throws TRSException
    {
        try
        {
            String _strValue = getString( strColName );
            if ( _strValue.length() == 0 )
            {
                return 0;
            }
            return Long.parseLong( _strValue );
        }
        catch ( NumberFormatException e )
        {
            try
            {
                return (long) getDouble( strColName );
            }
            catch ( NumberFormatException ex )
            {
                throw new TRSException( ex.toString( ) );
            }
        }
    }

    /**
     * <p>
     * Gets the section information from select result.
     * </p>
     * 
     * @param iSectionNo
     *            the specified section number.
     * @return SectionInfo section information.
     * @throws TRSException
     *             if error occurs.
     */
    public SectionInfo getSectionInfo( int iSectionNo ) throws TRSException
    {
        if ( m_hSelect == 0L )
        {
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE,"");
        }
        ResultSectionInfo _oSection = new ResultSectionInfo( );
        int _iResult = TRSJNIV61.TRS_Result_GetSectionInfo( m_hSelect,
                iSectionNo, _oSection );
        if ( _iResult < 0 )
        {
            throw m_conn.newTRSException();
        }
        SectionInfo _oRetSection = new SectionInfo( );
        _oRetSection.strName = _oSection.strName;
        _oRetSection.strOwner = _oSection.strOwner;
        _oRetSection.iType = _oSection.iObjectType;
        _oRetSection.iColumnNum = _oSection.iColumnNum;
        _oRetSection.strColumns = _oSection.strColumns;
        _oRetSection.iRecordNum = (int) _oSection.lRecordNum;
        _oRetSection.iHitPointNum = (int) _oSection.lHitPointNum;
        return _oRetSection;
    }

    public String getString( int iColNo ) throws TRSException
    {
        return getString( findColumn( iColNo ) );
    }

    public String getString( String strColName ) throws TRSException
    {
        updateRecordInfo( );
        String val = TRSJNIV61.TRS_Result_GetDetail( m_hSelect, m_lCurRecordNo,
                                                     strColName, 0);
        if( isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName))
        {
           return m_sInvalidColumnValue;
        }
        if( val==null)
           throw m_conn.newTRSException( );
        return val;
    }

    private static boolean isEmpty( String _strValue )
    {
        return _strValue == null || _strValue.length() == 0;
    }

    public Date getSummaryDate( int iColNo ) throws TRSException
    {
        return getSummaryDate( findColumn( iColNo ) );
    }

    public Date getSummaryDate( String strColName ) throws TRSException
    {
        try
        {
            int _iColType = getColumnType( strColName );
            if ( _iColType == 0 )
            {
                return null;
            }
            if ( _iColType != 64 )
            {
                throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DATE,"+String.valueOf(_iColType));
            }
            String _strValue = getSummaryString( strColName );

            if ( _strValue == null || _strValue.length() == 0 )
            {
                return null;
            }
            return new Date( _strValue );
        }
        catch ( TRSException e )
        {
            throw e;
        }
    }

    /**
     * <p>
     * Gets the summary information about column number and convert value from
     * string to float.
     * </p>
     * 
     * @param iColNo
     *            column number in the select result set.
     * @return float format column value.
     * @throws TRSException
     *             if error occurs, also when the value cannot be converted to float.
     */
    public float getSummaryFloat( int iColNo ) throws TRSException
    {
        return getSummaryFloat( findColumn( iColNo ) );
    }

    public float getSummaryFloat( String strColName ) throws TRSException
    {
        try
        {
            String _strValue = getSummaryString( strColName );
            return Float.parseFloat( _strValue );
        }
        catch ( NumberFormatException e )
        {
            throw new TRSException( e.getMessage( ) );
        }
        catch ( TRSException e )
        {
            throw e;
        }
    }

    /**
     * <p>
     * Gets the summary information about column number and convert value from
     * string to integer .
     * </p>
     * 
     * @param iColNo
     *            column number specified.
     * @return int column value.
     * @throws TRSException
     *             if error occurs, also when the value cannot be converted.
     */
    public int getSummaryInt( int iColNo ) throws TRSException
    {
        return getSummaryInt( findColumn( iColNo ) );
    }

    /**
     * <p>
     * Gets the summary information about column name and convert value from
     * string to integer .
     * </p>
     * 
     * @param strColName
     *            column name in the select result set.
     * @return int column value.
     * @throws TRSException
     *             if error occurs, also when the value cannot be converted.
     */
    public int getSummaryInt( String strColName ) throws TRSException
    {
        try
        {
            return (int) Double.parseDouble( getSummaryString( strColName ) );
        }
        catch ( NumberFormatException e )
        {
            throw new TRSException( e.getMessage( ) );
        }
    }

    public String getSummaryString( int iColNo ) throws TRSException
    {
        return getSummaryString( findColumn( iColNo ) );
    }

    /**
     * <p>
     * Gets the column value by column name and return a <code>String</code>
     * type value.
     * </p>
     * 
     * @param strColName
     *            column name in the select result set.
     * @return String column value.
     * @throws TRSException
     *             if error occurs.
     * @see TRSResultSet
     */
    public String getSummaryString( String strColName ) throws TRSException
    {
        return getString( strColName );
    }

    public long GetPhysicsID( long RecordNo ) throws TRSException
    {
        if (moveTo(0, RecordNo))
        {
            return getRecordID();
        }
        else
        {
            return -1;
        }

    }

    public String GetBaseOwner( ) throws TRSException
    {
        TRSRecord _rec = getRecord(false);
        if ( _rec != null )
        {
            return _rec.strBaseOwner;
        }
        else
            return "";
    }

    public String GetRecOwner( ) throws TRSException
    {
        return GetBaseOwner();
    }

    public String GetBaseName( ) throws TRSException
    {
        TRSRecord _rec = getRecord(false);
        if ( _rec != null )
        {
            return _rec.strBaseName;
        }
        else
            return "";
    }

    public String GetRecName( ) throws TRSException
    {
        return GetBaseName();
    }

    /**
     * <p>
     * Picks the valid ResultSet by specified table name,sort method and where
     * condition.
     * </p>
     * 
     * @param strName
     *            the table name want to pickup.
     * @param strOwner
     *            the owner name.
     * @param strWhereExpr
     *            the where condition want to picked.
     * @param strSortMethod
     *            the sort method want to used.
     * @param StartRank
     *            the start rank.
     * @param LimitNum
     *            the limit number.
     * @throws TRSException
     *             if error occurs.
     */
    public void executePick( String strName,
                             String strOwner,
                             String strWhereExpr,
                             String strSortMethod,
                             int StartRank,
                             int LimitNum ) throws TRSException
    {

        if ( strWhereExpr != null )
            strWhereExpr = strWhereExpr.trim();
        else
            strWhereExpr = "";
        
        long hSelect = TRSJNIV61.TRS_ExecutePickRecord( m_conn.getHandle(),
                                                        strName,
                                                        strOwner,
                                                        strWhereExpr,
                                                        strSortMethod,
                                                        StartRank,
                                                        LimitNum,
                                                        this );
        if ( hSelect == 0L )
        {
            throw m_conn.newTRSException( );
        }

        m_sCurWhereExpr = strWhereExpr;
        m_conn.addOpenedResultSet( this );
        m_vCachedColumnInfo.setSize(m_iSectionNum);
        
    }
}
