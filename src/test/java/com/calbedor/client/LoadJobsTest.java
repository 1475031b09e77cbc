/*
 * Tests of jobs 23 (load and copy records, progress, abort) and 25 (trans files) through the
 * package's public API, against the stand-in of stubs/ (one per JVM: every test uses its own names).
 */
package com.calbedor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Opened before each test and closed after it; the helpers, the lambdas and the abort thread
	 * all use this one connection.
	 */
	private TRSConnection conn;

	@Before
	public void connect() throws TRSException {
		conn = new TRSConnection();
		conn.connect("localhost", "8888", "system", "system");
	}

	@After
	public void close() {
		conn.close();
	}

	/** A database with columns "NAME:type". */
	private TRSDataBase create(String name, String... cols) throws TRSException {
		TRSDataBase db = new TRSDataBase(conn, name);
		TRSDataBaseColumn[] a = new TRSDataBaseColumn[cols.length];
		for (int i = 0; i < cols.length; i++) {
			// Each spec splits at the colon into a name and a TYPE code, so a spec without a
			// colon, or with a non-numeric code, fails here with an array index or number format
			// exception.
			String[] nt = cols[i].split(":");
			a[i] = new TRSDataBaseColumn(name, nt[0]);
			a[i].setIntProperty("TYPE", Integer.parseInt(nt[1]));
		}
		// All columns are added in one call before create, so the database is created with its
		// whole schema.
		db.addColumn(a);
		db.create();
		return db;
	}

	private File write(String name, String text) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * Runs the call and returns the error code of the TRSException it throws. A call that returns
	 * normally fails the test, so the final return 0 is never reached.
	 */
	private static int code(Exec e) {
		try {
			e.run();
		} catch (TRSException x) {
			return x.getErrorCode();
		}
		fail("no TRSException");
		return 0;
	}

	/**
	 * Lets the lambdas throw the checked TRSException, which Runnable would not allow.
	 */
	private interface Exec {
		void run() throws TRSException;
	}

	// job 25: two records written with TRSTransFile (text, bytes, a file's content) load and read back
	@Test
	public void transFileLoadsAndReadsBack() throws Exception {
		TRSDataBase db = create("LJC_TRANS", "TITLE:66", "BODY:68", "PIC:69");
		// The bytes include a zero, a newline, 0xff and the characters <, = and >, so reading back
		// equal bytes shows that the trans file carries them unchanged.
		byte[] pic = { 0, 1, '\n', (byte) 0xff, '<', '=', '>', 10 };
		File picFile = tmp.newFile("pic.bin");
		Files.write(picFile.toPath(), pic);
		File trans = new File(tmp.getRoot(), "ljc.trs");
		TRSTransFile tf = new TRSTransFile(conn, trans.getPath());
		tf.WriteColumn("TITLE", "alpha", null, null);
		// The body holds a newline and a backslash, and both must come back as written.
		tf.WriteColumn("BODY", "line one\nline \\two", null, null);
		tf.WriteColumn("PIC", picFile, null, null);
		// Each WriteRecord call closes the columns written since the last call into one record.
		// The assertion below expects it to return 2 after the second record.
		tf.WriteRecord(0, "", "");
		tf.WriteColumn("TITLE", "beta", null, null);
		// Only the first 2 of the 4 bytes are written, as the read-back of {7, 8} confirms.
		tf.WriteColumn("PIC", new byte[] { 7, 8, 9, 10 }, 2, null, null);
		assertEquals(2, tf.WriteRecord(0, "", ""));
		tf.flush();
		tf.close();

		// ReadNum counts the records read, LoadNum those stored and WrongNum those rejected; with
		// no control file, both records load.
		RecordReport r = db.loadRecords(trans.getPath(), null, false);
		assertEquals(2, r.ReadNum);
		assertEquals(2, r.LoadNum);
		assertEquals(0, r.WrongNum);

		TRSResultSet rs = conn.executeSelect("LJC_TRANS", "TITLE=alpha", false);
		assertEquals(1, rs.getRecordCount());
		assertTrue(rs.moveFirst());
		assertEquals("line one\nline \\two", rs.getString("BODY"));
		assertArrayEquals(pic, rs.getBytes("PIC", 0));
		rs.close();
		rs = conn.executeSelect("LJC_TRANS", "TITLE=beta", false);
		assertTrue(rs.moveFirst());
		assertArrayEquals(new byte[] { 7, 8 }, rs.getBytes("PIC", 0));
		rs.close();
	}

	// job 23: a load with a control file and wrong records, its report files, the progress; then a copy
	@Test
	public void loadReportsWrongRecordsAndCopySelects() throws Exception {
		TRSDataBase db = create("LJC_LOAD", "NAME:66", "AGE:65");
		// Of the four records, ann loads (SKIP maps to nothing), bob fails on the non-numeric AGE,
		// cid fails on COLOR, and dan loads: 2 loaded and 2 wrong. The leading # line is not
		// counted as a record.
		File src = write("ljc.load", "# people\n<REC>\n<WHO>=ann\n<AGE>=30\n<SKIP>=x\n"
				+ "<REC>\n<WHO>=bob\n<AGE>=old\n"
				+ "<REC>\n<WHO>=cid\n<COLOR>=red\n"
				+ "<REC>\n<WHO>=dan\n<AGE>=50\n");
		// The control file maps WHO to NAME and maps SKIP to an empty name.
		File ctl = write("ljc.ctl", "WHO=NAME\nSKIP=\n");
		RecordReport r = db.loadRecords(src.getPath(), ctl.getPath(), true);
		assertEquals(4, r.ReadNum);
		assertEquals(2, r.LoadNum);
		assertEquals(2, r.WrongNum);
		// After a complete load the main progress reads 100 and the sub progress reads the 4
		// records read.
		assertEquals(100, conn.getMainProgress());
		assertEquals(4, conn.getSubProgress());
		// With the last argument true, the report names a file of loaded record IDs (one line
		// each) and a file holding the wrong records' text.
		File ids = new File(r.RecordIDFile), wrong = new File(r.WrongFile);
		assertEquals(2, Files.readAllLines(ids.toPath()).size());
		List<String> bad = Files.readAllLines(wrong.toPath());
		assertTrue(bad.contains("<WHO>=bob") && bad.contains("<COLOR>=red") && !bad.contains("<WHO>=ann"));

		// the wrong records, mended, load as they are (the connection's control file); the last report's files go
		File mended = write("ljc.mended", String.join("\n", bad).replace("=old", "=40").replace("<COLOR>=red", ""));
		conn.setControlFile(ctl.getPath());
		assertEquals(2, db.loadRecords(mended.getPath(), null, true).LoadNum);
		assertFalse(ids.exists() || wrong.exists());

		create("LJC_COPY", "NAME:66", "AGE:65");
		// Copies the LJC_LOAD records with AGE>35 (bob, mended to 40, and dan at 50), sorted by
		// descending AGE and carrying only NAME. Dan comes first and so gets record ID 1.
		RecordReport c = conn.copyRecords("LJC_COPY", null, "LJC_LOAD", null, "NAME", "AGE>35", "-AGE", false);
		assertEquals(2, c.ReadNum);
		assertEquals(2, c.LoadNum);
		TRSResultSet rs = conn.executeSelect("LJC_COPY", "NAME=dan", false);
		assertTrue(rs.moveFirst());
		assertEquals(1, rs.getRecordID());	// copied in the sort order, AGE left out
		assertEquals("", rs.getString("AGE"));
		rs.close();
		// A condition that no record meets copies nothing and throws no error.
		assertEquals(0, conn.copyRecords("LJC_COPY", null, "LJC_LOAD", null, "", "AGE>99", null, false).LoadNum);
	}

	// job 23: abort stops a load under way; the progress tells how far it came
	@Test
	public void abortStopsLoad() throws Exception {
		TRSDataBase db = create("LJC_ABORT", "N:65");
		StringBuilder sb = new StringBuilder();
		// The large source keeps the load running long enough for the other thread's abort to
		// arrive during it.
		int total = 100000;
		for (int i = 0; i < total; i++)
			sb.append("<REC>\n<N>=").append(i).append('\n');
		File src = write("ljc_abort.load", sb.toString());
		AtomicBoolean stop = new AtomicBoolean();
		CountDownLatch started = new CountDownLatch(1);
		// The thread calls abort in a loop until stop is set, so an abort arrives whenever the
		// load begins. The latch holds the load back until the thread is running.
		Thread aborter = new Thread(() -> {
			started.countDown();
			while (!stop.get())
				conn.abort();
		});
		aborter.start();
		started.await();
		try {
			assertEquals(30003, code(() -> db.loadRecords(src.getPath(), null, true)));
		} finally {
			stop.set(true);
			aborter.join();
		}
		// Progress below 100 and fewer than all records read show that the load stopped part way.
		assertTrue(conn.getMainProgress() < 100 && conn.getSubProgress() < total);
	}

	// the error paths: missing source, control file, database or column, a trans file without folder or columns
	@Test
	public void errors() throws Exception {
		TRSDataBase db = create("LJC_ERR", "T:66");
		String none = new File(tmp.getRoot(), "none").getPath();
		File src = write("ljc_err.load", "<REC>\n<T>=x\n");
		// The test expects 30001 for a missing source, for a missing control file and for a source
		// that has no <REC> records.
		assertEquals(30001, code(() -> db.loadRecords(none, null, true)));
		assertEquals(30001, code(() -> db.loadRecords(src.getPath(), none, true)));
		File plain = write("ljc_err.txt", "T=x\n");
		assertEquals(30001, code(() -> db.loadRecords(plain.getPath(), null, true)));
		// 20001 for a database that was never created, and 20003 for a column name that the
		// database lacks.
		assertEquals(20001, code(() -> conn.loadRecords("LJC_NONE", null, src.getPath(), null, true)));
		assertEquals(20001, code(() -> conn.copyRecords("LJC_ERR", null, "LJC_NONE", null, "", "", "", false)));
		assertEquals(20003, code(() -> conn.copyRecords("LJC_ERR", null, "LJC_ERR", null, "NOPE", "", "", false)));
		// Opening a trans file in a folder that does not exist throws 30001 at once.
		assertEquals(30001, code(() -> new TRSTransFile(conn, new File(none, "x.trs").getPath())));
		TRSTransFile tf = new TRSTransFile(conn, new File(tmp.getRoot(), "ljc_err.trs").getPath());
		// With no column written, WriteRecord throws 20004, and so does a column name that
		// contains a space.
		assertEquals(20004, code(() -> tf.WriteRecord(0, "", "")));
		assertEquals(20004, code(() -> tf.WriteColumn("A B", "x", null, null)));
		tf.close();
	}
}
