/*
 * Represents a view on the server and sends admin requests about it through the TRSJNIV61 native
 * methods, using the inherited handle, name and owner. Column changes wait in three queues:
 * addColumn and alterColumn fill lists and deleteColumn sets a string. create or updateAlter then
 * sends the queues in one native call, refreshes the inherited properties and empties the queues
 * through cancelAlter. Most other methods send one request and throw the exception built by
 * newTRSException when the native return is negative. Record insert, update, delete, copy and load
 * go through the owning TRSConnection instead.
 */
package com.brarolin.trs;

import java.util.Vector;

public class TRSView extends TRSObject
{
	/**
	 * Pending column deletion, passed as-is to TRS_Admin_AlterView; null means nothing to delete,
	 * and each deleteColumn call replaces the previous value rather than appending.
	 */
	private String				m_sDelColumns		= null;
	/**
	 * Columns queued by addColumn, turned into property strings by both create and updateAlter.
	 */
	private Vector<TRSViewColumn>	m_vAddColumns		= new Vector<TRSViewColumn>();
	/**
	 * Columns queued by alterColumn; only updateAlter sends them, create ignores this list.
	 */
	private Vector<TRSViewColumn>	m_vModColumns		= new Vector<TRSViewColumn>();

	/**
	 * Property names given to every TRSObject constructor call for a view; getDatabases reads the
	 * DATABASES entry.
	 */
	private static final String[] m_saViewPropertyNames = new String[] { 
		"ID", 
		"NAME", 
		"COMMENT", 
		"CREATEDATE", 
		"UPDATEDATE", 
		"OWNER",
		"CLUSTER_GROUPNAMES", 
		"CLUSTER_BACKOBJECTS", 
		"TYPE", 
		"COLUMNNUM", 
		"DATABASENUM",
		"PUBLIC", 
		"ALIAS", 
		"FIRSTTEXTCOL", 
		"CONDITION",
		"DATABASES"};

	// 20: view object type
	TRSView(String strPropertyValue, TRSConnection oTRSConnection) throws TRSException
	{
		// Package-private form built from a server property string. Java runs the superclass
		// constructor first, so the null checks below run only after TRSObject has already been
		// given the arguments.
		super(oTRSConnection, TRSConstant.TCE_VIEW, m_saViewPropertyNames, strPropertyValue);

		if (null == oTRSConnection )
		{
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		}
		if (null == strPropertyValue){
			
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
		}
		
	}

	public TRSView(TRSConnection oTRSConnection, String strViewName) throws TRSException
	{
		// Public form that names the view; the same rule holds that the null checks run after the
		// superclass constructor.
		super(oTRSConnection, TRSConstant.TCE_VIEW, strViewName, m_saViewPropertyNames);

		if (null == oTRSConnection ) throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (null == strViewName)	throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");

	}
	
	/**
	 * Appends elements in order, keeping duplicates and null elements, and returns false only for
	 * a null array; nothing reaches the server until create or updateAlter runs.
	 */
	public boolean addColumn(TRSViewColumn[] oaAddCols)
	{
		if(oaAddCols == null) return false;

		for (int i = 0; i < oaAddCols.length; i++)
			m_vAddColumns.add(oaAddCols[i]);
		return true;
	}

	/**
	 * Queues columns to modify, with the same rules as addColumn; only updateAlter sends them.
	 */
	public boolean alterColumn(TRSViewColumn[] oaAlterCols)
	{
		if (oaAlterCols == null)	return false;
		for (int i = 0; i < oaAlterCols.length; i++)
			m_vModColumns.add(oaAlterCols[i]);
		return true;
	}

	public void cancelAlter()
	{
		// The superclass pending state is cleared first, then this class's three queues, so the
		// whole object returns to "no pending change".
		super.cancelAlter();
		m_vAddColumns.removeAllElements();
		m_vModColumns.removeAllElements();
		m_sDelColumns = null;
	}

	public RecordReport copyRecords(String strSrcName, String strSrcOwner,
						String strColumns, String strWhereExpr,
						String strSortMethod, boolean bSyncIndex)
							throws TRSException
	{
		// This view's name and owner go ahead of the source name and owner; the report comes
		// straight from the connection.
		return getConnection().copyRecords(getName(), getOwner(), strSrcName, strSrcOwner, 
				strColumns, strWhereExpr, strSortMethod, bSyncIndex);
	}
	

	public boolean create() throws TRSException
	{
		String[] _saColumnProperties = null;

		// View-level property changes gathered by the superclass.
		String _sViewProperties = super.getUpdateProperties();
		// With no queued columns the array stays null, so the native call gets null rather than an
		// empty array.
		if (m_vAddColumns.size() != 0)
		{
			_saColumnProperties = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++)
			{
				_saColumnProperties[i] = m_vAddColumns.elementAt(i).getUpdateProperties();
			}
		}

		// Only added columns are sent on create; modified columns and the deletion string stay
		// queued until cancelAlter below clears them.
		int _ret = TRSJNIV61.TRS_Admin_CreateView(super.getHandle(), _sViewProperties, _saColumnProperties);

		// On failure nothing is cleared, so the queued changes survive for a retry or an explicit
		// cancelAlter.
		if (_ret < 0) throw super.newTRSException();

		// Properties are refreshed before cancelAlter, which would otherwise throw away the
		// pending updates first.
		super.updateProperties();
		cancelAlter();
		return true;

	}

	 public boolean createIndex(String strColumns, int iStopRecord) throws TRSException
	 {
		 // The view is named by name and owner; strColumns and iStopRecord go to the server
		 // unchanged.
		 int _ret = TRSJNIV61.TRS_Admin_CreateIndex(
									super.getHandle(),
									super.getName(),
									super.getOwner(),
									strColumns,
									iStopRecord );

		 if (_ret <0)	throw super.newTRSException();
		  
		 return true;
	 }
	 
    public boolean deleteColumn(String strDelColumns)
    {
        // Always returns true; passing null removes a pending deletion.
        m_sDelColumns = strDelColumns;
       return true;
    }
    
	 public boolean deleteIndex(String strColumns, int iStartRecord) throws TRSException
	 {
		 // Mirrors createIndex, with iStartRecord passed through unchanged.
		 int _ret = TRSJNIV61.TRS_Admin_DeleteIndex(
									super.getHandle(),
									super.getName(),
									super.getOwner(),
									strColumns,
									iStartRecord);

		if(_ret < 0)	throw super.newTRSException();
					
		return true;
	 }
	 
	
    public int deleteRecords(String strWhere, boolean bFastEnable) throws TRSException
    {	
        // Returns the connection's executeDelete result unchanged.
        return super.getConnection().executeDelete(getName(), getOwner(), strWhere, bFastEnable);
    }

	 public boolean expandView(String strBaseName, String strBaseOwner) throws TRSException
	 {
		// The trailing native argument is fixed at 0 here and in shrinkView.
		int _ret = TRSJNIV61.TRS_Admin_ExpandView(
									super.getHandle(),
									super.getName(),
									super.getOwner(),
									strBaseName,
									strBaseOwner,
									0);

		if(_ret < 0)	throw super.newTRSException();
					
		return true;
	 }
	 
	 public boolean shrinkView(String strBaseName, String strBaseOwner) throws TRSException
	 {
		 // Same call shape as expandView, sent to the shrink entry point.
		 int _ret = TRSJNIV61.TRS_Admin_ShrinkView(
									super.getHandle(),
									super.getName(),
									super.getOwner(),
									strBaseName,
									strBaseOwner,
									0);

		if(_ret < 0)	throw super.newTRSException();
					
		return true;
	 }
	 
    public boolean extendAttribute(int iAddOpt, int iDelOpt) throws TRSException
    {
        // iAddOpt and iDelOpt are passed through; returns true or throws.
        int _ret = TRSJNIV61.TRS_Admin_ExtendAttribute(
                                   super.getHandle(),
                                   super.getName(),
                                   super.getOwner(),
                                   iAddOpt,
                                   iDelOpt);

        if(_ret < 0) throw super.newTRSException();
        return true;
    }

	public TRSViewColumn[] getColumns() throws TRSException
	{
		// Passes "*" as the column filter to the overload below.
		return getColumns("*");
	}

	public TRSViewColumn[] getColumns(String strCols) throws TRSException
	{
		
		// Unlike the other requests, the column list is asked for by the view's full name rather
		// than name and owner apart.
		String _strViewName = super.getFullName();
		
		// 21: view column object type
		String[] _saColProperties = TRSJNIV61.TRS_GetObjectList(
				super.getHandle(), TRSConstant.TCE_VIEWCOL, 0,
				_strViewName, strCols, 0);

		// A null list means failure; an empty array gives zero columns and no error.
		if (_saColProperties == null) throw super.newTRSException();
			
		int _iColCount = _saColProperties.length;
		TRSViewColumn[] _oaViewColumns = new TRSViewColumn[_iColCount];

		// Each property string becomes one TRSViewColumn, which holds no connection.
		for (int i = 0; i < _iColCount; i++)
			_oaViewColumns[i] = new TRSViewColumn(_saColProperties[i]);

		return _oaViewColumns;
	}
	
	public String getDatabases() throws TRSException
	{
		return super.getProperty("DATABASES");
	}

	public int getUserRightInfo(String strUserName) throws TRSException
	{
		// null column list here; the overload below passes strCols. A non-negative native result
		// is returned as the rights value.
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(
								super.getHandle(), 
								strUserName, 
								super.getName(), 
								super.getOwner(), 
								null);

		if(_ret < 0)  throw super.newTRSException();
					 
		return _ret;
		
	}
	
	public int getUserRightInfo(String strUserName, String strCols) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(
								super.getHandle(), 
								strUserName, 
								super.getName(), 
								super.getOwner(), 
								strCols);

		if(_ret < 0)  throw super.newTRSException();
					 
		return _ret;
	}
	
    public void grantUserRight(String strUserNames,int iRightMask) throws TRSException
    {
		// The mask goes before the user names in the native call; null column list here,
		// strColumns in the overload.
		int _ret  = TRSJNIV61.TRS_Admin_GrantRight(
							super.getHandle(),
							iRightMask,
							strUserNames,
							getName(),
							getOwner(),
							null);

		if(_ret<0) 	throw super.newTRSException(); 		
	}
    
    public void grantUserRight(
    		String strUserNames, String strColumns, int iRightMask) 
    					throws TRSException
    {
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(
							super.getHandle(),
							iRightMask,
							strUserNames,
							getName(),
							getOwner(),
							strColumns);

		if ( _ret<0 ) throw super.newTRSException();	
	}
    
    public int insertRecord(String strRecordValues) throws TRSException
    {
        // Returns the connection's executeInsert result unchanged.
        return getConnection().executeInsert(getName(), getOwner(), strRecordValues);
    }
    
	public RecordReport loadRecords(String strDataFileName,
							String strCtrlFileName, boolean bBatchMode)
								throws TRSException
	{	
		// The load report comes straight from the connection, with this view as the target.
		return getConnection().loadRecords(getName(), getOwner(), 
				strDataFileName, strCtrlFileName, bBatchMode);
	}
	
	public boolean optimize(String strColumns, String strDevice) throws TRSException
	{
		// Column list and device string go to the native call unchanged.
		int _ret = TRSJNIV61.TRS_Admin_OptimizeDatabase(
									super.getHandle(),
									super.getName(),
									super.getOwner(),
									strColumns,
									strDevice);
					
		if (_ret < 0)  throw super.newTRSException();
					
		return true;
	}
	
	public boolean renameColumn(String strOldName, String strNewName) throws TRSException
	{
		// The view's name and owner identify the parent object of the view column being renamed.
		int _ret = TRSJNIV61.TRS_Admin_RenameObject(
									super.getHandle(), 
									TRSConstant.TCE_VIEWCOL, 
									super.getName(), super.getOwner(),
									strOldName, 
									strNewName);

		if(_ret < 0)	throw super.newTRSException(); 
					
		return true;
	}
	
    public void revokeUserRight(String strUserNames, int iRightMask) throws TRSException
	{		 
		// Same argument order as grantUserRight: mask, user names, view, then null or strColumns.
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(
					super.getHandle(),
					iRightMask,
					strUserNames,
					getName(),
					getOwner(),
					null);

		if(_ret<0)	throw super.newTRSException();
	}
    
    public void revokeUserRight(String strUserNames, String strColumns, 
    		int iRightMask) throws TRSException
	{		 
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(
					super.getHandle(),
					iRightMask,
					strUserNames,
					getName(),
					getOwner(),
					strColumns);

		if(_ret<0)	throw super.newTRSException();		
	}
    
    public boolean updateAlter() throws TRSException
    {
        // Either array may stay null when its queue is empty, and m_sDelColumns may be null too;
        // all go in one native call together with the view property changes.
        String[] _saAddColumns = null;
        String[] _saAlterColumns = null;
        
        String _strViewProperties = super.getUpdateProperties();

        if (m_vAddColumns.size() != 0)
        {
            _saAddColumns = new String[m_vAddColumns.size()];
            for (int i = 0; i < m_vAddColumns.size(); i++)
            {
                _saAddColumns[i] = m_vAddColumns.elementAt(i).getUpdateProperties();
            }
        }
        
        if (m_vModColumns.size() != 0)
        {
        	_saAlterColumns = new String[m_vModColumns.size()];
            for (int i = 0; i < m_vModColumns.size(); i++)
        	{
            	_saAlterColumns[i] = m_vModColumns.elementAt(i).getUpdateProperties();
        	}
        }
        
        int _ret = TRSJNIV61.TRS_Admin_AlterView(
                                       super.getHandle(),
                                       _strViewProperties,
                                       _saAddColumns,
                                       _saAlterColumns,
                                       m_sDelColumns);

        // On failure every queue is kept for a retry or cancelAlter.
        if(_ret < 0)	throw super.newTRSException();
		
        super.updateProperties();
        cancelAlter();
        return true;
    }
    
    public int updateRecords(String strRecordValues, String strWhere) throws TRSException
    {
        // Returns the connection's executeUpdate result unchanged.
        return getConnection().executeUpdate(getName(), getOwner(), strRecordValues, strWhere);
    }

	public boolean validateIndex(String strColumns) throws TRSException
	{	
		// Returns true or throws; strColumns is passed through.
		int _ret = TRSJNIV61.TRS_Admin_ValidateIndex(
					super.getHandle(), 
					super.getName(), 
					super.getOwner(), 
					strColumns);

		if(_ret < 0)	throw super.newTRSException();
		
		return true;
	}
 
}
