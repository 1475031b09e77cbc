/*
 * Mutable record of one server's settings, filled field by field by
 * TRSBackGroupInfo.getServerInfos.
 */
package com.brarolin.trs;

/**
 * Purpose:
 * 关于一个BackServer的信息
 */

public final class TRSBackServerInfo {
	public int ID;
	public String Name;
	public String SystemName;
	public int SystemType;
	public String AccessAddress;
	public String AccessPort;
	public String PortalUser;
	public String PortalPassword;
	public int LoadFactor;

	/*
	 * TRSBackServerInfo Constructor.
	 */
	TRSBackServerInfo() {
		ID = 0;
	}

}
