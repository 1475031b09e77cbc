/*
 * Tests of the connection-level jobs of com.brarolin.trs (JOBS.md 1-5, 26-28, 30; the script conversion is
 * tested in com.calbedor.client only) through the
 * public API against the stand-in of stubs/ (localhost:8888, system/system), and of the
 * TRSException texts in both languages.
 */
package com.brarolin.trs;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServerJobsTest {

	// the stand-in's error codes (stubs/trsbean/Core.java)
	static final int E_CONNECT = 10001, E_LOGIN = 10002, E_LICENCE = 10004, E_NOOBJECT = 20001, E_VALUE = 20004, E_COMMAND = 30002;

	static TRSConnection connect() throws TRSException {
		TRSConnection c = new TRSConnection();
		c.connect("localhost", "8888", "system", "system");
		return c;
	}

	/** The code of the TRSException the call throws. */
	interface Call {
		void run() throws Exception;
	}

	static TRSException fails(Call call) throws Exception {
		try {
			call.run();
		} catch (TRSException e) {
			return e;
		}
		fail("no TRSException");
		return null;
	}

	@Test
	public void job1VersionsHelpAndLibrary() throws Exception {
		assertEquals(0, TRSJNIV61.getDLLErrorCode());
		assertNull(TRSJNIV61.getDLLErrorString());
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			TRSConnection.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(b.toString("UTF-8"), b.toString("UTF-8").contains("Current TRS Beans:6203500"));
		TRSConnection c = connect();
		assertEquals("6203500", c.getVersion("JNIID"));
		assertEquals("6203500", c.getVersion("bean"));
		assertTrue(c.getVersion("Full").contains("6203500"));
		assertNull(c.getVersion("other"));
		c.close();
		assertEquals(500002, fails(() -> c.getVersion("Full")).getErrorCode());
	}

	@Test
	public void job2ConnectAndClose() throws Exception {
		TRSConnection c = connect();
		assertFalse(c.isClosed());
		assertTrue(c.isAccess() && c.JudgeConnection());
		assertEquals("system", c.getCurrUser());
		assertEquals("localhost", c.getServerHost());
		assertEquals("8888", c.getServerPort());
		assertTrue(c.close());
		assertTrue(c.isClosed() && !c.isAccess());
		assertTrue(c.connect("127.0.0.1", "8888", "SYSTEM", "system", "T5"));
		assertTrue(c.clean());
		assertTrue(c.isClosed());

		TRSException e = fails(() -> c.connect("localhost", "8888", "system", "wrong"));
		assertEquals(E_LOGIN, e.getErrorCode());
		assertTrue(e.getErrorString().startsWith(E_LOGIN + ","));
		assertTrue(c.isClosed());
		assertEquals(e.getErrorString().substring(6), c.getLastError());
		assertEquals(E_LOGIN, fails(() -> c.connect("localhost", "8888", "nobody", "system")).getErrorCode());
		assertEquals(E_CONNECT, fails(() -> c.connect("example.org", "8888", "system", "system")).getErrorCode());
		assertEquals(E_CONNECT, fails(() -> c.connect("localhost", "8889", "system", "system")).getErrorCode());
	}

	@Test
	public void job3LicenceRefused() throws Exception {
		TRSConnection c = connect();
		assertEquals(E_LICENCE, fails(() -> c.getLicenceCode()).getErrorCode());
		assertFalse(c.isValid());
		assertEquals(E_LICENCE, fails(() -> c.reconnect("localhost", "8888", "code.3")).getErrorCode());
		assertTrue(c.isClosed());
		assertFalse(c.isValid());
	}

	@Test
	public void job4ConfigurationAndDictionaries() throws Exception {
		TRSConnection c = connect();
		c.getConfig();
		assertEquals(17, c.keys().length);
		assertTrue(Arrays.asList(c.list()).contains("LANGUAGE=" + c.getIntConfig("LANGUAGE")));
		int steps = c.getIntConfig("MAXHISTSTEPS");
		assertTrue(c.setIntConfig("MAXHISTSTEPS", steps + 7));
		boolean digit = c.getBoolConfig("IGNOREDIGIT");
		assertTrue(c.setBoolConfig("IGNOREDIGIT", !digit));
		assertTrue(c.setKnowAss(97, "STOP", "SJB_STOP"));
		c.setConfig();
		assertEquals(steps, c.getIntConfig("MAXHISTSTEPS"));	// read back only by getConfig
		TRSConnection d = connect();	// kept by the server, not by the connection
		d.getConfig();
		assertEquals(steps + 7, d.getIntConfig("MAXHISTSTEPS"));
		assertEquals(!digit, d.getBoolConfig("IGNOREDIGIT"));
		assertEquals("SJB_STOP", d.getKnowAss(97, "stop"));

		// the dictionary names getConfig loaded outlive initConfig
		String segment = d.getKnowAss(96, "SEGMENT");
		assertFalse(segment.isEmpty());
		assertEquals(d.getKnowAss(0, "SEGMENT"), d.getKnowAss(d.getIntConfig("LANGUAGE"), "SEGMENT"));
		d.initConfig();
		assertEquals(segment, d.getKnowAss(96, "SEGMENT"));
		assertEquals(steps + 7, d.getIntConfig("MAXHISTSTEPS"));

		// the server refuses a bad value and keeps the old one
		c.initConfig();
		c.setStrConfig("LANGUAGE", "95");
		assertEquals(E_VALUE, fails(() -> c.setConfig()).getErrorCode());
		c.initConfig();
		c.setIntConfig("MAXHISTSTEPS", steps);
		c.setBoolConfig("IGNOREDIGIT", digit);
		c.setConfig();
		c.getConfig();
		assertEquals(steps, c.getIntConfig("MAXHISTSTEPS"));
		assertTrue(c.getIntConfig("LANGUAGE") >= 96);

		assertTrue(c.setConnectProperty("ESTIMATEUNIT", "10") >= 0);
		assertEquals(E_VALUE, fails(() -> c.SetExtendOption("", "1")).getErrorCode());
		c.setAutoExtend("SJB_THES", "SJB_SYN", "SJB_ANT", 1);
		c.setMaintOptions(';', ",", "", 0, 1);
		c.setControlFile(null);
		c.setBufferPath(System.getProperty("java.io.tmpdir"));
		c.close();
		d.close();
		assertEquals(500002, fails(() -> c.getConfig()).getErrorCode());
	}

	@Test
	public void job5SystemAndBackGroups() throws Exception {
		TRSConnection c = connect();
		TRSSystemInfo[] s = c.getSystemInfos(0);
		assertEquals(1, s.length);
		assertEquals(Runtime.getRuntime().availableProcessors(), s[0].CPUAmount);
		assertTrue(s[0].OSLabel.startsWith(System.getProperty("os.name")));
		assertEquals(((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize(), s[0].MemTotal);
		assertTrue(s[0].MemAvail > 0 && s[0].MemAvail <= s[0].MemTotal);
		TRSDeviceInfo[] disks = s[0].getGlobalDisks();
		assertTrue(disks.length > 0);
		File tmp = new File(System.getProperty("java.io.tmpdir"));
		assertEquals(tmp.getTotalSpace() >> 20, disks[0].TotalSize);
		assertTrue(disks[0].AvailSize <= disks[0].TotalSize);
		TRSDeviceInfo[] paths = s[0].getSystemPaths();
		assertEquals(tmp.getAbsolutePath(), paths[0].Name);
		assertEquals("TEMP", paths[0].Features);

		TRSBackGroupInfo[] g = c.getBackInfos("*", 0);
		assertEquals(1, g.length);
		TRSBackServerInfo[] servers = g[0].getServerInfos();
		assertEquals(1, servers.length);
		assertEquals("8888", servers[0].AccessPort);
		assertEquals("localhost", servers[0].AccessAddress);
		assertEquals("system", servers[0].PortalUser);
		assertEquals(1, c.getBackInfos(g[0].Name, g[0].ID).length);
		assertEquals(0, c.getBackInfos("SJB_NOGROUP", 0).length);
		assertEquals(0, c.getBackInfos("", g[0].ID + 1).length);
		c.close();
	}

	@Test
	public void job26Segmentation() throws Exception {
		TRSConnection c = connect();
		List<String> zh = Arrays.asList(c.getSegmentWords("我们在北京学习中文，我们爱北京。", false, false, 0));
		assertTrue(zh.toString(), zh.contains("北京") && zh.contains("学习") && !zh.contains("，"));
		assertEquals(zh.indexOf("我们"), zh.lastIndexOf("我们"));
		List<String> all = Arrays.asList(c.getSegmentWords("我们在北京学习中文，我们爱北京。", false, true, 0));
		assertEquals(zh.size() + 2, all.size());
		assertTrue(zh.contains("在"));
		assertFalse(Arrays.asList(c.getSegmentWords("我们在北京学习中文", true, false, 0)).contains("在"));

		assertEquals(Arrays.asList("The", "cat", "and", "dog"), Arrays.asList(c.getSegmentWords("The cat and the dog.", false, false, 0)));
		assertEquals(Arrays.asList("The", "cat", "and", "the", "dog"), Arrays.asList(c.getSegmentWords("The cat and the dog.", false, true, 0)));
		assertEquals(Arrays.asList("cat", "dog"), Arrays.asList(c.getSegmentWords("The cat and the dog.", true, true, 0)));
		assertEquals(0, c.getSegmentWords("", false, false, 0).length);
		c.close();
	}

	@Test
	public void job27CharsetLanguageAndErrorTexts() throws Exception {
		int charset = TRSConnection.getCharset(false);
		assertEquals(1, charset & ~0x20);
		assertTrue(TRSConnection.setCharset(3, false));
		assertEquals(3, TRSConnection.getCharset(false) & ~0x20);
		assertFalse(TRSConnection.setCharset(9, false));
		assertTrue(TRSConnection.setCharset(charset, false));

		TRSConnection c = connect();
		c.getConfig();
		assertEquals("-500001,时间格式不正确,2002.x.1", fails(() -> new Date("2002.x.1")).getErrorString());
		assertEquals("-500008,错误的语言类型,95", fails(() -> c.getKnowAss(95, "STOP")).getErrorString());
		assertEquals("-500013,错误的词典类型,SJB", fails(() -> c.getKnowAss(96, "SJB")).getErrorString());
		assertEquals("-500012,属性不存在,SJB", fails(() -> c.setStrConfig("SJB", "1")).getErrorString());
		assertEquals("-500010,属性名错误", fails(() -> c.getStrConfig("")).getErrorString());
		TRSConnection.setLang(1);
		try {
			assertEquals(0x20, TRSConnection.getCharset(false) & 0x20);
			TRSException e = fails(() -> new Date("2002.x.1"));
			assertEquals(500001, e.getErrorCode());
			assertEquals("-500001,invalid dateformat,2002.x.1", e.getErrorString());
			assertEquals("-500013,invalid knowass,SJB", fails(() -> c.getKnowAss(96, "SJB")).getErrorString());
			assertEquals("-500002,connection null", fails(() -> new TRSConnection().getConfig()).getErrorString());
			// the server's own texts keep its code
			assertEquals(E_LOGIN, fails(() -> new TRSConnection().connect("localhost", "8888", "system", "x")).getErrorCode());
		} finally {
			TRSConnection.setLang(0);	// it leaves the English texts on: Chinese again for the other tests
			TRSJNIV61.setDLLEnglish(0);
			TRSJNIV61.TRS_SetCharset(charset, false);
		}
		c.close();
	}

	@Test
	public void job28ExtensionCommands() throws Exception {
		TRSConnection c = connect();
		TRSDataBase db = new TRSDataBase(c, "SJB_EXT");
		TRSDataBaseColumn col = new TRSDataBaseColumn("SJB_EXT", "TITLE");
		col.setIntProperty("TYPE", 66);
		db.addColumn(new TRSDataBaseColumn[] {col});
		db.create();
		db.insertRecord("TITLE=one");
		db.insertRecord("TITLE=two");
		String stat = c.executeExtendFunc("stat SJB_EXT", true);
		assertTrue(stat, stat.contains("RECORDS=2\u0001"));
		assertTrue(stat, stat.contains("COLUMNS=1\u0001"));
		c.getConfig();
		assertEquals(c.getStrConfig("LANGUAGE"), c.executeExtendFunc("CONFIG language", true));
		assertEquals("", c.executeExtendFunc("CONFIG", false));
		assertTrue(c.executeExtendFunc("DATABASES", true).contains("SJB_EXT"));
		assertEquals(E_NOOBJECT, fails(() -> c.executeExtendFunc("STAT SJB_NODB", true)).getErrorCode());
		TRSException e = fails(() -> c.executeExtendFunc("SJB_FROBNICATE 1", true));
		assertEquals(E_COMMAND, e.getErrorCode());
		assertTrue(c.getLastError().contains("SJB_FROBNICATE"));
		db.delete();
		c.close();
	}

	@Test
	public void job30MetaData() throws Exception {
		TRSConnection c = connect();
		assertNotNull(c.getMetaData());
		c.close();
	}
}
