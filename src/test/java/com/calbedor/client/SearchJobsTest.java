/*
 * Tests of the search jobs of com.calbedor.client (JOBS.md 13-22) through the public API against
 * the stand-in of stubs/ (localhost:8888, system/system), on records the tests insert, and of the
 * rules and error paths they rest on: reading before a search, missing columns, moving past the end,
 * the section of a record read after another section's, null values, empty documents, a sort.
 */
package com.calbedor.client;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each test opens its own connection this way. The '|' set here splits the record texts given
	 * to db into their column items.
	 */
	static TRSConnection connect() throws TRSException {
		TRSConnection c = new TRSConnection();
		c.connect("localhost", "8888", "system", "system");
		c.setMaintOptions('|', ";", null, 0, 0);
		return c;
	}

	/** A database with columns NAME:TYPE and records of "NAME=value|..." items. */
	static void db(TRSConnection c, String name, String[] cols, String... recs) throws TRSException {
		TRSDataBase d = new TRSDataBase(c, name);
		for (String s : cols) {
			// Each spec splits at the colon into a name and a TYPE code, and each column is added
			// with its own addColumn call.
			TRSDataBaseColumn k = new TRSDataBaseColumn(name, s.split(":")[0]);
			k.setIntProperty("TYPE", Integer.parseInt(s.split(":")[1]));
			d.addColumn(new TRSDataBaseColumn[] { k });
		}
		d.create();
		// Each record text is inserted as it stands, and its items are split on the separator set
		// in connect.
		for (String r : recs)
			c.executeInsert(name, null, r);
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Returns the error code of the TRSException the call throws. A call that returns normally
	 * fails the test, and the final return is never reached.
	 */
	static int code(Call call) throws Exception {
		try {
			call.run();
		} catch (TRSException e) {
			return e.getErrorCode();
		}
		fail("no TRSException");
		return 0;
	}

	/**
	 * Reads a whole file as UTF-8 so that saved and exported text can be compared exactly.
	 */
	static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	// job 13: two databases, a sort, pages, typed values, a DATE column, continued searches
	@Test
	public void job13SearchAndRead() throws Exception {
		TRSConnection c = connect();
		String[] cols = { "TITLE:66", "PRICE:65", "PUB:64" };
		// SJC13A has two records matching TITLE=apple and SJC13B has one, so the search over both
		// finds 3 records in 2 sections. 16777217 is 2^24+1, the first integer a float cannot hold
		// exactly.
		db(c, "SJC13A", cols, "TITLE=apple pie|PRICE=5|PUB=2020.01.02", "TITLE=apple tart|PRICE=12.5|PUB=2021.05.06", "TITLE=pear|PRICE=3");
		db(c, "SJC13B", new String[] { "TITLE:66", "PRICE:65" }, "TITLE=apple juice|PRICE=7", "TITLE=plum|PRICE=16777217");
		// -PRICE sorts in descending order, so apple tart (12.5) comes before apple pie (5) in
		// section 0.
		TRSResultSet rs = c.executeSelect("SJC13A,SJC13B", "TITLE=apple", "-PRICE", false);
		assertEquals(3, rs.getRecordCount());
		assertEquals(2, rs.getSectionCount());
		assertTrue(rs.getResultID() > 0);
		assertTrue(rs.moveFirst());
		assertEquals("apple tart", rs.getString("TITLE"));
		assertEquals(12.5, rs.getDouble("PRICE"), 0);
		// getLong truncates 12.5 to 12.
		assertEquals(12, rs.getLong("PRICE"));
		// apple tart was the second record inserted into SJC13A, so its record ID is 2.
		assertEquals(2, rs.getRecordID());
		assertEquals(1.0, rs.getRelevance(), 0);
		assertEquals(3, rs.getColumnCount());
		assertEquals("PUB", rs.getColumnName(2));
		// findColumn ignores case and counts from 0, so price is column 1.
		assertEquals(1, rs.findColumn("price"));
		assertEquals(64, rs.getColumnType("PUB"));
		// getTRSFormat drops leading zeros, so 2021.05.06 reads back as 2021.5.6.
		assertEquals("2021.5.6", rs.getDate("PUB").getTRSFormat().split(" ")[0]);
		assertTrue(rs.moveNext());
		assertEquals(5, rs.getInt("PRICE"));
		assertEquals(2020, rs.getDate("PUB").getYear());
		// 3 records at 2 per page make 2 pages. Page 2 starts at the third record, apple juice in
		// SJC13B.
		rs.setPageSize(2);
		assertEquals(2, rs.getPageCount());
		rs.setPage(2);
		assertEquals("apple juice", rs.getString(0));
		assertEquals("SJC13B", rs.getRecord().strName);
		SectionInfo s = rs.getSectionInfo(0);
		assertEquals("SJC13A", s.strName);
		assertEquals("TITLE;PRICE;PUB", s.strColumns);
		assertEquals(2, s.iRecordNum);
		// A cut size of 5 shortens apple tart to apple.
		rs.setCutSize(5, false);
		assertEquals("apple", rs.getString("TITLE"));
		rs.setBufferSize(10, 4);
		assertEquals(4, rs.getPageSize());
		rs.clearBuffer(new int[] { 0, 1 });
		// the connection's continued search narrows the last result
		TRSResultSet more = c.executeSelect("SJC13A,SJC13B", "PRICE>6", true);
		// With continued set, the expression is @ and the last result's ID, ANDed with the new
		// condition. Of the 3 apple records, 12.5 and 7 pass PRICE>6.
		assertEquals("@" + rs.getResultID() + " AND (PRICE>6)", more.getWhereExpression());
		assertEquals(2, more.getRecordCount());
		// a result set's continued search narrows its own last expression
		rs.executeSelect("SJC13A", "PRICE<10", "", true);
		assertEquals(1, rs.getRecordCount());
		assertTrue(rs.moveFirst());
		assertEquals("apple pie", rs.getString("TITLE"));
		// a summary integer past a float's exact range
		rs.executeSelect("SJC13B", "PRICE>7", "", false);
		assertTrue(rs.moveFirst());
		// getSummaryInt must return 16777217 exactly, where a float would round it to 16777216.
		assertEquals(16777217, rs.getSummaryInt("PRICE"));
		rs.close();
		assertTrue(rs.isClosed());
		c.close();
	}

	// a view: the records of its databases that meet its condition, read through its columns
	@Test
	public void viewSearch() throws Exception {
		TRSConnection c = connect();
		// Only the records with N>1 count: N=2 in SJCVA and N=5 in SJCVB, and both hold red in the
		// column mapped to TT.
		db(c, "SJCVA", new String[] { "T:66", "N:65" }, "T=red|N=1", "T=red|N=2");
		db(c, "SJCVB", new String[] { "T2:66", "N:65" }, "T2=red hat|N=5");
		TRSView v = new TRSView(c, "SJCV");
		v.setProperty("DATABASES", "SJCVA;SJCVB");
		v.setProperty("CONDITION", "N>1");
		TRSViewColumn vc = new TRSViewColumn("SJCV", "TT");
		// BASECOLS maps TT to T in SJCVA and to T2 in SJCVB, so the view's one column reads
		// columns with different names.
		vc.setProperty("BASECOLS", "SJCVA.T;SJCVB.T2");
		v.addColumn(new TRSViewColumn[] { vc });
		v.create();
		TRSResultSet rs = c.executeSelect("SJCV", "TT=red", "", false);
		assertEquals(2, rs.getRecordCount());
		assertEquals("TT", rs.getSectionInfo(0).strColumns);
		assertTrue(rs.moveLast());
		assertEquals("red hat", rs.getString("TT"));
		// The second argument wraps the searched word in a font tag of that colour.
		assertEquals("<font color=red>red</font> hat", rs.getString("TT", "red"));
		// getRecord(true) gives the view as the name, plus the base database and the record ID
		// there: red hat is record 1 of SJCVB.
		TRSRecord r = rs.getRecord(true);
		assertEquals("SJCV", r.strName);
		assertEquals("SJCVB", r.strBaseName);
		assertEquals(1, r.lRecordID);
		c.close();
	}

	// job 14: setString + update, insert and delete through a result set
	@Test
	public void job14EditThroughResult() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC14", new String[] { "TITLE:66", "N:65" }, "TITLE=one|N=1", "TITLE=two|N=2");
		TRSResultSet rs = c.executeSelect("SJC14", "", "", false);
		assertTrue(rs.moveFirst());
		// setString only sets a pending value; update writes it, and the read afterwards returns
		// uno.
		rs.setString("TITLE", "uno");
		assertTrue(rs.update());
		assertEquals("uno", rs.getString("TITLE"));
		rs.setString("TITLE", "three");
		rs.setString("N", "3");
		// insert stores the pending values, three and 3, as a new record, and the test expects it
		// to return 1.
		assertEquals(1, rs.insert());
		// moveNext reaches the second record, two, and delete removes it, which leaves uno and
		// three.
		assertTrue(rs.moveNext());
		rs.delete();
		rs = c.executeSelect("SJC14", "", "", false);
		assertEquals(2, rs.getRecordCount());
		assertTrue(rs.moveLast());
		assertEquals("three", rs.getString("TITLE"));
		// delete with a condition removes the matching records and returns their count, 1.
		assertEquals(1, rs.delete("N=3", false));
		assertEquals(1, c.executeSelect("SJC14", "", "", false).getRecordCount());
		c.close();
	}

	// job 15: hit points of the searched word, highlighted and cut text
	@Test
	public void job15HitPoints() throws Exception {
		TRSConnection c = connect();
		// BODY holds quick twice, once in each line and once with a capital, so the search counts
		// 2 hits without regard to case.
		db(c, "SJC15", new String[] { "TITLE:66", "BODY:67" }, "TITLE=t|BODY=the quick fox.\nA Quick dog");
		TRSResultSet rs = c.executeSelect("SJC15", "BODY=quick", false);
		assertEquals(2, rs.getTotalHitPoint());
		assertTrue(rs.moveFirst());
		TRSHitPoint[] hp = rs.getHitPoints("BODY");
		assertEquals(2, hp.length);
		// The first hit starts at character 4 with length 5. The second is at row 1, column 2,
		// sentence 1, counting from 0 after the newline and after the full stop.
		assertEquals(4, hp[0].iCStart);
		assertEquals(5, hp[0].iCLength);
		assertEquals(1, hp[1].iBeginRow);
		assertEquals(2, hp[1].iBeginCol);
		assertEquals(1, hp[1].iSentence);
		// A column with no hits gives null, not an empty array.
		assertNull(rs.getHitPoints("TITLE"));
		assertEquals("the <font color=red>quick</font> fox.\nA <font color=red>Quick</font> dog", rs.getString("BODY", "red"));
		// The text is cut to 9 characters (the quick) before the tags are added.
		assertEquals("the <font color=red>quick</font>", rs.getStringWithCutsize("BODY", 9, "red"));
		// The HTML form also turns the newline into <br>.
		assertEquals("the <font color=#f00>quick</font> fox.<br>A <font color=#f00>Quick</font> dog", rs.getStringWithHtmlVal("BODY", 0, "#f00", true));
		// Here the first argument is a text of its own, and the words searched in BODY are
		// highlighted in it.
		assertEquals("so <font color=blue>quick</font>", rs.getString("so quick", "BODY", "blue"));
		c.close();
	}

	// job 16: document and binary columns of records loaded from a trans file
	@Test
	public void job16DocumentAndBinary() throws Exception {
		TRSConnection c = connect();
		// The database starts empty, and its one record comes from the trans file below. Writing
		// TAGS twice in that record stores two values.
		db(c, "SJC16", new String[] { "TITLE:66", "DOC:68", "PIC:69", "TAGS:66" });
		File html = tmp.newFile("note.html");
		Files.write(html.toPath(), "<p>hello</p>".getBytes(StandardCharsets.UTF_8));
		File pic = tmp.newFile("p.png");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		File trans = new File(tmp.getRoot(), "sj16.trs");
		TRSTransFile tf = new TRSTransFile(c, trans.getPath());
		tf.WriteColumn("TITLE", "a", null, null);
		tf.WriteColumn("DOC", html, null, null);
		tf.WriteColumn("PIC", pic, null, null);
		tf.WriteColumn("TAGS", "x", null, null);
		tf.WriteColumn("TAGS", "y", null, null);
		tf.WriteRecord(0, "", "");
		tf.close();
		new TRSDataBase(c, "SJC16").loadRecords(trans.getPath(), null, false);
		TRSResultSet rs = c.executeSelect("SJC16", "DOC=hello", false);
		assertTrue(rs.moveFirst());
		assertEquals("<p>hello</p>", rs.getString("DOC"));
		// DOC counts 2 values and its file is read at index 1, while PIC's file is at index 0.
		assertEquals(2, rs.getColumnMultiValue("DOC"));
		assertEquals(1, rs.getBinaryObjectCount("DOC"));
		assertEquals(1, rs.getBinaryObjectRealCount("DOC"));
		assertEquals("note.html", rs.getFile("DOC", 1));
		assertEquals("text/html", rs.getContentType("DOC", 1));
		assertEquals("HTML", rs.getContentFormat("DOC", 1));
		assertEquals("<p>hello</p>", new String(rs.getBytes("DOC", 1), StandardCharsets.UTF_8));
		assertEquals(1, rs.getBinaryObjectCount("PIC"));
		assertEquals("image/png", rs.getContentType("PIC", 0));
		TRSField f = rs.getField("PIC", 0);
		assertEquals("p.png", f.strFileName);
		assertEquals(3, f.lSize);
		// The stream is read byte by byte until -1 and is closed by try-with-resources.
		try (InputStream in = rs.getBinaryStream("PIC", 0)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;)
				out.write(b);
			assertArrayEquals(new byte[] { 1, 2, 3 }, out.toByteArray());
		}
		assertEquals(2, rs.getColumnMultiValue("TAGS"));
		// The third argument of setReadOptions joins the values of a multi-valued column, so x and
		// y read as x / y.
		rs.setReadOptions(0, null, " / ");
		assertEquals("x / y", rs.getString("TAGS"));
		assertFalse(rs.isNull("TAGS"));
		c.close();
	}

	// job 17: classes, facets and a SUM statistic
	@Test
	public void job17ClassesFacetsStatistics() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC17", new String[] { "CAT:66", "PRICE:65" }, "CAT=a|PRICE=1", "CAT=b|PRICE=2", "CAT=a|PRICE=3", "CAT=c|PRICE=4", "CAT=a|PRICE=5");
		// The statistic text names two functions. Over the 5 records, SUM(PRICE) is 1+2+3+4+5=15
		// and COUNT(CAT) is 5.
		TRSResultSet rs = c.executeSelect("SJC17", "", "", "SUM(PRICE);COUNT(CAT)", null, 0, 115, false);
		assertEquals(2, rs.getStatisticCount());
		assertEquals(15, rs.getStatistic(0, 0), 0);
		assertEquals(5, rs.getStatistic(0, 1), 0);
		// Classing CAT gives 3 classes, the first being a with 3 records. The next call, with b;c
		// and LABEL, gives 2 classes with b first.
		assertEquals(3, rs.classResult("CAT", "", 0, "", false, false));
		assertEquals(3, rs.getClassCount());
		assertEquals("a", rs.getClassInfo(0).strLabel);
		assertEquals(3, rs.getClassInfo(0).iRecordNum);
		assertEquals(2, rs.classResult("CAT", "b;c", 0, "LABEL", false, true));
		assertEquals("b", rs.getClassInfo(0).strLabel);
		TRSFacetColumn byCount = new TRSFacetColumn();
		byCount.Name = "CAT";
		byCount.CatalogID = 7;
		byCount.Descent = true;
		TRSFacetColumn bySum = new TRSFacetColumn();
		bySum.Name = "CAT";
		bySum.CatalogID = 8;
		bySum.StatFunction = "SUM(PRICE)";
		bySum.Descent = true;
		// Catalog 7 ranks CAT by count (a 3, b 1, c 1); catalog 8 ranks it by SUM(PRICE) (a 9, c
		// 4, b 2). Both rank in descending order, from rank 1. Rank -1 gives the column's header
		// with 3 subitems. An unknown catalog, or a rank past the end, gives an empty label.
		assertEquals(2, rs.facetResult(Arrays.asList(byCount, bySum), 0));
		TRSFacetInfo top = rs.getFacetInfo(7, -1);
		assertEquals("CAT", top.ColumnName);
		assertEquals(3, top.SubCount);
		assertEquals("a", rs.getFacetInfo(7, 1).Label);
		assertEquals(3, rs.getFacetInfo(7, 1).Value, 0);
		assertEquals("b", rs.getFacetInfo(0x80000000, 2).Label);
		assertEquals("c", rs.getFacetInfo(8, 2).Label);
		assertEquals(4, rs.getFacetInfo(8, 2).Value, 0);
		assertEquals("", rs.getFacetInfo(9, -1).Label);
		assertEquals("", rs.getFacetInfo(7, 4).Label);
		c.close();
	}

	// job 18: sorting a result, in each section and across sections
	@Test
	public void job18SortResult() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC18A", new String[] { "N:65" }, "N=3", "N=1", "N=20");
		db(c, "SJC18B", new String[] { "N:65" }, "N=2");
		TRSResultSet rs = c.executeSelect("SJC18A,SJC18B", "", "", false);
		// With false, each section is sorted alone: SJC18A becomes 1, 3, 20, and SJC18B's 2 stays
		// last. With true, all four records are sorted together in descending order.
		assertEquals(4, rs.sortResult("+N", false));
		int[] got = new int[4];
		for (int i = 0; i < 4; i++) {
			rs.moveTo(0, i);
			got[i] = rs.getInt("N");
		}
		assertArrayEquals(new int[] { 1, 3, 20, 2 }, got);
		rs.sortResult("-N", true);
		for (int i = 0; i < 4; i++) {
			rs.moveTo(0, i);
			got[i] = rs.getInt("N");
		}
		assertArrayEquals(new int[] { 20, 3, 2, 1 }, got);
		// An unknown sort column throws 20003.
		assertEquals(20003, code(() -> rs.sortResult("-NONE", false)));
		c.close();
	}

	// job 19: a saved result loads back; exported column values, plain and gzip
	@Test
	public void job19SaveAndExport() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC19", new String[] { "T:66", "N:65" }, "T=Alpha|N=1", "T=Beta|N=2", "T=Gamma|N=3");
		db(c, "SJC19B", new String[] { "T:66", "N:65" });
		TRSResultSet rs = c.executeSelect("SJC19", "", "", false);
		File saved = new File(tmp.getRoot(), "saved.trs");
		// saveResult writes records 0 and 1, with columns T and N, in the <REC> form that
		// loadRecords reads back into SJC19B. With 1 as the fourth argument, it writes a
		// tab-separated table with a header row.
		assertEquals(2, rs.saveResult(saved.getPath(), "T;N", "0-1", 0, 0));
		assertEquals("<REC>\n<T>=Alpha\n<N>=1\n<REC>\n<T>=Beta\n<N>=2\n", text(saved));
		assertEquals(2, c.loadRecords("SJC19B", null, saved.getPath(), null, false).LoadNum);
		assertEquals(1, c.executeSelect("SJC19B", "T=beta", false).getRecordCount());
		File table = new File(tmp.getRoot(), "table.txt");
		assertEquals(1, rs.saveResult(table.getPath(), "N;T", "2", 1, 0));
		assertEquals("N\tT\n3\tGamma\n", text(table));
		File out = new File(tmp.getRoot(), "t.txt");
		// From index 1, two values are exported in lower case (beta, gamma). Start 0 and count 0
		// export all 3 values, and with 6 as the last argument the output is gzip, as the
		// GZIPInputStream read shows.
		assertEquals(2, rs.exportField(out.getPath(), "T", 1, 2, true, 0));
		assertEquals("beta\ngamma\n", text(out));
		File gz = new File(tmp.getRoot(), "t.gz");
		assertEquals(3, rs.exportField(gz.getPath(), "T", 0, 0, false, 6));
		try (InputStream in = new GZIPInputStream(new FileInputStream(gz))) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int x; (x = in.read()) >= 0;)
				b.write(x);
			assertEquals("Alpha\nBeta\nGamma\n", b.toString("UTF-8"));
		}
		c.close();
	}

	// job 20: index words with their counts, both forms
	@Test
	public void job20SelectWord() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC20", new String[] { "T:66" }, "T=red apple", "T=green apple", "T=red red car");
		// The prefix re matches only red, which occurs 3 times in 2 records.
		TRSResultSet rs = c.executeSelectWord("SJC20", null, "re");
		assertEquals(1, rs.getRecordCount());
		assertTrue(rs.moveFirst());
		assertEquals("red", rs.getIndexWord());
		assertEquals(3, rs.getIndexWordFrequence());
		assertEquals(2, rs.getIndexWordHitNum());
		assertEquals(2, rs.getIndexWordIndentNum());
		// The second form sorts by -FREQUENCE and keeps 2 words, red (3) then apple (2), so the
		// last one is apple.
		rs = c.executeSelectWord("SJC20", null, "", "-FREQUENCE", 2);
		assertEquals(2, rs.getRecordCount());
		assertTrue(rs.moveLast());
		assertEquals("apple", rs.getIndexWord());
		c.close();
	}

	// job 21: pick searches from a rank with a limit
	@Test
	public void job21Pick() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC21", new String[] { "N:65" }, "N=1", "N=2", "N=3", "N=4", "N=5");
		// The 4 records with N>1, sorted by -N, are 5, 4, 3, 2. Picking from rank 1 with a limit
		// of 2 returns 4 and 3, while getRecordCount(1) still gives the 4 matches.
		TRSResultSet rs = c.executePick("SJC21", null, "N>1", "-N", 1, 2);
		assertEquals(2, rs.getRecordCount());
		assertEquals(4, rs.getRecordCount(1));
		assertTrue(rs.moveFirst());
		assertEquals(4, rs.getInt("N"));
		assertTrue(rs.moveNext());
		assertEquals(3, rs.getInt("N"));
		assertFalse(rs.moveNext());
		TRSResultSet own = new TRSResultSet(c);
		// Ranks count from 0, so rank 4 in +N order is the fifth record, N=5.
		own.executePick("SJC21", null, "", "+N", 4, 0);
		assertTrue(own.moveFirst());
		assertEquals(5, own.getInt("N"));
		assertTrue(c.executePickRecord("SJC21", null, "N>1", "+N", 0, 2) > 0);
		c.close();
	}

	// job 22: a quick search reports an estimate that grows exact as records are read
	@Test
	public void job22SelectQuick() throws Exception {
		TRSConnection c = connect();
		db(c, "SJC22", new String[] { "N:65" }, "N=1", "N=2", "N=3", "N=4", "N=5", "N=6", "N=7", "N=8", "N=9", "N=10");
		// The count starts as an estimate of 5. Reading all the records finds the 8 with N>2, and
		// the count then becomes 8.
		TRSResultSet rs = c.executeSelectQuick("SJC22", "N>2", "", null, 4, 1, 0, 115);
		assertEquals(5, rs.getRecordCount());
		int n = 0;
		for (boolean ok = rs.moveFirst(); ok; ok = rs.moveNext())
			assertEquals(3 + n++, rs.getInt("N"));
		assertEquals(8, n);
		assertEquals(8, rs.getRecordCount());
		c.close();
	}

	// rules: reading before a search, a missing column, moving past the end, bad searches
	@Test
	public void errorPaths() throws Exception {
		TRSConnection c = connect();
		db(c, "SJCE", new String[] { "T:66" }, "T=one", "T=two");
		TRSResultSet none = new TRSResultSet(c);
		// A result set that has not searched throws 500018; a searched one read before any move
		// throws 500019.
		assertEquals(500018, code(() -> none.getString("T")));
		assertEquals(500018, code(() -> none.getSectionInfo(0)));
		TRSResultSet rs = c.executeSelect("SJCE", "", "", false);
		assertEquals(500019, code(() -> rs.getString("T")));
		assertTrue(rs.moveLast());
		assertFalse(rs.moveNext());
		// Moves out of range return false instead of throwing, yet (1, -1) is accepted and lands
		// on the first record.
		assertFalse(rs.moveTo(0, 2));
		assertFalse(rs.moveTo(0, -1));
		assertFalse(rs.moveTo(2, 0));
		assertTrue(rs.moveTo(1, -1));
		assertEquals("one", rs.getString("T"));
		// Reading an unknown column throws 20003, and findColumn throws 500021. After
		// setErrorMode(1, "n/a"), the read returns that text instead.
		assertEquals(20003, code(() -> rs.getString("NOPE")));
		assertEquals(500021, code(() -> rs.findColumn("NOPE")));
		rs.setErrorMode(1, "n/a");
		assertEquals("n/a", rs.getString("NOPE"));
		// No statistic was requested, so getStatistic throws 20004.
		assertEquals(20004, code(() -> rs.getStatistic(0, 0)));
		// The test expects 20005 for an unbalanced parenthesis, 20001 when one database in the
		// list does not exist, and 20003 for an unknown column in a statistic.
		assertEquals(20005, code(() -> c.executeSelect("SJCE", "T=(", false)));
		assertEquals(20001, code(() -> c.executeSelect("SJCE,SJCE_NONE", "", false)));
		assertEquals(20003, code(() -> c.executeSelect("SJCE", "", "", "SUM(NOPE)", null, 0, 115, false)));
		c.close();
	}

	// a record of a section read again after one of another section reports its own section
	@Test
	public void recordSectionAfterAnotherSection() throws Exception {
		TRSConnection c = connect();
		db(c, "SJCSA", new String[] { "T:66" }, "T=x");
		db(c, "SJCSB", new String[] { "T:66" }, "T=x");
		TRSResultSet rs = c.executeSelect("SJCSA,SJCSB", "T=x", "", false);
		// Each database holds one matching record, so moveTo(0, 1) crosses into SJCSB; going back
		// to position 0 must give section 0 again.
		rs.moveTo(0, 0);
		assertEquals(0, rs.getRecordSect());
		rs.moveTo(0, 1);
		assertEquals(1, rs.getRecordSect());
		rs.moveTo(0, 0);
		assertEquals(0, rs.getRecordSect());
		c.close();
	}

	// job 14: a null value is stored empty, not as the word "null"
	@Test
	public void setStringNullStoresEmpty() throws Exception {
		TRSConnection c = connect();
		db(c, "SJCN", new String[] { "T:66" }, "T=one");
		TRSResultSet rs = c.executeSelect("SJCN", "", "", false);
		assertTrue(rs.moveFirst());
		rs.setString("T", null);
		assertTrue(rs.update());
		assertEquals("", rs.getString("T"));
		c.close();
	}

	// job 16: a DOCUMENT column without a value holds no object
	@Test
	public void emptyDocumentHoldsNoObject() throws Exception {
		TRSConnection c = connect();
		db(c, "SJCD", new String[] { "T:66", "DOC:68" }, "T=a");
		TRSResultSet rs = c.executeSelect("SJCD", "", "", false);
		assertTrue(rs.moveFirst());
		assertEquals(0, rs.getBinaryObjectRealCount("DOC"));
		c.close();
	}

	// job 18: a sort forgets the record info read before it
	@Test
	public void sortForgetsRecordInfo() throws Exception {
		TRSConnection c = connect();
		db(c, "SJCR", new String[] { "N:65" }, "N=3", "N=1");
		TRSResultSet rs = c.executeSelect("SJCR", "", "", false);
		assertTrue(rs.moveFirst());
		// Before the sort the current record has ID 1 (N=3). After +N the same position holds N=1,
		// which is record ID 2, so the ID must be read again.
		assertEquals(1, rs.getRecordID());
		rs.sortResult("+N", false);
		assertEquals(2, rs.getRecordID());
		assertEquals(1, rs.getInt("N"));
		c.close();
	}
}
