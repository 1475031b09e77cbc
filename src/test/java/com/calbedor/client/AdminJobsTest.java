/*
 * Tests of the administration jobs of com.calbedor.client (JOBS.md 6-12, 24) through the public
 * API against the stand-in of stubs/ (localhost:8888, system/system), and of the rules they rest
 * on: errors for missing and duplicate objects, owners in names, locks, the column divider,
 * commits that send each change once, renamed objects.
 */
package com.calbedor.client;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AdminJobsTest {

	// the stand-in's error codes (stubs/trsbean/Core.java)
	static final int E_LOGIN = 10002, E_NOOBJECT = 20001, E_EXISTS = 20002, E_NOCOLUMN = 20003, E_VALUE = 20004, E_LOCKED = 20006, E_FILE = 30001;

	static TRSConnection connect(String user, String password) throws TRSException {
		TRSConnection c = new TRSConnection();
		c.connect("localhost", "8888", user, password);
		return c;
	}

	interface Call {
		void run() throws Exception;
	}

	/** The code of the TRSException the call throws. */
	static int fails(Call call) throws Exception {
		try {
			call.run();
		} catch (TRSException e) {
			return e.getErrorCode();
		}
		fail("no TRSException");
		return 0;
	}

	static TRSDataBaseColumn col(String db, String name, int type) throws TRSException {
		TRSDataBaseColumn k = new TRSDataBaseColumn(db, name);
		k.setIntProperty("TYPE", type);
		return k;
	}

	static TRSViewColumn vcol(String view, String name, String baseCols) throws TRSException {
		TRSViewColumn k = new TRSViewColumn(view, name);
		k.setProperty("BASECOLS", baseCols);
		return k;
	}

	/** A database with columns given as NAME:TYPE. */
	static TRSDataBase db(TRSConnection c, String name, String... cols) throws TRSException {
		TRSDataBase d = new TRSDataBase(c, name);
		for (String s : cols)
			d.addColumn(new TRSDataBaseColumn[] { col(name, s.split(":")[0], Integer.parseInt(s.split(":")[1])) });
		d.create();
		return d;
	}

	static TRSDataBase listed(TRSConnection c, String name) throws TRSException {
		TRSDataBase[] l = c.getDataBases(name);
		assertEquals(1, l.length);
		return l[0];
	}

	@Test
	public void job6Databases() throws Exception {
		TRSConnection c = connect("system", "system");
		db(c, "AJ6", "TITLE:66", "PRICE:65");
		TRSDataBase d = listed(c, "system.AJ6");
		assertEquals("system", d.getOwner());
		assertEquals("USERDEF", d.getTypeName());
		assertEquals(2, d.getIntProperty("COLUMNNUM"));
		assertEquals("NUMBER", d.getColumns("PRICE")[0].getColTypeName());
		d.addColumn(new TRSDataBaseColumn[] { col("AJ6", "PUBDATE", 64) });
		TRSDataBaseColumn w = new TRSDataBaseColumn("AJ6", "TITLE");
		w.setProperty("DISPLAYWIDTH", "40");
		d.alterColumn(new TRSDataBaseColumn[] { w });
		d.deleteColumn("PRICE");
		d.setProperty("COMMENT", "books");
		d.updateAlter();
		d.renameColumn("TITLE", "HEAD");
		TRSDataBaseColumn[] cols = listed(c, "AJ6").getColumns();
		assertEquals(2, cols.length);
		assertEquals("HEAD", cols[0].getName());
		assertEquals("40", cols[0].getProperty("DISPLAYWIDTH"));
		assertEquals("DATE", cols[1].getColTypeName());
		assertEquals("books", listed(c, "AJ6").getComment());
		d.lock(0x52);
		assertEquals("82", listed(c, "AJ6").getProperty("LOCKMODE"));
		assertEquals("system", listed(c, "AJ6").getProperty("LOCKOWNER"));
		d.unLock();
		assertEquals("0", listed(c, "AJ6").getProperty("LOCKMODE"));
		d.extendAttribute(0x100 | 0x200, 0);
		d.extendAttribute(0, 0x100);
		assertEquals("0", listed(c, "AJ6").getProperty("SPLIT"));
		assertEquals("1", listed(c, "AJ6").getProperty("BACKUPINC"));
		assertTrue(d.rename("AJ6B"));
		assertEquals(0, c.getDataBases("AJ6").length);
		TRSDataBase copy = new TRSDataBase(c, "AJ6C");
		copy.create("system.AJ6B");
		assertEquals(2, copy.getColumns().length);
		// a name without owner: the copy is the current user's
		new TRSDataBase(c, "AJ6D").create("system.AJ6B", "COMMENT=copy\u0001");
		assertEquals("copy", listed(c, "system.AJ6D").getComment());
		listed(c, "AJ6B").automateView("HEAD=x");
		assertEquals("HEAD=x", c.getViews("AJ6B_AUTO")[0].getProperty("CONDITION"));
		listed(c, "AJ6B").delete();
		assertEquals(0, c.getDataBases("AJ6B").length);
		c.close();
	}

	@Test
	public void job7StatisticsIndexesOptimize() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "AJ7", "TEXT:66");
		for (String t : new String[] { "one", "two", "three" })
			c.executeInsert("AJ7", null, "TEXT=" + t);
		d.createIndex("TEXT", 0);
		assertEquals(1, c.executeDelete("AJ7", null, "TEXT=two", true));
		TRSDataProperty s = c.getStatDatabase("AJ7");
		assertEquals(11 * 2, s.DataSize + s.IndexSize);
		assertEquals(3, s.DataMinus);
		assertEquals(6, s.TotalMinus);
		assertEquals(1, s.ColumnNum);
		TRSColProperty k = c.getStatCol("AJ7", 1);
		assertEquals("TEXT", k.strColumn);
		assertEquals(11, k.IndexSize);
		assertEquals(3, k.IndexMinus);
		TRSIndex[] x = listed(c, "AJ7").getIndexes();
		assertEquals("TEXT", x[0].strColumn);
		assertEquals(66, x[0].iColType);
		assertEquals(3, x[0].iMaxRecordID);
		c.executeInsert("AJ7", null, "TEXT=four");
		d.validateIndex("TEXT");
		assertEquals(4, d.getIndexes()[0].iMaxRecordID);
		d.deleteIndex("TEXT", 0);
		assertEquals(0, d.getIndexes().length);
		assertEquals(E_NOOBJECT, fails(() -> d.validateIndex("TEXT")));
		d.optimize(null, null);
		s = c.getStatDatabase("AJ7");
		assertEquals(0, s.TotalMinus);
		assertEquals(12, s.DataSize);
		assertEquals(3, listed(c, "AJ7").getIntProperty("RECORDNUM"));
		String path = Files.createTempDirectory("aj7").toString();
		c.moveDatabase("AJ7", null, null, path, false);
		assertEquals(path, c.getStatDatabase("AJ7").strDataPath);
		c.close();
	}

	@Test
	public void job8Views() throws Exception {
		TRSConnection c = connect("system", "system");
		db(c, "AJ8A", "T:66");
		db(c, "AJ8B", "T2:66");
		c.executeInsert("AJ8B", null, "T2=kept");
		TRSView v = new TRSView(c, "AJ8V");
		v.setProperty("DATABASES", "AJ8A");
		v.addColumn(new TRSViewColumn[] { vcol("AJ8V", "TT", "AJ8A.T;AJ8B.T2") });
		v.create();
		v.expandView("AJ8B", null);
		TRSView l = c.getViews("AJ8V")[0];
		assertEquals("AJ8A;AJ8B", l.getDatabases());
		assertEquals(2, l.getIntProperty("DATABASENUM"));
		assertEquals(1, l.insertRecord("TT=hello"));
		assertEquals(1, listed(c, "AJ8A").getIntProperty("RECORDNUM"));
		assertEquals(1, l.deleteRecords("TT=kept", false));
		assertEquals(1, l.updateRecords("TT=changed", null));
		l.shrinkView("AJ8B", null);
		l.rename("AJ8W");
		TRSView w = c.getViews("AJ8W")[0];
		assertEquals("AJ8A", w.getDatabases());
		w.renameColumn("TT", "TX");
		assertEquals("AJ8A.T;AJ8B.T2", w.getColumns("TX")[0].getBaseCols());
		assertEquals("CHAR", w.getColumns()[0].getTypeName());
		w.delete();
		assertEquals(0, c.getViews("AJ8W").length);
		c.close();
	}

	@Test
	public void job9UsersAndGroups() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSGroup g = new TRSGroup(c, "AJ9G");
		g.create();
		g.setProperty("COMMENT", "readers");
		g.updateAlter();
		assertEquals("readers", c.getGroups("AJ9*")[0].getComment());
		TRSUser u = new TRSUser(c, "AJ9G.AJ9U");
		u.create("pw1");
		TRSUser[] l = c.getUsers("AJ9G.*", 0);
		assertEquals(1, l.length);
		assertEquals("AJ9G", l[0].getOwner());
		assertEquals("CONNECT", l[0].getTypeName());
		assertEquals("", l[0].getProperty("PASSWORD"));
		assertEquals(1, c.getUsers("AJ9U", 35).length);
		assertEquals(0, c.getUsers("AJ9U", 32).length);
		connect("AJ9U", "pw1").close();
		u.changePassword("pw2");
		assertEquals(E_LOGIN, fails(() -> connect("AJ9U", "pw1")));
		TRSConnection u2 = connect("AJ9U", "pw2");
		assertEquals("AJ9U", u2.getCurrUser());
		u2.close();
		u.delete();
		assertEquals(0, c.getUsers("AJ9U", 0).length);
		g.delete();
		assertEquals(0, c.getGroups("AJ9G").length);
		c.close();
	}

	@Test
	public void job10Formats() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSFormat f = new TRSFormat(c, "TEXTCLS.AJ10F");
		f.setProperty("SUFFIX", "txt");
		f.create();
		TRSFormat l = c.getFormats("TEXTCLS.AJ10*")[0];
		assertEquals("TEXTCLS", l.getOwner());
		assertEquals("txt", l.getProperty("SUFFIX"));
		l.setProperty("SUFFIX", "text");
		l.updateAlter();
		assertEquals("text", c.getFormats("AJ10F")[0].getProperty("SUFFIX"));
		assertEquals(0, c.getFormats("OTHER.AJ10F").length);
		assertEquals(E_EXISTS, fails(() -> new TRSFormat(c, "AJ10F").create()));
		c.close();
	}

	@Test
	public void job11Rights() throws Exception {
		TRSConnection c = connect("system", "system");
		new TRSUser(c, "AJ11U").create("pw");
		TRSDataBase d = db(c, "AJ11", "A:66", "B:66");
		d.grantUserRight("AJ11U", 0x1 | 0x2);
		d.grantUserRight("AJ11U", "B", 0x4);
		assertEquals(3, d.getUserRightInfo("AJ11U"));
		assertEquals(7, d.getUserRightInfo("AJ11U", "B"));
		assertEquals(3, d.getUserRightInfo("AJ11U", "A"));
		d.revokeUserRight("AJ11U", 0x2);
		assertEquals(5, d.getUserRightInfo("AJ11U", "B"));
		d.revokeUserRight("AJ11U", "B", 0x4);
		assertEquals(1, d.getUserRightInfo("AJ11U", "B"));
		assertEquals(0x1f, d.getUserRightInfo("system"));
		assertEquals(E_VALUE, fails(() -> d.grantUserRight("AJ11U", 0x40)));
		assertEquals(E_NOCOLUMN, fails(() -> d.getUserRightInfo("AJ11U", "C")));
		TRSView v = new TRSView(c, "AJ11V");
		v.setProperty("DATABASES", "AJ11");
		v.create();
		v.grantUserRight("AJ11U", 0x8);
		assertEquals(0x8, v.getUserRightInfo("AJ11U"));
		TRSConnection u = connect("AJ11U", "pw");
		assertEquals(1, u.getViews("AJ11V", 0x8).length);
		assertEquals(0, u.getDataBases("AJ11", 0x8).length);
		u.close();
		c.close();
	}

	@Test
	public void job12InsertUpdateDelete() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "AJ12", "TITLE:66", "N:65");
		assertEquals(1, c.executeInsert("AJ12", null, "TITLE=alpha\377N=1"));
		c.setMaintOptions('|', ";", null, 0, 1);
		assertEquals(2, d.insertRecord("TITLE=beta|N=2"));
		assertEquals(3, d.insertRecord("TITLE=gamma|N=7"));
		assertEquals(2, c.executeUpdate("AJ12", null, "N=5", "TITLE=alpha or TITLE=gamma"));
		assertEquals(2, d.deleteRecords("N>3", false));
		assertEquals(1, listed(c, "AJ12").getIntProperty("RECORDNUM"));
		assertEquals(4, d.insertRecord("TITLE=delta"));
		assertEquals(E_VALUE, fails(() -> d.insertRecord("N=abc")));
		assertEquals(E_VALUE, fails(() -> d.updateRecords("N=abc", null)));
		assertEquals(E_NOCOLUMN, fails(() -> d.insertRecord("NOPE=1")));
		assertEquals(2, listed(c, "AJ12").getIntProperty("RECORDNUM"));
		c.close();
	}

	@Test
	public void job24BackupRecover() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "AJ24", "T:66");
		c.executeInsert("AJ24", null, "T=one");
		c.executeInsert("AJ24", null, "T=two");
		File dir = Files.createTempDirectory("aj24").toFile();
		assertTrue(d.backup(dir.getPath()));
		assertTrue(new File(dir, "AJ24.trsbak").isFile());
		d.delete();
		assertEquals(0, c.getDataBases("AJ24").length);
		assertEquals(1, c.recover("AJ24", dir.getPath(), null));
		assertEquals(2, listed(c, "AJ24").getIntProperty("RECORDNUM"));
		c.setMaintOptions((char) 0, null, null, 0, 1);
		assertEquals(3, c.executeInsert("AJ24", null, "T=three"));
		c.close();
	}

	@Test
	public void missingDuplicateAndOwnedNames() throws Exception {
		TRSConnection c = connect("system", "system");
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "AJNONE").getColumns()));
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "AJNONE").delete()));
		assertEquals(E_NOOBJECT, fails(() -> c.getStatDatabase("AJNONE")));
		assertEquals(E_FILE, fails(() -> c.recover("AJNONE", Files.createTempDirectory("ajr").toString(), null)));
		TRSDataBase d = db(c, "AJNEWS", "T:66");
		assertEquals(E_EXISTS, fails(() -> db(c, "AJNEWS")));
		assertEquals(E_NOCOLUMN, fails(() -> d.getColumns("NOPE")));
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "other.AJNEWS").getColumns()));
		// getIndexes of a database named without owner: "null.AJNEWS" names no database
		d.createIndex("T", 0);
		assertEquals(1, d.getIndexes().length);
		c.close();
	}

	@Test
	public void locksKeepOthersOut() throws Exception {
		TRSConnection c = connect("system", "system");
		new TRSUser(c, "AJLU").create("pw");
		TRSDataBase d = db(c, "AJL", "T:66");
		d.lock(0x51);
		TRSConnection u = connect("AJLU", "pw");
		assertEquals(E_LOCKED, fails(() -> u.executeInsert("AJL", null, "T=x")));
		assertEquals(E_LOCKED, fails(() -> new TRSDataBase(u, "AJL").unLock()));
		d.unLock();
		assertEquals(1, u.executeInsert("AJL", null, "T=x"));
		u.close();
		c.close();
	}

	@Test
	public void dividerSplitsItems() throws Exception {
		TRSConnection c = connect("system", "system");
		db(c, "AJD", "T:66", "N:65");
		// the default divider leaves ';' inside the value
		c.executeInsert("AJD", null, "T=a;N=2");
		assertEquals(0, c.executeUpdate("AJD", null, "T=z", "N=2"));
		c.setMaintOptions(';', null, null, 0, 0);
		c.executeInsert("AJD", null, "T=b;N=2");
		assertEquals(1, c.executeUpdate("AJD", null, "T=z", "N=2"));
		c.close();
	}

	// a commit sends only what was staged since the last one: an older password is not sent again
	@Test
	public void commitSendsOnlyNewlyStaged() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSUser u = new TRSUser(c, "AJSU");
		u.create("p1");
		c.getUsers("AJSU", 0)[0].changePassword("p2");
		u.setProperty("COMMENT", "x");
		u.updateAlter();
		connect("AJSU", "p2").close();
		c.close();
	}

	// queued columns are sent once: a later alter adds only the new ones, of a database and a view
	@Test
	public void queuedColumnsAreSentOnce() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "AJQ", "NAME:66");
		d.addColumn(new TRSDataBaseColumn[] { col("AJQ", "PLACE", 66) });
		d.updateAlter();
		d.updateAlter(); // an empty alter sends nothing again
		assertEquals(2, d.getColumns().length);
		TRSView v = new TRSView(c, "AJQV");
		v.setProperty("DATABASES", "AJQ");
		v.addColumn(new TRSViewColumn[] { vcol("AJQV", "NAME", "AJQ.NAME") });
		v.create();
		v.addColumn(new TRSViewColumn[] { vcol("AJQV", "PLACE", "AJQ.PLACE") });
		v.updateAlter();
		v.updateAlter();
		assertEquals(2, v.getColumns().length);
		c.close();
	}

	// a renamed object goes on under its new name
	@Test
	public void renamedObjectTakesNewName() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "AJRN", "T:66");
		d.rename("AJRN2");
		assertEquals(1, d.getColumns().length);
		assertEquals(1, d.insertRecord("T=x"));
		c.close();
	}
}
