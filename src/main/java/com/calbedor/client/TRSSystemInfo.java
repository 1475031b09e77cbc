package com.calbedor.client;

/**
 * TRSSystemInfo保存TRS服务系统信息。<br>
 * 此类包含了全局存储路径和系统存储路径信息。<br>
 * 使用的时候通过 getSystemPaths()和 getGlobalDisks()获取，<br>
 * 返回结果为 TRSDeviceInfo 对象数组，每个元素表示一个单独的存储路径。
 */
public final class TRSSystemInfo
{
	/** 系统状态标识 */
	public int	ID=0;
	/** 登录到的服务器的名字 */
	public String ServerName;
	/** 服务器标识 */
	public long ServerID;
	/** 序列号 */
	public long SerialNo;
	/** 宿主机器的操作系统信息 */
	public String OSLabel;
	/** 宿主机器的 IP 地址 */
	public String IPAddress;
	/** CPU 个数 */
	public long	CPUAmount;
	/** CPU 经过时间 */
	public double CPUElapsed;
	/** CPU 空闲时间 */
	public double CPUIdled;
	/** 过去 1 分钟内系统 CPU 平均负载 */
	public double CPULoad1;
	/** 过去 5 分钟内系统 CPU 平均负载 */
	public double CPULoad5;
	/** 过去 15 分钟内系统 CPU 平均负载 */
	public double CPULoad15;
	/** 物理内存的大小 */
	public long	MemTotal;
	/** 可用的空闲物理内存 */
	public long	MemAvail;
	/** 字符集信息 */
	public int	Charset;
	
	private String[] GlobalDisks;
	private String[] SystemPaths;
	
	/**
	 * 包内构造函数，不能被包外创建
	 */
	TRSSystemInfo() {
	}
	
	/**
	 * 根据参数字符串数组创建一个包含设备信息的对象数组
	 * 
	 * saProperties格式：<br>
	 * {&#34;ID=4&#92;1NAME=D:/TRSData&#92;1FEATURES=&#92;1TOTALSIZE=800&#92;1AVAILSIZE=300&#34;}
	 * 
	 * 参数为null则返回null
	 */
	private static TRSDeviceInfo[] getDeviceInfo(String[] saProperties) {
		if (saProperties == null)
			return null;
		int _iPathCount = saProperties.length;
		TRSDeviceInfo[] _oaDevices = new TRSDeviceInfo[_iPathCount];
		for (int i = 0; i < _iPathCount; i++) {
			String[] _saPropertySplits = TRSUtils.split(saProperties[i], "\u0001");
			_oaDevices[i] = new TRSDeviceInfo();
			_oaDevices[i].ID = TRSUtils.getIntPropertValue(_saPropertySplits, "ID");
			_oaDevices[i].Name = TRSUtils.getStrPropertValue(_saPropertySplits, "NAME");
			_oaDevices[i].Features = TRSUtils.getStrPropertValue(_saPropertySplits, "FEATURES");
			_oaDevices[i].TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
			_oaDevices[i].AvailSize = TRSUtils.getIntPropertValue(_saPropertySplits, "AVAILSIZE");
		}
		return _oaDevices;
	}
	
	/**
	 * 获得系统存储路径信息
	 */
	public TRSDeviceInfo[] getSystemPaths() {
		return getDeviceInfo(this.SystemPaths);
	}
	
	/**
	 * 获得全局存储路径信息
	 */
	public TRSDeviceInfo[] getGlobalDisks() {
		return getDeviceInfo(this.GlobalDisks);
	}
}
