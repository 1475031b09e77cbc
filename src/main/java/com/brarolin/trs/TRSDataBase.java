package com.brarolin.trs;

import java.util.Vector;

/**
 * 数据表类。<br>
 * 主要用于数据表的创建、管理、删除、修改等维护操作。可以存取数据库表记录，并可以对数据库表的字段、索引进行管理。
 * 
 *
 */
public class TRSDataBase extends TRSObject 
{
	///
	///表。根对象
	///表结构包含字段。
	private String m_sDelColumns;///m_sDelColumns: 待删除字段列表
	private Vector<TRSDataBaseColumn> m_vAddColumns = new Vector<TRSDataBaseColumn>();
	private Vector<TRSDataBaseColumn> m_vModColumns = new Vector<TRSDataBaseColumn>();
	
	private static final String[] m_saBasePropertyNames = new String[] {
		"ID","NAME","COMMENT","CREATEDATE","UPDATEDATE","OWNER","TYPE","COLUMNNUM","RECORDNUM",
		"PUBLIC","ALIAS","FIRSTTEXTCOL","DATAPATH","DATAHOST","LANGUAGE","LOCKMODE","LOCKOWNER",
		"SEGMENTDIC","SEGMENTDICEX","STOPDIC","STOPDICEX","SPARSEDIC","INDEXSTEM","CASESENSITIVE",
		"IGNOREDIGIT","MIXINDEX","NOTPACKINDEX","SPLIT","BACKUPINC","MIRRORSYNC","BANSTOPDIC"
	};	
	
	TRSDataBase(String strPropertyValue,TRSConnection conn) throws TRSException
	{
		super(conn,TRSConstant.TCE_DATABASE,m_saBasePropertyNames,strPropertyValue);
		if (conn==null)
		{
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE,"");
		}
		if (strPropertyValue==null)
		{
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE,"");
		}
	}
	/**
	 * 创建数据库表类
	 * @param conn trs连接对象
	 * @param strName 数据库名称
	 * @throws TRSException 如果conn为null或传入表名字为null，则抛出异常
	 */	
	public TRSDataBase(TRSConnection conn,String strName) throws TRSException
	{
		super(conn,TRSConstant.TCE_DATABASE,strName,m_saBasePropertyNames);
		if (conn==null)
		{
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE,"");
		}
		if (strName==null)
		{
			throw TRSException.New(TRSException.ERR_OBJECT_NAME,"");
		}
	}
	///表相关的索引状态
	public TRSIndex[] getIndexes() throws TRSException
	{
		String[] _saIndexProperties = TRSJNIV61.TRS_GetObjectList(super.getHandle(),TRSConstant.TCE_INDEX,
																	  0,//字段名,无意义
																	  super.getFullName(),
																	  null,//字段名列表,无
																	  0);
		if (_saIndexProperties==null)
		{
			throw super.newTRSException();
		}		
		int _iIndexCount = _saIndexProperties.length;
		TRSIndex[] _oaIndexs = new TRSIndex[_iIndexCount];
		for (int i=0;i<_iIndexCount;i++)
		{
			String[] _saPropertySplits = TRSUtils.split(_saIndexProperties[i],"\u0001");
			_oaIndexs[i] = new TRSIndex();
			_oaIndexs[i].iColType = TRSUtils.getIntPropertValue(_saPropertySplits,"COLTYPE");
			_oaIndexs[i].iDivRecordID = TRSUtils.getIntPropertValue(_saPropertySplits,"DIVRECORDID");
			_oaIndexs[i].iMaxRecordID = TRSUtils.getIntPropertValue(_saPropertySplits,"MAXRECORDID");
			_oaIndexs[i].strColumn = TRSUtils.getStrPropertValue(_saPropertySplits,"COLUMN");
		}
		return _oaIndexs;		
	}
	
	/**
	 * 增加字段，字段类型参照TRSDataBaseColumn类型列表
	 * @param oaAddCols TRSDataBaseColumn[] 
	 * @return false 参数为null
	 * 			true 否则
	 */
	public boolean addColumn(TRSDataBaseColumn[] oaAddCols)
	{
		if (oaAddCols == null)
		{
			return false;
		}
		for (int i=0;i<oaAddCols.length;i++)
		{
			m_vAddColumns.add(oaAddCols[i]);
		}
		return true;
	}
	/**
	 * 修改字段，参数如果传入的是合法的字段对象集合，则返回true
	 * @param oaAlterCols TRSDataBaseColumn[] 
	 * @return false 参数为null，无效
	 * 			true 否则
	 * @see com.brarolin.trs.TRSDataBaseColumn
	 */	
	public boolean alterColumn(TRSDataBaseColumn[] oaAlterCols)
	{
		if (oaAlterCols == null)
		{
			return false;
		}
		for (int i=0;i<oaAlterCols.length;i++)
		{
			m_vModColumns.add(oaAlterCols[i]);
		}
		return true;
	}	
	/**
	 * 用于复合文档的检索，同automateView()
	 * @return 1:成功
	 * 			0:失败
	 * @throws TRSException
	 */
	public int AutomateView() throws TRSException {
		return automateView() ? 1 : 0;
	} 
	/**
	 * 用于复合文档的检索，以空条件建立自动视图。
	 * @return true 成功
	 * @throws TRSException 操作失败时抛出
	 */
	public boolean automateView() throws TRSException
	{	
		int _ret = TRSJNIV61.TRS_Admin_AutomateViewEx(super.getHandle(), 
													    super.getName(),
													    super.getOwner(),
													    "");
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;
	}
	/**
	 * 用于复合文档的检索，以指定条件建立自动视图。
	 * @param strCondition 条件
	 * @return true 成功
	 * @throws TRSException 操作失败时抛出
	 */
	public boolean automateView(String strCondition) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_AutomateViewEx(super.getHandle(), 
													    super.getName(),
													    super.getOwner(),
													    strCondition);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;		
	}	
	/**
	 * 备份表,保存到指定设备或文件/路径中
	 * @param strDevice  设备名或文件/路径
	 * @return 备份是否成功
	 * @throws TRSException
	 */
	public boolean backup(String strDevice) throws TRSException
	{
		return super.getConnection().backupDatabases(getFullName(), strDevice)!=0;
	}	
	@Override
	public void cancelAlter()
	{
		super.cancelAlter();
		m_vAddColumns.removeAllElements();	
		m_vModColumns.removeAllElements();	
		m_sDelColumns = null;	
	}
	/**
	 * 向表中复制记录
	 * @param strSrcName 复制的源表名
	 * @param strSrcOwner 复制的源表的所有者
	 * @param strColumns 字段列表
	 * @param strWhereExpr 条件
	 * @param strSortMethod 排序
	 * @param bSyncIndex 是否同步索引
	 * @see TRSConnection
	 * @see RecordReport
	 * @return RecordReport 复制结果
	 * @throws TRSException
	 */
	public RecordReport copyRecords(String strSrcName,
								    String strSrcOwner,
									String strColumns,
									String strWhereExpr,
									String strSortMethod,
									boolean bSyncIndex) throws TRSException
	{
		return super.getConnection().copyRecords(super.getName(),
												   super.getOwner(),
												   strSrcName,
												   strSrcOwner,
												   strColumns,
												   strWhereExpr,
												   strSortMethod,
												   bSyncIndex);
	}
	/**
	 * 创建表
	 * @return true 成功
	 * @throws TRSException 创建失败时抛出
	 */
	public boolean create() throws TRSException
	{
		String[] _saColumnProperties = null;
		String _strBaseProperties = super.getUpdateProperties();
		if (m_vAddColumns.size()!= 0)
		{
			_saColumnProperties = new String[m_vAddColumns.size()];
			for (int i=0;i<m_vAddColumns.size();i++)
			{
				_saColumnProperties[i] = m_vAddColumns.elementAt(i).getUpdateProperties();
			}
		}
		int _ret = TRSJNIV61.TRS_Admin_CreateDataBase(super.getHandle(),
														_strBaseProperties,
														_saColumnProperties);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		super.updateProperties();
		cancelAlter();
		return true;
	}
	/**
	 * 将其他已存在的表作为源，复制其表结构到新的表，并设置成自己的属性
	 * @param strSourceCols 源
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean create(String strSourceCols) throws TRSException
	{
		String _strBaseProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_CopyDataBase(super.getHandle(),
													  _strBaseProperties,
													  strSourceCols);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		super.updateProperties();
		return true;			
	}
	/**
	 * 同create 不过 属性可以自定
	 * @param strSourceCols 源
	 * @param strProperty 附加属性串
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean create(String strSourceCols,String strProperty) throws TRSException
	{
		String _strBaseProperties = "NAME=" + super.getName() + "\u0001";
		if (super.getOwner() != null)
			_strBaseProperties += "OWNER=" + super.getOwner() + "\u0001";
		_strBaseProperties += strProperty;
		int _ret = TRSJNIV61.TRS_Admin_CopyDataBase(super.getHandle(),
													  _strBaseProperties,
													  strSourceCols);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		super.updateProperties();
		return true;			
	}	
	/**
	 * 为表建立索引
	 * @param strColumns 字段名 strColumns,字段名用;分隔,可以同时对多个字段做索引
	 * @param iStopRecord 记录数 iStopRecord
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean createIndex(String strColumns,int iStopRecord) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_CreateIndex(super.getHandle(),
													 super.getName(),
													 super.getOwner(),
													 strColumns,
													 iStopRecord);
		if (_ret<0)
		{
			throw super.newTRSException();
		}	
		return true;
	}
	/**
	 * 删除字段
	 * @param strDelCols 字段列表
	 * @return true
	 */
	public boolean deleteColumn(String strDelCols)
	{
		m_sDelColumns = strDelCols;
		return true;
	}
	/**
	 * 删除索引
	 * @param strColumns 字段名 strColumns,字段名用;分隔,可以同时对多个字段索引进行操作
	 * @param iStartRecord
	 * @return true 删除成功
	 * @throws TRSException
	 */
	public boolean deleteIndex(String strColumns,int iStartRecord) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_DeleteIndex(super.getHandle(),
													 super.getName(),
													 super.getOwner(),
													 strColumns,
													 iStartRecord);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;
	}
	/**
	 * 删除指定条件的所有记录
	 * @param strWhere 条件
	 * @param bFastEnable 是否快速删除
	 * @return 删除记录数
	 * @throws TRSException
	 */
	public int deleteRecords(String strWhere,boolean bFastEnable) throws TRSException
	{
		return super.getConnection().executeDelete(super.getName(),super.getOwner(),strWhere,bFastEnable);
	}
	/**
	 * 修改表的扩展属性
	 * @param iAddOpt 增加的选项
	 * @param iDelOpt 删除的选项
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean extendAttribute(int iAddOpt,int iDelOpt) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_ExtendAttribute(super.getHandle(),
														 super.getName(),
														 super.getOwner(),
														 iAddOpt,
														 iDelOpt);
		if (_ret<0)
		{
			throw super.newTRSException();
		}	
		return true;		
	}
	/**
	 * 获得数据库表中所有的字段信息,等同于getColumns("*")
	 * @return 数据库每个字段的对象数组
	 * @throws TRSException
	 */
	public TRSDataBaseColumn[] getColumns() throws TRSException
	{
		return getColumns("*");
	}
	public TRSDataBaseColumn[] getColumns(String strColNames) throws TRSException
	{
		String _strBaseName = super.getFullName();
		String[] _saColProperties = TRSJNIV61.TRS_GetObjectList(super.getHandle(),
																    TRSConstant.TCE_BASECOL,
																	0,//字段名
																	 _strBaseName,
																	 strColNames,//字段名列表
																	 0);
		if (_saColProperties==null)
		{
			throw super.newTRSException();
		}
		int _iColCount = _saColProperties.length;
		TRSDataBaseColumn[] _oaBaseCols = new TRSDataBaseColumn[_iColCount];
		for (int i=0;i<_iColCount;i++)
		{
			_oaBaseCols[i] = new TRSDataBaseColumn(_saColProperties[i]);
		}
		return _oaBaseCols;
	}
	/**
	 * getDatabaseProperty 返回表的属性信息
	 * @return 属性字串
	 * @throws TRSException
	 */	
	public String getDatabaseProperty() throws TRSException
	{
		return super.getProperties();
	}
	public int getUserRightInfo(String strUserName) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
													  strUserName,
													  super.getName(),
													  super.getOwner(),
													  null);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return _ret;
	}
	public int getUserRightInfo(String strUserName,String strColumn) throws TRSException 
	{
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
													  strUserName,
													  super.getName(),
													  super.getOwner(),
													  strColumn);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return _ret;
	}
	/**
	 * 授用户表的权限
	 * @param strUserNames 用戶名
	 * @param iRightMask 表的权限
	 * @throws TRSException
	 */
	public void grantUserRight(String strUserNames,int iRightMask) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(),
													iRightMask,
													strUserNames,
													super.getName(),
													super.getOwner(),
													null);
		if (_ret<0)
		{
			throw super.newTRSException();
		}	
	}
	/**
	 * 授用户字段的权限
	 * @param strUserNames 用戶名
	 * @param strColumns 字段列表
	 * @param iRightMask 权限
	 * @throws TRSException
	 */
	public void grantUserRight(String strUserNames,String strColumns,int iRightMask) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(),
													iRightMask,
													strUserNames,
													super.getName(),
													super.getOwner(),
													strColumns);
		if (_ret<0)
		{
			throw super.newTRSException();
		}	
	}
	/**
	 * 向数据库中插入一条记录
	 * @param strValues 值列表
	 * @return 插入操作的结果
	 * @throws TRSException
	 */	
	public int insertRecord(String strValues) throws TRSException
	{
		return super.getConnection().executeInsert(super.getName(),super.getOwner(),strValues);
	}
	/**
	 * 装载数据文件到表中
	 * @param strSrcFileName 源文件名
	 * @param strCtrlFileName 控制文件名
	 * @param bBatchMode 是否批量模式
	 * @return RecordReport 装载结果
	 * @see TRSConnection
	 * @throws TRSException
	 */
	public RecordReport loadRecords(String strSrcFileName,String strCtrlFileName,boolean bBatchMode) throws TRSException
	{
		return super.getConnection().loadRecords(super.getName(),
												   super.getOwner(),
												   strSrcFileName,
												   strCtrlFileName,
												   bBatchMode);
	}
	public boolean lock(int iLockMode) throws TRSException
	{
		String _strBaseName = super.getFullName();
		int _ret = TRSJNIV61.TRS_Admin_LockDatabase(super.getHandle(),
													  _strBaseName,
													  iLockMode);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;
	}
	/**
	 * 优化表，对底层索引或数据进行合并
	 * @param strColumns 字段列表
	 * @param strDevice 设备
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean optimize(String strColumns,String strDevice) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_OptimizeDatabase(super.getHandle(),
														  super.getName(),
														  super.getOwner(),
														  strColumns,
														  strDevice);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;		
	}
	/**
	 * 重命名列
	 * @param strOldName 原字段名
	 * @param strNewName 新字段名
	 * @return true 成功
	 * @throws TRSException
	 */
	public boolean renameColumn(String strOldName,String strNewName) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_RenameObject(super.getHandle(),
													  TRSConstant.TCE_BASECOL,
													  super.getName(),
													  super.getOwner(),
													  strOldName,
													  strNewName);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;				
	}
	/**
	 * 收回用户表的权限
	 * @param strUserNames 用戶名
	 * @param iRightMask 表的权限
	 * @throws TRSException
	 */
	public void revokeUserRight(String strUserNames,int iRightMask) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(),
													 iRightMask,
													 strUserNames,
													 super.getName(),
													 super.getOwner(),
													 null);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
	}
	/**
	 * 收回用户字段的权限
	 * @param strUserNames
	 * @param strColumns
	 * @param iRightMask
	 * @throws TRSException
	 */
	public void revokeUserRight(String strUserNames,String strColumns,int iRightMask) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(),
													 iRightMask,
													 strUserNames,
													 super.getName(),
													 super.getOwner(),
													 strColumns);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
	}
	public void unLock() throws TRSException
	{
		// 80: 释放锁
		this.lock(TRSConstant.TCE_SHARE);
	}
	public boolean updateAlter() throws TRSException
	{
		String _strBaseProperties;
		String[] _saAddColumns = null;
		String[] _saAlterColumns = null;
		_strBaseProperties = super.getUpdateProperties();
		if (m_vAddColumns.size()!= 0)
		{
			_saAddColumns = new String[m_vAddColumns.size()];
			for (int i=0;i<m_vAddColumns.size();i++)
			{
				_saAddColumns[i] = m_vAddColumns.elementAt(i).getUpdateProperties();
			}
		}
		if (m_vModColumns.size()!=0)
		{
			_saAlterColumns = new String[m_vModColumns.size()];
			for (int i=0;i<m_vModColumns.size();i++)
			{
				_saAlterColumns[i] = m_vModColumns.elementAt(i).getUpdateProperties();
			}
		}
		int _ret = TRSJNIV61.TRS_Admin_AlterDataBase(super.getHandle(),
													   _strBaseProperties,
													   _saAddColumns,
													   _saAlterColumns,
													   m_sDelColumns);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		super.updateProperties();
		cancelAlter();
		return true;
	}
	/**
	 * 更新记录值
	 * @param strValues 值属性
	 * @param strWhere 条件
	 * @return 更新操作的结果
	 * @throws TRSException
	 */
	public int updateRecords(String strValues,String strWhere) throws TRSException
	{						
		return super.getConnection().executeUpdate(super.getName(),super.getOwner(),strValues,strWhere);		
	}
	/**
	 * 验证索引
	 * @param strColumns 字段名 strColumns,字段名用;分隔,可以同时对多个字段做验证
	 * @return true 成功
	 * @throws TRSException 验证失败时抛出
	 */
	public boolean validateIndex(String strColumns) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_ValidateIndex(super.getHandle(),
													   super.getName(),
													   super.getOwner(),
													   strColumns);
		if (_ret<0)
		{
			throw super.newTRSException();
		}
		return true;
	}
}
