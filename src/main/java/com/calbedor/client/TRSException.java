/*
 * Pairs a numeric error code with a message for failures in this package. The static New maps
 * codes from 500000 upward onto two-language text pairs in ErrorTable, prefixes the matching text
 * to any caller detail, and always throws. Because it never returns, callers write throw
 * TRSException.New(...) so the compiler sees a throw.
 */
package com.calbedor.client;

/**
 * TRS数据库系统异常及错误处理类
 */
public class TRSException extends Exception{
	/** 序列化ID */
	private static final long serialVersionUID = 1L;
	/** 错误号定义*/
	private int ErrorNo = 0;
	/** 错误表,包括错误号与错误内容表, 中,英*/
	private static final String[] ErrorTable = {
		"","",
		"-500001,时间格式不正确","-500001,invalid dateformat",
		"-500002,连接句柄为空","-500002,connection null",
		"-500003,获取错误信息失败","-500003,get error failed",
		"-500004,没有找到本地方法库","-500004,native library not found",
		"-500005,不能连接到本地方法库","-500005,native library found, but can't linked",
		"-500006,本地方法库版本不匹配","-500006,native library version mismatched",
		"-500007,本地方法库时未知错误","-500007,native library unknown error",
		"-500008,错误的语言类型","-500008,Language error",
		"-500009,属性串切分错误","-500009,property split error",
		"-500010,属性名错误","-500010,property name error",
		"-500011,属性值错误","-500011,property value error",
		"-500012,属性不存在","-500012,property not found",
		"-500013,错误的词典类型","-500013,invalid knowass",
		"-500014,无效的对象名称","-500014,invalid object name",
		"-500015,无效的对象类型","-500015,invalid object type",	
		"-500016,无效的参数","-500016,invalid parameter",
		"-500017,记录字段值为空","-500017,column value empty",
		"-500018,未进行检索,句柄为空","-500018,result null",
		"-500019,记录位置无效","-500019,invalid reocord pos",
		"-500020,字段名无效","-500020,invalid column name",
		"-500021,字段不存在","-500021,column not found",
		"-500022,字段类型无效","-500022,invalid column type",
		"-500023,字段值无效","-500023,invalid column value",
		"-500024,对象的字段列表为空","-500024,column list null",
		"-500025,字段名列表个数不一致","-500025,column count mismatched",
		"-500026,删除条件无效","-500026,invalid where",
		"-500027,更新值无效","-500027,invalid value"
	};
	
	/** 错误常量定义 */
	protected static final int ERR_NONE =500000;				//无错误
	/**
	 * Each constant minus ERR_NONE is its pair number in ErrorTable, so ERR_DATAFORMAT (500001)
	 * uses entries 2 and 3. A new code needs its pair appended in the same order.
	 */
	protected static final int ERR_DATAFORMAT =500001;			//时间格式不正确
	protected static final int ERR_CONNECT_HANDLE =500002;		//句柄为空
	protected static final int ERR_LAST_FAILED =500003;			//获取错误信息失败
	protected static final int ERR_JNI_DLLNOFOUND =500004;		//没有找到本地方法库
	protected static final int ERR_JNI_DLLNOLINKED =500005;		//不能连接到本地方法库
	protected static final int ERR_JNI_VERMISMATCH =500006;		//版本不匹配
	protected static final int ERR_JNI_DLLUNKNOWN =500007;		//本地方法库未知异常
	protected static final int ERR_LANGUAGE_TYPE =500008;		//错误的语言类型
	protected static final int ERR_PROPERTY_SPLIT =500009;		//切分字符串错误
	protected static final int ERR_PROPERTY_NAME =500010;		//属性名错误
	protected static final int ERR_PROPERTY_VALUE =500011;		//属性值错误
	protected static final int ERR_PROPERTY_NOFOUND =500012;	//属性不存在
	protected static final int ERR_KNOWASS_TYPE =500013;		//错误的词典类型
	protected static final int ERR_OBJECT_NAME =500014;			//无效的对象名称
	protected static final int ERR_OBJECT_TYPE =500015;			//无效的对象类型
	protected static final int ERR_INVALID_PARAMETER =500016;	//无效的参数
	protected static final int ERR_EMPTY_VALUES =500017;		//空记录字段值
	protected static final int ERR_RESULT_HANDLE =500018;		//句柄为空
	protected static final int ERR_RECORD_POS =500019;			//记录位置无效
	protected static final int ERR_COLUMN_NAME =500020;			//字段名无效
	protected static final int ERR_COLUMN_NOFOUND =500021;		//字段不存在
	protected static final int ERR_COLUMN_TYPE =500022;			//字段类型无效
	protected static final int ERR_COLUMN_VALUE =500023;		//字段值无效
	protected static final int ERR_COLUMN_LIST =500024;			//对象的字段列表为空
	protected static final int ERR_COLUMN_NUM =500025;			//字段名列表个数不一致
	protected static final int ERR_DELETE_WHERE =500026;		//删除条件无效
	protected static final int ERR_UPDATE_VALUE =500027;		//更新值无效
	/** 错误码范围 */
	private static final int ERR_MIN = ERR_NONE; 
	/**
	 * The table holds 28 pairs (56 strings), so ERR_NUM is 28.
	 */
	private static final int ERR_NUM = TRSException.ErrorTable.length/2;
	/**
	 * ERR_MAX is 500028, one past the last defined code. The index bound test in New keeps that
	 * value from reading past the table.
	 */
	private static final int ERR_MAX = ERR_MIN + ERR_NUM;

	/**
	 * 构造函数
	 */
	public TRSException(){
	}
	
	/**
	 * 构造函数
	 * @param strErrorMsg 错误内容
	 */
	public TRSException(String strErrorMsg){
		super(strErrorMsg);
	}

	/**
	 * 构造函数
	 * @param iErrorCode 错误号
	 * @param strErrorMsg 错误内容
	 */
	public TRSException(int iErrorCode, String strErrorMsg){
		super(strErrorMsg);
		// The code is stored as given, and only New adds table text to the message.
		this.ErrorNo = iErrorCode;
	}

	/**
	 * 转换成异常并抛出
	 * @param iErrorCode 错误号
	 * @param strErrorMsg 错误内容
	 * @return 不会正常返回
	 * @exception TRSException 总是抛出
	 */
	static TRSException New(int iErrorCode, String strErrorMsg) throws TRSException{
		// Codes outside the range, such as 0 or negative values, skip the lookup and keep the
		// caller's message unchanged.
		if(iErrorCode >= ERR_MIN && iErrorCode <= ERR_MAX){
			// For 500012 the pair starts at index 24, and the DLLErrorEnglish offset selects the
			// entry within that pair.
			int idx = TRSJNIV61.DLLErrorEnglish + (2 * (iErrorCode - ERR_MIN));
			// The empty first pair means ERR_NONE adds no text, and the length test stops 500028
			// from indexing past the array.
			if ( idx < ErrorTable.length && ErrorTable[idx] != null && ErrorTable[idx].length() != 0){
				if (strErrorMsg != null && strErrorMsg.length() != 0){
					// With caller detail the message becomes the table text, a comma, then the
					// detail.
					strErrorMsg = ErrorTable[idx] + "," + strErrorMsg;
				}else{
					// Null or empty detail is replaced by the table text alone.
					strErrorMsg = ErrorTable[idx];
				}
			}
		}
		// The original code is kept, so the declared return value is never produced.
		throw new TRSException(iErrorCode, strErrorMsg);
	}

    /**
     * 获取错误号
     * @return 错误号 
     */
	public int getErrorCode(){
		// Zero when the exception was built without a code.
		return ErrorNo;
	}
	
    /**
     * 获取错误说明字符串
     * @return 错误说明字符串
     */
	public String getErrorString(){
		return this.getMessage();
	}
}
