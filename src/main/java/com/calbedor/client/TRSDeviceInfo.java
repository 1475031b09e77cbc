/*
 * Plain holder of one device's ID, name, features and sizes.
 */
package com.calbedor.client;

public final class TRSDeviceInfo {
	public int ID;
	public String Name;
	public String Features;
	public long TotalSize;
	public long AvailSize;
	
	TRSDeviceInfo(){	
	}
}
