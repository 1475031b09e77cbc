/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): trans
 * files, loading records from a file, copying records between databases and views, with the
 * progress and abort of the connection's hook. The file formats are described in LoadFile.
 *
 * Trans files: the calls take the connection's handle; one trans file is open per connection
 * (opening another first closes the one open). WriteColumn collects the columns of a record,
 * WriteRecord writes them as one record (with the security code, group and password) into the
 * connection's buffer, flush appends the buffer to the file, close flushes and ends. Opening
 * creates the file or adds to the one there (an incremental file grows).
 *
 * Load and copy: the report (RecordReport) gets ReadNum (records read or matched), LoadNum
 * (records added), WrongNum (records refused), RecordIDFile (ids of the records added, one a line)
 * and WrongFile (the refused records in the load format, each after a "# reason" line), both files
 * made in the connection's temp path. While they run, the hook's m_lMainProgress is the percent
 * done and m_lSubProgress the number of records done; m_bAbort set stops them before the next
 * record with E_ABORT (the records added so far stay; the report gets the counts, no files).
 * A view takes each record into the first of its databases that has all the record's columns
 * (its condition is not checked); copying from a view reads its databases' records that meet its
 * condition, by the view's column names. The batch-mode / sync-index flags change nothing here.
 */
package trsbean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class Load extends Search {

	/** An open trans file of a connection: its path, the columns of the record being written, the text not yet flushed. */
	private static final class Trans {
		final File file;
		final List<String> columns = new ArrayList<String>();
		final StringBuilder buffer = new StringBuilder();
		int records;
		Trans(File file) {
			this.file = file;
		}
	}

	private static final Map<Conn, Trans> transFiles = new WeakHashMap<Conn, Trans>();

	public static int TRS_OpenTransFile(long lHandle, String strFileName, boolean blnOption) {
		return run(lHandle, () -> {
			Conn c = conn(lHandle);
			if (strFileName == null || strFileName.trim().isEmpty())
				throw fail(E_FILE, "no trans file named");
			File f = new File(strFileName);
			File dir = f.getAbsoluteFile().getParentFile();
			if (dir == null || !dir.isDirectory())
				throw fail(E_FILE, "no folder for trans file " + strFileName);
			try (OutputStream o = new FileOutputStream(f, true)) {
				// creates the file when it is not there
			} catch (IOException e) {
				throw fail(E_FILE, "can't open trans file " + strFileName + ": " + e.getMessage());
			}
			Trans old = transFiles.remove(c);
			if (old != null)
				flush(old);
			transFiles.put(c, new Trans(f));
			return 1;
		});
	}

	/** The bean passes: handle, column name, text value or the path of a file, bytes, their length, format, storage, whether the value is a file. */
	public static int TRS_WriteTransColumn(long lHandle, String strDataBase, String strColumnName, byte[] arrByte, int iByteLen, String strFileName, String strContentType, boolean blnData) {
		return run(lHandle, () -> {
			Trans t = trans(lHandle);
			if (strDataBase == null || !LoadFile.NAME.matcher(strDataBase).matches())
				throw fail(E_VALUE, "bad column name for a trans file: " + strDataBase);
			String line;
			if (blnData) {
				File f = new File(strColumnName == null ? "" : strColumnName);
				byte[] b;
				try {
					b = Files.readAllBytes(f.toPath());
				} catch (IOException e) {
					throw fail(E_FILE, "can't read " + strColumnName + ": " + e.getMessage());
				}
				line = LoadFile.columnLine(strDataBase, null, b, f.getName(), strFileName, strContentType);
			} else if (arrByte != null) {
				if (iByteLen < 0 || iByteLen > arrByte.length)
					throw fail(E_VALUE, "byte length " + iByteLen + " out of 0.." + arrByte.length);
				byte[] b = Arrays.copyOf(arrByte, iByteLen);
				line = LoadFile.columnLine(strDataBase, null, b, null, strFileName, strContentType);
			} else {
				line = LoadFile.columnLine(strDataBase, strColumnName, null, null, strFileName, strContentType);
			}
			t.columns.add(line);
			return t.columns.size();
		});
	}

	/** The bean passes: handle, security code, user group, password. Returns the records written since opening. */
	public static int TRS_WriteTransRecord(long lHandle, long lDataType, String strDataBase, String strFormat) {
		return run(lHandle, () -> {
			Trans t = trans(lHandle);
			if (t.columns.isEmpty())
				throw fail(E_VALUE, "no columns written for the record");
			Map<String, String> a = new LinkedHashMap<String, String>();
			a.put("security", String.valueOf(lDataType));
			a.put("group", strDataBase);
			a.put("password", strFormat);
			t.buffer.append(LoadFile.recLine(a)).append('\n');
			for (String l : t.columns)
				t.buffer.append(l).append('\n');
			t.columns.clear();
			return ++t.records;
		});
	}

	public static int TRS_FlushTransFile(long lHandle) {
		return run(lHandle, () -> {
			flush(trans(lHandle));
			return 0;
		});
	}

	/** Columns not yet made a record are dropped. */
	public static int TRS_CloseTransFile(long lHandle) {
		return run(lHandle, () -> {
			Trans t = trans(lHandle);
			transFiles.remove(conn(lHandle));
			flush(t);
			return 0;
		});
	}

	private static Trans trans(long handle) {
		Trans t = transFiles.get(conn(handle));
		if (t == null)
			throw fail(E_FILE, "no trans file open");
		return t;
	}

	private static void flush(Trans t) {
		if (t.buffer.length() == 0)
			return;
		try (OutputStream o = new FileOutputStream(t.file, true)) {
			o.write(t.buffer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw fail(E_FILE, "can't write trans file " + t.file + ": " + e.getMessage());
		}
		t.buffer.setLength(0);
	}

	/** The bean passes: handle, name and owner of the target, source file, control file, batch mode, hook (null), report. */
	public static int TRS_Admin_LoadRecords(long iHandle, String strDataBase, String strTable, String strSource, String strSeperator, boolean blnOption, Object obj1, Object obj2) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Target target = target(strDataBase);
			String ctl = strSeperator != null && !strSeperator.trim().isEmpty() ? strSeperator : c.controlFile;
			Map<String, String> control = ctl == null || ctl.trim().isEmpty() ? null : LoadFile.control(ctl);
			List<LoadFile.Record> recs = LoadFile.read(strSource);
			Job job = new Job(c, obj1, obj2, recs.size());
			for (LoadFile.Record r : recs) {
				job.step();
				if (r.wrong != null) {
					job.wrong("line " + r.line + ": " + r.wrong, r.lines);
					continue;
				}
				Map<String, List<Val>> values = new LinkedHashMap<String, List<Val>>();
				for (LoadFile.Item it : r.items) {
					String name = it.name;
					if (control != null && control.containsKey(name.toUpperCase()))
						name = control.get(name.toUpperCase());
					if (!name.isEmpty())
						values.computeIfAbsent(name.toUpperCase(), k -> new ArrayList<Val>()).add(it.val);
				}
				try {
					job.added(target.add(values));
				} catch (Fail f) {
					job.wrong("line " + r.line + ": " + f.getMessage(), r.lines);
				}
			}
			return job.end();
		});
	}

	/** The bean passes: handle, target name and owner, source name and owner, columns, where expression, sort, sync index, hook (null), report. */
	public static int TRS_Admin_CopyRecords(long iHandle, String strDataBase, String strTable, String strOption, String strTarget, String strProtocol, String strFormat, String strWhere, boolean blnOption, Object objFilter, Object objThis) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Target target = target(strDataBase);
			List<Source> sources = sources(strOption);
			Set<String> have = new LinkedHashSet<String>();
			for (Source s : sources)
				have.addAll(s.alias.keySet());
			List<String> cols = new ArrayList<String>();
			if (Admin.names(strProtocol).isEmpty()) {
				for (String n : have)
					if (target.has(n))
						cols.add(n);
			} else {
				for (String n : Admin.names(strProtocol)) {
					if (!have.contains(n.toUpperCase()))
						throw fail(E_NOCOLUMN, "no column " + n + " in " + strOption);
					if (!target.has(n))
						throw fail(E_NOCOLUMN, "no column " + n + " in " + strDataBase);
					cols.add(n.toUpperCase());
				}
			}
			Where w = Where.parse(strFormat);
			List<Object[]> found = new ArrayList<Object[]>();	// {Source, Rec}
			for (Source s : sources)
				for (Rec r : s.db.live())
					if (Where.test(s.condition, r, s.alias) && Where.test(w, r, s.alias))
						found.add(new Object[] { s, r });
			found.sort(order(strWhere, have));
			Job job = new Job(c, objFilter, objThis, found.size());
			for (Object[] f : found) {
				job.step();
				Source s = (Source) f[0];
				Rec r = (Rec) f[1];
				Map<String, List<Val>> values = new LinkedHashMap<String, List<Val>>();
				for (String n : cols) {
					List<Val> vs = s.values(r, n);
					if (vs != null && !vs.isEmpty()) {
						List<Val> l = new ArrayList<Val>();
						for (Val v : vs)
							l.add(LoadFile.copy(v));
						values.put(n, l);
					}
				}
				try {
					job.added(target.add(values));
				} catch (Fail e) {
					List<String> lines = new ArrayList<String>();
					lines.add(LoadFile.recLine(new LinkedHashMap<String, String>()));
					for (Map.Entry<String, List<Val>> en : values.entrySet())
						for (Val v : en.getValue())
							lines.add(LoadFile.columnLine(en.getKey(), v));
					job.wrong("record " + r.id + " of " + r.db.name() + ": " + e.getMessage(), lines);
				}
			}
			return job.end();
		});
	}

	/** A load or copy under way: its counts, files and progress. */
	private static final class Job {
		final Conn conn;
		final Object hook, report;
		final long total;
		long read, loaded;
		final StringBuilder ids = new StringBuilder(), wrongs = new StringBuilder();
		long wrong;

		Job(Conn conn, Object hook, Object report, long total) {
			this.conn = conn;
			this.hook = hook != null ? hook : conn.hook;
			this.report = report;
			this.total = total;
			progress();
		}

		/** Before each record: stop when aborted, else count it. */
		void step() {
			if (hook != null && Boolean.TRUE.equals(field(hook, "m_bAbort"))) {
				report(null, null);
				throw fail(E_ABORT, "stopped after " + read + " of " + total + " records");
			}
			read++;
		}

		void added(Rec r) {
			loaded++;
			ids.append(r.id).append('\n');
			progress();
		}

		void wrong(String reason, List<String> lines) {
			wrong++;
			wrongs.append("# ").append(reason.replace('\n', ' ')).append('\n');
			for (String l : lines)
				wrongs.append(l).append('\n');
			progress();
		}

		void progress() {
			if (hook == null)
				return;
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("m_lMainProgress", total == 0 ? 100L : read * 100 / total);
			m.put("m_lSubProgress", read);
			fill(hook, m);
		}

		/** Writes the two files, fills the report; returns the records added. */
		int end() {
			progress();
			File dir = new File(conn.tempPath == null ? System.getProperty("java.io.tmpdir") : conn.tempPath);
			report(write(dir, ".ids", ids), write(dir, ".wrong", wrongs));
			return (int) loaded;
		}

		private void report(String idFile, String wrongFile) {
			if (report == null)
				return;
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("ReadNum", read);
			m.put("LoadNum", loaded);
			m.put("WrongNum", wrong);
			m.put("RecordIDFile", idFile);
			m.put("WrongFile", wrongFile);
			fill(report, m);
		}

		private static String write(File dir, String suffix, CharSequence text) {
			try {
				File f = File.createTempFile("trsload", suffix, dir);
				Files.write(f.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
				return f.getPath();
			} catch (IOException e) {
				throw fail(E_FILE, "can't write a report file in " + dir + ": " + e.getMessage());
			}
		}
	}

	/** Where records go: a database, or a view (to the first of its databases that has every column). */
	private static final class Target {
		final Db db;
		final Admin.View view;
		Target(Db db, Admin.View view) {
			this.db = db;
			this.view = view;
		}

		boolean has(String col) {
			if (db != null)
				return db.col(col) != null;
			for (Db d : view.dbs())
				if (view.alias(d).containsKey(col.toUpperCase()))
					return true;
			return false;
		}

		Rec add(Map<String, List<Val>> values) {
			if (db != null)
				return db.add(fit(db, values, null));
			for (Db d : view.dbs()) {
				Map<String, String> alias = view.alias(d);
				if (alias.keySet().containsAll(values.keySet()))
					return d.add(fit(d, values, alias));
			}
			throw fail(E_NOCOLUMN, "no database of view " + view.name() + " has the columns " + values.keySet());
		}

		/** Values by the database's column names, each fitted to its column. */
		private static Map<String, List<Val>> fit(Db d, Map<String, List<Val>> values, Map<String, String> alias) {
			Map<String, List<Val>> m = new LinkedHashMap<String, List<Val>>();
			for (Map.Entry<String, List<Val>> e : values.entrySet()) {
				String name = alias == null ? e.getKey() : alias.get(e.getKey());
				List<Val> l = new ArrayList<Val>();
				for (Val v : e.getValue())
					l.add(LoadFile.fit(d.col(name), v));
				m.put(name, l);
			}
			return m;
		}
	}

	/** A database or a view by name. */
	private static Target target(String name) {
		String n = name == null ? "" : plain(name).toUpperCase();
		if (databases.containsKey(n))
			return new Target(databases.get(n), null);
		if (Admin.views.containsKey(n))
			return new Target(null, Admin.views.get(n));
		throw fail(E_NOOBJECT, "no database or view " + name);
	}

	/** A database the records come from: the names they are read by (upper case) -> its columns, and a view's condition. */
	private static final class Source {
		final Db db;
		final Map<String, String> alias;
		final Where condition;
		Source(Db db, Map<String, String> alias, Where condition) {
			this.db = db;
			this.alias = alias;
			this.condition = condition;
		}

		List<Val> values(Rec r, String name) {
			String n = alias.get(name.toUpperCase());
			return n == null ? null : r.values.get(n.toUpperCase());
		}

		Col col(String name) {
			return db.col(alias.get(name.toUpperCase()));
		}
	}

	private static List<Source> sources(String name) {
		List<Source> l = new ArrayList<Source>();
		Target t = target(name);
		if (t.db != null) {
			Map<String, String> alias = new LinkedHashMap<String, String>();
			for (Col c : t.db.cols.values())
				alias.put(c.name().toUpperCase(), c.name());
			l.add(new Source(t.db, alias, null));
		} else {
			Where cond = Where.parse(t.view.condition());
			for (Db d : t.view.dbs())
				l.add(new Source(d, t.view.alias(d), cond));
		}
		return l;
	}

	/** The order of a copy: "+col"/"-col"/"col" items split by "," or ";" (RELEVANCE and none keep the record ids' order). */
	private static Comparator<Object[]> order(String sort, Set<String> have) {
		Comparator<Object[]> cmp = (a, b) -> 0;
		for (String it : Admin.names(sort)) {
			if (it.equalsIgnoreCase("RELEVANCE"))
				continue;
			boolean down = it.startsWith("-");
			String col = it.startsWith("-") || it.startsWith("+") ? it.substring(1).trim() : it;
			if (!have.contains(col.toUpperCase()))
				throw fail(E_NOCOLUMN, "no sort column " + col);
			Comparator<Object[]> c = (a, b) -> compare((Source) a[0], (Rec) a[1], (Source) b[0], (Rec) b[1], col);
			cmp = cmp.thenComparing(down ? c.reversed() : c);
		}
		return cmp.thenComparingLong(a -> ((Rec) a[1]).id);
	}

	/** Compares the first values of a column: numbers as numbers, dates as dates, text as text; none first. */
	private static int compare(Source sa, Rec a, Source sb, Rec b, String col) {
		String x = first(sa.values(a, col)), y = first(sb.values(b, col));
		if (x == null || y == null)
			return x == null ? (y == null ? 0 : -1) : 1;
		Col c = sa.col(col);
		try {
			if (c != null && c.type() == NUMBER)
				return Double.compare(Double.parseDouble(x.trim()), Double.parseDouble(y.trim()));
			if (c != null && c.type() == DATE)
				return Where.date(x).compareTo(Where.date(y));
		} catch (RuntimeException e) {
			// a value that isn't a number or date compares as text
		}
		return x.compareToIgnoreCase(y);
	}

	private static String first(List<Val> vs) {
		return vs == null || vs.isEmpty() || vs.get(0).text == null || vs.get(0).text.isEmpty() ? null : vs.get(0).text;
	}
}
