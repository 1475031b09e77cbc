/*
 * Carries a numeric error code next to the message, and builds messages for the library's own
 * codes 500000 to 500028 from a two-language text table. Each code owns two adjacent slots in the
 * table, so one index formula serves both languages, and TRSJNIV61.DLLErrorEnglish is added to
 * pick the slot. New assembles the text and always throws, so in callers' "throw
 * TRSException.New(...)" the outer throw only satisfies Java's flow checks.
 */
package com.brarolin.trs;

/**
 * TRS执行异常类型
 * 定义错误编号和错误信息描述
 *
 */
public class TRSException extends Exception 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 when built by a constructor that takes no code.
	 */
	private int ErrorNo = 0;
	/**
	 * 部分错误代码描述,错误代码+描述(中文、英文各一条) ,已定义的错误范围为[500001~500027]
	 */
	private static final String[] ErrorTable=new String[] {
		"",
		"",
		"-500001,时间格式不正确",//dateformat invalid
		"-500001,invalid dateformat",//dateformat invalid
		"-500002,连接句柄为空",//connection invalid         
		"-500002,connection null",//connection invalid         
		"-500003,获取错误信息失败",//operator failed 
		"-500003,get error failed",//operator failed 
		"-500004,没有找到本地方法库",//dll not found       
		"-500004,native library not found",//dll not found       
		"-500005,不能连接到本地方法库",//dll can't link         
		"-500005,native library found, but can't linked",//dll can't link         
		"-500006,本地方法库版本不匹配",//dll version mismatch      
		"-500006,native library version mismatched",//dll version mismatch      
		"-500007,本地方法库时未知错误",//dll unknown error        
		"-500007,native library unknown error",//dll unknown error        
		"-500008,错误的语言类型",//language error
		"-500008,Language error",//language error
		"-500009,属性串切分错误",
		"-500009,property split error",
		"-500010,属性名错误",
		"-500010,property name error",
		"-500011,属性值错误",
		"-500011,property value error",
		"-500012,属性不存在",//property not found
		"-500012,property not found",//property not found
		"-500013,错误的词典类型",//dicttype invalid
		"-500013,invalid knowass",//dicttype invalid
		"-500014,无效的对象名称",
		"-500014,invalid object name",
		"-500015,无效的对象类型",//objtype invalid 
		"-500015,invalid object type",//objtype invalid 
		"-500016,无效的参数",//parameter invalid
		"-500016,invalid parameter",//parameter invalid
		"-500017,记录字段值为空",//field empty 
		"-500017,column value empty",//field empty 
		"-500018,未进行检索,句柄为空",//result invalid   
		"-500018,result null",//result invalid   
		"-500019,记录位置无效",//cursor invalid  
		"-500019,invalid reocord pos",//cursor invalid  
		"-500020,字段名无效",
		"-500020,invalid column name",
		"-500021,字段不存在",
		"-500021,column not found",
		"-500022,字段类型无效",//field type invalid
		"-500022,invalid column type",//field type invalid
		"-500023,字段值无效",//field value invalid
		"-500023,invalid column value",//field value invalid
		"-500024,对象的字段列表为空",
		"-500024,column list null",
		"-500025,字段名列表个数不一致",
		"-500025,column count mismatched",
		"-500026,删除条件无效",
		"-500026,invalid where",
		"-500027,更新值无效",
		"-500027,invalid value"
	};	
	/**
	 * Codes are positive here while the table text shows them negated; ERR_NONE maps to the two
	 * empty leading slots, so it adds no text.
	 */
	protected static final int ERR_NONE = 500000;
	protected static final int ERR_DATAFORMAT = ERR_NONE + 1;
	protected static final int ERR_CONNECT_HANDLE = ERR_NONE + 2;
	protected static final int ERR_LAST_FAILED = ERR_NONE + 3;
	protected static final int ERR_JNI_DLLNOFOUND = ERR_NONE + 4;
	protected static final int ERR_JNI_DLLNOLINKED = ERR_NONE + 5;
	protected static final int ERR_JNI_VERMISMATCH = ERR_NONE + 6;
	protected static final int ERR_JNI_DLLUNKNOWN = ERR_NONE + 7;
	protected static final int ERR_LANGUAGE_TYPE = ERR_NONE + 8;
	protected static final int ERR_PROPERTY_SPLIT = ERR_NONE + 9;
	protected static final int ERR_PROPERTY_NAME = ERR_NONE + 10;
	protected static final int ERR_PROPERTY_VALUE = ERR_NONE + 11;
	protected static final int ERR_PROPERTY_NOFOUND = ERR_NONE + 12;
	protected static final int ERR_KNOWASS_TYPE = ERR_NONE + 13;
	protected static final int ERR_OBJECT_NAME = ERR_NONE + 14;
	protected static final int ERR_OBJECT_TYPE = ERR_NONE + 15;
	protected static final int ERR_INVALID_PARAMETER = ERR_NONE + 16;
	protected static final int ERR_EMPTY_VALUES = ERR_NONE + 17;
	protected static final int ERR_RESULT_HANDLE = ERR_NONE + 18;
	protected static final int ERR_RECORD_POS = ERR_NONE + 19;
	protected static final int ERR_COLUMN_NAME = ERR_NONE + 20;
	protected static final int ERR_COLUMN_NOFOUND = ERR_NONE + 21;
	protected static final int ERR_COLUMN_TYPE = ERR_NONE + 22;
	protected static final int ERR_COLUMN_VALUE = ERR_NONE + 23;
	protected static final int ERR_COLUMN_LIST = ERR_NONE + 24;
	protected static final int ERR_COLUMN_NUM = ERR_NONE + 25;
	protected static final int ERR_DELETE_WHERE = ERR_NONE + 26;
	protected static final int ERR_UPDATE_VALUE = ERR_NONE + 27;
	private static final int ERR_MIN = ERR_NONE;
	/**
	 * 56 entries / 2 = 28, so ERR_MAX is 500028, one past the last defined code; its base index 56
	 * equals the table length, so New relies on its length check for this code.
	 */
	private static final int ERR_NUM = ErrorTable.length / 2;
	private static final int ERR_MAX = ERR_MIN + ERR_NUM;
	/**
	 * Leaves the code at 0 and the message null.
	 */
	public TRSException()
	{
		super();
	}
	public TRSException(String strErrorMsg)
	{
		super(strErrorMsg);
	}	
	public TRSException(int iErrorCode,String strErrorMsg)
	{
		super(strErrorMsg);
		ErrorNo = iErrorCode;
	}	
	/**
	 * 按错误代码拼接错误描述并抛出异常
	 * @param iErrorCode 错误代码
	 * @param strErrorMsg 附加错误信息
	 * @return 不会返回，总是抛出异常
	 * @throws TRSException 总是抛出
	 */
	static TRSException New(int iErrorCode,String strErrorMsg) throws TRSException
	{
		if ( iErrorCode>=ERR_MIN && iErrorCode <= ERR_MAX)
		{
			// Example: ERR_CONNECT_HANDLE, 500002, gives base index 4; slot 4 holds the Chinese
			// text and slot 5 the English, and the offset picks between them.
			int idx = (iErrorCode - ERR_MIN) * 2 + TRSJNIV61.DLLErrorEnglish;
			// A missing or empty slot leaves the caller's message untouched, as happens for
			// ERR_NONE.
			if (idx<ErrorTable.length  && ErrorTable[idx]!=null && ErrorTable[idx].length()!=0)
			{
				// Table text comes first, then a comma and the caller's detail, e.g.
				// "-500016,invalid parameter,detail".
				if (strErrorMsg!=null && strErrorMsg.length()!=0)
				{
					strErrorMsg = ErrorTable[idx] + "," + strErrorMsg;
				}
				else
				{
					strErrorMsg = ErrorTable[idx];
				}
			}
		}
		// Codes outside the range keep the caller's message as given, null included; the code is
		// stored either way.
		throw new TRSException(iErrorCode,strErrorMsg);
	}

	/**
	 * 返回错误代码
	 */
	public int getErrorCode()
	{
		return ErrorNo;
	}
	/**
	 * 返回错误信息串
	 */
	public String getErrorString()
	{
		// Same text as getMessage, so for exceptions from New it includes the table prefix.
		return getMessage();
	}
}
