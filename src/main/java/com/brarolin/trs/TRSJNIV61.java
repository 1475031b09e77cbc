/*
 * Gives code in com.brarolin.trs a package-private facade over com.calbedor.client.TRSJNIV61.
 * Every method passes its arguments unchanged to the static method of the same name there and
 * returns that method's result as is. No argument is checked, converted or copied here, and no
 * exception is caught, so return codes and failures reach the caller exactly as the delegate
 * produces them. The only state kept is the static DLLErrorEnglish field, filled when the class is
 * initialized and refreshed by getDLLEnglsih and setDLLEnglish. Handles such as hClient and
 * hSelect are plain longs passed straight through, and this class checks no order between calls.
 */
package com.brarolin.trs;

/**
 * The class is final and package-private, so it cannot be subclassed and only classes in this
 * package can name it. Its public and protected members are therefore reachable from nowhere
 * outside the package.
 */
final class TRSJNIV61 
{
	/**
	 * Holds a copy of the delegate's getDLLEnglsih value, read during class initialization and
	 * overwritten by getDLLEnglsih here. If that first read throws, initialization fails with
	 * ExceptionInInitializerError, and later uses of the class get NoClassDefFoundError. A change
	 * made by calling the delegate directly shows up here only after getDLLEnglsih in this class
	 * runs again.
	 */
	static int DLLErrorEnglish= com.calbedor.client.TRSJNIV61.getDLLEnglsih();
	/**
	 * Returns the delegate's help text unchanged. Marking a static method final only prevents
	 * hiding, which the final class already rules out.
	 */
	public static final String showHelp() 
	{
		return com.calbedor.client.TRSJNIV61.showHelp();
	}
	/**
	 * Reads the value fresh from the delegate on every call, stores it in DLLErrorEnglish and then
	 * returns it, so right after a call the field and the return value agree.
	 */
	public static int getDLLEnglsih() 
	{
		DLLErrorEnglish=com.calbedor.client.TRSJNIV61.getDLLEnglsih();
		return DLLErrorEnglish;
	}
	/**
	 * Passes isEnglish to the delegate and then reads the setting back through getDLLEnglsih.
	 * DLLErrorEnglish therefore ends up holding what the delegate reports after the change, not
	 * isEnglish itself. Without the second call, the field would keep the value read before the
	 * change.
	 */
	public static void setDLLEnglish(int isEnglish) 
	{
		com.calbedor.client.TRSJNIV61.setDLLEnglish(isEnglish);
		getDLLEnglsih();
	}
	/**
	 * Nothing is cached for the error code or the error string, so each call asks the delegate
	 * again at that moment.
	 */
	public static int getDLLErrorCode() {
		return com.calbedor.client.TRSJNIV61.getDLLErrorCode();
	}
	public static String getDLLErrorString() {
		return com.calbedor.client.TRSJNIV61.getDLLErrorString();
	}
	/**
	 * Asks the delegate on every call; the version is not stored.
	 */
	public static int getBeanVersion() {
		return com.calbedor.client.TRSJNIV61.getBeanVersion();
	}
	
	// Hook Function
	protected static long TRS_InstallHook(long hClient, Object hookFunction)
	{
		// hookFunction is an untyped Object and is forwarded as is, so any type mismatch shows up
		// only inside the delegate. This class does not record installed hooks, so pairing the
		// returned long with the hookID later given to TRS_RemoveHook is up to the caller.
		return com.calbedor.client.TRSJNIV61.TRS_InstallHook(hClient, hookFunction);
	}
	protected static boolean TRS_RemoveHook(long hClient, long hookID)
	{
		return com.calbedor.client.TRSJNIV61.TRS_RemoveHook(hClient, hookID);
	}
	
	// Connnect Functions
	protected static long TRS_Connect(String strServerHost, String strServerPort, String strUserName, String strPassWord, String strOption)
	{
		// The host, port, credentials and option strings are forwarded without trimming or null
		// checks. The delegate's long result comes back unchanged, and this class keeps no record
		// of open connections.
		return com.calbedor.client.TRSJNIV61.TRS_Connect(strServerHost, strServerPort, strUserName, strPassWord, strOption);
	}
	protected static long TRS_Reconnect(String strServerHost, String strServerPort, String strUserName,
			String strPassWord, String strOption, String strLicenceCode)
	{
		// Uses the same argument order as TRS_Connect, with strLicenceCode added last. All six
		// parameters are Strings, so swapping two at a call site compiles and silently hands the
		// wrong values to the delegate.
		return com.calbedor.client.TRSJNIV61.TRS_Reconnect(strServerHost, strServerPort, strUserName, strPassWord, strOption, strLicenceCode);
	}
	protected static boolean TRS_Close(long hClient)
	{
		// Returns the delegate's boolean. Nothing is cleared here because this class keeps no
		// per-connection state; the same holds for TRS_Cleanup.
		return com.calbedor.client.TRSJNIV61.TRS_Close(hClient);
	}
	protected static boolean TRS_Cleanup(long hClient)
	{
		return com.calbedor.client.TRSJNIV61.TRS_Cleanup(hClient);
	}
	protected static int TRS_GetJNIVersion()
	{
		// Takes no handle, unlike TRS_GetFullVersion and TRS_GetLastError, which both need an
		// hClient.
		return com.calbedor.client.TRSJNIV61.TRS_GetJNIVersion();
	}
	protected static String TRS_GetFullVersion(long hClient)
	{
		return com.calbedor.client.TRSJNIV61.TRS_GetFullVersion(hClient);
	}
	protected static String TRS_GetLastError(long hClient)
	{
		return com.calbedor.client.TRSJNIV61.TRS_GetLastError(hClient);
	}
	
	//Maint Related Functions
	protected static int TRS_SetMaintOptions(long hClient, char cColumnSep, String strMultiSep, String strUserGroup,
			int iSecurityCode, boolean bOutRecordID) {
		// The column separator is a single char while the multi-value separator is a String. Both,
		// along with iSecurityCode and bOutRecordID, go through untouched, and the int status is
		// returned without interpretation.
		return com.calbedor.client.TRSJNIV61.TRS_SetMaintOptions(hClient, cColumnSep, strMultiSep, strUserGroup,
				iSecurityCode, bOutRecordID);
	}
	protected static int TRS_SetControlFile(long hClient, String strControlFile) {
		// Path strings here and in TRS_SetTempPath are forwarded verbatim; no file-system check is
		// made in this class.
		return com.calbedor.client.TRSJNIV61.TRS_SetControlFile(hClient, strControlFile);
	}
	protected static int TRS_SetTempPath(long hClient, String strTempPath) {
		return com.calbedor.client.TRSJNIV61.TRS_SetTempPath(hClient, strTempPath);
	}
	
	//Global system Functions
	protected static String TRS_GetConfig(long hClient) {
		return com.calbedor.client.TRSJNIV61.TRS_GetConfig(hClient);
	}
	/**
	 * clsName is a raw Class, so the compiler cannot check the element type of the returned
	 * Object[]. Callers cast the elements themselves, and a wrong cast fails with
	 * ClassCastException at that cast, not here.
	 */
	protected static Object[] TRS_GetSystemInfo(long hClient, int iLevelOption, Class clsName) {
		return com.calbedor.client.TRSJNIV61.TRS_GetSystemInfo(hClient, iLevelOption, clsName);
	}
	/**
	 * Follows the same Class-plus-Object[] pattern as TRS_GetSystemInfo, with the group selected
	 * by both a name string and an int id.
	 */
	protected static Object[] TRS_GetBackInfo(long hClient, String sGroupNames, int iGroupID, Class clsName) {
		return com.calbedor.client.TRSJNIV61.TRS_GetBackInfo(hClient, sGroupNames, iGroupID, clsName);
	}
	protected static String[] TRS_GetKnowAss(long hClient) {
		return com.calbedor.client.TRSJNIV61.TRS_GetKnowAss(hClient);
	}
	/**
	 * The name is lower-case, unlike its neighbours, but the method still forwards to the
	 * same-named delegate method. The String[] is handed back without a copy being made here.
	 */
	protected static String[] getSegmentWords(long hClient, String sText, boolean bBanStopDic,
			boolean bRedundMode, int iOption) {
		return com.calbedor.client.TRSJNIV61.getSegmentWords(hClient, sText, bBanStopDic, bRedundMode, iOption);
	}
	/**
	 * saKnowAss is forwarded as the array reference itself, not a copy, so the caller and the
	 * delegate see the same array object.
	 */
	protected static int TRS_SetConfig(long hClient, String strConfig, String[] saKnowAss) {
		return com.calbedor.client.TRSJNIV61.TRS_SetConfig(hClient, strConfig, saKnowAss);
	}
	protected static int TRS_SetAutoExtend(long hClient, String strThesaurus, String strSynonym, String strAntonym,
			int iOptionMask) {
		return com.calbedor.client.TRSJNIV61.TRS_SetAutoExtend(hClient, strThesaurus, strSynonym, strAntonym, iOptionMask);
	}
	protected static int TRS_SetConnectOption2(long hClient, String strOptionName, String strValue,
			long lNumValue) {
		// Takes an hClient, while TRS_SetResultOption2 below takes an hSelect. Both pass an option
		// name with a String value and a long value.
		return com.calbedor.client.TRSJNIV61.TRS_SetConnectOption2(hClient, strOptionName, strValue, lNumValue);
	}
	protected static int TRS_SetResultOption2(long hSelect, String strOptionName, String strValue, long lNumValue) {
		return com.calbedor.client.TRSJNIV61.TRS_SetResultOption2(hSelect, strOptionName, strValue, lNumValue);
	}
	/**
	 * bWaitResult is passed through, and the String reply comes back exactly as the delegate
	 * returns it.
	 */
	protected static String TRS_Admin_ExtendFunc(long hClient, String strCommand, boolean bWaitResult) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_ExtendFunc(hClient, strCommand, bWaitResult);
	}
	// Create & Alter Functions
	protected static int TRS_Admin_CreateDataBase(long hClient, String strProperty, String[] saColumns) {
		// saColumns is forwarded by reference, and the int status is not interpreted here. The
		// same applies to TRS_Admin_CreateView.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateDataBase(hClient, strProperty, saColumns);
	}
	protected static int TRS_Admin_CreateFormat(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateFormat(hClient, strProperty);
	}
	protected static int TRS_Admin_CreateGroup(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateGroup(hClient, strProperty);
	}
	protected static int TRS_Admin_CreateUser(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateUser(hClient, strProperty);
	}
	protected static int TRS_Admin_CreateView(long hClient, String strProperty, String[] saColumns) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateView(hClient, strProperty, saColumns);
	}
	protected static int TRS_Admin_CreateIndex(long hClient, String strName, String strOwner, String strColumns,
			long iStopRecord) {
		// iStopRecord is a long despite its i prefix, as is iStartRecord in TRS_Admin_DeleteIndex.
		// Record numbers above 2147483647 therefore pass through intact unless a caller casts them
		// to int.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CreateIndex(hClient, strName, strOwner, strColumns, iStopRecord);
	}
	protected static int TRS_Admin_DeleteIndex(long hClient, String strName, String strOwner, String strColumns,
			long iStartRecord) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_DeleteIndex(hClient, strName, strOwner, strColumns, iStartRecord);
	}
	protected static int TRS_Admin_DeleteObject(long hClient, int iObjectType, String strObjectList) {
		// The object kind is a bare int and the targets are one String list. Neither is checked
		// here.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_DeleteObject(hClient, iObjectType, strObjectList);
	}
	protected static int TRS_Admin_RenameObject(long hClient, int iObjectType, String strName, String strOwner,
			String strColumn, String strNewName) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_RenameObject(hClient, iObjectType, strName, strOwner, strColumn, strNewName);
	}
	protected static int TRS_Admin_AlterDataBase(long hClient, String strProperty, String[] saAddColumns,
			String[] saAlterColumns, String strDelColumns) {
		// Columns to add and columns to alter arrive as arrays, while columns to delete arrive as
		// a single String. TRS_Admin_AlterView uses the same split.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AlterDataBase(hClient, strProperty, saAddColumns, saAlterColumns, strDelColumns);
	}
	protected static int TRS_Admin_AlterFormat(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AlterFormat(hClient, strProperty);
	}
	protected static int TRS_Admin_AlterGroup(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AlterGroup(hClient, strProperty);
	}
	protected static int TRS_Admin_AlterUser(long hClient, String strProperty) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AlterUser(hClient, strProperty);
	}
	protected static int TRS_Admin_AlterView(long hClient, String strProperty, String[] saAddColumns,
			String[] saAlterColumns, String strDelColumns) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AlterView(hClient, strProperty, saAddColumns, saAlterColumns, strDelColumns);
	}
	protected static int TRS_Admin_AutomateViewEx(long hClient, String strName, String strOwner,
			String strCondition) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_AutomateViewEx(hClient, strName, strOwner, strCondition);
	}
	protected static int TRS_Admin_ExpandView(long hClient, String strName, String strOwner, String strBaseName,
			String strBaseOwner, int iBasePos) {
		// Has exactly the same parameter list as TRS_Admin_ShrinkView, so a call meant for one
		// compiles against the other; only the method name picks the delegate function.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_ExpandView(hClient, strName, strOwner, strBaseName, strBaseOwner, iBasePos);
	}
	protected static int TRS_Admin_ShrinkView(long hClient, String strName, String strOwner, String strBaseName,
			String strBaseOwner, int iBasePos) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_ShrinkView(hClient, strName, strOwner, strBaseName, strBaseOwner, iBasePos);
	}
	protected static int TRS_Admin_CopyDataBase(long hClient, String strProperty, String strSrcColumns) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CopyDataBase(hClient, strProperty, strSrcColumns);
	}
	// Backup & recover Functions
	protected static int TRS_Admin_BackupDatabase(long hClient, String strNames, String strDevice) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_BackupDatabase(hClient, strNames, strDevice);
	}
	protected static int TRS_Admin_RecoverDatabase(long hClient, String strNames, String strDevice,
			String strDirectory, boolean bJustShow) {
		// bJustShow is forwarded with the names, device and directory strings in this exact order.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_RecoverDatabase(hClient, strNames, strDevice, strDirectory, bJustShow);
	}
	// Optimize Functions
	protected static int TRS_Admin_LockDatabase(long hClient, String strName, int iLockMode) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_LockDatabase(hClient, strName, iLockMode);
	}
	protected static int TRS_Admin_OptimizeDatabase(long hClient, String strName, String strOwner,
			String strColumns, String strDevice) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_OptimizeDatabase(hClient, strName, strOwner, strColumns, strDevice);
	}
	protected static int TRS_Admin_MoveDatabase(long hClient, String strName, String strOwner, String strColumns,
			String strNewPath, boolean bOverwrite) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_MoveDatabase(hClient, strName, strOwner, strColumns, strNewPath, bOverwrite);
	}
	protected static int TRS_Admin_ValidateIndex(long hClient, String strName, String strOwner, String strColumns) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_ValidateIndex(hClient, strName, strOwner, strColumns);
	}
	protected static String TRS_Admin_StatDatabase(long hClient, String strName) {
		// Returns the delegate's String unchanged; TRS_Admin_StatCol does the same, with a column
		// name added.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_StatDatabase(hClient, strName);
	}
	protected static String TRS_Admin_StatCol(long hClient, String strName, String strColumn) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_StatCol(hClient, strName, strColumn);
	}
	// Object Functions
	protected static String[] TRS_GetObjectList(long hClient, int iObjectType, int iSubType, String strMatch,
			String strSubMatch, int iRightCode) {
		// Has a parameter list identical to TRS_GetIndexInfo, so only the method name decides
		// which delegate function runs. The String[] is returned as the delegate gives it.
		return com.calbedor.client.TRSJNIV61.TRS_GetObjectList(hClient, iObjectType, iSubType, strMatch, strSubMatch, iRightCode);
	}
	protected static String[] TRS_GetIndexInfo(long hClient, int iObjectType, int iSubType, String strMatch,
			String strSubMatch, int iRightCode) {
		return com.calbedor.client.TRSJNIV61.TRS_GetIndexInfo(hClient, iObjectType, iSubType, strMatch, strSubMatch, iRightCode);
	}
	protected static String TRS_Admin_GetSourceInfo(long hClient, String strName, String strOwner,
			String strColumn) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_GetSourceInfo(hClient, strName, strOwner, strColumn);
	}
	protected static int TRS_Admin_ExtendAttribute(long hClient, String strName, String strOwner, int iAddMode,
			int iDelMode) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_ExtendAttribute(hClient, strName, strOwner, iAddMode, iDelMode);
	}
	// Right related Functions
	protected static int TRS_Admin_GetRightInfo(long hClient, String strUserNames, String strName, String strOwner,
			String strColumns) {
		// Returns an int status rather than the information itself, even though its name starts
		// with Get.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_GetRightInfo(hClient, strUserNames, strName, strOwner, strColumns);
	}
	protected static int TRS_Admin_GrantRight(long hClient, int iRightMask, String strUserNames, String strName,
			String strOwner, String strColumns) {
		// Uses the same parameters as TRS_Admin_RevokeRight, with the int mask first and then
		// users, name, owner and columns.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_GrantRight(hClient, iRightMask, strUserNames, strName, strOwner, strColumns);
	}
	protected static int TRS_Admin_RevokeRight(long hClient, int iRightMask, String strUserNames, String strName,
			String strOwner, String strColumns) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_RevokeRight(hClient, iRightMask, strUserNames, strName, strOwner, strColumns);
	}

	protected static int TRS_Admin_CopyRecords(long hClient, String strName, String strOwner, String strSrcName,
			String strSrcOwner, String strColumns, String strWhereExpr, String strSortMethod, boolean bSyncIndex,
			Object objHook, Object objCopyReport) {
		// Forwards eleven arguments in a fixed order. objHook and objCopyReport are untyped
		// Objects, so only the delegate can reject a wrong kind of object.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_CopyRecords(hClient, strName, strOwner, strSrcName, strSrcOwner, strColumns,
				strWhereExpr, strSortMethod, bSyncIndex, objHook, objCopyReport);
	}
	protected static int TRS_Admin_LoadRecords(long hClient, String strName, String strOwner, String strSrcFileName,
			String strCtrlFileName, boolean bBatchMode, Object objHook, Object objLoadReport) {
		// objHook and objLoadReport are untyped Objects forwarded in the last two positions, after
		// bBatchMode.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_LoadRecords(hClient, strName, strOwner, strSrcFileName, strCtrlFileName, bBatchMode,
				objHook, objLoadReport);
	}
	protected static int TRS_Admin_DeleteRecord(long hClient, String strName, String strOwner, String strWhere,
			boolean bFastEnable) {
		// bFastEnable is forwarded alongside the where string with no check on either.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_DeleteRecord(hClient, strName, strOwner, strWhere, bFastEnable);
	}
	protected static int TRS_Admin_InsertRecord(long hClient, String strName, String strOwner, String strValue,
			char cDivider) {
		// cDivider is a single char that sits next to the value string; TRS_Admin_UpdateRecord
		// adds strWhere before the same divider.
		return com.calbedor.client.TRSJNIV61.TRS_Admin_InsertRecord(hClient, strName, strOwner, strValue, cDivider);
	}
	protected static int TRS_Admin_UpdateRecord(long hClient, String strName, String strOwner, String strValue,
			String strWhere, char cDivider) {
		return com.calbedor.client.TRSJNIV61.TRS_Admin_UpdateRecord(hClient, strName, strOwner, strValue, strWhere, cDivider);
	}
	
	// Query Process Functions
	protected static long TRS_ExecuteSelectRecord(long hClient, String strDB, String strWhere, String strSortMethod,
			String strStat, String strDefautCols, int iOption, int iHitType, Object objResultSet) {
		// Returns a long, unlike the int status of most admin methods; the TRS_Result_* methods
		// take a long hSelect. objResultSet is an untyped Object forwarded as is.
		return com.calbedor.client.TRSJNIV61.TRS_ExecuteSelectRecord(hClient, strDB, strWhere, strSortMethod, strStat, strDefautCols,
				iOption, iHitType, objResultSet);
	}
	protected static long TRS_ExecuteSelectWordEx(long hClient, String strDB, String strOwner, String strExpr,
			String strSortMethod, int iPruneLimit, Object objResultSet) {
		return com.calbedor.client.TRSJNIV61.TRS_ExecuteSelectWordEx(hClient, strDB, strOwner, strExpr, strSortMethod, iPruneLimit,
				objResultSet);
	}
	protected static int  TRS_Result_Close(long hSelect) {
		// Returns the delegate's int. This class keeps no list of open hSelect values.
		return com.calbedor.client.TRSJNIV61.TRS_Result_Close(hSelect);
	}
	protected static int  TRS_Result_SetBufferSize(long hSelect, int iBuffSize, int iReadSize, int iCutSize, boolean bClear) {
		// All three size ints and bClear reach the delegate without any range check.
		return com.calbedor.client.TRSJNIV61.TRS_Result_SetBufferSize(hSelect,iBuffSize,iReadSize,iCutSize,bClear);
	}
	protected static int  TRS_Result_ClearBuffer(long hSelect, long[] laRecords) {
		// laRecords is forwarded as the same long[] object, not a copy; TRS_Result_LockupResult
		// does the same.
		return com.calbedor.client.TRSJNIV61.TRS_Result_ClearBuffer(hSelect,laRecords);
	}
	protected static int  TRS_Result_SetReadOptions(long hSelect, String strSummarySet, String strDetailSet, String strMultiSep,
			int iHitPointType, int iURL2File) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_SetReadOptions(hSelect, strSummarySet, strDetailSet, strMultiSep, iHitPointType, iURL2File);
	}
	protected static int  TRS_Result_SaveResult(long hSelect, String strFileName, String strColumns, String strRecords,
			int iFormat, int iSourceMode) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_SaveResult(hSelect, strFileName, strColumns, strRecords, iFormat, iSourceMode);
	}
	protected static int  TRS_Result_LockupResult(long hSelect, long[] laRecords) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_LockupResult(hSelect,laRecords);
	}
	protected static int  TRS_Result_SortResult(long hSelect, String strSortMethod, boolean bMixEnable,
			Object objResultSet) {
		// bMixEnable and objResultSet are forwarded together with the sort string.
		return com.calbedor.client.TRSJNIV61.TRS_Result_SortResult(hSelect, strSortMethod, bMixEnable, objResultSet);
	}
	protected static int TRS_Result_ExportField(long hSelect, String strFileName, String strColumn, long lStartRec, long lRecCount, boolean bCSConvert, int iGZIPLevel)
	{
		// lStartRec and lRecCount are longs, and iGZIPLevel is passed on with no range check here.
		return com.calbedor.client.TRSJNIV61.TRS_Result_ExportField(hSelect, strFileName, strColumn, lStartRec, lRecCount, bCSConvert,
				iGZIPLevel);
	}
	protected static int  TRS_Result_ClassResult(long hSelect, String strColumn, String strValues, int iPruneStore,
			String strSortMethod, boolean bMixEnable, int iOption, Object objResultSet) {
		// Forwards eight arguments in order, ending with the untyped objResultSet.
		return com.calbedor.client.TRSJNIV61.TRS_Result_ClassResult(hSelect, strColumn, strValues, iPruneStore,
				strSortMethod, bMixEnable, iOption, objResultSet);
	}
	protected static int  TRS_Result_FacetResult(long hSelect,String[] saColumns, long lTotalLimit, Object objResultSet){
		// saColumns is passed by reference, and the long lTotalLimit is passed unchanged.
		return com.calbedor.client.TRSJNIV61.TRS_Result_FacetResult(hSelect, saColumns, lTotalLimit, objResultSet);
	}
	protected static int  TRS_Result_GetRecordInfo(long hSelect, long lRecNo, int iSectionNo, Object objResultRecInfo) {
		// The caller supplies objResultRecInfo, and the int returned is the only value this method
		// yields directly.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetRecordInfo(hSelect, lRecNo, iSectionNo,objResultRecInfo);
	}
	protected static int  TRS_Result_GetIndexWordInfo(long hSelect, long lRecNo, Object objWordInfo) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetIndexWordInfo(hSelect, lRecNo, objWordInfo);
	}
	protected static int  TRS_Result_GetColumnInfo(long hSelect, long lRecNo, String sColName, int iMultiIndex, Object objColInfo) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetColumnInfo(hSelect, lRecNo, sColName, iMultiIndex, objColInfo);
	}
	protected static int  TRS_Result_GetSectionInfo(long hSelect, int iSectionNo, Object objSection) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetSectionInfo(hSelect, iSectionNo, objSection);
	}
	protected static int  TRS_Result_GetClassInfo(long hSelect, int iClassNo, Object objClass) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetClassInfo(hSelect, iClassNo, objClass);
	}
	
	
	

	
	/**
	 * Selects an entry by two indexes, a category index and a facet index, both forwarded
	 * unchecked.
	 */
	protected static int  TRS_Result_GetFacetInfo(long hSelect,int iCategoryIndex, int iFacetIndex, Object objFacet){
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetFacetInfo(hSelect, iCategoryIndex, iFacetIndex, objFacet);
	}
	
	
	/**
	 * The only method in this class that returns a double. The value is passed back unchanged.
	 */
	protected static double TRS_Result_GetStatisticInfo(long hSelect, int iSectionNo, int iStatisNo) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetStatisticInfo(hSelect, iSectionNo, iStatisNo);
	}
	protected static int  TRS_Result_GetMultiCount(long hSelect,long lRecNo, String sColName)
	{
		// Returns an int count for one column of one record; nothing here validates lRecNo.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetMultiCount(hSelect,lRecNo, sColName);
	}
	// Query result retrieve related functions
	protected static byte[] TRS_Result_GetBytes(long hSelect, long lRecNo, String sColName, int iMultiIndex) {
		// Returns the byte[] exactly as the delegate gives it; no copy is made here.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetBytes(hSelect, lRecNo, sColName, iMultiIndex);
	}
	protected static String TRS_Result_GetDetail(long hSelect, long lRecNo, String sColName, int iMultiIndex) {
		// The next four methods share the signature (hSelect, lRecNo, sColName, iMultiIndex) and
		// differ only in which delegate function they reach.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetDetail(hSelect, lRecNo, sColName, iMultiIndex);
	}
	protected static String TRS_Result_GetFileName(long hSelect, long lRecNo, String sColName, int iMultiIndex) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetFileName(hSelect, lRecNo, sColName, iMultiIndex);
	}
	protected static String TRS_Result_GetContentType(long hSelect, long lRecNo, String sColName, int iMultiIndex) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetContentType(hSelect, lRecNo, sColName, iMultiIndex);
	}
	protected static String TRS_Result_GetContentFormat(long hSelect, long lRecNo, String sColName,
			int iMultiIndex) {
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetContentFormat(hSelect, lRecNo, sColName, iMultiIndex);
	}
	protected static String TRS_Result_GetRecordBase(long hSelect, long lRecNo) {
		// Needs only the handle and a record number, with no column.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetRecordBase(hSelect, lRecNo);
	}
	// Highlight related functions
	protected static String TRS_Result_GetDetailWithHitPoints(long hSelect, long lRecNo, String sColName,
			int iCutSize, String strHitColor) {
		// iCutSize and strHitColor are forwarded with the record and column, and the String result
		// is returned unchanged.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetDetailWithHitPoints(hSelect, lRecNo, sColName, iCutSize, strHitColor);
	}
	protected static String[] TRS_Result_GetHitPoints(long hSelect, long lRecNo, String sColName) {
		// Returns the delegate's String[] as is.
		return com.calbedor.client.TRSJNIV61.TRS_Result_GetHitPoints(hSelect, lRecNo, sColName);
	}
	protected static String TRS_Result_AddHitPoints(long hSelect, long lRecNo, String sColName, String strColData,
			String strHitColor) {
		// strColData is caller-supplied text that is handed to the delegate along with the record
		// and column.
		return com.calbedor.client.TRSJNIV61.TRS_Result_AddHitPoints(hSelect, lRecNo, sColName, strColData, strHitColor);
	}
	
	// Licence related
	protected static String TRS_GetLicenceCode(long hClient) {
		// Returns the delegate's String unchanged; TRS_TestLicenceCode returns its boolean result
		// the same way.
		return com.calbedor.client.TRSJNIV61.TRS_GetLicenceCode(hClient);
	}
	protected static boolean TRS_TestLicenceCode(long hClient) {
		return com.calbedor.client.TRSJNIV61.TRS_TestLicenceCode(hClient);
	}
	
	// Charset setting
	protected static boolean	TRS_SetCharset(int iCharset, boolean bShareMode) {
		// Takes no handle, so it is not tied to any connection; the same holds for TRS_GetCharset.
		return com.calbedor.client.TRSJNIV61.TRS_SetCharset(iCharset, bShareMode);
	}
	
	protected static int TRS_GetCharset(boolean bDefaultCharset) {
		return com.calbedor.client.TRSJNIV61.TRS_GetCharset(bDefaultCharset);
	}
	protected static String TRS_Utils_SimplifiedToTraditional(String strGB) {
		// Takes no handle; it forwards one String and returns the delegate's String, as the
		// conversion below does in the other direction.
		return com.calbedor.client.TRSJNIV61.TRS_Utils_SimplifiedToTraditional(strGB);
	}
	protected static String 	TRS_Utils_TraditionalToSimplified(String strBig) {
		return com.calbedor.client.TRSJNIV61.TRS_Utils_TraditionalToSimplified(strBig);
	}
	protected static long TRS_ExecutePickRecord(long hClient, String strSource,String strOwner, String strWhere,
			String strSortMethod, int StartRank, int LimitNum, Object oResultSet) {
		// StartRank and LimitNum are ints forwarded unchecked. The long result comes back like
		// that of TRS_ExecuteSelectRecord.
		return com.calbedor.client.TRSJNIV61.TRS_ExecutePickRecord(hClient, strSource, strOwner, strWhere, strSortMethod, StartRank,
				LimitNum, oResultSet);
	}
	protected static int TRS_OpenTransFile(long hClient, String strTransFile, boolean bReadOnly)
	{
		// This and the next four methods are linked only by hClient. No order between open, write,
		// flush and close is checked here.
		return	com.calbedor.client.TRSJNIV61.TRS_OpenTransFile(hClient,strTransFile, bReadOnly);
	}
	protected static int TRS_WriteTransRecord(long hClient, long lSecurityCode, String strUserGroup,String strPassword)
	{
		return	com.calbedor.client.TRSJNIV61.TRS_WriteTransRecord(hClient,lSecurityCode, strUserGroup, strPassword);
	}
	protected static int TRS_WriteTransColumn(long hClient, String strName, String strValue, byte[] bByteValue, int iByteLen, String strFormat,String strStorage, boolean bInFile)
	{
		// iByteLen is forwarded separately from bByteValue, and nothing here checks that it
		// matches bByteValue.length.
		return	com.calbedor.client.TRSJNIV61.TRS_WriteTransColumn(hClient,strName, strValue, bByteValue, iByteLen, strFormat, strStorage, bInFile);
	}
	protected static int TRS_FlushTransFile(long hClient)
	{
		return	com.calbedor.client.TRSJNIV61.TRS_FlushTransFile(hClient);
	}
	protected static int TRS_CloseTransFile(long hClient)
	{
		// Returns the delegate's int status and does nothing else.
		return	com.calbedor.client.TRSJNIV61.TRS_CloseTransFile(hClient);
	}
}
