/*
 * Loads the native bean library when the class is first used, checks that its version matches this
 * class, and passes initial settings into the library: the charset bit for English error text and
 * the JVM temp directory. The static initializer does the loading. It calls getClassPath,
 * getOSName and getOSArch to build candidate library names, and falls back to showHelp for
 * diagnostics when linking fails. Load failures are never thrown to callers. They are stored as a
 * code and a message, read through getDLLErrorCode and getDLLErrorString. Every other member is a
 * static native entry point that only works once loading has succeeded.
 */
package com.calbedor.client;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

/**
 *  Bean类加载和初始化
 */

public final class TRSJNIV61 {
	
	/**
	 * Compared exactly against TRS_GetJNIVersion() in the static block; any difference turns the
	 * load into error code 3. getBeanVersion and the help text also report it.
	 */
	private static final int BeanVersion=6203500;	//当前JavaBean的版本

	/**
	 * Set to 1 by the static block when trs.bean.lang starts with "en". setDLLEnglish only changes
	 * this field and does not call TRS_SetCharset again.
	 */
	static int DLLErrorEnglish=0;	//为1时使用英文错误信息

	/**
	 * 0 means the load succeeded. 1 is UnsatisfiedLinkError, 2 is SecurityException, 3 is any
	 * other Exception, including the version mismatch. These initializers appear above the static
	 * block, so they run before it; moving the block above them would reset the codes it sets.
	 */
	private static int DLLErrorCode=0;
	/**
	 * Stays null on success. Otherwise it holds the exception text, which for code 1 may have the
	 * showHelp text appended.
	 */
	private static String DLLErrorString=null;

	// 类加载时尝试加载本地库
	// 先加载类所在目录下的 libtrsbean.so，失败时加载 trsbean (系统库路径)
	//
	static {
		// The outer try turns every failure below into DLLErrorCode/DLLErrorString, so class
		// loading itself never fails because of the native library.
		try {
			// The inner try covers only the first load attempt. Any Throwable from it, including
			// an exception from getClassPath, drops to the plain "trsbean" name.
			try {				
				String classPath = getClassPath();	//尝试从类所在目录加载				
				if (classPath != null && new File(classPath, "libtrsbean.so").exists()) {
					// Runtime.load needs an absolute file name. For example, the directory
					// "/opt/app/lib" gives "/opt/app/lib/libtrsbean.so".
					String oslib = classPath + File.separatorChar + "libtrsbean.so";
					Runtime.getRuntime().load(oslib);
				}
				else {
					// Builds a name from the normalised OS and architecture. For example, Linux on
					// x86_64 gives "trsbean_linux_amd64", which System.loadLibrary maps to
					// libtrsbean_linux_amd64.so and searches on java.library.path.
					String oslib = "trsbean_" + getOSName() + "_" + getOSArch(); //按操作系统和架构命名的库
					System.loadLibrary(oslib);
				}

			}
			catch (Throwable e) {
				// If this last attempt also fails, its UnsatisfiedLinkError escapes the inner
				// catch and is recorded as code 1 by the outer catch.
				System.loadLibrary("trsbean");	//加载缺省库名 trsbean
			}
			// 判断版本是否一致
			int _iJNIVersion = TRS_GetJNIVersion();
			if (_iJNIVersion != BeanVersion) {				
				String _sInfo = "TRS Javabean JAR/JNI Version Mismatch,"+BeanVersion+"," + _iJNIVersion;
				// The mismatch is printed to both stdout and stderr, and then thrown so that the
				// outer catch records it as code 3 with this message.
				System.out.println("Warning:" + _sInfo);
				System.err.println("Warning:" + _sInfo);
				throw new Exception(_sInfo);
			}
			// 读取错误信息语言文字
			String _strLang = System.getProperty("trs.bean.lang");
			if (_strLang != null && _strLang.length() != 0) {
				// The value is lower-cased and trimmed before the prefix test. For example, "
				// EN_us" becomes "en_us", which selects English.
				_strLang = _strLang.toLowerCase().trim();
				if (_strLang.startsWith("en"))
					DLLErrorEnglish = 1;
			}
			
			// Bit 1 is always sent; 0x20 is OR'ed in only for English error text. So the native
			// side receives 1, or 0x21 when English is selected.
			int _iCharset = 1;
			if (DLLErrorEnglish >= 1)
				_iCharset |= 0x20;			
			TRS_SetCharset(_iCharset, true);

			// A trailing "/" or "\" is cut off before the path is passed on. For example, "/tmp/"
			// becomes "/tmp". If the property is null, no temp path is set.
			String _strTmpDir=System.getProperty("java.io.tmpdir");
			if(_strTmpDir!=null) {			
				if (_strTmpDir.endsWith("/") || _strTmpDir.endsWith("\\")) {
					_strTmpDir = _strTmpDir.substring(0, (_strTmpDir.length() - 1));
				}								
				// Passes handle 0L because no connection exists yet. The setting is applied at
				// library level during class initialisation.
				TRS_SetTempPath(0L, _strTmpDir);
			}						
		}
		catch (UnsatisfiedLinkError ex) {
			// For this code, a link failure, the message is extended with the environment summary
			// from showHelp when one can be produced.
			DLLErrorCode = 1; // UnsatisfiedLinkError异常
			DLLErrorString = ex.toString();
			String helpMsg=showHelp();				//显示加载帮助信息
			if(helpMsg!=null)
				DLLErrorString += helpMsg;
		}
		catch (SecurityException ex) {
			DLLErrorCode = 2; // SecurityException异常
			DLLErrorString = ex.toString();
		}
		catch (Exception ex) {
			DLLErrorCode = 3; // 版本不一致等其他异常
			DLLErrorString = ex.getMessage();
		}
	}

	//return the directory holding the java library (boot path, java.library.path, java.home/bin)
	private static final String getDLLPath() {
		// Returns the first directory on the JVM's own native search paths that holds the Java
		// runtime's "java" library, as a hint for where to place the bean library. It returns null
		// when none is found or an exception occurs.
		try {
			// mapLibraryName adds the platform prefix and suffix; for example, "java" becomes
			// libjava.so on Linux and java.dll on Windows.
			String DLLName = System.mapLibraryName("java");
			if(DLLName==null)
				return null;
			String BootPath=System.getProperty("sun.boot.library.path");
			if (BootPath == null)
				BootPath = "";

			// Joins the boot library path, java.library.path and java.home/bin with the path
			// separator, then splits them again so all three are scanned in that order.
			String[] DLLPaths=TRSUtils.split(
				BootPath+File.pathSeparatorChar+ System.getProperty("java.library.path")+File.pathSeparatorChar+
				System.getProperty("java.home")+File.separatorChar+"bin",
				File.pathSeparatorChar+""
				);

			if(DLLPaths==null)
				return null;
			for(int i=0;i<DLLPaths.length;i++){
				// Empty entries, such as those produced by an empty boot path, are skipped rather
				// than resolved against the current directory.
				if(DLLPaths[i]==null || DLLPaths[i].length()==0)
					continue;
				// Canonicalises the entry so the returned directory is absolute and has no "..".
				// This can throw IOException, which the outer catch turns into null.
				DLLPaths[i]=new File(DLLPaths[i]).getCanonicalPath();
				File DLLFile=new File(DLLPaths[i]+File.separatorChar+DLLName);
				if(DLLFile.exists())
					return DLLPaths[i];
				// On '/'-separated systems a static libjava.a also counts as a match, in case the
				// shared library name is absent.
				if (File.separatorChar == '/') {
					DLLFile = new File(DLLPaths[i] + File.separatorChar + "libjava.a");
					if (DLLFile.exists())
						return DLLPaths[i];
				}
			}
			return null;
		} catch (Exception ex) {
			return null;
		}
	}

	//return java.ext.dirs (lib|ext)
	private static final String getJARPath() {

		//支持weblogic
		String wlhome = System.getProperty("wls.home");
		// When the wls.home property is set, user.dir/lib is reported instead of java.ext.dirs.
		if (wlhome != null && wlhome.length() != 0) {
			return System.getProperty("user.dir")+File.separatorChar+"lib";
		}
		//一般JDK	
		//根据系统属性java.ext.dirs得到JAR路径
		String[] JarPaths = TRSUtils.split(System.getProperty("java.ext.dirs"), ""+ File.pathSeparatorChar);
		if(JarPaths==null || JarPaths.length==0)
			return null;
		return JarPaths[0];
	}
	
	public static String getClassPath(){
		// The code source location is the jar or directory this class was loaded from.
		URL url = TRSJNIV61.class.getProtectionDomain().getCodeSource().getLocation();
		String filePath = null;
		try {
			// URL-decodes the path so escaped characters such as %20 or non-ASCII directory names
			// become a usable file path.
			filePath = URLDecoder.decode(url.getPath(),"utf-8");// 转化为utf-8编码，支持中文  
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For a jar, the path is cut back to its parent directory, keeping the slash. For example,
		// "/opt/app/lib/x.jar" becomes "/opt/app/lib/", and getAbsolutePath then turns that into
		// "/opt/app/lib".
		if (filePath.endsWith(".jar")) {// 可执行jar包运行的结果里包含".jar"
			filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
		}
		File file = new File(filePath);
		// Going through File converts the URL-style path into the local form; on Windows the
		// leading slash and forward slashes are handled here.
		filePath = file.getAbsolutePath();// 得到windows下的正确路径
		return filePath;
	}
	
	//return os.name (windows|linux|solaris|mac|...|other)
	private static String getOSName(){
		// Maps os.name to a short family name by case-insensitive prefix or substring match. An
		// unmatched name is returned lower-cased, unchanged otherwise, and null stays null.
		String OSName=System.getProperty("os.name");
		if(OSName==null)
			return null;
		OSName=OSName.toLowerCase();

		if(OSName.startsWith("windows")){
			OSName="windows";
		}else if(OSName.startsWith("linux")){
			OSName="linux";
		}else if(OSName.startsWith("solaris")||OSName.startsWith("sun")){
			OSName="solaris";
		}else if(OSName.startsWith("hp-ux")||OSName.startsWith("hpux")){
			OSName="hpux";
		}else if(OSName.startsWith("aix")){
			OSName="aix";
		}else if(OSName.startsWith("mac")){
			OSName="mac";
		}else if(OSName.indexOf("bsd")!=-1){
			OSName="bsd";
		}else if(OSName.indexOf("netware")!=-1){
			OSName="netware";
		}
		return OSName;
	}

	//return os.arch (i386|amd64|sparc32|sparc64|ppc32|ppc64|pa32|pa64|ia32|ia64|other)
	private static String getOSArch(){
		// Normalises os.arch into the architecture part of the library name built in the static
		// block. Unknown values such as "aarch64" are returned lower-cased as they are.
		String OSArch=System.getProperty("os.arch");					
		if(OSArch==null)
			return null;
		OSArch=OSArch.toLowerCase();
		// For example, "i686", "x86" and "pentium" all become "i386", while "x86_64", "x64" and
		// "amd64" become "amd64".
		if(OSArch.equalsIgnoreCase("x86")||
		   OSArch.startsWith("pentium")||
		   OSArch.startsWith("i386")||
		   OSArch.startsWith("i486")||
		   OSArch.startsWith("i586")||
		   OSArch.startsWith("i686")||
		   OSArch.equalsIgnoreCase("ia32")){
			OSArch="i386";
		}else if(OSArch.equalsIgnoreCase("x86_64")||
			OSArch.equalsIgnoreCase("x64")||
			OSArch.equalsIgnoreCase("amd64")){
			OSArch="amd64";
		}else if(OSArch.equalsIgnoreCase("sparc")){
			OSArch="sparc32";
		}else if(OSArch.equalsIgnoreCase("sparc64")){
			OSArch="sparc64";
		}else if(OSArch.equalsIgnoreCase("ppc")||
				 OSArch.equalsIgnoreCase("powerpc")||
				 OSArch.equalsIgnoreCase("power")||
				 OSArch.startsWith("power_")){
			OSArch="ppc32";
		}else if(OSArch.equalsIgnoreCase("ppc64")){
			OSArch="ppc64";
		}else if(OSArch.equalsIgnoreCase("pa_risc")||
				 OSArch.equalsIgnoreCase("pa_risc2.0")){
			OSArch="pa32";
		}else if(OSArch.equalsIgnoreCase("pa_risc2.0w")){
			OSArch="pa64";
		}else if(OSArch.equalsIgnoreCase("ia64n")||		//HP
				 (OSArch.indexOf("itanium")!=-1 && OSArch.indexOf("32")!=-1)){ 				
			OSArch="ia32";
		}else if(OSArch.equalsIgnoreCase("ia64")||
				 OSArch.equalsIgnoreCase("ia64w")||
				 (OSArch.indexOf("itanium")!=-1 && OSArch.indexOf("64")!=-1)){
			OSArch="ia64";
		}
		return OSArch;
	}

	/**
	 * Builds and prints an environment summary, but only when getDLLPath finds a directory.
	 * Otherwise it prints java.library.path and returns null, which the static block treats as
	 * nothing to append.
	 */
	public static final String showHelp() {
		String helpMsg=null;
		String sDLLPath = getDLLPath();
		String sJARPath = getJARPath();
		if (sDLLPath != null) {
			// The suggested file name comes from mapLibraryName("trsbean"), so it matches the
			// platform naming, for example libtrsbean.so or trsbean.dll.
			helpMsg="\nCurrent TRS Beans:"+BeanVersion+""+
						"\nCurrent JDK Environment:"+
						"\n  OS: "+getOSName()+" "+getOSArch()+
						"\n  JDK_VERSION: "+System.getProperty("java.version")+
						"\n  JAR_PATH: "+sJARPath+" (put trsbean.jar at this dir)"+
						"\n  LIB_PATH: "+sDLLPath+" (put "+System.mapLibraryName("trsbean")+" at this dir)";
			System.out.println(helpMsg);
		} else {
			System.out.println("java.library.path==" + System.getProperty("java.library.path"));			
		}
		return helpMsg;
	}


//public methods
	public static int getDLLEnglsih(){return DLLErrorEnglish;}
	/**
	 * Any value of 1 or more is stored as 1, and anything else as 0. For example, 5 becomes 1 and
	 * -1 becomes 0.
	 */
	public static void setDLLEnglish(int isEnglish){DLLErrorEnglish=isEnglish>=1?1:0;}

	public static int getDLLErrorCode(){return DLLErrorCode;}
	public static String getDLLErrorString(){return DLLErrorString;}
	public static int getBeanVersion(){return BeanVersion;}

//common methods
	public static native long TRS_InstallHook(long hClient, Object hookFunction);
	public static native boolean TRS_RemoveHook(long hClient, long hookID);
	public static native long TRS_Connect(String strServerHost, String strServerPort, String strUserName, String strPassWord, String strOption);
	public static native long TRS_Reconnect(String strServerHost, String strServerPort, String strUserName, String strPassWord, String strOption, String strLicenceCode);
	public static native boolean TRS_Close(long hClient);
	public static native boolean TRS_Cleanup(long hClient);
	/**
	 * Returns the version number of the loaded library; the static block compares it with
	 * BeanVersion.
	 */
	public static native int TRS_GetJNIVersion();
	public static native String TRS_GetFullVersion(long hClient);
	public static native String TRS_GetLastError(long hClient);

	public static native int TRS_SetMaintOptions(long hClient, char cColumnSep, String strMultiSep, String strUserGroup, int iSecurityCode, boolean bOutRecordID);
	public static native int TRS_SetControlFile(long hClient, String strControlFile);
	/**
	 * Also called by the static block with handle 0L and the JVM temp directory.
	 */
	public static native int TRS_SetTempPath(long hClient, String strTempPath);
	public static native String TRS_GetConfig(long hClient);
	/**
	 * Receives a Class argument alongside the handle; the returned Object[] is filled on the
	 * native side.
	 */
	public static native Object[] TRS_GetSystemInfo(long hClient, int iLevelOption, Class clsName);
	public static native Object[] TRS_GetBackInfo(long hClient, String sGroupNames, int iGroupID, Class clsName);
	public static native String[] TRS_GetKnowAss(long hClient);
	public static native String[] getSegmentWords(long hClient, String sText, boolean bBanStopDic, boolean bRedundMode, int iOption);
	public static native int TRS_SetConfig(long hClient, String strConfig, String[] saKnowAss);
	public static native int TRS_SetAutoExtend(long hClient, String strThesaurus, String strSynonym, String strAntonym, int iOptionMask);
	
	public static native int TRS_SetConnectOption2(long hClient, String strOptionName, String strValue, long lNumValue);
	public static native int TRS_SetResultOption2(long hSelect, String strOptionName, String strValue, long lNumValue);

//Admin methods
	public static native String TRS_Admin_ExtendFunc(long hClient, String strCommand, boolean bWaitResult);
	public static native int TRS_Admin_CreateDataBase(long hClient, String strProperty, String[] saColumns);
	public static native int TRS_Admin_CreateFormat(long hClient, String strProperty);
	public static native int TRS_Admin_CreateGroup(long hClient, String strProperty);
	public static native int TRS_Admin_CreateUser(long hClient, String strProperty);
	public static native int TRS_Admin_CreateView(long hClient, String strProperty, String[] saColumns);
	public static native int TRS_Admin_CreateIndex(long hClient, String strName, String strOwner, String strColumns, long iStopRecord);
	public static native int TRS_Admin_DeleteIndex(long hClient, String strName, String strOwner, String strColumns, long iStartRecord);
	public static native int TRS_Admin_DeleteObject(long hClient, int iObjectType, String strObjectList);
	public static native int TRS_Admin_RenameObject(long hClient, int iObjectType, String strName, String strOwner, String strColumn, String strNewName);
	
	public static native int TRS_Admin_AlterDataBase(long hClient, String strProperty, String[] saAddColumns, String[] saAlterColumns, String strDelColumns);
	public static native int TRS_Admin_AlterFormat(long hClient, String strProperty);
	public static native int TRS_Admin_AlterGroup(long hClient, String strProperty);
	public static native int TRS_Admin_AlterUser(long hClient, String strProperty);
	public static native int TRS_Admin_AlterView(long hClient, String strProperty, String[] saAddColumns, String[] saAlterColumns, String strDelColumns);
	public static native int TRS_Admin_AutomateViewEx(long hClient, String strName, String strOwner, String strCondition);
	public static native int TRS_Admin_ExpandView(long hClient, String strName, String strOwner, String strBaseName, String strBaseOwner, int iBasePos);
	public static native int TRS_Admin_ShrinkView(long hClient, String strName, String strOwner, String strBaseName, String strBaseOwner, int iBasePos);
	
	public static native int TRS_Admin_CopyDataBase(long hClient, String strProperty, String strSrcColumns);
	public static native int TRS_Admin_BackupDatabase(long hClient, String strNames, String strDevice);
	public static native int TRS_Admin_RecoverDatabase(long hClient, String strNames, String strDevice, String strDirectory, boolean bJustShow);
	public static native int TRS_Admin_LockDatabase(long hClient, String strName, int iLockMode);
	public static native int TRS_Admin_OptimizeDatabase(long hClient, String strName, String strOwner, String strColumns, String strDevice);
	public static native int TRS_Admin_MoveDatabase(long hClient, String strName, String strOwner, String strColumns, String strNewPath, boolean bOverwrite);
	public static native int TRS_Admin_ValidateIndex(long hClient, String strName, String strOwner, String strColumns);
	public static native String TRS_Admin_StatDatabase(long hClient, String strName);
	public static native String TRS_Admin_StatCol(long hClient, String strName, String strColumn);
	public static native String[] TRS_GetObjectList(long hClient, int iObjectType, int iSubType, String strMatch, String strSubMatch, int iRightCode);
	public static native String[] TRS_GetIndexInfo(long hClient, int iObjectType, int iSubType, String strMatch, String strSubMatch, int iRightCode);
	public static native String TRS_Admin_GetSourceInfo(long hClient, String strName, String strOwner, String strColumn);
	public static native int TRS_Admin_ExtendAttribute(long hClient, String strName, String strOwner, int iAddMode, int iDelMode);

	public static native int TRS_Admin_GetRightInfo(long hClient, String strUserNames, String strName, String strOwner, String strColumns);
	public static native int TRS_Admin_GrantRight(long hClient, int iRightMask, String strUserNames, String strName, String strOwner, String strColumns);
	public static native int TRS_Admin_RevokeRight(long hClient, int iRightMask, String strUserNames, String strName, String strOwner, String strColumns);
	public static native int TRS_Admin_CopyRecords(long hClient, String strName, String strOwner, String strSrcName, String strSrcOwner, String strColumns, String strWhereExpr, String strSortMethod, boolean bSyncIndex, Object objHook, Object objCopyReport);
	public static native int TRS_Admin_LoadRecords(long hClient, String strName, String strOwner, String strSrcFileName, String strCtrlFileName, boolean bBatchMode, Object objHook, Object objLoadReport);
	public static native int TRS_Admin_DeleteRecord(long hClient, String strName, String strOwner, String strWhere, boolean bFastEnable);
	public static native int TRS_Admin_InsertRecord(long hClient, String strName, String strOwner, String strValue, char cDivider) ;
	public static native int TRS_Admin_UpdateRecord(long hClient, String strName, String strOwner, String strValue, String strWhere, char cDivider) ;

//result methods
	public static native long TRS_ExecuteSelectRecord(long hClient, String strDB, String strWhere, String strSortMethod, String strStat, String strDefautCols, int iOption, int iHitType, Object objResultSet);
	public static native long TRS_ExecuteSelectWordEx(long hClient, String strDB, String strOwner, String strExpr, String strSortMethod, int iPruneLimit, Object objResultSet);

	/**
	 * The long handles returned by the select and pick calls are passed as the first argument to
	 * the TRS_Result_* methods below.
	 */
	public static native int TRS_Result_Close(long hSelect);
	public static native int TRS_Result_SetBufferSize(long hSelect, int iBuffSize, int iReadSize, int iCutSize, boolean bClear);
	public static native int TRS_Result_ClearBuffer(long hSelect, long[] laRecords);
	public static native int TRS_Result_SetReadOptions(long hSelect, String strSummarySet, String strDetailSet, String strMultiSep, int iHitPointType, int iURL2File);
	public static native int TRS_Result_SaveResult(long hSelect, String strFileName, String strColumns, String strRecords, int iFormat, int iSourceMode);
	public static native int TRS_Result_LockupResult(long hSelect, long[] laRecords);
	public static native int TRS_Result_SortResult(long hSelect, String strSortMethod, boolean bMixEnable, Object objResultSet);

	public static native int TRS_Result_ExportField(long hSelect, String strFileName, String strColumn, long lStartRec, long lRecCount, boolean bCSConvert, int iGZIPLevel);	
	public static native int TRS_Result_ClassResult(long hSelect, String strColumn, String strValues, int iPruneStore, String strSortMethod, boolean bMixEnable, int iOption, Object objResultSet);	
	public static native int TRS_Result_FacetResult(long hSelect, String[] saColumns, long lTotalLimit, Object objResultSet);
	
	public static native int TRS_Result_GetRecordInfo(long hSelect, long lRecNo, int iSectionNo, Object objResultRecInfo);
	public static native int TRS_Result_GetIndexWordInfo(long hSelect, long lRecNo, Object objWordInfo);
	public static native int TRS_Result_GetColumnInfo(long hSelect, long lRecNo, String sColName, int iMultiIndex, Object objColInfo);
	public static native int TRS_Result_GetSectionInfo(long hSelect, int iSectionNo, Object objSection);
	public static native int TRS_Result_GetClassInfo(long hSelect, int iClassNo, Object objClass) ;
	public static native int TRS_Result_GetFacetInfo(long hSelect, int iCategoryIndex, int iFacetIndex, Object objFacet);
	/**
	 * The only call here that returns a double, taking a section number and a statistic number
	 * rather than names.
	 */
	public static native double TRS_Result_GetStatisticInfo(long hSelect, int iSectionNo, int iStatisNo); 
	
	public static native int TRS_Result_GetMultiCount(long hSelect, long lRecNo, String sColName);
	/**
	 * The same argument list as TRS_Result_GetDetail, but the result comes back as raw bytes
	 * instead of a String.
	 */
	public static native byte[] TRS_Result_GetBytes(long hSelect, long lRecNo, String sColName, int iMultiIndex);
	public static native String TRS_Result_GetDetail(long hSelect, long lRecNo, String sColName, int iMultiIndex);
	public static native String TRS_Result_GetFileName(long hSelect, long lRecNo, String sColName, int iMultiIndex);
	public static native String TRS_Result_GetContentType(long hSelect, long lRecNo, String sColName, int iMultiIndex);
	public static native String TRS_Result_GetContentFormat(long hSelect, long lRecNo, String sColName, int iMultiIndex);
	public static native String TRS_Result_GetRecordBase(long hSelect, long lRecNo);
	public static native String TRS_Result_GetDetailWithHitPoints(long hSelect, long lRecNo, String sColName, int iCutSize, String strHitColor);
	public static native String[] TRS_Result_GetHitPoints(long hSelect, long lRecNo, String sColName);
	public static native String TRS_Result_AddHitPoints(long hSelect, long lRecNo, String sColName, String strColData, String strHitColor);

//licence methods
	public static native String TRS_GetLicenceCode(long hClient);
	public static native boolean TRS_TestLicenceCode(long hClient);

//about charset
	public static native boolean TRS_SetCharset(int iCharset, boolean bShareMode);
	public static native int TRS_GetCharset(boolean bDefaultCharset);
	public static native String TRS_Utils_SimplifiedToTraditional(String strGB) ;
	public static native String TRS_Utils_TraditionalToSimplified(String strBig) ;
	
	
//pick record and transfer file methods
	public static native long TRS_ExecutePickRecord(long hClient, String strSource, String strOwner, String strWhere, String strSortMethod, int StartRank, int LimitNum, Object oResultSet);
	/**
	 * The trans-file calls take the same hClient. TRS_WriteTransRecord and TRS_WriteTransColumn
	 * come between opening and TRS_FlushTransFile/TRS_CloseTransFile.
	 */
	public static native int TRS_OpenTransFile(long hClient, String strTransFile, boolean bReadOnly);
	public static native int TRS_WriteTransRecord(long hClient, long lSecurityCode, String strUserGroup, String strPassword);
	/**
	 * Column data arrives as a byte array plus an explicit length iByteLen, with its format and
	 * storage beside it.
	 */
	public static native int TRS_WriteTransColumn(long hClient, String strName, String strValue, byte[] bByteValue, int iByteLen, String strFormat, String strStorage, boolean bInFile);
	public static native int TRS_FlushTransFile(long hClient);
	public static native int TRS_CloseTransFile(long hClient);
	
}
