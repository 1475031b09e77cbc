/*
 * Holds one back-end server's settings as public fields; the package-private constructor sets ID
 * to zero explicitly.
 */
package com.calbedor.client;

public final class TRSBackServerInfo
{
	public int ID;

	public String Name;

	public String SystemName;

	public int SystemType;

	public String AccessAddress;

	public String AccessPort;

	public String PortalUser;

	public String PortalPassword;

	public int LoadFactor;

	TRSBackServerInfo()
	{
		ID = 0;
	}
}
