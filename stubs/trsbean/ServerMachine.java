/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): what the
 * system information and the back group report, read from this JVM and machine (OS, processors,
 * load, memory, the disks of the server's paths).
 */
package trsbean;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServerMachine {

	private ServerMachine() {
	}

	/** An object of a bean class whose constructor is package-private. */
	static Object newInstance(Class<?> cls) {
		try {
			java.lang.reflect.Constructor<?> k = cls.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw Core.fail(Core.E_VALUE, "can't make a " + cls + ": " + e);
		}
	}

	static String osLabel() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch");
	}

	static String hostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	/** The numbers of a one-line file of /proc (null when there is none). */
	static double[] proc(String name) {
		try {
			String[] w = new String(Files.readAllBytes(Paths.get("/proc", name))).trim().split("\\s+");
			double[] d = new double[Math.min(w.length, 3)];
			for (int i = 0; i < d.length; i++)
				d[i] = Double.parseDouble(w[i]);
			return d;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** Load averages of 1, 5 and 15 minutes. */
	static double[] load() {
		double[] l = proc("loadavg");
		if (l == null || l.length < 3) {
			double a = Math.max(0, ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage());
			l = new double[] {a, a, a};
		}
		return l;
	}

	/** The fields of TRSSystemInfo: this machine; memory in bytes, disk sizes in MB. */
	static Map<String, Object> systemInfo(String tempPath, int charset) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ID", 1);
		m.put("ServerName", hostName());
		m.put("ServerID", Long.parseLong(Server.port()));
		m.put("SerialNo", ProcessHandle.current().pid());
		m.put("OSLabel", osLabel());
		m.put("IPAddress", InetAddress.getLoopbackAddress().getHostAddress());
		m.put("CPUAmount", (long) Runtime.getRuntime().availableProcessors());
		double[] up = proc("uptime");	// seconds up, seconds idle (all processors)
		m.put("CPUElapsed", up != null ? up[0] : ManagementFactory.getRuntimeMXBean().getUptime() / 1000.0);
		m.put("CPUIdled", up != null && up.length > 1 ? up[1] : 0.0);
		double[] l = load();
		m.put("CPULoad1", l[0]);
		m.put("CPULoad5", l[1]);
		m.put("CPULoad15", l[2]);
		java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			m.put("MemTotal", ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize());
			m.put("MemAvail", ((com.sun.management.OperatingSystemMXBean) os).getFreeMemorySize());
		} else {
			m.put("MemTotal", Runtime.getRuntime().maxMemory());
			m.put("MemAvail", Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory());
		}
		m.put("Charset", charset);
		// the server's paths (temp path of the connection first) and the disks holding them
		List<String> paths = new ArrayList<String>();
		List<String> disks = new ArrayList<String>();
		List<FileStore> stores = new ArrayList<FileStore>();
		String[][] named = {{tempPath, "TEMP"}, {Server.config.get("DATAPATHSET"), "DATA"}, {Server.config.get("BACKUPDEVICE"), "BACKUP"}};
		for (String[] p : named) {
			for (String dir : p[0] == null ? new String[0] : p[0].split(";")) {
				FileStore fs = store(dir.trim());
				if (fs == null)
					continue;
				paths.add(device(paths.size() + 1, new File(dir.trim()).getAbsolutePath(), p[1], fs));
				if (!stores.contains(fs)) {
					stores.add(fs);
					disks.add(device(disks.size() + 1, fs.toString(), fs.type(), fs));
				}
			}
		}
		m.put("SystemPaths", paths.toArray(new String[0]));
		m.put("GlobalDisks", disks.toArray(new String[0]));
		return m;
	}

	static FileStore store(String dir) {
		try {
			return Files.getFileStore(Paths.get(dir));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** A device as the property string TRSSystemInfo parses (sizes in MB). */
	static String device(int id, String name, String features, FileStore fs) {
		long total, avail;
		try {
			total = fs.getTotalSpace() >> 20;
			avail = fs.getUsableSpace() >> 20;
		} catch (IOException e) {
			total = avail = 0;
		}
		return "ID=" + id + "\u0001NAME=" + name + "\u0001FEATURES=" + features + "\u0001TOTALSIZE=" + total
				+ "\u0001AVAILSIZE=" + avail + "\u0001";
	}

	/** The one back group: this stand-in, one server (its host, port, the connection's user, its load in percent). */
	static Map<String, Object> backGroup(String port, String user) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ID", 1);
		m.put("Name", "LOCAL");
		m.put("SerialNo", 1);
		m.put("OwnerID", 0);
		int cpus = Runtime.getRuntime().availableProcessors();
		boolean windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
		String server = "ID=1\u0001NAME=" + hostName() + "\u0001SYSTEMNAME=" + osLabel()
				+ "\u0001SYSTEMTYPE=" + (windows ? 2 : 1)		// 1 unix-like, 2 windows
				+ "\u0001ACCESSADDRESS=localhost\u0001ACCESSPORT=" + port + "\u0001PORTALUSER=" + user
				+ "\u0001PORTALPASSWORD=\u0001LOADFACTOR=" + Math.round(load()[0] * 100 / cpus) + "\u0001";
		m.put("m_saBackServers", new String[] {server});
		return m;
	}
}
