/*
 * Tests of the administration jobs of com.brarolin.trs (JOBS.md 6-12, 24) through the public
 * API against the stand-in of stubs/ (localhost:8888, system/system), and of the rules they rest
 * on: errors for missing and duplicate objects, owners in names, locks, the column divider,
 * commits that send each change once, renamed objects.
 */
package com.brarolin.trs;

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
		db(c, "BJ6", "TITLE:66", "PRICE:65");
		TRSDataBase d = listed(c, "system.BJ6");
		assertEquals("system", d.getOwner());
		assertEquals("USERDEF", d.getTypeName());
		assertEquals(2, d.getIntProperty("COLUMNNUM"));
		assertEquals("NUMBER", d.getColumns("PRICE")[0].getColTypeName());
		d.addColumn(new TRSDataBaseColumn[] { col("BJ6", "PUBDATE", 64) });
		TRSDataBaseColumn w = new TRSDataBaseColumn("BJ6", "TITLE");
		w.setProperty("DISPLAYWIDTH", "40");
		d.alterColumn(new TRSDataBaseColumn[] { w });
		d.deleteColumn("PRICE");
		d.setProperty("COMMENT", "books");
		d.updateAlter();
		d.renameColumn("TITLE", "HEAD");
		TRSDataBaseColumn[] cols = listed(c, "BJ6").getColumns();
		assertEquals(2, cols.length);
		assertEquals("HEAD", cols[0].getName());
		assertEquals("40", cols[0].getProperty("DISPLAYWIDTH"));
		assertEquals("DATE", cols[1].getColTypeName());
		assertEquals("books", listed(c, "BJ6").getComment());
		d.lock(0x52);
		assertEquals("82", listed(c, "BJ6").getProperty("LOCKMODE"));
		assertEquals("system", listed(c, "BJ6").getProperty("LOCKOWNER"));
		d.unLock();
		assertEquals("0", listed(c, "BJ6").getProperty("LOCKMODE"));
		d.extendAttribute(0x100 | 0x200, 0);
		d.extendAttribute(0, 0x100);
		assertEquals("0", listed(c, "BJ6").getProperty("SPLIT"));
		assertEquals("1", listed(c, "BJ6").getProperty("BACKUPINC"));
		assertTrue(d.rename("BJ6B"));
		assertEquals(0, c.getDataBases("BJ6").length);
		TRSDataBase copy = new TRSDataBase(c, "BJ6C");
		copy.create("system.BJ6B");
		assertEquals(2, copy.getColumns().length);
		// a name without owner: the copy is the current user's
		new TRSDataBase(c, "BJ6D").create("system.BJ6B", "COMMENT=copy\u0001");
		assertEquals("copy", listed(c, "system.BJ6D").getComment());
		listed(c, "BJ6B").automateView("HEAD=x");
		assertEquals("HEAD=x", c.getViews("BJ6B_AUTO")[0].getProperty("CONDITION"));
		listed(c, "BJ6B").delete();
		assertEquals(0, c.getDataBases("BJ6B").length);
		c.close();
	}

	@Test
	public void job7StatisticsIndexesOptimize() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "BJ7", "TEXT:66");
		for (String t : new String[] { "one", "two", "three" })
			c.executeInsert("BJ7", null, "TEXT=" + t);
		d.createIndex("TEXT", 0);
		assertEquals(1, c.executeDelete("BJ7", null, "TEXT=two", true));
		TRSDataProperty s = c.getStatDatabase("BJ7");
		assertEquals(11 * 2, s.DataSize + s.IndexSize);
		assertEquals(3, s.DataMinus);
		assertEquals(6, s.TotalMinus);
		assertEquals(1, s.ColumnNum);
		TRSColProperty k = c.getStatCol("BJ7", 1);
		assertEquals("TEXT", k.strColumn);
		assertEquals(11, k.IndexSize);
		assertEquals(3, k.IndexMinus);
		TRSIndex[] x = listed(c, "BJ7").getIndexes();
		assertEquals("TEXT", x[0].strColumn);
		assertEquals(66, x[0].iColType);
		assertEquals(3, x[0].iMaxRecordID);
		c.executeInsert("BJ7", null, "TEXT=four");
		d.validateIndex("TEXT");
		assertEquals(4, d.getIndexes()[0].iMaxRecordID);
		d.deleteIndex("TEXT", 0);
		assertEquals(0, d.getIndexes().length);
		assertEquals(E_NOOBJECT, fails(() -> d.validateIndex("TEXT")));
		d.optimize(null, null);
		s = c.getStatDatabase("BJ7");
		assertEquals(0, s.TotalMinus);
		assertEquals(12, s.DataSize);
		assertEquals(3, listed(c, "BJ7").getIntProperty("RECORDNUM"));
		String path = Files.createTempDirectory("aj7").toString();
		c.moveDatabase("BJ7", null, null, path, false);
		assertEquals(path, c.getStatDatabase("BJ7").strDataPath);
		c.close();
	}

	@Test
	public void job8Views() throws Exception {
		TRSConnection c = connect("system", "system");
		db(c, "BJ8A", "T:66");
		db(c, "BJ8B", "T2:66");
		c.executeInsert("BJ8B", null, "T2=kept");
		TRSView v = new TRSView(c, "BJ8V");
		v.setProperty("DATABASES", "BJ8A");
		v.addColumn(new TRSViewColumn[] { vcol("BJ8V", "TT", "BJ8A.T;BJ8B.T2") });
		v.create();
		v.expandView("BJ8B", null);
		TRSView l = c.getViews("BJ8V")[0];
		assertEquals("BJ8A;BJ8B", l.getDatabases());
		assertEquals(2, l.getIntProperty("DATABASENUM"));
		assertEquals(1, l.insertRecord("TT=hello"));
		assertEquals(1, listed(c, "BJ8A").getIntProperty("RECORDNUM"));
		assertEquals(1, l.deleteRecords("TT=kept", false));
		assertEquals(1, l.updateRecords("TT=changed", null));
		l.shrinkView("BJ8B", null);
		l.rename("BJ8W");
		TRSView w = c.getViews("BJ8W")[0];
		assertEquals("BJ8A", w.getDatabases());
		w.renameColumn("TT", "TX");
		assertEquals("BJ8A.T;BJ8B.T2", w.getColumns("TX")[0].getBaseCols());
		assertEquals("CHAR", w.getColumns()[0].getTypeName());
		w.delete();
		assertEquals(0, c.getViews("BJ8W").length);
		c.close();
	}

	@Test
	public void job9UsersAndGroups() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSGroup g = new TRSGroup(c, "BJ9G");
		g.create();
		g.setProperty("COMMENT", "readers");
		g.updateAlter();
		assertEquals("readers", c.getGroups("BJ9*")[0].getComment());
		TRSUser u = new TRSUser(c, "BJ9G.BJ9U");
		u.create("pw1");
		TRSUser[] l = c.getUsers("BJ9G.*", 0);
		assertEquals(1, l.length);
		assertEquals("BJ9G", l[0].getOwner());
		assertEquals("CONNECT", l[0].getTypeName());
		assertEquals("", l[0].getProperty("PASSWORD"));
		assertEquals(1, c.getUsers("BJ9U", 35).length);
		assertEquals(0, c.getUsers("BJ9U", 32).length);
		connect("BJ9U", "pw1").close();
		u.changePassword("pw2");
		assertEquals(E_LOGIN, fails(() -> connect("BJ9U", "pw1")));
		TRSConnection u2 = connect("BJ9U", "pw2");
		assertEquals("BJ9U", u2.getCurrUser());
		u2.close();
		u.delete();
		assertEquals(0, c.getUsers("BJ9U", 0).length);
		g.delete();
		assertEquals(0, c.getGroups("BJ9G").length);
		c.close();
	}

	@Test
	public void job10Formats() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSFormat f = new TRSFormat(c, "TEXTCLS.BJ10F");
		f.setProperty("SUFFIX", "txt");
		f.create();
		TRSFormat l = c.getFormats("TEXTCLS.BJ10*")[0];
		assertEquals("TEXTCLS", l.getOwner());
		assertEquals("txt", l.getProperty("SUFFIX"));
		l.setProperty("SUFFIX", "text");
		l.updateAlter();
		assertEquals("text", c.getFormats("BJ10F")[0].getProperty("SUFFIX"));
		assertEquals(0, c.getFormats("OTHER.BJ10F").length);
		assertEquals(E_EXISTS, fails(() -> new TRSFormat(c, "BJ10F").create()));
		c.close();
	}

	@Test
	public void job11Rights() throws Exception {
		TRSConnection c = connect("system", "system");
		new TRSUser(c, "BJ11U").create("pw");
		TRSDataBase d = db(c, "BJ11", "A:66", "B:66");
		d.grantUserRight("BJ11U", 0x1 | 0x2);
		d.grantUserRight("BJ11U", "B", 0x4);
		assertEquals(3, d.getUserRightInfo("BJ11U"));
		assertEquals(7, d.getUserRightInfo("BJ11U", "B"));
		assertEquals(3, d.getUserRightInfo("BJ11U", "A"));
		d.revokeUserRight("BJ11U", 0x2);
		assertEquals(5, d.getUserRightInfo("BJ11U", "B"));
		d.revokeUserRight("BJ11U", "B", 0x4);
		assertEquals(1, d.getUserRightInfo("BJ11U", "B"));
		assertEquals(0x1f, d.getUserRightInfo("system"));
		assertEquals(E_VALUE, fails(() -> d.grantUserRight("BJ11U", 0x40)));
		assertEquals(E_NOCOLUMN, fails(() -> d.getUserRightInfo("BJ11U", "C")));
		TRSView v = new TRSView(c, "BJ11V");
		v.setProperty("DATABASES", "BJ11");
		v.create();
		v.grantUserRight("BJ11U", 0x8);
		assertEquals(0x8, v.getUserRightInfo("BJ11U"));
		TRSConnection u = connect("BJ11U", "pw");
		assertEquals(1, u.getViews("BJ11V", 0x8).length);
		assertEquals(0, u.getDataBases("BJ11", 0x8).length);
		u.close();
		c.close();
	}

	@Test
	public void job12InsertUpdateDelete() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "BJ12", "TITLE:66", "N:65");
		assertEquals(1, c.executeInsert("BJ12", null, "TITLE=alpha\377N=1"));
		c.setMaintOptions('|', ";", null, 0, 1);
		assertEquals(2, d.insertRecord("TITLE=beta|N=2"));
		assertEquals(3, d.insertRecord("TITLE=gamma|N=7"));
		assertEquals(2, c.executeUpdate("BJ12", null, "N=5", "TITLE=alpha or TITLE=gamma"));
		assertEquals(2, d.deleteRecords("N>3", false));
		assertEquals(1, listed(c, "BJ12").getIntProperty("RECORDNUM"));
		assertEquals(4, d.insertRecord("TITLE=delta"));
		assertEquals(E_VALUE, fails(() -> d.insertRecord("N=abc")));
		assertEquals(E_VALUE, fails(() -> d.updateRecords("N=abc", null)));
		assertEquals(E_NOCOLUMN, fails(() -> d.insertRecord("NOPE=1")));
		assertEquals(2, listed(c, "BJ12").getIntProperty("RECORDNUM"));
		c.close();
	}

	@Test
	public void job24BackupRecover() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "BJ24", "T:66");
		c.executeInsert("BJ24", null, "T=one");
		c.executeInsert("BJ24", null, "T=two");
		File dir = Files.createTempDirectory("aj24").toFile();
		assertTrue(d.backup(dir.getPath()));
		assertTrue(new File(dir, "BJ24.trsbak").isFile());
		d.delete();
		assertEquals(0, c.getDataBases("BJ24").length);
		assertEquals(1, c.recover("BJ24", dir.getPath(), null));
		assertEquals(2, listed(c, "BJ24").getIntProperty("RECORDNUM"));
		c.setMaintOptions((char) 0, null, null, 0, 1);
		assertEquals(3, c.executeInsert("BJ24", null, "T=three"));
		c.close();
	}

	@Test
	public void missingDuplicateAndOwnedNames() throws Exception {
		TRSConnection c = connect("system", "system");
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "BJNONE").getColumns()));
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "BJNONE").delete()));
		assertEquals(E_NOOBJECT, fails(() -> c.getStatDatabase("BJNONE")));
		assertEquals(E_FILE, fails(() -> c.recover("BJNONE", Files.createTempDirectory("ajr").toString(), null)));
		TRSDataBase d = db(c, "BJNEWS", "T:66");
		assertEquals(E_EXISTS, fails(() -> db(c, "BJNEWS")));
		assertEquals(E_NOCOLUMN, fails(() -> d.getColumns("NOPE")));
		assertEquals(E_NOOBJECT, fails(() -> new TRSDataBase(c, "other.BJNEWS").getColumns()));
		// getIndexes of a database named without owner: "null.BJNEWS" names no database
		d.createIndex("T", 0);
		assertEquals(1, d.getIndexes().length);
		c.close();
	}

	@Test
	public void locksKeepOthersOut() throws Exception {
		TRSConnection c = connect("system", "system");
		new TRSUser(c, "BJLU").create("pw");
		TRSDataBase d = db(c, "BJL", "T:66");
		d.lock(0x51);
		TRSConnection u = connect("BJLU", "pw");
		assertEquals(E_LOCKED, fails(() -> u.executeInsert("BJL", null, "T=x")));
		assertEquals(E_LOCKED, fails(() -> new TRSDataBase(u, "BJL").unLock()));
		d.unLock();
		assertEquals(1, u.executeInsert("BJL", null, "T=x"));
		u.close();
		c.close();
	}

	@Test
	public void dividerSplitsItems() throws Exception {
		TRSConnection c = connect("system", "system");
		db(c, "BJD", "T:66", "N:65");
		// the default divider leaves ';' inside the value
		c.executeInsert("BJD", null, "T=a;N=2");
		assertEquals(0, c.executeUpdate("BJD", null, "T=z", "N=2"));
		c.setMaintOptions(';', null, null, 0, 0);
		c.executeInsert("BJD", null, "T=b;N=2");
		assertEquals(1, c.executeUpdate("BJD", null, "T=z", "N=2"));
		c.close();
	}

	// a commit sends only what was staged since the last one: an older password is not sent again
	@Test
	public void commitSendsOnlyNewlyStaged() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSUser u = new TRSUser(c, "BJSU");
		u.create("p1");
		c.getUsers("BJSU", 0)[0].changePassword("p2");
		u.setProperty("COMMENT", "x");
		u.updateAlter();
		connect("BJSU", "p2").close();
		c.close();
	}

	// queued columns are sent once: a later alter adds only the new ones, of a database and a view
	@Test
	public void queuedColumnsAreSentOnce() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "BJQ", "NAME:66");
		d.addColumn(new TRSDataBaseColumn[] { col("BJQ", "PLACE", 66) });
		d.updateAlter();
		d.updateAlter(); // an empty alter sends nothing again
		assertEquals(2, d.getColumns().length);
		TRSView v = new TRSView(c, "BJQV");
		v.setProperty("DATABASES", "BJQ");
		v.addColumn(new TRSViewColumn[] { vcol("BJQV", "NAME", "BJQ.NAME") });
		v.create();
		v.addColumn(new TRSViewColumn[] { vcol("BJQV", "PLACE", "BJQ.PLACE") });
		v.updateAlter();
		v.updateAlter();
		assertEquals(2, v.getColumns().length);
		c.close();
	}

	// a renamed object goes on under its new name
	@Test
	public void renamedObjectTakesNewName() throws Exception {
		TRSConnection c = connect("system", "system");
		TRSDataBase d = db(c, "BJRN", "T:66");
		d.rename("BJRN2");
		assertEquals(1, d.getColumns().length);
		assertEquals(1, d.insertRecord("T=x"));
		c.close();
	}
}
