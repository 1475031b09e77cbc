/*
 * Holds a server's system details, such as host, CPU and memory figures and the charset, in public
 * fields. Disk and system-path data are kept as arrays of raw property strings, one per device.
 * getGlobalDisks and getSystemPaths parse these into TRSDeviceInfo objects through getDeviceInfo
 * each time they are called, so every call returns a newly built array.
 */
package com.brarolin.trs;

/**
 * 系统信息对象类
 */

public final class TRSSystemInfo {

    /** ID */
    public int ID = 0;

    /** 服务器名称 */
    public String ServerName;
    
    public long ServerID;

    /** 系统系列号 */
    public long SerialNo;

    /** 操作系统名称 */
    public String OSLabel; // 操作系统名称

    /** IP地址 */
    public String IPAddress;

    /** CPU总个数 */
    public long CPUAmount;

    public double CPUElapsed;

    /** CPU的空闲率 */
    public double CPUIdled;

    /** CPU的平均负载(1分钟) */
    public double CPULoad1;

    /** CPU的平均负载(5分钟) */
    public double CPULoad5;

    /** CPU的平均负载(15分钟) */
    public double CPULoad15;

    /** 总的内存数量 */
    public long MemTotal;

    /** 可用的内存数量 */
    public long MemAvail;

    /** 默认字符集 */
    public int Charset;

    /**
     * One string per device, each made of "name=value" pairs separated by \001.
     */
    private String[] GlobalDisks;
    private String[] SystemPaths;

    /**
     * 构造函数
     */
    TRSSystemInfo() {
    };

    /**
     * 由属性串数组解析设备信息
     */
    private static TRSDeviceInfo[] getDeviceInfo(String[] saProperties) {
        // Missing device data is passed through as null rather than as an empty array.
        if (saProperties == null)
            return null;
        int _iPathCount = saProperties.length;
        TRSDeviceInfo[] _oaDevices = new TRSDeviceInfo[_iPathCount];
        for (int i = 0; i < _iPathCount; i++) {
            String[] _saPropertySplits = TRSUtils.split(saProperties[i], "\001");
            _oaDevices[i] = new TRSDeviceInfo();
            // Only ID, NAME, FEATURES, TOTALSIZE and AVAILSIZE are read; any other keys in the
            // string are ignored.
            _oaDevices[i].ID = TRSUtils.getIntPropertValue(_saPropertySplits, "ID");
            _oaDevices[i].Name = TRSUtils.getStrPropertValue(_saPropertySplits, "NAME");
            _oaDevices[i].Features = TRSUtils.getStrPropertValue(_saPropertySplits, "FEATURES");
            _oaDevices[i].TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
            _oaDevices[i].AvailSize = TRSUtils.getIntPropertValue(_saPropertySplits, "AVAILSIZE");
        }
        return _oaDevices;
    }

    /**
     * 获得系统文件路径
     * 
     * @return 返回系统文件路径
     */
    public TRSDeviceInfo[] getSystemPaths() {
        return getDeviceInfo(SystemPaths);
    }

    /**
     * 获取服务器磁盘信息
     * 
     * @return 返回服务器磁盘信息
     */
    public TRSDeviceInfo[] getGlobalDisks() {
        return getDeviceInfo(GlobalDisks);
    }
}
