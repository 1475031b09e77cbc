/*
 * STAND-IN for the bean's native library libtrsbean.so, which can't be had here (see
 * ../../README.md): not the real library. Every native method of com.calbedor.client.TRSJNIV61
 * forwards its arguments unchanged to the static method of the same name and signature on the
 * Java class trsbean.StandIn (stubs/trsbean/), which plays the library and the full-text server.
 * A method is looked up when it is first called.
 */
#include <jni.h>
#include "com_calbedor_client_TRSJNIV61.h"

static jclass standIn;

static jmethodID lookup(JNIEnv *env, const char *name, const char *sig)
{
	if (standIn == NULL) {
		jclass cls = (*env)->FindClass(env, "trsbean/StandIn");
		if (cls == NULL)
			return NULL;
		standIn = (*env)->NewGlobalRef(env, cls);
	}
	return (*env)->GetStaticMethodID(env, standIn, name, sig);
}

/* a missing method leaves its NoSuchMethodError pending, which the Java caller then sees */
#define FORWARD(Type, name, sig, ...) \
	static jmethodID m; \
	if (m == NULL && (m = lookup(env, name, sig)) == NULL) \
		return 0; \
	return (*env)->CallStatic##Type##Method(env, standIn, m, ##__VA_ARGS__)

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1InstallHook(JNIEnv *env, jclass self, jlong iHandle, jobject objHook)
{
	FORWARD(Long, "TRS_InstallHook", "(JLjava/lang/Object;)J", iHandle, objHook);
}

JNIEXPORT jboolean JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1RemoveHook(JNIEnv *env, jclass self, jlong iHandle, jlong iHook)
{
	FORWARD(Boolean, "TRS_RemoveHook", "(JJ)Z", iHandle, iHook);
}

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Connect(JNIEnv *env, jclass self, jstring strServer, jstring strUsername, jstring strPassword, jstring strCatalog, jstring strProtocol)
{
	FORWARD(Long, "TRS_Connect", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)J", strServer, strUsername, strPassword, strCatalog, strProtocol);
}

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Reconnect(JNIEnv *env, jclass self, jstring strOldHandle, jstring strNewHandle, jstring strInfo, jstring strUsername, jstring strPassword, jstring strProtocol)
{
	FORWARD(Long, "TRS_Reconnect", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)J", strOldHandle, strNewHandle, strInfo, strUsername, strPassword, strProtocol);
}

JNIEXPORT jboolean JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Close(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Boolean, "TRS_Close", "(J)Z", iHandle);
}

JNIEXPORT jboolean JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Cleanup(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Boolean, "TRS_Cleanup", "(J)Z", iHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetJNIVersion(JNIEnv *env, jclass self)
{
	FORWARD(Int, "TRS_GetJNIVersion", "()I");
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetFullVersion(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Object, "TRS_GetFullVersion", "(J)Ljava/lang/String;", iHandle);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetLastError(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Object, "TRS_GetLastError", "(J)Ljava/lang/String;", iHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetMaintOptions(JNIEnv *env, jclass self, jlong iHandle, jchar ch, jstring strName, jstring strOption, jint iValue, jboolean blnWrite)
{
	FORWARD(Int, "TRS_SetMaintOptions", "(JCLjava/lang/String;Ljava/lang/String;IZ)I", iHandle, ch, strName, strOption, iValue, blnWrite);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetControlFile(JNIEnv *env, jclass self, jlong iHandle, jstring strFile)
{
	FORWARD(Int, "TRS_SetControlFile", "(JLjava/lang/String;)I", iHandle, strFile);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetTempPath(JNIEnv *env, jclass self, jlong iHandle, jstring strPath)
{
	FORWARD(Int, "TRS_SetTempPath", "(JLjava/lang/String;)I", iHandle, strPath);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetConfig(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Object, "TRS_GetConfig", "(J)Ljava/lang/String;", iHandle);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetSystemInfo(JNIEnv *env, jclass self, jlong iHandle, jint iClass, jclass cls)
{
	FORWARD(Object, "TRS_GetSystemInfo", "(JILjava/lang/Class;)[Ljava/lang/Object;", iHandle, iClass, cls);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetBackInfo(JNIEnv *env, jclass self, jlong iHandle, jstring strOption, jint iKind, jclass cls)
{
	FORWARD(Object, "TRS_GetBackInfo", "(JLjava/lang/String;ILjava/lang/Class;)[Ljava/lang/Object;", iHandle, strOption, iKind, cls);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetKnowAss(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Object, "TRS_GetKnowAss", "(J)[Ljava/lang/String;", iHandle);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_getSegmentWords(JNIEnv *env, jclass self, jlong iHandle, jstring strWords, jboolean blnOption, jboolean blnOption2, jint iValue)
{
	FORWARD(Object, "getSegmentWords", "(JLjava/lang/String;ZZI)[Ljava/lang/String;", iHandle, strWords, blnOption, blnOption2, iValue);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetConfig(JNIEnv *env, jclass self, jlong iHandle, jstring strFile, jobjectArray arrConfig)
{
	FORWARD(Int, "TRS_SetConfig", "(JLjava/lang/String;[Ljava/lang/String;)I", iHandle, strFile, arrConfig);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetAutoExtend(JNIEnv *env, jclass self, jlong iHandle, jstring strDatabase, jstring strTable, jstring strField, jint lSize)
{
	FORWARD(Int, "TRS_SetAutoExtend", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I", iHandle, strDatabase, strTable, strField, lSize);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetConnectOption2(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jstring strValue, jlong lOpHandle)
{
	FORWARD(Int, "TRS_SetConnectOption2", "(JLjava/lang/String;Ljava/lang/String;J)I", iHandle, strName, strValue, lOpHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetResultOption2(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jstring strValue, jlong lOpHandle)
{
	FORWARD(Int, "TRS_SetResultOption2", "(JLjava/lang/String;Ljava/lang/String;J)I", iHandle, strName, strValue, lOpHandle);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1ExtendFunc(JNIEnv *env, jclass self, jlong iHandle, jstring strFunc, jboolean blnOption)
{
	FORWARD(Object, "TRS_Admin_ExtendFunc", "(JLjava/lang/String;Z)Ljava/lang/String;", iHandle, strFunc, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateDataBase(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jobjectArray arrFields)
{
	FORWARD(Int, "TRS_Admin_CreateDataBase", "(JLjava/lang/String;[Ljava/lang/String;)I", iHandle, strName, arrFields);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateFormat(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_CreateFormat", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateGroup(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_CreateGroup", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateUser(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_CreateUser", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateView(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jobjectArray arrFields)
{
	FORWARD(Int, "TRS_Admin_CreateView", "(JLjava/lang/String;[Ljava/lang/String;)I", iHandle, strName, arrFields);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CreateIndex(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strIndex, jlong lField)
{
	FORWARD(Int, "TRS_Admin_CreateIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I", iHandle, strDataBase, strTable, strIndex, lField);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1DeleteIndex(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strIndex, jlong lOption)
{
	FORWARD(Int, "TRS_Admin_DeleteIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I", iHandle, strDataBase, strTable, strIndex, lOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1DeleteObject(JNIEnv *env, jclass self, jlong iHandle, jint iType, jstring strName)
{
	FORWARD(Int, "TRS_Admin_DeleteObject", "(JILjava/lang/String;)I", iHandle, iType, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1RenameObject(JNIEnv *env, jclass self, jlong iHandle, jint iType, jstring strOld, jstring strNew, jstring strDataBase, jstring strTable)
{
	FORWARD(Int, "TRS_Admin_RenameObject", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, iType, strOld, strNew, strDataBase, strTable);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AlterDataBase(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jobjectArray arrAdd, jobjectArray arrRemove, jstring strCheck)
{
	FORWARD(Int, "TRS_Admin_AlterDataBase", "(JLjava/lang/String;[Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)I", iHandle, strName, arrAdd, arrRemove, strCheck);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AlterFormat(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_AlterFormat", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AlterGroup(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_AlterGroup", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AlterUser(JNIEnv *env, jclass self, jlong iHandle, jstring strName)
{
	FORWARD(Int, "TRS_Admin_AlterUser", "(JLjava/lang/String;)I", iHandle, strName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AlterView(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jobjectArray arrAdd, jobjectArray arrRemove, jstring strCheck)
{
	FORWARD(Int, "TRS_Admin_AlterView", "(JLjava/lang/String;[Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)I", iHandle, strName, arrAdd, arrRemove, strCheck);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1AutomateViewEx(JNIEnv *env, jclass self, jlong iHandle, jstring strName, jstring strDataBase, jstring strTypeName)
{
	FORWARD(Int, "TRS_Admin_AutomateViewEx", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, strName, strDataBase, strTypeName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1ExpandView(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strField, jstring strName, jint iSize)
{
	FORWARD(Int, "TRS_Admin_ExpandView", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I", iHandle, strDataBase, strTable, strField, strName, iSize);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1ShrinkView(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strName, jstring strType, jint iSize)
{
	FORWARD(Int, "TRS_Admin_ShrinkView", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I", iHandle, strDataBase, strTable, strName, strType, iSize);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CopyDataBase(JNIEnv *env, jclass self, jlong iHandle, jstring strFrom, jstring strTo)
{
	FORWARD(Int, "TRS_Admin_CopyDataBase", "(JLjava/lang/String;Ljava/lang/String;)I", iHandle, strFrom, strTo);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1BackupDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strDir)
{
	FORWARD(Int, "TRS_Admin_BackupDatabase", "(JLjava/lang/String;Ljava/lang/String;)I", iHandle, strDataBase, strDir);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1RecoverDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strIndexPath, jstring strBackup, jstring strSourceId, jboolean blnOption)
{
	FORWARD(Int, "TRS_Admin_RecoverDatabase", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I", iHandle, strIndexPath, strBackup, strSourceId, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1LockDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jint iOptions)
{
	FORWARD(Int, "TRS_Admin_LockDatabase", "(JLjava/lang/String;I)I", iHandle, strDataBase, iOptions);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1OptimizeDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strField, jstring strIndexName)
{
	FORWARD(Int, "TRS_Admin_OptimizeDatabase", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, strDataBase, strTable, strField, strIndexName);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1MoveDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strFrom, jstring strTo, jstring strType, jboolean blnOption)
{
	FORWARD(Int, "TRS_Admin_MoveDatabase", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I", iHandle, strDataBase, strFrom, strTo, strType, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1ValidateIndex(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strField)
{
	FORWARD(Int, "TRS_Admin_ValidateIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, strDataBase, strTable, strField);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1StatDatabase(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase)
{
	FORWARD(Object, "TRS_Admin_StatDatabase", "(JLjava/lang/String;)Ljava/lang/String;", iHandle, strDataBase);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1StatCol(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable)
{
	FORWARD(Object, "TRS_Admin_StatCol", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", iHandle, strDataBase, strTable);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetObjectList(JNIEnv *env, jclass self, jlong iHandle, jint iType, jint iOption, jstring strDataBase, jstring strTable, jint iField)
{
	FORWARD(Object, "TRS_GetObjectList", "(JIILjava/lang/String;Ljava/lang/String;I)[Ljava/lang/String;", iHandle, iType, iOption, strDataBase, strTable, iField);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetIndexInfo(JNIEnv *env, jclass self, jlong iHandle, jint iOption, jint iCurr, jstring strDataBase, jstring strTable, jint iValue)
{
	FORWARD(Object, "TRS_GetIndexInfo", "(JIILjava/lang/String;Ljava/lang/String;I)[Ljava/lang/String;", iHandle, iOption, iCurr, strDataBase, strTable, iValue);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1GetSourceInfo(JNIEnv *env, jclass self, jlong iHandle, jstring databaseName, jstring tableName, jstring expression)
{
	FORWARD(Object, "TRS_Admin_GetSourceInfo", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", iHandle, databaseName, tableName, expression);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1ExtendAttribute(JNIEnv *env, jclass self, jlong lHandle, jstring strDataBase, jstring strTable, jint iSize, jint iIncrese)
{
	FORWARD(Int, "TRS_Admin_ExtendAttribute", "(JLjava/lang/String;Ljava/lang/String;II)I", lHandle, strDataBase, strTable, iSize, iIncrese);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1GetRightInfo(JNIEnv *env, jclass self, jlong iHandle, jstring strTarget, jstring strDataBase, jstring strVersion, jstring strSecond)
{
	FORWARD(Int, "TRS_Admin_GetRightInfo", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, strTarget, strDataBase, strVersion, strSecond);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1GrantRight(JNIEnv *env, jclass self, jlong iHandle, jint iType, jstring strDataBase, jstring strTable, jstring strTarget, jstring strUser)
{
	FORWARD(Int, "TRS_Admin_GrantRight", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, iType, strDataBase, strTable, strTarget, strUser);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1RevokeRight(JNIEnv *env, jclass self, jlong iHandle, jint iType, jstring strDataBase, jstring strTable, jstring strTarget, jstring strUser)
{
	FORWARD(Int, "TRS_Admin_RevokeRight", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", iHandle, iType, strDataBase, strTable, strTarget, strUser);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1CopyRecords(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strOption, jstring strTarget, jstring strProtocol, jstring strFormat, jstring strWhere, jboolean blnOption, jobject objFilter, jobject objThis)
{
	FORWARD(Int, "TRS_Admin_CopyRecords", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Object;Ljava/lang/Object;)I", iHandle, strDataBase, strTable, strOption, strTarget, strProtocol, strFormat, strWhere, blnOption, objFilter, objThis);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1LoadRecords(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strSource, jstring strSeperator, jboolean blnOption, jobject obj1, jobject obj2)
{
	FORWARD(Int, "TRS_Admin_LoadRecords", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Object;Ljava/lang/Object;)I", iHandle, strDataBase, strTable, strSource, strSeperator, blnOption, obj1, obj2);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1DeleteRecord(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strOption, jboolean blnOption)
{
	FORWARD(Int, "TRS_Admin_DeleteRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I", iHandle, strDataBase, strTable, strOption, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1InsertRecord(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strOption, jchar ch)
{
	FORWARD(Int, "TRS_Admin_InsertRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;C)I", iHandle, strDataBase, strTable, strOption, ch);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Admin_1UpdateRecord(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strOption, jstring strField, jchar ch)
{
	FORWARD(Int, "TRS_Admin_UpdateRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;C)I", iHandle, strDataBase, strTable, strOption, strField, ch);
}

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1ExecuteSelectRecord(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strOption, jstring strField, jstring strOrder, jint iIndex, jint iCount, jobject obj)
{
	FORWARD(Long, "TRS_ExecuteSelectRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/Object;)J", iHandle, strDataBase, strTable, strOption, strField, strOrder, iIndex, iCount, obj);
}

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1ExecuteSelectWordEx(JNIEnv *env, jclass self, jlong iHandle, jstring strDataBase, jstring strTable, jstring strWord, jstring strOption, jint iReserve, jobject obj)
{
	FORWARD(Long, "TRS_ExecuteSelectWordEx", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/Object;)J", iHandle, strDataBase, strTable, strWord, strOption, iReserve, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1Close(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Int, "TRS_Result_Close", "(J)I", iHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1SetBufferSize(JNIEnv *env, jclass self, jlong iHandle, jint iCount, jint iBuf, jint iPage, jboolean blnCompress)
{
	FORWARD(Int, "TRS_Result_SetBufferSize", "(JIIIZ)I", iHandle, iCount, iBuf, iPage, blnCompress);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1ClearBuffer(JNIEnv *env, jclass self, jlong iHandle, jlongArray arrResult)
{
	FORWARD(Int, "TRS_Result_ClearBuffer", "(J[J)I", iHandle, arrResult);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1SetReadOptions(JNIEnv *env, jclass self, jlong iHandle, jstring strOption, jstring strOption2, jstring strPath, jint iArg, jint iCol)
{
	FORWARD(Int, "TRS_Result_SetReadOptions", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;II)I", iHandle, strOption, strOption2, strPath, iArg, iCol);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1SaveResult(JNIEnv *env, jclass self, jlong iHandle, jstring strFilter, jstring strFile, jstring strTable, jint iType, jint iOption)
{
	FORWARD(Int, "TRS_Result_SaveResult", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;II)I", iHandle, strFilter, strFile, strTable, iType, iOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1LockupResult(JNIEnv *env, jclass self, jlong iHandle, jlongArray arrResultHandle)
{
	FORWARD(Int, "TRS_Result_LockupResult", "(J[J)I", iHandle, arrResultHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1SortResult(JNIEnv *env, jclass self, jlong iHandle, jstring strField, jboolean blnOption, jobject objSort)
{
	FORWARD(Int, "TRS_Result_SortResult", "(JLjava/lang/String;ZLjava/lang/Object;)I", iHandle, strField, blnOption, objSort);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1ExportField(JNIEnv *env, jclass self, jlong iHandle, jstring strSourceName, jstring strField, jlong lResultHandle, jlong lRecordPosition, jboolean blnOption, jint iReserve)
{
	FORWARD(Int, "TRS_Result_ExportField", "(JLjava/lang/String;Ljava/lang/String;JJZI)I", iHandle, strSourceName, strField, lResultHandle, lRecordPosition, blnOption, iReserve);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1ClassResult(JNIEnv *env, jclass self, jlong iHandle, jstring strCond, jstring strField, jint iLevel, jstring strOther, jboolean blnOption, jint iReserve, jobject objClass)
{
	FORWARD(Int, "TRS_Result_ClassResult", "(JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;ZILjava/lang/Object;)I", iHandle, strCond, strField, iLevel, strOther, blnOption, iReserve, objClass);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1FacetResult(JNIEnv *env, jclass self, jlong iHandle, jobjectArray strField, jlong lResultHandle, jobject objFacet)
{
	FORWARD(Int, "TRS_Result_FacetResult", "(J[Ljava/lang/String;JLjava/lang/Object;)I", iHandle, strField, lResultHandle, objFacet);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetRecordInfo(JNIEnv *env, jclass self, jlong iHandle, jlong lHandle, jint iField, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetRecordInfo", "(JJILjava/lang/Object;)I", iHandle, lHandle, iField, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetIndexWordInfo(JNIEnv *env, jclass self, jlong iHandle, jlong lHandle, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetIndexWordInfo", "(JJLjava/lang/Object;)I", iHandle, lHandle, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetColumnInfo(JNIEnv *env, jclass self, jlong iHandle, jlong lHandle, jstring strField, jint iOption, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetColumnInfo", "(JJLjava/lang/String;ILjava/lang/Object;)I", iHandle, lHandle, strField, iOption, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetSectionInfo(JNIEnv *env, jclass self, jlong iHandle, jint iOption, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetSectionInfo", "(JILjava/lang/Object;)I", iHandle, iOption, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetClassInfo(JNIEnv *env, jclass self, jlong iHandle, jint iIndex, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetClassInfo", "(JILjava/lang/Object;)I", iHandle, iIndex, obj);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetFacetInfo(JNIEnv *env, jclass self, jlong iHandle, jint iCategoryIndex, jint iFacetIndex, jobject obj)
{
	FORWARD(Int, "TRS_Result_GetFacetInfo", "(JIILjava/lang/Object;)I", iHandle, iCategoryIndex, iFacetIndex, obj);
}

JNIEXPORT jdouble JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetStatisticInfo(JNIEnv *env, jclass self, jlong iHandle, jint iFieldIndex, jint iTypeIndex)
{
	FORWARD(Double, "TRS_Result_GetStatisticInfo", "(JII)D", iHandle, iFieldIndex, iTypeIndex);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetMultiCount(JNIEnv *env, jclass self, jlong iHandle, jlong lRecordPos, jstring strField)
{
	FORWARD(Int, "TRS_Result_GetMultiCount", "(JJLjava/lang/String;)I", iHandle, lRecordPos, strField);
}

JNIEXPORT jbyteArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetBytes(JNIEnv *env, jclass self, jlong iHandle, jlong lResultHandle, jstring strProtocol, jint iRecordPos)
{
	FORWARD(Object, "TRS_Result_GetBytes", "(JJLjava/lang/String;I)[B", iHandle, lResultHandle, strProtocol, iRecordPos);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetDetail(JNIEnv *env, jclass self, jlong iHandle, jlong lResultHandle, jstring strProtocol, jint iRecordPos)
{
	FORWARD(Object, "TRS_Result_GetDetail", "(JJLjava/lang/String;I)Ljava/lang/String;", iHandle, lResultHandle, strProtocol, iRecordPos);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetFileName(JNIEnv *env, jclass self, jlong iHandle, jlong lResultId, jstring strField, jint iRowPos)
{
	FORWARD(Object, "TRS_Result_GetFileName", "(JJLjava/lang/String;I)Ljava/lang/String;", iHandle, lResultId, strField, iRowPos);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetContentType(JNIEnv *env, jclass self, jlong iHandle, jlong lResultId, jstring strField, jint iRowPos)
{
	FORWARD(Object, "TRS_Result_GetContentType", "(JJLjava/lang/String;I)Ljava/lang/String;", iHandle, lResultId, strField, iRowPos);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetContentFormat(JNIEnv *env, jclass self, jlong iHandle, jlong lResultId, jstring strField, jint iRowPos)
{
	FORWARD(Object, "TRS_Result_GetContentFormat", "(JJLjava/lang/String;I)Ljava/lang/String;", iHandle, lResultId, strField, iRowPos);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetRecordBase(JNIEnv *env, jclass self, jlong iHandle, jlong lResultId)
{
	FORWARD(Object, "TRS_Result_GetRecordBase", "(JJ)Ljava/lang/String;", iHandle, lResultId);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetDetailWithHitPoints(JNIEnv *env, jclass self, jlong lhandle, jlong lResultId, jstring strField, jint iIndex, jstring strPoints)
{
	FORWARD(Object, "TRS_Result_GetDetailWithHitPoints", "(JJLjava/lang/String;ILjava/lang/String;)Ljava/lang/String;", lhandle, lResultId, strField, iIndex, strPoints);
}

JNIEXPORT jobjectArray JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1GetHitPoints(JNIEnv *env, jclass self, jlong lhandle, jlong lResultId, jstring strField)
{
	FORWARD(Object, "TRS_Result_GetHitPoints", "(JJLjava/lang/String;)[Ljava/lang/String;", lhandle, lResultId, strField);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Result_1AddHitPoints(JNIEnv *env, jclass self, jlong lhandle, jlong lResultId, jstring strSrcField, jstring strDestField, jstring strPoints)
{
	FORWARD(Object, "TRS_Result_AddHitPoints", "(JJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", lhandle, lResultId, strSrcField, strDestField, strPoints);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetLicenceCode(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Object, "TRS_GetLicenceCode", "(J)Ljava/lang/String;", iHandle);
}

JNIEXPORT jboolean JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1TestLicenceCode(JNIEnv *env, jclass self, jlong iHandle)
{
	FORWARD(Boolean, "TRS_TestLicenceCode", "(J)Z", iHandle);
}

JNIEXPORT jboolean JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1SetCharset(JNIEnv *env, jclass self, jint iCharset, jboolean blnOption)
{
	FORWARD(Boolean, "TRS_SetCharset", "(IZ)Z", iCharset, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1GetCharset(JNIEnv *env, jclass self, jboolean blnOption)
{
	FORWARD(Int, "TRS_GetCharset", "(Z)I", blnOption);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Utils_1SimplifiedToTraditional(JNIEnv *env, jclass self, jstring strSource)
{
	FORWARD(Object, "TRS_Utils_SimplifiedToTraditional", "(Ljava/lang/String;)Ljava/lang/String;", strSource);
}

JNIEXPORT jstring JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1Utils_1TraditionalToSimplified(JNIEnv *env, jclass self, jstring strSource)
{
	FORWARD(Object, "TRS_Utils_TraditionalToSimplified", "(Ljava/lang/String;)Ljava/lang/String;", strSource);
}

JNIEXPORT jlong JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1ExecutePickRecord(JNIEnv *env, jclass self, jlong lHandle, jstring strDataBase, jstring strTable, jstring strExpress, jstring strOrderExpress, jint iStart, jint iCount, jobject objResult)
{
	FORWARD(Long, "TRS_ExecutePickRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/Object;)J", lHandle, strDataBase, strTable, strExpress, strOrderExpress, iStart, iCount, objResult);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1OpenTransFile(JNIEnv *env, jclass self, jlong lHandle, jstring strFileName, jboolean blnOption)
{
	FORWARD(Int, "TRS_OpenTransFile", "(JLjava/lang/String;Z)I", lHandle, strFileName, blnOption);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1WriteTransRecord(JNIEnv *env, jclass self, jlong lHandle, jlong lDataType, jstring strDataBase, jstring strFormat)
{
	FORWARD(Int, "TRS_WriteTransRecord", "(JJLjava/lang/String;Ljava/lang/String;)I", lHandle, lDataType, strDataBase, strFormat);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1WriteTransColumn(JNIEnv *env, jclass self, jlong lHandle, jstring strDataBase, jstring strColumnName, jbyteArray arrByte, jint iByteLen, jstring strFileName, jstring strContentType, jboolean blnData)
{
	FORWARD(Int, "TRS_WriteTransColumn", "(JLjava/lang/String;Ljava/lang/String;[BILjava/lang/String;Ljava/lang/String;Z)I", lHandle, strDataBase, strColumnName, arrByte, iByteLen, strFileName, strContentType, blnData);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1FlushTransFile(JNIEnv *env, jclass self, jlong lHandle)
{
	FORWARD(Int, "TRS_FlushTransFile", "(J)I", lHandle);
}

JNIEXPORT jint JNICALL Java_com_calbedor_client_TRSJNIV61_TRS_1CloseTransFile(JNIEnv *env, jclass self, jlong lHandle)
{
	FORWARD(Int, "TRS_CloseTransFile", "(J)I", lHandle);
}
