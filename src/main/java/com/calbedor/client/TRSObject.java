package com.calbedor.client;

/**
 * TRSObject对象定义了TRS数据对象的公共属性和方法。
 * 该类的内部类Property成员包含了对象属性名与属性值。<br>
 * 
 * 对象类型代码：16 用户组、17 用户、18 数据库、19 数据库字段、20 视图、21 视图字段、22 数据格式。
 */
public class TRSObject {
	
	private static final class Property{
		String strName;
		String strvalue;
		String strUpdate;
		Property(String _name, String _value, String _update){
			this.strName = _name;
			this.strvalue = _value;
			this.strUpdate = _update;
		}
	}
	
	private int	 m_iObjectType 							= 0;		
	private String	 m_sName 	 							= null;
	private String	 m_sOwner 	 							= null;
	private String	 m_sComment 	 						= null;
	private String	 m_sObjectTypeName 						= null;

	TRSConnection 	 m_oConn 								= null;		// TRSConnection 接口类实例

	private static final String[]	m_saObjectTypes 		= {"用户组", "用户", "数据库", "数据库字段", "视图", "视图字段", "数据格式"};
	private static final String[]	m_saBaseTypes 			= {"USERDEF","SEGMENT","SEGMENTEX","STOP","STOPEX","SPARSE","THESAURUS","SYNONYM","ANTONYM"};
	private static final String[]	m_saColumnTypes 		= {"DATE","NUMBER","CHAR","PHRASE","DOCUMENT","BIT"};
	private static final String[]	m_saUserTypes 			= {"DBA","GDA","RESOURCE","CONNECT"};

	private Property[]				m_oaProperties 			= null;	
	
	/**
	 * 获取系统连接,如果没有获取到连接则抛出异常
	 */
	TRSConnection getConnection() throws TRSException {
		if (m_oConn == null)
			throw TRSException.New(TRSException.ERR_CONNECT_HANDLE, "");
		return m_oConn;
	}
	
	/**
	 * 获取系统连接的句柄
	 */
	long getHandle() throws TRSException {
		return m_oConn.getHandle();
	}
	
	/**
	 * 创建一个系统异常
	 */
	TRSException newTRSException() throws TRSException {
		return m_oConn.newTRSException();
	}
	
	/**
	 * 把表达式中的字段名值信息转成Property对象并存于m_oaProperties
	 */
	void setProperties(String strPropertyValues) throws TRSException {
		// fill m_oaProperties from strPropertyValues, if failed, throw exception!
		String[] _saPropertySplits = TRSUtils.split(strPropertyValues, "\u0001");
		if (_saPropertySplits == null)
			throw TRSException.New(TRSException.ERR_PROPERTY_SPLIT, strPropertyValues);

		for (int i = 0; i < _saPropertySplits.length; i++) {
			String _strName = "";
			String _strValue = "";
			int _iEnd = _saPropertySplits[i].indexOf("=");
			if (_iEnd != -1) {
				_strName = _saPropertySplits[i].substring(0, _iEnd);
				_strValue = _saPropertySplits[i].substring(_iEnd + 1);
				for (int j = 0; j < m_oaProperties.length; j++) {
					if (_strName.equalsIgnoreCase(m_oaProperties[j].strName)) {
						// 找到
						m_oaProperties[j].strvalue = _strValue;
						break;
					}
				}
			}
		}
		
		m_sName = getProperty("NAME");
		m_sComment = getProperty("COMMENT");
		switch (m_iObjectType) {
			case 17:
				m_sOwner = getProperty("GROUP");
				break;
			case 18:
			case 20:
				m_sOwner = getProperty("OWNER");
				break;
			case 22:
				m_sOwner = getProperty("CLASS");
				break;
		}
	}
	
	/**
	 * 方法遍历m_oaProperties，若strUpdate不为null则赋值给strvalue，并重置strUpdate。
	 */
	void updateProperties() throws TRSException {
		for(int i = 0; i < m_oaProperties.length; i++) {
			if (m_oaProperties[i].strUpdate != null) {
				m_oaProperties[i].strvalue = m_oaProperties[i].strUpdate;
				m_oaProperties[i].strUpdate = null;
			}
		}
	}
	
	/**
	 * 先追加NAME和OWNER，再遍历m_oaProperties，若strUpdate不为null则追加"strName=strUpdate\u0001"
	 */
	String getUpdateProperties() {
		String _strProperties = "";
		if (m_sName != null)
			_strProperties = "NAME" + "=" + m_sName + "\u0001";
		if (m_sOwner != null && !m_sOwner.equals("") 
				&& m_iObjectType != 21 
				&& m_iObjectType != 19
				&& m_iObjectType != 16)
			_strProperties += "OWNER" + "=" + m_sOwner + "\u0001";
		
		int _iCount = m_oaProperties.length;
		for (int i = 0; i < _iCount; i++) {
			if (m_oaProperties[i].strUpdate != null)
				_strProperties += m_oaProperties[i].strName + "=" + m_oaProperties[i].strUpdate + "\u0001";
		}
		return _strProperties;
	}
	
	/**
	 * 遍历m_oaProperties，若strvalue不为null则追加"strName=strvalue\u0001"
	 */
	String getProperties() {
		String _strProperties = "";
		int _iCount = m_oaProperties.length;
		for (int i = 0; i < _iCount; i++) {
			if (m_oaProperties[i].strvalue != null)
				_strProperties += m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue + "\u0001";
		}
		return _strProperties;
	}

	/**
	 * TRSObject构造函数：<br>
	 * 依据所指定的连接、对象类型代码、对象名称、属性名数组，<br>
	 * 返回一个新创建的 TRSObject 对象<br>
	 */
	TRSObject(TRSConnection conn, int iObjectType, String sObjectName, String[] saPropertyNames)
									throws TRSException {
		m_oConn = conn;
		m_iObjectType = iObjectType;
		
		if (iObjectType < 16 || iObjectType > 22){
			throw TRSException.New(TRSException.ERR_OBJECT_TYPE, String.valueOf(iObjectType));
		}	
		if (sObjectName == null || sObjectName.equals(""))	{
			throw TRSException.New(TRSException.ERR_OBJECT_NAME, "");
		}	
		
		m_sObjectTypeName = m_saObjectTypes[m_iObjectType - 16];
		m_oaProperties = new Property[saPropertyNames.length];
		 
		for (int i = 0; i < saPropertyNames.length; i++) {
				m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
		}
		m_sName = sObjectName;
		// "Owner.Name" 形式的名称拆分为所有者和名称
		if (iObjectType == 18 || iObjectType == 20 
				|| iObjectType == 17 || iObjectType == 22)
		{
			String[] _saOwnerName = TRSUtils.split(sObjectName, ".");
			if (_saOwnerName.length == 2)	{
				m_sOwner = _saOwnerName[0];
				m_sName = _saOwnerName[1];
			}
		}
	}

	
	/**
	 * TRSObject构造函数：<br>
	 * 依据所指定的连接，对象类型代码，属性名数组，<br>
	 * 和对应每一个属性名的属性值组成的字符串，<br>
	 * 返回一个新创建的 TRSObject 对象<br>
	 */
	TRSObject(TRSConnection conn, int iObjectType, String[] saPropertyNames, String strPropertValues) throws TRSException {
		
		m_oConn = conn;
		m_iObjectType = iObjectType;
		if (iObjectType < 16 || iObjectType > 22){
			throw TRSException.New(TRSException.ERR_OBJECT_TYPE, String.valueOf(iObjectType));
		}
		if (strPropertValues == null || strPropertValues.equals(""))	{
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "");
		}
		
		m_sObjectTypeName = m_saObjectTypes[m_iObjectType - 16];
		m_oaProperties = new Property[saPropertyNames.length];
		 
		for (int i = 0; i < saPropertyNames.length; i++) {
				m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
		}
		setProperties(strPropertValues);
	}
	
	/**
	 * 取消属性更改。<br>
	 * 方法调用后，尚未提交的属性更改被清除。<br>
	 */
	public void cancelAlter() {
		int _iCount = m_oaProperties.length;
		for (int i = 0; i < _iCount; i++) {
			m_oaProperties[i].strUpdate = null;
		}
	}

	/**
	 * 删除当前的对象，返回被删除对象的全名。<br>
	 * 参数未被使用。
	 */
	public String delete(String strObjName) throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_DeleteObject(getHandle(), m_iObjectType, getFullName());
		if (_ret != 1)
			throw newTRSException();
		return getFullName();
	}
	
	/**
	 * 删除当前的对象。
	 */
	public boolean delete() throws TRSException {
		delete("");
		return true;
	}

	/**
	 * 获取对象属性的布尔型值。<br>
	 * 属性值为 "TRUE"（不区分大小写）或 "1" 时返回 true，否则返回 false。 
	 */
	public boolean getBoolProperty(String strName) throws TRSException {
		try {
			String _sPropValue = getProperty(strName);
			return (_sPropValue.equalsIgnoreCase("TRUE") || _sPropValue.equals("1"));
		}
		catch (TRSException e) {
			throw e;
		}
		catch (NumberFormatException e) {
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT BOOL, " + strName);
		}

	}
	
	/**
	 * 获取对象注释属性的说明
	 */
	public String getComment() {
		return m_sComment;
	}

	/**
	 * 获取对象的全名。<br>
	 * 对于数据库和视图，若有所有者，全名为以 'Owner.Name' 的形式连接起来所构成的字符串。<br>
	 * 否则返回对象名称。
	 */
	public String getFullName() {
		String _strFullName = m_sName;
		if (m_sOwner != null && !m_sOwner.equals("") 
				&& (m_iObjectType == 18 || m_iObjectType == 20)) {
			_strFullName = m_sOwner + "." + m_sName;
		}
		return _strFullName;
	}

	/**
	 * 获取对象属性的数值型值。<br>
	 * 当所获取的属性并非一个int型数值时，方法将抛出异常。
	 */
	public int getIntProperty(String strName) throws TRSException {
		try {
			String _sPropValue = getProperty(strName);
			return Integer.parseInt(_sPropValue);
		}
		catch (TRSException e) {
			throw e;
		}
		catch (NumberFormatException e) {
			throw TRSException.New(TRSException.ERR_PROPERTY_VALUE, "NOT INT, " + strName);
		}
	}

	/**
	 * 获取对象名称。对象名称仅为对象的名字不包括所有者
	 */
	public String getName() {
		return m_sName;
	}

	/**
	 * 获取对象类型。
	 */
	public int getObjectType() {
		return m_iObjectType;
	}

	/**
	 * 获取对象类型名称。
	 */
	public String getObjectTypeName() {
		return m_sObjectTypeName;
	}

	/**
	 * 获取对象所有者。对象的所有者仅为所有者的名字不包括点名（.）。
	 */
	public String getOwner() {
		return m_sOwner;
	}
	
	/**
	 * 获取对象属性值。属性值 "true"/"false" 分别返回 "1"/"0"。<br>
	 * 属性名为空或未知时抛出异常。
	 */
	public String getProperty(String strName) throws TRSException {
		if (strName == null || strName.equals(""))
			throw TRSException.New(TRSException.ERR_PROPERTY_NAME, "");
		String _sKey = strName.trim();

		for (int i = 0; i < m_oaProperties.length; i++) {
			if (m_oaProperties[i].strName.equalsIgnoreCase(_sKey)) {
				// 找到
				if (m_oaProperties[i].strvalue.equalsIgnoreCase("true"))
					return "1";
				else if (m_oaProperties[i].strvalue.equalsIgnoreCase("false"))
					return "0";
				return m_oaProperties[i].strvalue;
			}
		}
		throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, _sKey);
	}

	/**
	 * 获取对象子类型代码。
	 */
	public int getType() {
		int _iSubType = -1;
		try {
			_iSubType = getIntProperty("TYPE");
		} catch (TRSException e) {
			return -1;
		}
		return _iSubType;
	}

	/**
	 * 获取对象子类型名称。
	 */
	public String getTypeName() {
		int _iSubType = getType();
		String _strSubTypeName = "";
		switch (m_iObjectType) {
		case 17:
			if (_iSubType >= 32 && _iSubType <= 35) {
				_strSubTypeName = m_saUserTypes[_iSubType - 32];
			}
			break;
		case 18:
			if (_iSubType >= 48 && _iSubType <= 56) {
				_strSubTypeName = m_saBaseTypes[_iSubType - 48];
			}
			break;
		case 19:
		case 21:
			if (_iSubType >= 64 && _iSubType <= 69) {
				_strSubTypeName = m_saColumnTypes[_iSubType	- 64];
			}
			break;
		default:
			break;
		}
		return _strSubTypeName;
	}

	/**
	 * 返回一字符串数组，其中包含对象所有属性的名字，这些名字直接对应于 getProperty 方法的参数。 
	 */
	public String[] keys() {
		String[] _saKeys = new String[m_oaProperties.length];
		for (int i = 0; i < _saKeys.length; i++) {
			_saKeys[i] = m_oaProperties[i].strName;
		}
		return _saKeys;
	}

	/**
	 * 把对象属性组成一个字符串，每个属性对成一个字符串是"属性名=属性值"的格式。<br>
	 * 这些字符串存于一个数组中。
	 */
	public String[] list() {
		String[] _saList = new String[m_oaProperties.length];
		for (int i = 0; i < _saList.length; i++) {
			_saList[i] = m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue;
		}
		return _saList;
	}

	/**
	 * 更改对象的名称。
	 */
	public boolean rename(String strNewName) throws TRSException {
		if (strNewName == null) {
			throw TRSException.New(TRSException.ERR_INVALID_PARAMETER, "");
		}
		int _ret = TRSJNIV61.TRS_Admin_RenameObject(getHandle(), m_iObjectType, m_sName, m_sOwner, null, strNewName);
		if (_ret < 0)
			throw newTRSException();
		m_sName = strNewName;
		return true;
	}
	

	/**
	 * 更改对象的名称。<br>
	 */
	public boolean renameobj(String strNewName) throws TRSException {
		return rename(strNewName);
	}

	/**
	 * 设置对象属性的布尔型值，true 记为 "1"，false 记为 "0"。<br>
	 * 属性名未知时抛出异常。
	 */
	public boolean setBoolProperty(String strName, boolean bValue) throws TRSException {
		try	{
			String _sPropValue = (bValue) ? "1" : "0";
			return setProperty(strName, _sPropValue);
		}
		catch (TRSException e) {
			throw e;
		}
	}

	/**
	 * 设置对象属性的数值型值。<br>
	 * 属性名未知时抛出异常。
	 */
	public boolean setIntProperty(String strName, int iValue) throws TRSException {
		try	{
			return setProperty(strName, String.valueOf(iValue));
		}
		catch (TRSException e) {
			throw e;
		}
	}

	/**
	 * 设置对象属性值。<br>
	 * 属性名为空时返回 false，属性名未知时抛出异常。
	 */
	public boolean setProperty(String strName, String strValue) throws TRSException {
		if (strName == null || strName.equals(""))
			return false;
		String _sKey = strName.trim();
		
		for (int i = 0; i < m_oaProperties.length; i++) {
			if (_sKey.equalsIgnoreCase(m_oaProperties[i].strName)) {
				// 找到
				m_oaProperties[i].strUpdate = strValue;
				return true;
			}
		}
		throw TRSException.New(TRSException.ERR_PROPERTY_NOFOUND, _sKey);
	}
	
	/**
	 * 获取当前对象所描述的系统内部对象的字符串描述。示例如下：<br>
		TRSUser oUser = new TRSUser(conn, "TESTUSER");<br>
		String sObjectDesc = oUser.toString();<br>
	示例中的 sObjectDesc 字符串的值将是 "用户:TESTUSER"。
	 */
	@Override
	public String toString() {
		return (m_sObjectTypeName + ":" + m_sName);
	}

}
