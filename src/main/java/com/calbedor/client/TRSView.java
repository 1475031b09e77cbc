/*
 * Represents one server-side view and stages changes to its columns until create() or
 * updateAlter() sends them. addColumn, alterColumn and deleteColumn only record changes in three
 * fields; none of them contacts the server. create() and updateAlter() serialise those staged
 * columns, pass them to the TRSJNIV61 native layer with the view's own pending properties, and
 * clear everything through cancelAlter() only after the native call succeeds. Every other
 * operation runs at once, either through a TRSJNIV61 admin call using the handle, name and owner
 * from TRSObject, or through the record methods of the owning connection. Every native admin call
 * here reports failure as a negative return, which is turned into the exception from
 * newTRSException().
 */
package com.calbedor.client;

import java.util.Vector;

public class TRSView extends TRSObject
{
	/**
	 * Holds a single deletion string that is passed to TRS_Admin_AlterView as is; null means no
	 * deletion is pending.
	 */
	private String m_sDelColumns = null;
	/**
	 * Columns staged for adding, kept in call order; create() and updateAlter() send them and
	 * cancelAlter() empties the list.
	 */
	private Vector<TRSViewColumn> m_vAddColumns = new Vector<TRSViewColumn>();
	/**
	 * Columns staged for modification; only updateAlter() sends them, create() ignores this list.
	 */
	private Vector<TRSViewColumn> m_vModColumns = new Vector<TRSViewColumn>();

	/**
	 * Property names handed to TRSObject for every view; the order here is the order the
	 * superclass receives.
	 */
	private static final String[] m_saViewPropertyNames =
	{ "ID", "NAME", "COMMENT", "CREATEDATE", "UPDATEDATE", "OWNER",
			"CLUSTER_GROUPNAMES", "CLUSTER_BACKOBJECTS", "TYPE", "COLUMNNUM",
			"DATABASENUM", "PUBLIC", "ALIAS", "FIRSTTEXTCOL", "CONDITION",
			"DATABASES" };

	/**
	 * Builds a view from a property string returned by the server. The null checks run only after
	 * the superclass constructor has already received the arguments.
	 */
	TRSView(String strPropertyValue, TRSConnection conn) throws TRSException
	{
		super(conn, 20, m_saViewPropertyNames,
				strPropertyValue);
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strPropertyValue == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
	}

	/**
	 * Builds a view by name for later create() or property access; both arguments are checked
	 * after the superclass call.
	 */
	public TRSView(TRSConnection conn, String strName) throws TRSException
	{
		super(conn, 20, strName, m_saViewPropertyNames);
		if (conn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		if (strName == null)
			throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
	}

	/*********************************************************************
	AddColumns:
	addColumn
	alterColumn
	
	TRSView specific operations:
	cancelAlter
	copyRecords
	create
	createIndex
	deleteColumn
	deleteIndex
	deleteRecords
	expandView
	shrinkView
	extendAttribute
	getColumns
	getDatabases
	getUserRightInfo
	grantUserRight
	insertRecord
	loadRecords
	optimize
	renameColumn
	revokeUserRight
	updateAlter
	updateRecords
	validateIndex
	*********************************************************************/

	public boolean addColumn( TRSViewColumn[] oaAddCols )
	{
		// A null array stages nothing and returns false; an empty array returns true and also
		// stages nothing.
		if (oaAddCols == null)
			return false;
		for (int i = 0; i < oaAddCols.length; i++)
		{
			// Duplicates are not filtered, so adding the same column twice sends it twice.
			m_vAddColumns.add(oaAddCols[i]);
		}
		return true;
	}

	/**
	 * Same staging rule as addColumn, but into the modification list that only updateAlter()
	 * reads.
	 */
	public boolean alterColumn( TRSViewColumn[] oaAlterCols )
	{
		if (oaAlterCols == null)
			return false;
		for (int i = 0; i < oaAlterCols.length; i++)
		{
			m_vModColumns.add(oaAlterCols[i]);
		}
		return true;
	}

	/**
	* 取消该视图的修改操作，包括本视图的属性设定、删除/增加/修改的列的设定。
	*/
	@Override
	public void cancelAlter()
	{
		// Resets the inherited view properties first, then the three column staging fields, so a
		// later updateAlter() sends only new changes.
		super.cancelAlter();
		m_vAddColumns.removeAllElements();
		m_vModColumns.removeAllElements();
		m_sDelColumns = null;
	}

	/**
	* 将指定数据库中的信息记录拷贝到该视图中。
	* @param strSrcName 拷贝来源数据库名称。
	* @param strSrcOwner 拷贝来源数据库所有者。
	* @param strColumns 被拷贝的字段列表。
	* @param strWhereExpr 拷贝条件。
	* @param strSortMethod 排序方式。
	* @param bSyncIndex 是否进行同步索引。true同步，false不同步。
	* @return Report报告信息。
	*/
	public RecordReport copyRecords( String strSrcName, String strSrcOwner,
			String strColumns, String strWhereExpr, String strSortMethod,
			boolean bSyncIndex ) throws TRSException
	{
		// This view is always the copy target; its name and owner come before the source
		// arguments.
		return super.getConnection().copyRecords(super.getName(),
				super.getOwner(), strSrcName, strSrcOwner, strColumns,
				strWhereExpr, strSortMethod, bSyncIndex);
	}

	/**
	* 创建视图。
	* @return true：创建成功。
	*/
	public boolean create() throws TRSException
	{
		// Get properties
		String[] _saColumnProperties = null;
		// Pending view properties from the superclass, sent together with the staged columns.
		String _sViewProperties = super.getUpdateProperties();
		// With no staged columns the array stays null, so the native call receives null rather
		// than an empty array.
		if (m_vAddColumns.size() != 0)
		{
			_saColumnProperties = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++)
			{
				// Each column is serialised by its own getUpdateProperties(); two staged columns
				// give an array of length 2 in staging order.
				_saColumnProperties[i] = m_vAddColumns.elementAt(i)
						.getUpdateProperties();
			}
		}

		// Create view
		int _ret = TRSJNIV61.TRS_Admin_CreateView(super.getHandle(),
				_sViewProperties, _saColumnProperties);
		// On failure the staged columns and properties are kept, so the caller can retry or call
		// cancelAlter().
		if (_ret < 0)
			throw super.newTRSException();

		// Update
		super.updateProperties();
		// Clearing after success stops a later updateAlter() from sending the same columns again.
		cancelAlter();
		return true;
	}

	/**
	* 创建索引。
	* @param strColumns 指定创建索引的字段。
	* @param iStopRecord 索引创建的截止记录。
	* @return 成功返回true，失败抛出异常。
	*/
	public boolean createIndex( String strColumns, int iStopRecord )
			throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_CreateIndex(super.getHandle(),
				super.getName(), super.getOwner(), strColumns, iStopRecord);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/********************************************************************* 
	* 在alter模式下，删除指定列（或多列），本指令为压入列表命令而不执行删除，
	* 调用updateAlter时生效。
	* @param strDelCols 被删除的列名或ID。
	*/
	public boolean deleteColumn( String strDelCols )
	{
		// Replaces rather than appends: deleteColumn("A") then deleteColumn("B") leaves only "B",
		// so several columns must go in one string.
		m_sDelColumns = strDelCols;
		return true;
	}

	/**
	* 删除索引。
	* @param strColumns 指定删除索引的字段。
	* @param iStartRecord 索引删除的起始记录。
	* @return 成功返回true，失败抛出异常。
	*/
	public boolean deleteIndex( String strColumns, int iStartRecord )
			throws TRSException
	{
		// Same pattern as createIndex, with a start record instead of a stop record.
		int _ret = TRSJNIV61.TRS_Admin_DeleteIndex(super.getHandle(),
				super.getName(), super.getOwner(), strColumns, iStartRecord);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 删除数据。
	* @param strWhere 删除条件。
	* @param bFastEnable 快速删除标志。
	* @return 删除记录个数。
	*/
	public int deleteRecords( String strWhere, boolean bFastEnable )
			throws TRSException
	{
		// Returns whatever count the connection reports for the deletion.
		return super.getConnection().executeDelete(super.getName(),
				super.getOwner(), strWhere, bFastEnable);
	}

	/**
	* 将指定数据库加入该视图。
	*/
	public boolean expandView( String strBaseName, String strBaseOwner )
			throws TRSException
	{
		// The last argument is always 0 here; shrinkView passes the same fixed value.
		int _ret = TRSJNIV61.TRS_Admin_ExpandView(super.getHandle(),
				super.getName(), super.getOwner(), strBaseName, strBaseOwner, 0);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 从该视图中移除指定数据库。
	*/
	public boolean shrinkView( String strBaseName, String strBaseOwner )
			throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_ShrinkView(super.getHandle(),
				super.getName(), super.getOwner(), strBaseName, strBaseOwner, 0);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 扩展视图属性。
	* @param iAddOpt 添加选项。
	* @param iDelOpt 删除选项。
	* @return 成功返回true，失败抛出异常。
	*/
	public boolean extendAttribute( int iAddOpt, int iDelOpt )
			throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_ExtendAttribute(super.getHandle(),
				super.getName(), super.getOwner(), iAddOpt, iDelOpt);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 获得所有列对象。
	* @return 所有列的对象。
	*/
	public TRSViewColumn[] getColumns() throws TRSException
	{
		// "*" is the wildcard that getColumns(String) forwards to the server to select every
		// column.
		return getColumns("*");
	}

	/**
	* 获得指定列对象。
	* @param strColNames 指定列的名称或ID列表；包含所有列，则使用“*”通配符。
	* @return 各指定列的对象。
	*/
	public TRSViewColumn[] getColumns( String strColNames )
			throws TRSException
	{
		// The object list call takes the full name, while the other admin calls here pass name and
		// owner separately.
		String _strViewName = super.getFullName();
		String[] _saColProperties = TRSJNIV61.TRS_GetObjectList(super.getHandle(),
				21, 0, _strViewName, strColNames, 0);

		// A null list is a failure; an empty array is not, and yields a zero-length result.
		if (_saColProperties == null)
			throw super.newTRSException();

		int _iColCount = _saColProperties.length;
		TRSViewColumn[] _oaViewColumns = new TRSViewColumn[_iColCount];
		for (int i = 0; i < _iColCount; i++)
		{
			// Columns are built from property strings with no connection, so they hold data only
			// and are not bound to this view.
			_oaViewColumns[i] = new TRSViewColumn(_saColProperties[i]);
		}
		return _oaViewColumns;
	}

	/**
	* 获得视图对应的数据库名称串。
	* @return DATABASES属性值。
	*/
	public String getDatabases() throws TRSException
	{
		// DATABASES is the last entry of m_saViewPropertyNames.
		return super.getProperty("DATABASES");
	}

	/**
	* 获得对某一用户对视图的存取权限
	* @param strUserName 用户名称。
	* @return 权限值。
	*/
	public int getUserRightInfo( String strUserName ) throws TRSException
	{
		// A null column asks for the right on the whole view; any non-negative return is the right
		// value itself.
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
				strUserName, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
		return _ret;
	}

	/**
	* 获得用户对视图指定字段存取权限。
	* @param strUserName 用户名称。
	* @param strColumn 字段名称。
	* @return 权限值。
	*/
	public int getUserRightInfo( String strUserName, String strColumn )
			throws TRSException
	{
		// Same call as the one-argument overload but limited to strColumn.
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
				strUserName, super.getName(), super.getOwner(), strColumn);
		if (_ret < 0)
			throw super.newTRSException();
		return _ret;
	}

	/**
	* 赋予用户对视图的存取权限。
	* @param strUserNames 用户名称列表。
	* @param iRightMask 权限值。
	*/
	public void grantUserRight( String strUserNames, int iRightMask )
			throws TRSException
	{
		// The mask goes before the user list in the native call, unlike the Java parameter order;
		// null columns means the whole view.
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
	}

	/**
	* 赋予用户对视图指定字段存取权限。
	* @param strUserNames 用户名称列表。
	* @param strColumns 字段名称列表。
	* @param iRightMask 权限值。
	*/
	public void grantUserRight( String strUserNames, String strColumns,
			int iRightMask ) throws TRSException
	{
		// Column-level variant: strColumns takes the place of null.
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
	}

	/**
	* 向视图中插入一条记录。
	* @param strRecordValues 一条记录中各字段的名称及其对应的值。
	* @return 连接执行插入的返回值。
	*/
	public int insertRecord( String strRecordValues ) throws TRSException
	{
		// Record insertion goes through the connection rather than the native admin layer.
		return super.getConnection().executeInsert(super.getName(),
				super.getOwner(), strRecordValues);
	}

	/**
	* 将指定信息记录文件和命令文件的信息装入视图中。
	* @param strSrcFileName 数据文件名称。
	* @param strCtrlFileName 命令文件（含完整路径）。
	* @param bBatchMode 是否按批处理方式装入。
	* @return Report报告信息。
	*/
	public RecordReport loadRecords( String strSrcFileName,
			String strCtrlFileName, boolean bBatchMode ) throws TRSException
	{
		// The connection performs the load into this view and builds the report.
		return super.getConnection().loadRecords(super.getName(),
				super.getOwner(), strSrcFileName, strCtrlFileName, bBatchMode);
	}

	/**
	* 优化视图资料。
	* @param strColumns 需优化的字段。
	* @param strDevice 优化使用的设备（目录）。
	* @return 成功返回true，失败抛出异常。
	*/
	public boolean optimize( String strColumns, String strDevice )
			throws TRSException
	{
		// Uses the database optimisation call with this view's name and owner.
		int _ret = TRSJNIV61.TRS_Admin_OptimizeDatabase(super.getHandle(),
				super.getName(), super.getOwner(), strColumns, strDevice);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 对列进行改名
	*/
	public boolean renameColumn( String strOldName, String strNewName )
			throws TRSException
	{
		// Passes the same type number that TRSViewColumn hands to its superclass, with the view's
		// name and owner identifying the parent.
		int _ret = TRSJNIV61.TRS_Admin_RenameObject(super.getHandle(),
				21, super.getName(),
				super.getOwner(), strOldName, strNewName);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	* 收回用户对视图的权限。
	* @param strUserNames 用户名称列表。
	* @param iRightMask 将收回的权限值。
	*/
	public void revokeUserRight( String strUserNames, int iRightMask )
			throws TRSException
	{
		// Mirror of grantUserRight with the same argument order.
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
	}

	/**
	* 收回用户对视图指定字段权限。
	* @param strUserNames 用户名称列表。
	* @param strColumns 字段名称列表。
	* @param iRightMask 将收回的权限值。
	*/
	public void revokeUserRight( String strUserNames, String strColumns,
			int iRightMask ) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
	}

	/**
	* 应用对视图所作的修改，如果不调用此方法，则所作的修改无效。
	* @return 成功返回true，失败抛出异常。
	*/
	public boolean updateAlter() throws TRSException
	{
		// Get properties
		String[] _saAddColumns = null;
		// Stays null when no modifications are staged; both column arrays follow the same
		// null-when-empty rule as create().
		String[] _saAlterColumns = null;
		// View properties changed since the last update, collected by the superclass.
		String _strViewProperties = super.getUpdateProperties();
		if (m_vAddColumns.size() != 0)
		{
			_saAddColumns = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++)
			{
				_saAddColumns[i] = m_vAddColumns.elementAt(i)
						.getUpdateProperties();
			}
		}
		// Modified columns are serialised the same way as added ones, preserving staging order.
		if (m_vModColumns.size() != 0)
		{
			_saAlterColumns = new String[m_vModColumns.size()];
			for (int i = 0; i < m_vModColumns.size(); i++)
			{
				_saAlterColumns[i] = m_vModColumns.elementAt(i)
						.getUpdateProperties();
			}
		}

		// Alter!
		int _ret = TRSJNIV61.TRS_Admin_AlterView(super.getHandle(),
				_strViewProperties, _saAddColumns, _saAlterColumns,
				m_sDelColumns);
		// Failure leaves all staged changes in place.
		if (_ret < 0)
			throw super.newTRSException();

		// Update
		super.updateProperties();
		// Clears staging only after the server accepted the alteration.
		cancelAlter();
		return true;
	}

	/**
	 * Delegates to the connection; the return value is the connection's update result.
	 */
	public int updateRecords( String strRecordValues, String strWhere )
			throws TRSException
	{
		return super.getConnection().executeUpdate(super.getName(),
				super.getOwner(), strRecordValues, strWhere);
	}

	public boolean validateIndex( String strColumns ) throws TRSException
	{
		// Same native error pattern as the other index calls.
		int _ret = TRSJNIV61.TRS_Admin_ValidateIndex(super.getHandle(),
				super.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}
}
