/*
 * Plain holder of one device's number, name, features and capacity figures.
 */
package com.brarolin.trs;

/**
 * TRS设备信息类,用于存放表,索引文件设备信息
 *
 */
public final class TRSDeviceInfo
{
	public int ID;///设备编号
	public String Name;///设备名称 
	public String Features;///设备特征
	public long TotalSize;///总容量
	public long AvailSize;///可用空间
	TRSDeviceInfo()
	{	
	}
}
