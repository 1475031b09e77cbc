/*
 * Holds one group's ID, name, serial number and owner ID, plus raw per-server property strings.
 * getServerInfos turns those strings into TRSBackServerInfo objects on every call.
 */
package com.brarolin.trs;

/**
 * 关于一个BackGroup的信息
 */

public final class TRSBackGroupInfo {
	/**
	 *	数据组的ID
	 */
	public int			ID;
	/**
	 *	数据组的名字
	 */
	public String		Name;
	/**
	 *	数据组的序号
	 */
	public int			SerialNo;
	/**
	 *	数据组的拥有者ID
	 */
	public int			OwnerID;

	/**
	 * Each entry is one server's properties, separated by the character U+0001.
	 */
	private String[]			m_saBackServers;

	/**
	 * TRSBackGroupInfo Constructor
	 */
	TRSBackGroupInfo() {
		ID = 0;
		Name = null;
		SerialNo = 0;
		OwnerID = 0;
		m_saBackServers = null;
	}

	/**
	 * @return TRSBackServerInfo[]
	 */
	public TRSBackServerInfo[] getServerInfos() {
		// Null when no server list is held; an empty list gives an empty array.
		if( m_saBackServers == null ) return null;
		int iServerCount = m_saBackServers.length;
		// A new array is built on each call, so changes to the returned objects never reach the
		// stored strings.
		TRSBackServerInfo[] oaServers = new TRSBackServerInfo[iServerCount];

		for( int i = 0 ; i < iServerCount; i++ ) {
			// Splits on U+0001; TRSUtils then finds each value by its key name.
			String[] saPropertySplits = TRSUtils.split(m_saBackServers[i], "\1");
			oaServers[i] = new TRSBackServerInfo();
			oaServers[i].ID = TRSUtils.getIntPropertValue(saPropertySplits, "ID");
			oaServers[i].Name = TRSUtils.getStrPropertValue(saPropertySplits, "NAME");
			oaServers[i].SystemName =
						TRSUtils.getStrPropertValue(saPropertySplits, "SYSTEMNAME");
			oaServers[i].SystemType =
						TRSUtils.getIntPropertValue(saPropertySplits, "SYSTEMTYPE");
			oaServers[i].AccessAddress =
						TRSUtils.getStrPropertValue(saPropertySplits, "ACCESSADDRESS");
			// Kept as text, unlike the integer ID, SystemType and LoadFactor.
			oaServers[i].AccessPort =
						TRSUtils.getStrPropertValue(saPropertySplits, "ACCESSPORT");
			oaServers[i].PortalUser =
						TRSUtils.getStrPropertValue(saPropertySplits, "PORTALUSER");
			oaServers[i].PortalPassword =
						TRSUtils.getStrPropertValue(saPropertySplits, "PORTALPASSWORD");
			oaServers[i].LoadFactor =
						TRSUtils.getIntPropertValue(saPropertySplits, "LOADFACTOR");
		}

		return oaServers;
	}
}
