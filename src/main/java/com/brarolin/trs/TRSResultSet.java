/*
 * Wraps a native result-set handle (m_hSelect) that is opened through TRSJNIV61 and offers cursor
 * movement, typed field reads, record editing, classification and facets over it. executeSelect,
 * executeSelectWord and executePick open a result and register it with the connection, and close
 * releases the handle and resets all cached state. Cursor moves only change m_lCurRecordNo and
 * clear m_bRecordInfoReady. Each per-record getter first calls updateRecordInfo, which lazily
 * fetches the record's info and, when the section changes, loads that section's column map once
 * into m_vCachedColumnInfo. setString collects edits in m_vCurRecordValues, and update or insert
 * sends them and clears the buffer; moving the cursor discards pending edits.
 */
package com.brarolin.trs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class TRSResultSet
{    
    // JAVA对象
    private TRSConnection m_conn = null;
    /**
     * A value of 0 means no open result; most methods test it first and either return quietly or
     * throw ERR_RESULT_HANDLE.
     */
    private volatile long m_hSelect = 0;            // 结果集句柄
    /**
     * Set by the word-search entry points. It makes updateRecordInfo read index-word info instead
     * of record info, and close clears it.
     */
    private boolean m_bWordSelect = false;
    // 原生属性
    private int    m_iResultID = 0;             //  结果集（存档）标志
    private int    m_iTotalSteps = 0;           //  查询步骤数
    private int    m_iSectionNum = 0;           //  结果集分段数目
    private int    m_iStatisticNum = 0;         //  结果字段的统计项数目
    private int    m_iClassNum = 0;             //  分类项数目
    private int    m_iFacetNum = 0;
    /**
     * Total record count. In partial-report mode updateRecordInfo replaces it with the native
     * estimate whenever that estimate is non-zero.
     */
    private long    m_lRecordNum = 0;            //  结果中的记录总数
    /**
     * Upper bound for cursor positions in moveTo and the basis of getPageCount. In partial-report
     * mode it is refreshed from lEstimateValid.
     */
    private long    m_lValidNum = 0;             //  有效的记录条数
    private long    m_lHitPointsNum = 0;         //  命中点总数

    ////////////////////////////////////////////
    //辅助属性或全局缓存
    private int    m_iPageSize = 16;
    /**
     * When true, moveTo probes each new position through updateRecordInfo before the bounds check,
     * and updateRecordInfo folds the estimate fields into the counts.
     */
    private boolean    m_bPartReport = false;

    /**
     * Becomes true once a record reports bEstimateEnd. From then on moveTo stops probing and
     * relies on m_lValidNum alone.
     */
    private boolean    m_bEstimateEnd = false;
    /**
     * close_internal moves this into m_sLastWhereExpr, so a continued executeSelect can AND the
     * previous expression with the new one.
     */
    private String m_sCurWhereExpr = null;        //当前的检索表达式

    private String m_sLastWhereExpr = null;     //上次的检索表达式
    
    /**
     * Enabled only by setErrorMode(1). When it is on, reading a name that is absent from the
     * current column map returns m_sInvalidColumnValue instead of failing on an empty value.
     */
    private boolean    m_bInvalidColumnIgnore = false;
    private String m_sInvalidColumnValue = "";

    /**
     * Caches the current record's info. updateRecordInfo sets it; moveTo, sortResult and
     * close_internal clear it to force a re-fetch.
     */
    private boolean    m_bRecordInfoReady = false;

    /**
     * Section whose column map is in m_curRecColumnInfo, or -1 when none. Only updateSectionInfo
     * changes it to a real section.
     */
    private int       m_iCurSectionNo = -1;         //记录当前的段号
    /**
     * Zero-based cursor position, or -1 when unpositioned. updateRecordInfo refuses to run at -1,
     * so every getter needs a successful move first.
     */
    private long       m_lCurRecordNo = -1;         //记录当前的记录号

    //当前分段的字段列表信息
    private LowerCaseHashMap<ResultSectionColumnInfo> m_curRecColumnInfo = new LowerCaseHashMap<ResultSectionColumnInfo>();
     //字段列表信息的全局缓存
    private Vector<LowerCaseHashMap<ResultSectionColumnInfo>> m_vCachedColumnInfo = new Vector<LowerCaseHashMap<ResultSectionColumnInfo>>();

    //当前记录编辑缓冲区
    private HashMap<String,String> m_vCurRecordValues      = new HashMap<String,String>();

    //当前记录信息缓冲区
    private ResultRecordInfo      m_oCurRecordInfo = new ResultRecordInfo();

    //当前索引词缓冲区
    private ResultIndexWordInfo m_oCurIndexWordInfo = new ResultIndexWordInfo();

    /**
     * Maps lower-cased file suffixes to content types for getContentType. It is loaded in a static
     * initializer, so a missing bundle makes the class fail to initialize.
     */
    private static ResourceBundle m_oBundle = ResourceBundle.getBundle("com.calbedor.client.resouce.format");
    /////////////////////////////////////////////
    // local classes    
    public static final class ResultSectionInfo
    {
       public String  strName = null;
       public String  strOwner = null;
       public String strColumns = null; //字段列表（以分号分隔的字符串）

        public int     iColumnNum = 0;
        public int     iObjectType = 0;
        public long   lRecordNum = 0;
        public long   lHitPointNum = 0;

        ResultSectionInfo()
        {
            reset();
        }
        void reset()
        {
            iColumnNum = 0;
            iObjectType = 0;
            lRecordNum = 0;
            lHitPointNum = 0;
        }
     };
     /**
      * One entry per column. It is stored under "@"+index and under each of its comma-separated
      * names, so lookup works by position, name or alias. An iColumnType of 0 means the type has
      * not been fetched yet.
      */
     static final class ResultSectionColumnInfo
     {
         int      iColumnIdx = 0;
         public String  strName = null;
         public String  strAlias = null;
         public int     iColumnType = 0;
         ResultSectionColumnInfo()
     {
             reset();
     }
         void reset()
     {
             iColumnType = 0;
     }
     };
     /**
      * Passed to TRS_Result_GetRecordInfo with its current iSectionNo and filled by that call.
      * updateRecordInfo compares iSectionNo before and after to detect a section change. reset
      * restores -1, so the first fetch after close always loads a column map.
      */
     static final class ResultRecordInfo
     {
       public String strName = null;
       public String strOwner = null;
        public int     iSectionNo = -1;
        public int     iColumnNum = 0;
        public long   lRecordID = 0;
        public long   lViewID = 0;
        public long   lBaseID = 0;
        public double lfRelevance = 0;
        public boolean  bIsDeleted = false;
        public boolean bIsCrypted = false;
        public long   lEstimateNew = 0;
        public long   lEstimateValid = 0;
        public boolean  bEstimateEnd = false;

        ResultRecordInfo()
    {
            reset();
    }
        void reset()
    {
            iSectionNo = -1;
            iColumnNum = 0;
            lRecordID = 0;
        }
     };
     /**
      * Filled by TRS_Result_GetIndexWordInfo for word searches. It is read by the getIndexWord*
      * methods.
      */
     public static final class ResultIndexWordInfo
    {
       public String    strWord = null;
        public long   lHitNum = 0;
        public long   lFrequence = 0;
        public long   lIndentNum = 0;

        ResultIndexWordInfo() { reset(); }
        void reset()
        {
            lHitNum = 0;
            lFrequence = 0;
            lIndentNum = 0;
        }
     };

    /**
     * Requires at least one buffered edit, otherwise it throws ERR_EMPTY_VALUES. Pairs follow
     * HashMap order, which is unspecified, and a null value becomes empty. For example, {TITLE=a,
     * NOTE=null} yields "TITLE=a" and "NOTE=" joined by m_conn.m_cDivider. setString rejects
     * values containing the divider, so the joined text keeps one divider per pair boundary.
     */
    private String getRecordValues() throws TRSException
    {
        // 将编辑缓冲区中的字段值拼接为 名称=值 的列表
        StringBuffer sb = new StringBuffer(1024);
        for(String key:m_vCurRecordValues.keySet())
        {
            String val = m_vCurRecordValues.get(key);
            if(sb.length() > 0) sb.append(m_conn.m_cDivider);
            sb.append(key).append("=").append(val == null ? "" : val);
        }
        if(sb.length() == 0)
            throw TRSException.New(TRSException.ERR_EMPTY_VALUES,"");
        return sb.toString();
    }
    
    /**
     * elementAt requires iSectionNo below the size set by setSize(m_iSectionNum); otherwise Vector
     * throws ArrayIndexOutOfBoundsException. A non-null entry is a map already parsed for this
     * section and is reused without a native call.
     */
    private void updateSectionInfo(int iSectionNo) throws TRSException
    { 
        m_iCurSectionNo = iSectionNo;
        m_curRecColumnInfo = m_vCachedColumnInfo.elementAt(iSectionNo);
        if(m_curRecColumnInfo != null)
            return ;
        ResultSectionInfo _oSectInfo = new ResultSectionInfo();
        TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect, iSectionNo, _oSectInfo);
        // A section without columns cannot be mapped, so it is rejected before anything is cached.
        if(_oSectInfo.iColumnNum == 0 || _oSectInfo.strColumns == null || _oSectInfo.strColumns.length() == 0)
            throw TRSException.New(TRSException.ERR_COLUMN_LIST,"");
        //字段缓存信息;
        m_curRecColumnInfo = new LowerCaseHashMap<ResultSectionColumnInfo>();
        m_vCachedColumnInfo.setElementAt(m_curRecColumnInfo,iSectionNo);

        //解析字段信息
        String[] _saColumnNameSplits = _oSectInfo.strColumns.split("\\s*[;]\\s*");
        // The parsed count must equal iColumnNum, so "@n" keys are contiguous from 0 and
        // findColumn(int) matches the native column order.
        if(_saColumnNameSplits == null || _saColumnNameSplits.length != _oSectInfo.iColumnNum)
            throw TRSException.New(TRSException.ERR_COLUMN_NUM,"");
        for(int i=0;i<_oSectInfo.iColumnNum;i++)
        {
            ResultSectionColumnInfo columnInfo = new ResultSectionColumnInfo();
            columnInfo.iColumnIdx = i;    
            m_curRecColumnInfo.put("@"+columnInfo.iColumnIdx,columnInfo);
            String strName = _saColumnNameSplits[i];
            int _iPos = strName.indexOf(',');
            if(_iPos != -1)
            {
                columnInfo.strName = strName.substring(0,_iPos);
                columnInfo.strAlias = strName.substring(_iPos+1);
            }
            else
                columnInfo.strName = strName;
            // Splitting with surrounding whitespace removed registers both name and alias. A name
            // that appears in two entries maps to the later column.
            for(String key : strName.split("\\s*[,]\\s*"))
            {
                m_curRecColumnInfo.put(key,columnInfo);
            }
        }
    }

    /**
     * Returns true when info is ready. It returns false only in partial-report mode, when the
     * native read fails with an error text starting with one of the listed codes; in that case the
     * ready flag stays false. Any other native failure throws the connection's error.
     */
    private boolean updateRecordInfo() throws TRSException
    {
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, "");
        if(m_lCurRecordNo == -1)
            throw TRSException.New(TRSException.ERR_RECORD_POS, String.valueOf(m_lCurRecordNo)+","+m_lValidNum);
        if( m_bRecordInfoReady )
            return true;
        int _iResult = 0;
        int _iOldSection = m_oCurRecordInfo.iSectionNo;
        // Cleared before the fetch, so edits never survive a re-read of the record. On an
        // already-ready record the method returns before this point.
        m_vCurRecordValues.clear();
        if(m_bWordSelect)
            _iResult = TRSJNIV61.TRS_Result_GetIndexWordInfo(m_hSelect,m_lCurRecordNo,m_oCurIndexWordInfo);
        else
        {
            // iSectionNo is passed in and overwritten. _iOldSection holds the earlier value for
            // the comparison after the call.
            _iResult = TRSJNIV61.TRS_Result_GetRecordInfo(m_hSelect,m_lCurRecordNo,m_oCurRecordInfo.iSectionNo,m_oCurRecordInfo);
            if( m_bPartReport )
            { // 处理部分输出的记录信息
                // Estimates are applied before the result code is checked, so counts can grow even
                // on a read that then fails.
                if( m_oCurRecordInfo.bEstimateEnd )
                    m_bEstimateEnd = true;
                if( m_oCurRecordInfo.lEstimateNew != 0 )
                    m_lRecordNum = m_oCurRecordInfo.lEstimateNew;
                if( m_oCurRecordInfo.lEstimateValid != 0 )
                    m_lValidNum = m_oCurRecordInfo.lEstimateValid;
                if( _iResult < 0 )
                {
                    String[] _saIgnoreErrs = new String[]{"18533","20622","20627","20632","21013","21023"};
                    // Only the connection's last error text is inspected; a null text falls
                    // through to the generic throw below.
                    String _sLastErr = TRSJNIV61.TRS_GetLastError(m_conn.m_hConnect);
                    if( _sLastErr != null )
                    {
                        for(int i=0;i<_saIgnoreErrs.length;i++)
                            if( _sLastErr.startsWith(_saIgnoreErrs[i]))
                                return false;
                    }
                }
            }
        }
        if(_iResult < 0) throw m_conn.newTRSException();
        // The word-search path does not touch m_oCurRecordInfo, so only record searches reach
        // updateSectionInfo here.
        if(_iOldSection != m_oCurRecordInfo.iSectionNo)
            updateSectionInfo(m_oCurRecordInfo.iSectionNo);
        m_bRecordInfoReady = true;
        return true;
    }
    
    // 返回结果集句柄
    long getHandle()
    {
        return m_hSelect;
    }

    /**
     * Calling it on a closed set does nothing. The where expression is kept in m_sLastWhereExpr
     * for a later continued search, while the counters, the cursor and all caches are reset.
     */
    void close_internal()
    {
        if(m_hSelect == 0)
            return;
        else
            TRSJNIV61.TRS_Result_Close(m_hSelect);
        m_hSelect = 0;        
        m_bWordSelect = false;
        // 清空查询结果属性            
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

    // ////////////////////////////////////////////////////////////
    // public函数
    public TRSResultSet() {}
    /**
     * Rejects null so that every later m_conn use has a connection.
     */
    public TRSResultSet(TRSConnection conn) throws TRSException
    {        
        if(conn==null) throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");        
        m_conn = conn;        
    }
    
    /**
     * Releases the native handle and unregisters from the connection if the object is collected
     * while still open.
     */
    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }
    // ////////////////////////////////////////////////////////////
    // 查询执行
    public void executeSelect(String strSources, String strWhere,String strSortMethod,boolean bContinue) throws TRSException
    {
        // Uses no statistics, null default columns, search option 0 and TCE_OFFSET hit points.
        executeSelect(strSources,strWhere,strSortMethod,"",null,0,TRSConstant.TCE_OFFSET,bContinue);
    }
    public void executeSelect(String strSources, String strWhere,boolean bContinue) throws TRSException
    {
        // Same defaults, with results sorted by "RELEVANCE".
        executeSelect(strSources,strWhere,"RELEVANCE","",null,0,TRSConstant.TCE_OFFSET,bContinue);
    }

    
     /**
     * 执行查询，并且把查询结果保存到内存对象中
     * 
     * @param strSources 数据源参数，多个库名以","号分隔
     * @param strWhere 查询表达式
     * @param strSortMethod 排序方法，例如：RELEVANCE
     * @param strStat 统计参数
     * @param strDefautCols 默认读取的字段
     * @param iSearchOption 执行选项，为一个或多个选项的组合
     * @param iHitPointType 命中点类型
     * @param bContinue 是否在上次检索结果中继续检索
     * @throws TRSException
     */
    public void executeSelect(String strSources, String strWhere,String strSortMethod,String strStat,String strDefautCols,int iSearchOption,int iHitPointType,boolean bContinue) throws TRSException
    {
        // A null source list becomes empty rather than failing here.
        strSources = strSources!=null ? strSources.trim() : "";
        if(m_conn==null) throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
        // Closing first moves the current expression into m_sLastWhereExpr, which the continuation
        // logic below reads.
        close();
        
        String _strCurWhere = strWhere != null ? strWhere : "";
        String _strLastWhere = m_sLastWhereExpr != null ? m_sLastWhereExpr : "";
        // Cases: no continuation or no previous expression uses strWhere as given. An empty new
        // expression reuses the previous one. Otherwise with last "A" and new "B" the result is
        // "(A) and (B)". The parentheses keep any "or" inside either part from binding across the
        // "and".
        if(!bContinue || (_strLastWhere.length() == 0))
        {
        }
        else if(_strCurWhere.length() == 0)
        {
            _strCurWhere = _strLastWhere;
        }
        else
        {
            _strLastWhere = "(" + _strLastWhere + ")";
            _strCurWhere = "(" + _strCurWhere + ")";
            _strCurWhere = _strLastWhere + " and " + _strCurWhere;
        }
        // The native call receives this object along with the combined expression. A zero handle
        // means failure and is turned into the connection's exception.
        m_hSelect = TRSJNIV61.TRS_ExecuteSelectRecord(m_conn.getHandle(), strSources, _strCurWhere,strSortMethod,strStat,strDefautCols,iSearchOption, iHitPointType ,this);
        if(m_hSelect == 0) throw m_conn.newTRSException();

        // iHitPointType packs two options: the low 8 bits set HITPOINTTYPE and the remaining bits
        // set READOPTION. For example, 0x0102 gives 0x02 and 0x0100.
        TRSJNIV61.TRS_SetResultOption2(m_hSelect,"HITPOINTTYPE",null,(iHitPointType & 0x000000FF));
        TRSJNIV61.TRS_SetResultOption2(m_hSelect,"READOPTION",null,(iHitPointType & 0xFFFFFF00));
        m_sCurWhereExpr = _strCurWhere;
        // Registers the set so the connection tracks it; close removes it again.
        m_conn.addOpenedResultSet(this);
        
        // Fills the cache with nulls, one per section, so updateSectionInfo finds each entry empty
        // and loads it on first use.
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }
            

    /**
     * 执行索引词查询，并且把查询结果保存到内存对象中
     * 
     * @param strName 库的名称
     * @param strOwner 库的所有者，可空
     * @param strExpr 步骤表达式
     * @throws TRSException
     */
    public void executeSelectWord(String strName,String strOwner,String strExpr) throws TRSException
    {
        // Word results always have one section, so a single cache slot is enough.
        close();
        m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(),strName, strOwner, strExpr,"",0,this);
        if(m_hSelect == 0) throw m_conn.newTRSException();
        m_iSectionNum = 1;            
        m_sCurWhereExpr = strExpr;
        m_conn.addOpenedResultSet(this);
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    /**
     * 执行索引词查询，并且把查询结果保存到内存对象中
     * 
     * @param strName 库的名称
     * @param strOwner 库的所有者，可空
     * @param strExpr 步骤表达式
     * @param strSortMethod 排序方法
     * @param iPruneLimit 限定每个库中的返回记录数
     * @throws TRSException
     */
    public void executeSelectWord(String strName,String strOwner,String strExpr,String strSortMethod,int iPruneLimit) throws TRSException
    {
        close();
        m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(),strName, strOwner, strExpr,strSortMethod,iPruneLimit,this);
        if(m_hSelect == 0) throw m_conn.newTRSException();
        m_iSectionNum = 1;
        m_sCurWhereExpr = strExpr;
        m_conn.addOpenedResultSet(this);
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    /**
     * Widens the int record numbers to long. A null or empty array passes null to the native
     * layer.
     */
    public void clearBuffer(int[] iRecords) throws TRSException
    {
        if(m_hSelect == 0) return;
        long[] _laRecords = null;
        if( iRecords != null && iRecords.length != 0)
        {
            _laRecords = new long[iRecords.length];
            for(int i=0;i<iRecords.length;i++) _laRecords[i] = iRecords[i];
        }
        int _iResult = TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect,_laRecords);
        if(_iResult < 0) throw m_conn.newTRSException();        
    }
    /**
     * Releases native state first, then unregisters. It works on a set that was never opened.
     */
    public void close()
    {
        close_internal();
        if(m_conn != null)
            m_conn.removeOpenedResultSet(this);
    }
    // ////////////////////////////////////////////////////////////
    // 查询后处理

    // 对结果集中已装载的记录进行内排序
    // strSortMethod 排序方法
    // bMixEnable 是否可用分类过的判断信息。
    public int sortResult(String strSortMethod,boolean bMixEnable) throws TRSException
    {
        // Returns 0 without a call when closed. After sorting, the class count and cached record
        // info are invalid because positions now refer to a new order.
        if(m_hSelect == 0) return 0;
        int _iResult = TRSJNIV61.TRS_Result_SortResult(m_hSelect,strSortMethod,bMixEnable,this);
        if(_iResult < 0) throw m_conn.newTRSException();
        m_iClassNum = 0;        
        m_bRecordInfoReady = false;
        return _iResult;
    }

    // 获取记录的排序，当前总是返回0
    public  int lockupResult(int[] iaRecords) throws TRSException
    { 
        // Ignores its argument and returns 0.
        return 0;
    }
    // ////////////////////////////////////////////////////////////
    // 浏览记录
    public void setReadOptions(String strSummarySet,String strDetailSet,String strMultiSep,int iReadOption,int iURLToFile)  throws TRSException
    {
        if(m_hSelect == 0) return;
        // The packed read option is not passed here (0 is sent). When it is non-zero it is applied
        // afterwards with the same low-byte/high-bits split as executeSelect.
        int _iResult = TRSJNIV61.TRS_Result_SetReadOptions(m_hSelect,strSummarySet,strDetailSet,strMultiSep,0,iURLToFile);
        if(_iResult < 0) throw m_conn.newTRSException();
        if(iReadOption != 0)
        {
            TRSJNIV61.TRS_SetResultOption2(m_hSelect,"HITPOINTTYPE",null,(iReadOption & 0x000000FF));
            TRSJNIV61.TRS_SetResultOption2(m_hSelect,"READOPTION",null,(iReadOption & 0xFFFFFF00));
        }
    }
    
    public void setErrorMode(int iErrMode) throws TRSException
    {
        // Any value other than 1 turns the substitute off. getHandle may be 0 here, and the native
        // result then decides whether it throws.
        m_bInvalidColumnIgnore = (iErrMode == 1);
        int _ret = TRSJNIV61.TRS_SetResultOption2(getHandle(),"IGNOREMISCOL",
                (m_bInvalidColumnIgnore ? "TRUE" : "FALSE"),0);
        if(_ret < 0)
        {
            throw m_conn.newTRSException();
        }
    }    
    public void setErrorMode(int iErrMode,String sErrValue) throws TRSException
    {
        // The substitute value is stored even when iErrMode leaves substitution disabled.
        setErrorMode(iErrMode);
        m_sInvalidColumnValue = sErrValue;
    }
    
    public void setReadOptions(int iReadOption,String strSummarySet,String strMultiSep) throws TRSException
    {
        // Passes null detail settings and -1 for the URL-to-file option.
        setReadOptions(strSummarySet,null,strMultiSep,iReadOption,-1);
    }

    // iBufferSize=-1 表示不改变大小，为0表示自动决定；否则为正值，表示指定的值；iReadSize为读入记录的步长；-1表示不改变，0表示自动决定；其它正值，表示指定的值
    public void setBufferSize(int iBufferSize,int iReadSize) throws TRSException
    {
        if(m_hSelect == 0) return;
        // A call with both sizes 0 sends nothing to the native layer.
        if(iBufferSize == 0 && iReadSize == 0) return;
        int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect,iBufferSize,iReadSize,-1,true);
        if(_iResult < 0) throw m_conn.newTRSException();        
        // Read size doubles as page size, so paging math follows the native read step.
        if(iReadSize > 0)
            m_iPageSize = iReadSize;
    }

    // 设置该查询结果集对应的connection
    public void setConnection(TRSConnection conn) throws NullPointerException
    {
        // Rejects null so later m_conn calls have a connection.
        if( conn == null)  throw new NullPointerException();
        m_conn = conn;        
    }
    // iNewCutSize:新的截断长度；bClear:是否清除已装记录
    public void setCutSize(int iNewCutSize,boolean bClear) throws TRSException
    {
        if(m_hSelect == 0) return;
        // Sends -1 for both buffer sizes so only the cut size changes.
        int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect,-1,-1,iNewCutSize,bClear);
        if(_iResult < 0) throw m_conn.newTRSException();        
    }
    
    public boolean isClosed()
    {
        return (m_hSelect == 0);
    }

    // 测试当前记录的指定字段的值是否为空
    public boolean isNull(int iColNo) throws TRSException
    {
        // A field counts as null when it has zero values, as reported by TRS_Result_GetMultiCount.
        return isNull(findColumn(iColNo));
    }
    public boolean isNull(String strColName) throws TRSException
    {
        updateRecordInfo();
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,m_lCurRecordNo, strColName);
        return (_iMultiCount == 0);
    }

    // 返回当前记录所在的查询结果集的页号
    public int getPage() { return (int)(m_lCurRecordNo) / m_iPageSize + 1;}
    // 返回查询结果集的页面总数
    public int getPageCount() { return (int)((m_lValidNum + m_iPageSize - 1) / m_iPageSize); }

     // 返回查询结果集中每一页的记录数
     public int getPageSize() { return m_iPageSize; }

     // 设置查询结果集的页面大小
     // iPageSize : 一页中的记录条数，必须大于0
     public void setPageSize(int iPageSize)
     {
         // Non-positive sizes are ignored. Errors from setBufferSize are swallowed, and on a
         // closed set setBufferSize returns early, so m_iPageSize is still updated.
         if(iPageSize <= 0)  return;
         try{ setBufferSize(iPageSize,iPageSize); m_iPageSize = iPageSize;} catch(Exception ex) {}
     }

     // 移动到iPageNo指定的那一页的第一条记录
     public void        setPage(int iPageNo) throws TRSException
     {
         if(iPageNo < 1) return;
         // Pages are 1-based: page 3 with size 16 moves to position 32. Pages below 1 are ignored.
         moveTo(0,(iPageNo-1)*m_iPageSize);
     }
    // ////////////////////////////////////////////////////////////
    // 更新记录
     /**
     * 删除当前记录
     * <code>xxx 表示记录记录所在的库的名称
     * DELETE FROM xxx WHERE DOCID=123456</code>
     */
    public void        delete() throws TRSException
    {
        updateRecordInfo();
        // getRecord(true) resolves a record seen through a view to its underlying base and owner,
        // so the delete targets the real base.
        TRSRecord _oRecInfo = getRecord(true);
        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;
        String _strRecordWhere = "DOCID="+_oRecInfo.lRecordID;
        int _iResult = m_conn.executeDelete(_strBaseName,_strBaseOwner,_strRecordWhere,true);
        if(_iResult < 0) throw m_conn.newTRSException();
        // The whole record buffer is dropped so later reads reload from the server instead of
        // showing the deleted record.
        TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect,null);
    }
     /**
     * 删除记录
     * <code>xxx 表示记录记录所在的库的名称
     * DELETE FROM xxx WHERE "DOCID>100000 and DOCID<200000"</code>
     * 
     * @param strWhere 查询表达式，不能为空
     * @param bFastEnable true:快速 false
     * @return 返回删除的记录数目
     */
    public int        delete(String strWhere,boolean bFastEnable) throws TRSException
    {
        // An empty condition is refused before the record is read, so it cannot delete across the
        // whole base.
        if(strWhere == null || strWhere.length() == 0 )
            throw TRSException.New(TRSException.ERR_DELETE_WHERE,"");
        updateRecordInfo();
        // The current record only supplies the base name and owner; the rows deleted are chosen by
        // strWhere.
        TRSRecord _oRecInfo = getRecord(true);
        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;
        int _iResult = m_conn.executeDelete(_strBaseName,_strBaseOwner,strWhere,bFastEnable);
        if(_iResult < 0) throw m_conn.newTRSException();
        TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect,null);
        return _iResult;
    }
     public boolean        update() throws TRSException
    {
        // Updates only the current record and reports whether at least one row changed.
        return update(null) > 0;
    }
    public int        update(String strWhere)  throws TRSException
    {
        updateRecordInfo();
        TRSRecord _oRecInfo = getRecord(true);
        String _strBaseName = _oRecInfo.strBaseName;
        String _strBaseOwner = _oRecInfo.strBaseOwner;
        // Built before the default condition so that an empty edit buffer fails before any server
        // call.
        String _strRecordValues = getRecordValues();
        // With no condition given, only the current record is updated through its DOCID.
        if(strWhere == null || strWhere.length() == 0)
            strWhere = "DOCID="+_oRecInfo.lRecordID;
        int _iResult = m_conn.executeUpdate(_strBaseName,_strBaseOwner,_strRecordValues,strWhere);
        if(_iResult < 0) throw m_conn.newTRSException();
        // Pending edits are dropped only after a successful update, so a failed update keeps them
        // for a retry.
        m_vCurRecordValues.clear();
        TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect,null);
            return _iResult;
        }
        public void        setString(int iColumnNo, String strNewValue) throws TRSException
        {
            setString(findColumn(iColumnNo), strNewValue);        
        }
        public void        setString(String strColName, String strNewValue) throws TRSException
        {
            // Needs a positioned record. Edits are keyed by the name as given, so "TITLE" and
            // "title" become separate entries.
            updateRecordInfo();           
            if(strNewValue != null && strNewValue.indexOf(m_conn.m_cDivider) >= 0)
            throw TRSException.New(TRSException.ERR_UPDATE_VALUE,strNewValue);
            m_vCurRecordValues.put(strColName,strNewValue);        
        }

    public int saveResult(String strFileName, String strColumns, String strRecords, int iFormat, int iSourceMode) throws TRSException
    {
        // Unlike most methods it throws rather than returns when the set is closed.
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        int _iResult = TRSJNIV61.TRS_Result_SaveResult(m_hSelect, strFileName, strColumns, strRecords, iFormat, iSourceMode);
        if(_iResult < 0) throw m_conn.newTRSException();
        return _iResult;
    }
    // ////////////////////////////////////////////////////////////
    // 向当前数据库插入记录
     /**
     * 将当前编辑缓冲区中的字段值作为新记录插入到当前记录所在的库
     * XXXX表示插入记录的库的名称，BBBBB表示插入记录的库的所有者：
     * <code>INSERT INTO XXXX,BBBBB VALUES(FJWRBH = '123-4567')</code>
     */
    public int        insert() throws TRSException
    {
        updateRecordInfo();
        // Uses the record's own name and owner, without the base resolution that delete and update
        // perform.
        String _strBaseName = m_oCurRecordInfo.strName;
        String _strBaseOwner = m_oCurRecordInfo.strOwner;
        String _strRecordValues = getRecordValues();
        int _iResult = m_conn.executeInsert(_strBaseName,_strBaseOwner,_strRecordValues);
        // A result of zero is also treated as failure here, unlike the other write calls, which
        // only fail below zero.
        if(_iResult <= 0) throw m_conn.newTRSException();
        m_vCurRecordValues.clear();
        return _iResult;
    }
    // ////////////////////////////////////////////////////////////
    // 移动逻辑跳转位置
    public boolean     moveFirst() throws TRSException
    {
        return moveTo(0, 0);
    }
    public boolean     moveLast() throws TRSException
    {
        // With no valid records this asks for position -1 and returns false.
        return moveTo(0, m_lValidNum - 1);
    }
    public boolean     moveNext() throws TRSException
    {
        // From the unpositioned state (-1) this moves to position 0.
        return moveTo(0, m_lCurRecordNo + 1);
    }
    public boolean    movePrevious() throws TRSException
    {
        return moveTo(0, m_lCurRecordNo - 1);
    }
    // 移到结果集中的指定位置
    // iMoveFlag: 0 从结果集的起始处开始计算；1 从当前位置开始计算；其它值直接返回false
    // return false: 表示失败，例如指定的记录位置越界；true: 表示操作成功
    // 注意：有效的记录位置号从0开始，小于有效记录总数（getValidCount）。
    public boolean moveTo(int iMoveFlag,long lNewNo) throws TRSException
    {
        // Flag 0 is absolute and flag 1 is relative: at position 5, moveTo(1,3) targets 8 and
        // moveTo(1,-10) targets -5. A negative target returns false without changing any state.
        switch(iMoveFlag)
        {
        case 0: break;
        case 1: lNewNo = m_lCurRecordNo + lNewNo; break;
        default: return false;
        }
        if(lNewNo < 0) return false;
        // Pending edits and cached info are dropped even when the bound check below then returns
        // false; in that case the position is left unchanged.
        m_vCurRecordValues.clear();
        m_bRecordInfoReady = false;
        // While estimates may still grow, the target is probed first. The probe can raise
        // m_lValidNum, so the bound check below sees the updated count.
        if(m_bPartReport && !m_bEstimateEnd)
        {
            m_lCurRecordNo = lNewNo;
            if(!updateRecordInfo())
                m_lCurRecordNo = -1;
        }
        // Positions run from 0 to m_lValidNum-1. With 100 valid records, 100 is rejected.
        if(lNewNo >= m_lValidNum)
            return false;
        if(lNewNo == m_lCurRecordNo)
            return true;
        m_lCurRecordNo = lNewNo;                        
        return true;        
    }
     // 返回当前记录号               
      public long getPosition()
      {
          return m_lCurRecordNo;
      }
    // ////////////////////////////////////////////////////////////
    // 结果集分类    
    public int classResult(String strColumn, String strValues, int iPruneStore, String strSortMethod, boolean bMixEnable, boolean bAscentSort) throws TRSException
    {
        // Maps the ascending flag to option 1 or 0.
        return classResult(strColumn,strValues,iPruneStore,strSortMethod,bMixEnable,bAscentSort ? 1 : 0);        
    }
    public int classResult(String strColumn, String strValues, int iPruneStore, String strSortMethod, boolean bMixEnable, int iOption) throws TRSException
    {
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        // The count is stored for getClassCount; a negative result is a native error.
        m_iClassNum = TRSJNIV61.TRS_Result_ClassResult(m_hSelect, strColumn, strValues, iPruneStore, strSortMethod, bMixEnable, iOption, this);
        if(m_iClassNum < 0)
            throw m_conn.newTRSException();
        return m_iClassNum;
    }
    // 该函数用来获取分类项的数目
    // 返回当前结果集中的分类数目
    public int getClassCount()
    {
        return m_iClassNum;
    }
    // 该函数用来获取分类项的详细信息
    // iClassNo 分类序号
    // return 返回分类项的详细信息，如果出错将抛出异常
    public ClassInfo getClassInfo(int iClassNo) throws TRSException
    {        
        // Each call allocates a fresh ClassInfo that the native call fills.
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
         ClassInfo _oClassInfo = new ClassInfo();         
         int _iResult = TRSJNIV61.TRS_Result_GetClassInfo(m_hSelect, iClassNo, _oClassInfo);
        if(_iResult < 0)  
            throw m_conn.newTRSException();
        return _oClassInfo;
    }
    // ////////////////////////////////////////////////////////////
    // 结果集分面结果获取
    public int facetResult(List<TRSFacetColumn> facetColumns, long TotalLimit) throws TRSException
    {
        // A null list throws NullPointerException at size(), and a null entry or name throws
        // ERR_RESULT_HANDLE.
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        StringBuffer sb = new StringBuffer(1024);
        String[] facetColumnsArray = new String[facetColumns.size()];
        for(int  i = 0; i < facetColumnsArray.length; i++)
        {
            TRSFacetColumn fc = facetColumns.get(i);
            if(fc == null || fc.Name == null)
            {
                throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
            }
            sb.setLength(0);
            // Each column becomes key=value pairs, each ending in \001. Optional fields are left
            // out when null and flags are written as '1' or '0'. Example: Name=author,
            // CatalogID=2, Insensitive true gives
            // "Name=author\001CatalogID=2\001Insensitive=1\001Descent=0\001SubLayer=0\001".
            sb.append("Name=").append(fc.Name).append('\001');
            sb.append("CatalogID=").append(fc.CatalogID).append('\001');
            if(fc.RegexFilter != null) sb.append("RegexFilter=").append(fc.RegexFilter).append('\001');
            if(fc.FocusLabels != null) sb.append("FocusLabels=").append(fc.FocusLabels).append('\001');
            if(fc.StatFunction != null) sb.append("StatFunction=").append(fc.StatFunction).append('\001');
            sb.append("Insensitive=").append(fc.Insensitive ? '1' : '0').append('\001');
            sb.append("Descent=").append(fc.Descent ? '1' : '0').append('\001');
            sb.append("SubLayer=").append(fc.SubLayer ? '1' : '0').append('\001');
            facetColumnsArray[i] = sb.toString();
        }
            
        m_iFacetNum = TRSJNIV61.TRS_Result_FacetResult(m_hSelect, facetColumnsArray, TotalLimit, this);
        if(m_iFacetNum < 0) throw m_conn.newTRSException();
        return m_iFacetNum;
    }
    public TRSFacetInfo getFacetInfo(int CatalogID,int Index) throws TRSException
    {
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        // The native call fills the new TRSFacetInfo for the given catalog and index.
        TRSFacetInfo _oFacetInfo = new TRSFacetInfo();
        int _iResult = TRSJNIV61.TRS_Result_GetFacetInfo(m_hSelect,CatalogID, Index, _oFacetInfo);
        if(_iResult < 0) throw m_conn.newTRSException();
        return _oFacetInfo;
    }
    // ////////////////////////////////////////////////////////////
    // 结果字段导出
    public long exportField(String outFileName, String srcColumn, long startRec, long recCount, boolean csConvert, int gzipLevel) throws TRSException
    {
        if (m_hSelect == 0) throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        // The native count is an int and is widened to the long return type.
        int _iResult = TRSJNIV61.TRS_Result_ExportField(m_hSelect, outFileName, srcColumn, startRec, recCount, csConvert, gzipLevel);
        if (_iResult < 0) throw m_conn.newTRSException();
        return _iResult;
    }
    // ////////////////////////////////////////////////////////////
    // 字段内容

    // 该函数用来获取当前段的当前记录的指定字段的命中点信息
    // iCol 指定字段的序号
    // return 返回当前记录的指定字段的命中点信息；字段类型不支持命中点或没有命中点时返回null
    public TRSHitPoint[] getHitPoints(int iColNo) throws TRSException
    {
        return getHitPoints(findColumn(iColNo));
    }
    public TRSHitPoint[] getHitPoints(String strColName) throws TRSException
    {
        // getColumnType returns 0 for names missing from the section map, and such names still
        // reach the native hit-point call.
        updateRecordInfo();
        int _iColumnType = getColumnType(strColName);
        if(_iColumnType != 0
            && _iColumnType != TRSConstant.TCE_PHRASE
            && _iColumnType != TRSConstant.TCE_DOCUMENT)
            return null;
        String[] _strHitPointProperties = TRSJNIV61.TRS_Result_GetHitPoints(m_hSelect,m_lCurRecordNo,strColName);
        // A null array signals a native error, while an empty array means the field has no hits
        // and yields null.
        if(_strHitPointProperties == null) throw m_conn.newTRSException();
        if(_strHitPointProperties.length <= 0) return null;
        int _iHitPointCount = _strHitPointProperties.length;
        TRSHitPoint[] _oaHitPoints = new TRSHitPoint[_iHitPointCount];
        for(int i=0;i<_iHitPointCount;i++)
        {
            _oaHitPoints[i] = new TRSHitPoint();
            // Each hit is a \001-separated property list. Values are picked out by key through
            // TRSUtils.getIntPropertValue.
            String[] _saPropertySplits = TRSUtils.split(_strHitPointProperties[i],"\001");
            _oaHitPoints[i].iSegment  =  TRSUtils.getIntPropertValue(_saPropertySplits,"SEGMENT");
            _oaHitPoints[i].iSentence =  TRSUtils.getIntPropertValue(_saPropertySplits,"SENTENCE");
            _oaHitPoints[i].iPosition =  TRSUtils.getIntPropertValue(_saPropertySplits,"POSITION");
            _oaHitPoints[i].iLength   =  TRSUtils.getIntPropertValue(_saPropertySplits,"LENGTH");
            _oaHitPoints[i].iBeginRow =  TRSUtils.getIntPropertValue(_saPropertySplits,"BEGINROW");
            _oaHitPoints[i].iBeginCol =  TRSUtils.getIntPropertValue(_saPropertySplits,"BEGINCOL");
            _oaHitPoints[i].iEndRow   =  TRSUtils.getIntPropertValue(_saPropertySplits,"ENDROW");
            _oaHitPoints[i].iEndCol   =  TRSUtils.getIntPropertValue(_saPropertySplits,"ENDCOL");
            _oaHitPoints[i].iStart    =  TRSUtils.getIntPropertValue(_saPropertySplits,"START");
            _oaHitPoints[i].iLength   =  TRSUtils.getIntPropertValue(_saPropertySplits,"LENGTH");
            _oaHitPoints[i].iCStart    =  TRSUtils.getIntPropertValue(_saPropertySplits,"CSTART");
            _oaHitPoints[i].iCLength   =  TRSUtils.getIntPropertValue(_saPropertySplits,"CLENGTH");
            _oaHitPoints[i].iBlank   =  TRSUtils.getIntPropertValue(_saPropertySplits,"BLANK");
        }
        return _oaHitPoints;
    }

    // 该函数返回记录文摘字段信息
    public String getSummaryStringWithCutsize(int iColNo,int iCutsize,String strHitColorValue) throws TRSException
    {
        return getSummaryStringWithCutsize(findColumn(iColNo),iCutsize,strHitColorValue);
    }
    public String getSummaryStringWithCutsize(String strColName,int iCutsize,String strHitColorValue) throws TRSException
    {
        // Same result as getStringWithCutsize; the summary name adds no separate handling.
        return getStringWithCutsize(strColName,iCutsize,strHitColorValue);
    }
    
    // 获得当前记录指定字段包含命中点的信息
    // iColNo : 指定的字段序号，从0开始
    // strHitColor : 命中点的标记颜色
    // return : 成功则返回指定的信息；失败时抛出异常
    public String getString(int iColNo,String strHitColor) throws TRSException
    {        
        return getString(findColumn(iColNo),strHitColor);
    }
    public String getString(String strColName,String strHitColor) throws TRSException
    {        
        updateRecordInfo();
        
        // Cut size 0 requests the full value with hits marked in strHitColor.
        String val = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(m_hSelect,m_lCurRecordNo,strColName,0,strHitColor);
        // The substitute is used only when the value is empty, error mode 1 is on, and the name is
        // not a column of the current section. This check runs before the null check, so such a
        // missing column returns the substitute instead of throwing.
        if(isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName)) 
            return m_sInvalidColumnValue;
        if(val == null) throw m_conn.newTRSException();
        return val;
    }
    
    public String getString(String strSrcValue,int iColNo,String strHitColor) throws TRSException
    {
        return getString(strSrcValue,findColumn(iColNo),strHitColor);
    }
    public String getString(String strSrcValue,String strColName,String strHitColor) throws TRSException
    {
        // Empty source text returns null without a native call. Otherwise the native layer marks
        // the current record's hits inside the supplied text.
        if(strSrcValue == null  || strSrcValue.length() == 0) return null;
        updateRecordInfo();
        String _strValue = TRSJNIV61.TRS_Result_AddHitPoints(m_hSelect,m_lCurRecordNo,strColName,strSrcValue,strHitColor);
        if(_strValue == null)
            throw m_conn.newTRSException();
        return _strValue;        
    }
    public String getStringWithCutsize(int iColNo,int iCutsize,String strHitColor) throws TRSException
    {
        return getStringWithCutsize(findColumn(iColNo),iCutsize,strHitColor);
    }
     // 获得当前记录指定字段包含命中点的截断信息
    // strColName : 指定的字段名称
    // iCutsize : 返回文本的最大的长度，0表示不截断
    // strHitColor : 命中点的标记颜色
    // 成功则返回指定的截断信息；失败时抛出异常
    public String getStringWithCutsize(String strColName,int iCutsize,String strHitColor) throws TRSException
    {        
        updateRecordInfo();
        
        // Same lookup as getString, with the text limited to iCutsize; 0 means no cut.
        String val = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(m_hSelect,m_lCurRecordNo,strColName,iCutsize,strHitColor);
        if(isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName)) 
            return m_sInvalidColumnValue;
        if(val == null) throw m_conn.newTRSException();
        return val;        
    }    
    public String getStringWithHtmlVal(int iColNo,int iCutsize,String strHitColor,boolean bWrapLine) throws TRSException
    {
        return getStringWithHtmlVal(findColumn(iColNo),iCutsize,strHitColor,bWrapLine);
    }
    public String getStringWithHtmlVal(String strColName,int iCutsize,String strHitColor,boolean bWrapLine) throws TRSException
    {
        // The text is fetched with a placeholder color so that real hit markup can be told apart
        // from font tags already present in the field.
        String strHitFontBegin = "<font color=" + strHitColor + ">";
        String strMarkFontBegin = "<font color=$trscolor_v1$>";
        String strFontEnd = "</font>";
        String text = getStringWithCutsize(strColName,iCutsize,"$trscolor_v1$");
        StringBuffer bf = new StringBuffer(text.length() + 4096);
        int fontBegin = 0, fontEnd = 0, iPos = 0, iEnd = text.length();
        // Example: "a<font color=$trscolor_v1$>b</font>c" with color red becomes formatted "a",
        // then "<font color=red>", formatted "b", "</font>", and formatted "c". The segments
        // outside and inside each span go through TRSUtils.formatHtmlTags.
        for (; iPos < iEnd; iPos = fontEnd + strFontEnd.length())
        {
            fontBegin = text.indexOf(strMarkFontBegin, iPos);
            if (fontBegin < 0) 
                break;
            fontEnd = text.indexOf(strFontEnd, fontBegin + strMarkFontBegin.length());
            // A marker without a closing tag ends the loop. The rest, including that marker, is
            // then formatted as plain text by the call after the loop.
            if (fontEnd < 0 || fontEnd < fontBegin)
                break;
            TRSUtils.formatHtmlTags(bf, text, iPos, fontBegin, bWrapLine);
            bf.append(strHitFontBegin);
            TRSUtils.formatHtmlTags(bf, text, fontBegin + strMarkFontBegin.length(), fontEnd, bWrapLine);
            bf.append(strFontEnd);
        }
        // Formats the tail after the last hit span, or the whole text when there were no hits.
        TRSUtils.formatHtmlTags(bf, text, iPos, iEnd, bWrapLine);
        text = bf.toString();
        bf.delete(0,bf.length());
        return text;
    }
    // ////////////////////////////////////////////////////////////
    // 获得结果集的基本信息
    // 返回当前结果集的标志
    public int getResultID() { return m_iResultID; }
    // 返回当前检索的命中点的个数
    public long getTotalHitPoint() { return m_lHitPointsNum; }
    // 返回当前检索的步骤个数
    public int getTotalSteps() { return m_iTotalSteps; }
    // 返回当前检索的步骤表达式,可以检测检索执行前是否已经打开了一个结果集
    public String getWhereExpression() { return m_sCurWhereExpr;}
    public int getSectionNum() { return m_iSectionNum;}
    public int getSectionCount() { return m_iSectionNum;}
    public double getStatistic(int iSectionNo,int iStatisNo) throws TRSException
    {
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, String.valueOf(m_hSelect));
        // A negative statistic is read as a native error, so a statistic with a real negative
        // value cannot be returned.
        double _dResult = TRSJNIV61.TRS_Result_GetStatisticInfo(m_hSelect,iSectionNo,iStatisNo);
        if(_dResult < 0) throw m_conn.newTRSException();
        return _dResult;
    }
    public int getStatisticNum() { return m_iStatisticNum;}
    public int getStatisticCount() { return m_iStatisticNum;}
    // 返回当前结果集的记录数目,等同于getValidCount()
    public long getRecordCount() { return getValidCount();}        
    // 返回当前结果的记录数目，iOption非0时返回记录总数
    public long getRecordCount(int iOption)
    {
        // Any non-zero option selects the total count; 0 selects the valid count.
        if(iOption != 0)
            return m_lRecordNum;
        else
            return getValidCount();
    }
    public long getValidCount() { return m_lValidNum; } // 返回结果集的有效记录数
    // ////////////////////////////////////////////////////////////
    // getXXX and setXXX 函数组（用于获取当前行的列信息）
    // 注意1： 获取列信息的函数要求当前行不能为空，否则会出错；
    // 注意2： 获取列信息的函数，可通过iColumnNo或strColName指定要获取的列。
    // 返回指定序号的字段名称，序号从0开始计算，下同。
    public String findColumn(int iColNo) throws TRSException
    {
        // Positions are looked up under the "@"+index keys built by updateSectionInfo; for
        // example, column 2 is "@2". The name returned is the part before any alias.
        updateRecordInfo();
        ResultSectionColumnInfo columnInfo = m_curRecColumnInfo.get("@"+String.valueOf(iColNo));
        if(columnInfo == null)
            throw TRSException.New(TRSException.ERR_COLUMN_NOFOUND,  String.valueOf(iColNo));
        return columnInfo.strName;
    }
    public int findColumn(String strName) throws TRSException
    {
        updateRecordInfo();
        // Any registered name or alias resolves to the column's zero-based position.
        ResultSectionColumnInfo columnInfo = m_curRecColumnInfo.get(strName);
        if(columnInfo == null)
            throw TRSException.New(TRSException.ERR_COLUMN_NOFOUND, strName);
        return columnInfo.iColumnIdx;        
    }
    public int getColumnCount() throws TRSException
    {
        updateRecordInfo();
        // The count comes from the record info rather than the section map.
        return m_oCurRecordInfo.iColumnNum;
    }
    public String getColumnName(int iColNo) throws TRSException
    {
        return findColumn(iColNo);
    }
    public int getColumnType(int iColNo) throws TRSException
    {
        return getColumnType(findColumn(iColNo));
    }
    public int getColumnType(String strColName) throws TRSException
    {        
        updateRecordInfo();
        // The type is fetched from the native layer at most once per column per cached section
        // map, then reused from the map.
        ResultSectionColumnInfo col = m_curRecColumnInfo.get(strColName);
        if(col != null && col.iColumnType != 0)
            return col.iColumnType;
        // A name outside the section map returns 0 without a native call; callers treat 0 as "no
        // such column".
        if(col == null)
            return 0;
        // Multi-index -1 with a null field asks only for the column type, which comes back as the
        // result.
        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect,m_lCurRecordNo,strColName,-1,null);
        if(_iResult < 0) throw m_conn.newTRSException();
        col.iColumnType = _iResult;
        return _iResult;
    }
    
    // 获得当前结果的记录信息。
    //      包括记录ID，视图ID，库ID，可选的库名和库所有者信息
    public TRSRecord getRecord(boolean IsShowBaseName) throws TRSException
    {
        updateRecordInfo();
        ResultRecordInfo _oRecInfo = m_oCurRecordInfo;

        TRSRecord _oRecord = new TRSRecord();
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
        // A view id of 0 means the record is read from its own base, so base name and owner equal
        // its name and owner with no native call.
        if(_oRecord.lViewID == 0)
        {
            _oRecord.strBaseName = _oRecord.strName;
            _oRecord.strBaseOwner = _oRecord.strOwner;
            return _oRecord;
        }
        if(!IsShowBaseName)
            return _oRecord;

        // For view records the base comes back as "owner.name" or just "name". For example,
        // "sys.news" splits at the first dot into owner "sys" and name "news", and a name without
        // a dot gets owner "".
        String _strBaseName = TRSJNIV61.TRS_Result_GetRecordBase(m_hSelect,m_lCurRecordNo);
        if(_strBaseName != null)
        {
            _oRecord.strBaseName = _strBaseName; _oRecord.strBaseOwner = "";
            int _iPos = _strBaseName.indexOf('.');
            if(_iPos >= 0)
            {
                _oRecord.strBaseName = _strBaseName.substring(_iPos+1);
                _oRecord.strBaseOwner = _strBaseName.substring(0,_iPos);                
            }
        }
        return _oRecord;
    }
    public TRSRecord getRecord() throws TRSException { return getRecord(false); }
    public long getRecordID() throws TRSException     //获得当前记录的ID号
    {
        updateRecordInfo();
        return m_oCurRecordInfo.lRecordID;  
    }
    public long getRecordSect() throws TRSException     // 获得当前记录所在的段号
    {
        updateRecordInfo();
        // This is the section whose column map is loaded, as set by updateSectionInfo during the
        // fetch.
        return m_iCurSectionNo;
    }    
    public int setReadOption(String sPropName,String sPropValue,int iPropValue) throws TRSException
    {
        // The handle is passed without a closed check, and any negative result throws.
        int iResult = TRSJNIV61.TRS_SetResultOption2(m_hSelect,sPropName,sPropValue,iPropValue);
        if(iResult<0) throw m_conn.newTRSException();
        return iResult;
    }    
       
    // 该函数返回当前记录的相关度
    public double getRelevance() throws TRSException
    {
        updateRecordInfo();
        return m_oCurRecordInfo.lfRelevance;  
    }
    // 该函数返回当前记录的指定字段对应的附件对象数，非对象字段返回0
    public int getBinaryObjectCount(int iColNo) throws TRSException
    {
        return getBinaryObjectCount(findColumn(iColNo));
    }
    public int  getBinaryObjectCount(String strColName) throws TRSException
    {
        updateRecordInfo();        
        // The type is read before the count; names not in the section map fall to the default
        // branch and return 0.
        int _iColumnType = getColumnType(strColName);
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,m_lCurRecordNo,strColName);
        switch(_iColumnType)
        {
        case TRSConstant.TCE_DOCUMENT:
            // A DOCUMENT field counts one attachment only when it holds exactly two values. A BIT
            // field counts every value.
            return _iMultiCount == 2 ? 1 : 0;
        case TRSConstant.TCE_BIT:
            return _iMultiCount;
        default:
            return 0;
        }
    }
    public int getBinaryObjectRealCount(int iColNo) throws TRSException
    {
        return getBinaryObjectRealCount(findColumn(iColNo));
    }
    public int  getBinaryObjectRealCount(String strColName) throws TRSException    // 返回真正的对象数；如果没有附件或者非对象字段，将返回0
    {
        updateRecordInfo();        
        int _iColumnType = getColumnType(strColName);
        int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,m_lCurRecordNo,strColName);
        switch(_iColumnType)
        {
        case TRSConstant.TCE_DOCUMENT:
            {
                // Inspects the last value, at index count-1. With 2 values that is index 1; with
                // none it is -1, for which getContentType returns "" and the result is 0.
                String _sContentType = getContentType(strColName,_iMultiCount-1);
                return _sContentType == null || _sContentType.equals("") || _sContentType.equals("text/plain") ? 0 : 1;
            }
        case TRSConstant.TCE_BIT:
            return _iMultiCount;
        default:
            return 0;
        }
    }
    public InputStream getBinaryStream(int iColNo,int iMultiIndex) throws TRSException
    {
        return getBinaryStream(findColumn(iColNo),iMultiIndex);
    }
    public InputStream getBinaryStream(String strColName,int iMultiIndex) throws TRSException    // 返回对象内容的输入流，优先读取对应的本地文件，否则读取二进制内容
    {
        updateRecordInfo();
        int _iColType = getColumnType(strColName);
        // Names not in the section map return null without reading any data.
        if(_iColType == 0) return null;
        if(_iColType == TRSConstant.TCE_DOCUMENT
            || _iColType == TRSConstant.TCE_BIT)
        {
            // For DOCUMENT and BIT fields an existing local file is preferred. Otherwise, and for
            // all other types, the raw bytes are wrapped in a stream. The caller must close the
            // returned stream.
            String _strFileName = getFile(strColName,iMultiIndex);
            if(_strFileName != null && _strFileName.length() != 0)
            {
                File file = new File(_strFileName);
                if(file.exists())
                    try {
                        return new FileInputStream(_strFileName);
                    } catch (FileNotFoundException e) {
                        // A file that disappears between the exists check and the open is reported
                        // as a TRSException.
                        throw new TRSException(e.getMessage());
                    }                
            }
        }
        byte[] _baResult = getBytes(strColName,iMultiIndex);
        if(_baResult != null)
        {               
            return new ByteArrayInputStream(_baResult);
        }
        return null;
    }
    //      获得指定多值索引的二进制数组
    // strColName: 指定的字段名称
    // iMultiIndex: 指定字段的多值索引（从0开始计算）
    // return: 返回字段的二进制数组，内容为空时返回null
    public byte[] getBytes(int iColNo,int iMultiIndex) throws TRSException
    {
        return getBytes(findColumn(iColNo),iMultiIndex);
    }
    public byte[] getBytes(String strColName,int iMultiIndex) throws TRSException
    {
        updateRecordInfo();

        byte[] _baResult = TRSJNIV61.TRS_Result_GetBytes(m_hSelect,m_lCurRecordNo,strColName,iMultiIndex);
        // Null marks a native error, while an empty array means no content and is returned as
        // null.
        if(_baResult == null)
            throw m_conn.newTRSException();
        if(_baResult.length == 0)
            return null;
        return _baResult;
    }
    // 获得 DOCUMENT,BIT 字段对应的多值数目
    // return: 多值的数目；出错时抛出异常
    public int getColumnMultiValue(int iColNo) throws TRSException
    {
        return getColumnMultiValue(findColumn(iColNo));
    }
    public int getColumnMultiValue(String strColName) throws TRSException
    {
        updateRecordInfo();

        // A negative count is a native error; 0 means the field is empty.
        int _iResult = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,m_lCurRecordNo,strColName);
        if(_iResult < 0)
            throw m_conn.newTRSException();
        return _iResult;
    }
    public String getContentFormat(int iColNo,int iMultiIndex) throws TRSException
    {
        return getContentFormat(findColumn(iColNo),iMultiIndex);
    }
    public String getContentFormat(String strColName,int iMultiIndex) throws TRSException
    {
        updateRecordInfo();
        
        int _iColType = getColumnType(strColName);
        // Unknown names give "" and non-binary columns give "TEXT"; only DOCUMENT and BIT values
        // reach the native call.
        if(_iColType <= 0) return "";
        if(_iColType != TRSConstant.TCE_DOCUMENT
            && _iColType != TRSConstant.TCE_BIT)
            return "TEXT";
        
         String _sContentFormat = TRSJNIV61.TRS_Result_GetContentFormat(m_hSelect,m_lCurRecordNo,strColName,iMultiIndex);
        if(_sContentFormat == null)
            throw m_conn.newTRSException();
        return _sContentFormat;
    }
    public String getContentType(int iColNo,int iMultiIndex) throws TRSException
    {
        return getContentType(findColumn(iColNo),iMultiIndex);
    }
    public String getContentType(String strColName,int iMultiIndex) throws TRSException
    {
        updateRecordInfo();
        
        int _iMultiNum = getColumnMultiValue(strColName);        
        // Out-of-range indexes return "" instead of failing. For example, with 2 values only
        // indexes 0 and 1 are accepted.
        if((iMultiIndex < 0) || (iMultiIndex >= _iMultiNum))
            return "";
            
        int _iColType = getColumnType(strColName);
        if(_iColType == 0) return "";
        if(_iColType != TRSConstant.TCE_DOCUMENT
            && _iColType != TRSConstant.TCE_BIT)
            return "text/plain"; 
               
        TRSField _oField = new TRSField();        
        // The value index is passed encoded as -(index+1), so index 0 becomes -1 and index 2
        // becomes -3.
        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect,m_lCurRecordNo,strColName,-(iMultiIndex+1),_oField);
        if(_iResult < 0)
            throw m_conn.newTRSException();
            
         String _sContentType = "";
        String _sFileExt = _oField.strSuffix;
        // A suffix found in the bundle decides the type directly. When the suffix is missing from
        // the bundle, getString throws and the native content type is returned instead.
        if(_sFileExt != null && _sFileExt.length() > 0)
        {
            try
            {
                return m_oBundle.getString(_sFileExt.toLowerCase());
            }
            catch(Exception ignore)
            {
                _sContentType = "application/octet-stream";
            }
        }
        
         _sContentType = TRSJNIV61.TRS_Result_GetContentType(m_hSelect,m_lCurRecordNo,strColName,iMultiIndex);
        if(_sContentType == null)
            throw m_conn.newTRSException();
        return _sContentType;
    }
    public TRSField getField(int iColNo,int iMultiIndex) throws TRSException
    {
        return getField(findColumn(iColNo),iMultiIndex);
    }
    public TRSField getField(String strColName,int iMultiIndex) throws TRSException      // 获得当前记录指定字段的字段信息，字段不存在时返回null
    {
        updateRecordInfo();

        ResultSectionColumnInfo col = m_curRecColumnInfo.get(strColName);
        // Names outside the current section return null rather than throwing.
        if(col == null) return null;

        TRSField _oField = new TRSField();
        int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect,m_lCurRecordNo,strColName,iMultiIndex,_oField);
        if(_iResult < 0)
            throw m_conn.newTRSException();
        return _oField;
    }    
    public String getIndexWord() throws TRSException
    {
        // Valid after executeSelectWord. For record searches these fields keep the values from
        // reset.
        updateRecordInfo();
        return m_oCurIndexWordInfo.strWord;
    }
    public int getIndexWordFrequence() throws TRSException // 返回索引词的频次
    {
        updateRecordInfo();
        // The long counter is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        return (int)m_oCurIndexWordInfo.lFrequence;
    }
    public int getIndexWordHitNum() throws TRSException // 返回索引词的命中数
    {
        updateRecordInfo();
        return (int)m_oCurIndexWordInfo.lHitNum;
    }
    public int getIndexWordIndentNum() throws TRSException
    {
        updateRecordInfo();
        return (int)m_oCurIndexWordInfo.lIndentNum;
    }
    public Date getDate(int iColNo)  throws TRSException
    {
        return getDate(findColumn(iColNo));
    }
    public Date getDate(String strColName) throws TRSException //返回日期型的字段值，内部调用getString函数获得字符串再构造日期
    {
        int _iColType = getColumnType(strColName);
        // Non-column names (type 0) give null. Other non-DATE types throw with "DATE," followed by
        // the type number.
        if(_iColType <= 0) return null;
        if(_iColType != TRSConstant.TCE_DATE)
            throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DATE,"+String.valueOf(_iColType));
        String _strValue = getString(strColName);            
        // An empty value gives null instead of a parse attempt.
        if(_strValue == null || _strValue.length() == 0) return null;
        return new Date(_strValue);
    }
    public String getFile(int iColNo,int iMultiIndex)  throws TRSException
    {
        return getFile(findColumn(iColNo),iMultiIndex);
    }
    public String getFile(String strColName,int iMultiIndex) throws TRSException  // 获得当前记录指定多值字段的二进制数据文件名
    {
        updateRecordInfo();
        
        int _iColType = getColumnType(strColName);
        // Unknown names give "", and non-binary types throw, because only DOCUMENT and BIT values
        // have data files.
        if(_iColType <= 0) return "";
        if(_iColType != TRSConstant.TCE_DOCUMENT
            && _iColType != TRSConstant.TCE_BIT)
            throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DOCUMENT or BIT");
        
        String _strValue = TRSJNIV61.TRS_Result_GetFileName(m_hSelect,m_lCurRecordNo,strColName,iMultiIndex);
        if(_strValue == null)
            throw m_conn.newTRSException();
        return _strValue;                
    }

    public float  getFloat(int iColNo) throws  TRSException
    {
        return (float)getDouble(iColNo);
    }
    public float  getFloat(String strColName) throws  TRSException
    {
        return (float)getDouble(strColName);
    }
    public double getDouble(int iColNo) throws  TRSException
    {
        return getDouble(findColumn(iColNo));
    }
    public double getDouble(String strColName) throws  TRSException
    {
        try
        {
            String _strValue = getString(strColName);
            // An empty value reads as 0.0, and text that does not parse is rethrown as a
            // TRSException.
            if(_strValue.length() == 0) return 0.0;
            return Double.parseDouble(_strValue);
        }
        catch(java.lang.NumberFormatException e) { throw new TRSException(e.getMessage()); }
        catch(TRSException e) { throw e; }        
    }
    public int  getInt(int iColNo) throws  TRSException
    {
        // Narrowing from long wraps values outside the int range.
        return (int)getLong(iColNo);
    }

    public int  getInt(String strColName) throws  TRSException
    {
        return (int)getLong(strColName);
    }
    public long  getLong(int iColNo) throws  TRSException
    {
        return getLong(findColumn(iColNo));
    }
    public long  getLong(String strColName) throws  TRSException
    {
        try
        {
            String _strValue = getString(strColName);
            // Empty reads as 0. Text that is not a whole number is retried through getDouble and
            // truncated, so "12.7" yields 12.
            if(_strValue.length() == 0) return 0;
            return Long.parseLong(_strValue);
        }
        catch(java.lang.NumberFormatException e) 
        {
            try
            {
                return (long)getDouble(strColName); 
            }
            catch(java.lang.NumberFormatException ex)
            {
                throw new TRSException(ex.toString());
            }
        }
    }
    public SectionInfo getSectionInfo(int iSectionNo) throws TRSException   //获得指定分段的信息
    {        
        if(m_hSelect == 0)
            throw TRSException.New(TRSException.ERR_RESULT_HANDLE, "");
        ResultSectionInfo _oSection = new ResultSectionInfo();
        int _iResult = TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect,iSectionNo,_oSection);
        if(_iResult < 0)
            throw m_conn.newTRSException();
        SectionInfo _oRetSection = new SectionInfo();
        _oRetSection.strName = _oSection.strName;
        _oRetSection.strOwner = _oSection.strOwner;
        _oRetSection.iType = _oSection.iObjectType;
        _oRetSection.iColumnNum = _oSection.iColumnNum;
        _oRetSection.strColumns = _oSection.strColumns;
        // Record and hit-point counts are narrowed from long to int.
        _oRetSection.iRecordNum = (int)_oSection.lRecordNum;
        _oRetSection.iHitPointNum = (int)_oSection.lHitPointNum;        
        return _oRetSection;
    }
    public String getString(int iColNo) throws TRSException
    {        
        return getString(findColumn(iColNo));
    }
    public String getString(String strColName) throws TRSException
    {
        updateRecordInfo();
        
        // Plain value without hit marking and without a cut (0).
        String val = TRSJNIV61.TRS_Result_GetDetail(m_hSelect,m_lCurRecordNo,strColName,0);
        if(isEmpty(val) && m_bInvalidColumnIgnore && !m_curRecColumnInfo.containsKey(strColName)) 
            return m_sInvalidColumnValue;
        if(val == null) throw m_conn.newTRSException();
        return val;
    }
    private static boolean isEmpty(String _strValue)
    {
         return _strValue==null || _strValue.length()==0;
    }     
    public Date getSummaryDate(int iColNo) throws TRSException
    {
        return getSummaryDate(findColumn(iColNo));
    }
    public Date getSummaryDate(String strColName) throws TRSException
    {
        try
        {
            int _iColType = getColumnType(strColName);
            // Only type 0 returns null here, while other non-DATE types throw with the type
            // number.
            if(_iColType == 0)
                return null;
            if(_iColType != TRSConstant.TCE_DATE)
                throw TRSException.New(TRSException.ERR_COLUMN_TYPE,"DATE,"+String.valueOf(_iColType));
            String _strValue = getSummaryString(strColName);
            if(_strValue == null || _strValue.length() == 0)
                return null;
            return new Date(_strValue);
        }
       catch(TRSException e){ throw e; }
    }
    
    public float getSummaryFloat(int iColNo) throws TRSException
    {
        return getSummaryFloat(findColumn(iColNo));
    }
    public float getSummaryFloat(String strColName) throws TRSException
    {
        try
        {
            String _strValue = getSummaryString(strColName);
            // Float.parseFloat rejects an empty value, so an empty field throws instead of
            // returning 0.
            return Float.parseFloat(_strValue);
        }
        catch(java.lang.NumberFormatException e) { throw new TRSException(e.getMessage()); }
       catch(TRSException e){ throw e; }
    }
    public int getSummaryInt(int iColNo) throws TRSException
    {
        return getSummaryInt(findColumn(iColNo));
    }    
    public int getSummaryInt(String strColName) throws TRSException
    {
        // Parsed as double and truncated, so "7.9" gives 7 and an empty value throws.
        try { return (int)Double.parseDouble(getSummaryString(strColName)); }
        catch(java.lang.NumberFormatException e) { throw new TRSException(e.getMessage()); }
    }    
    public String getSummaryString(int iColNo) throws TRSException
    {
        return getSummaryString(findColumn(iColNo));
    }
    public String getSummaryString(String strColName) throws TRSException
    {
        // Summary reads return the same text as getString.
        return getString(strColName);
    }
    
    public long GetPhysicsID(long RecordNo) throws TRSException
    {
        // Moves the cursor as a side effect and returns -1 when the position is out of range.
        if(moveTo(0,RecordNo))
            return getRecordID();
        else
            return -1;
    }
    
    public String GetBaseOwner() throws TRSException
    {
        // getRecord(false) fills the base fields itself only for records with view id 0.
        TRSRecord _rec = getRecord(false);
        if(_rec != null) return _rec.strBaseOwner; else return "";
    }
    public String GetRecOwner() throws TRSException
    {
        return GetBaseOwner();
    }
    public String GetBaseName() throws TRSException
    {
        TRSRecord _rec = getRecord(false);
        if(_rec != null) return _rec.strBaseName; else return "";        
    }
    public String GetRecName() throws TRSException
    {
        return GetBaseName();
    }
    // 抽取检索
    public void executePick(String strName,String strOwner,String strWhereExpr,String strSortMethod,int StartRank, int LimitNum /*最多返回记录数*/) throws TRSException
    {
        // A null expression becomes empty and surrounding whitespace is removed before the native
        // call.
        if(strWhereExpr != null)
            strWhereExpr = strWhereExpr.trim();
        else strWhereExpr = "";
        // The native call receives this object, and a zero handle raises the connection's error.
        long hSelect = TRSJNIV61.TRS_ExecutePickRecord(m_conn.getHandle(),strName, strOwner, strWhereExpr,strSortMethod,StartRank,LimitNum,this);
        if(hSelect == 0) throw m_conn.newTRSException();
        m_sCurWhereExpr = strWhereExpr;
        m_conn.addOpenedResultSet(this);        
        m_vCachedColumnInfo.setSize(m_iSectionNum);
    }
    
}
