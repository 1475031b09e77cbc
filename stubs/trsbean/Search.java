/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): search and
 * result sets. A select, word select or pick makes a SearchResult behind a result handle; the
 * TRS_Result_* calls read it (record and section information, detail text, bytes, files, hit
 * points and highlighting, statistics) or derive from it (sort, classes, facets, save, export).
 */
package trsbean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.DoubleSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

class Search extends Admin {

	/** A record position past the end of a quick search's records: a code the bean's quick-search reader passes over. */
	static final int E_ESTIMATE_END = 20622;

	private static final Pattern STAT = Pattern.compile("\\s*(\\w+)\\s*\\(\\s*([^()]*?)\\s*\\)\\s*");

	// ---- helpers ----

	/** The result behind a result handle. */
	static SearchResult result(long handle) {
		Object o = handles.get(handle);
		if (o instanceof SearchResult)
			return (SearchResult) o;
		throw fail(E_HANDLE, "no result of handle " + handle);
	}

	/** Runs an entry point that returns a double: a Fail becomes the handle's last error and -1. */
	static double dbl(long handle, DoubleSupplier body) {
		synchronized (Core.class) {
			try {
				return body.getAsDouble();
			} catch (Fail f) {
				error(handle, f.code, f.getMessage());
				return -1;
			}
		}
	}

	/** A new result with one section for each source (databases and views, "owner.name" allowed). */
	static SearchResult sources(Conn c, String sources, String owner, String where, String defaultCols) {
		List<String> names = names(sources);
		if (names.isEmpty())
			throw fail(E_VALUE, "no database or view to search");
		SearchResult r = new SearchResult(c);
		r.where = Where.parse(where);
		r.terms = r.where == null ? new ArrayList<String[]>() : r.where.terms();
		r.steps = steps(where);
		for (String n : names) {
			Obj o = target(n, n.indexOf('.') < 0 ? owner : null);
			SearchResult.Section s = new SearchResult.Section();
			s.obj = o;
			List<String> cols = new ArrayList<String>();
			if (o instanceof Db) {
				s.alias.put((Db) o, null);
				for (Col k : ((Db) o).cols.values())
					cols.add(k.name());
			} else {
				View v = (View) o;
				s.cond = Where.parse(v.condition());
				for (Db d : v.dbs())
					s.alias.put(d, v.alias(d));
				if (!v.cols.isEmpty()) {
					for (Obj vc : v.cols.values())
						cols.add(vc.name());
				} else {
					for (Db d : v.dbs())
						for (Col k : d.cols.values())
							if (!containsIgnoreCase(cols, k.name()))
								cols.add(k.name());
				}
			}
			if (blank(defaultCols)) {
				s.cols.addAll(cols);
			} else {
				for (String dc : names(defaultCols))
					for (String k : cols)
						if (k.equalsIgnoreCase(dc) && !s.cols.contains(k))
							s.cols.add(k);
				if (s.cols.isEmpty())
					throw fail(E_NOCOLUMN, "none of the columns " + defaultCols + " in " + o.name());
			}
			r.sections.add(s);
		}
		return r;
	}

	private static boolean containsIgnoreCase(List<String> l, String s) {
		for (String x : l)
			if (x.equalsIgnoreCase(s))
				return true;
		return false;
	}

	/** The search steps of a where expression: its conditions joined by and/or. */
	static int steps(String where) {
		if (blank(where))
			return 0;
		int n = 1;
		for (String t : where.replaceAll("'[^']*'|\"[^\"]*\"", "x").split("[\\s()]+"))
			if (t.equalsIgnoreCase("and") || t.equalsIgnoreCase("or"))
				n++;
		return n;
	}

	/** The live records of every section, in section order and then by record id. */
	static List<Object[]> candidates(SearchResult r) {
		List<Object[]> l = new ArrayList<Object[]>();
		for (int i = 0; i < r.sections.size(); i++)
			for (Db d : r.sections.get(i).alias.keySet())
				for (Rec rec : d.live())
					l.add(new Object[] { rec, i });
		return l;
	}

	/** Parses FUNC(col) items (COUNT, SUM, AVG, MIN, MAX) of a statistics list. */
	static void stats(SearchResult r, String strStat) {
		if (blank(strStat))
			return;
		Matcher m = STAT.matcher(strStat);
		int end = 0;
		while (m.find()) {
			if (!strStat.substring(end, m.start()).matches("[\\s,;]*"))
				throw fail(E_SYNTAX, "not FUNC(column) items: " + strStat);
			String f = m.group(1).toUpperCase(Locale.ROOT);
			if (!f.matches("COUNT|SUM|AVG|MIN|MAX"))
				throw fail(E_SYNTAX, "no statistic function " + m.group(1));
			knownColumn(r, m.group(2));
			r.stats.add(new String[] { f, m.group(2) });
			end = m.end();
		}
		if (r.stats.isEmpty() || !strStat.substring(end).matches("[\\s,;]*"))
			throw fail(E_SYNTAX, "not FUNC(column) items: " + strStat);
	}

	/** Fails unless some source of the result has the column. */
	static void knownColumn(SearchResult r, String name) {
		for (SearchResult.Section s : r.sections)
			for (Db d : s.alias.keySet())
				if (SearchResult.col(s, d, name) != null)
					return;
		throw fail(E_NOCOLUMN, "no column " + name + " in the sources searched");
	}

	/** A statistic over records: COUNT of those with a value, SUM, AVG, MIN, MAX of the numbers. */
	static double stat(SearchResult r, List<SearchResult.Hit> hits, String func, String column) {
		int count = 0;
		List<Double> nums = new ArrayList<Double>();
		for (SearchResult.Hit h : hits) {
			Col k = r.col(h, column);
			if (k == null)
				continue;
			boolean any = false;
			for (String t : h.rec.texts(k.name())) {
				if (t.trim().isEmpty())
					continue;
				any = true;
				try {
					nums.add(Double.parseDouble(t.trim()));
				} catch (NumberFormatException e) {
					// not a number: counts, adds nothing
				}
			}
			if (any)
				count++;
		}
		double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double d : nums) {
			sum += d;
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		switch (func) {
		case "COUNT":
			return count;
		case "SUM":
			return sum;
		case "AVG":
			return nums.isEmpty() ? 0 : sum / nums.size();
		case "MIN":
			return nums.isEmpty() ? 0 : min;
		default:
			return nums.isEmpty() ? 0 : max;
		}
	}

	/** Gives the result a handle, keeps its records for "@N" and fills the bean's object. */
	static long register(SearchResult r, Object obj) {
		long h = newHandle(r);
		resultRecords.put(r.id, r.recs);
		if (obj != null)
			fill(obj, r.fields(h));
		return h;
	}

	static long longOption(Conn c, String name) {
		for (Map.Entry<String, String> e : c.options.entrySet())
			if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null)
				try {
					return Long.parseLong(e.getValue().trim());
				} catch (NumberFormatException x) {
					throw fail(E_VALUE, "not a number for " + name + ": " + e.getValue());
				}
		return 0;
	}

	// ---- searches ----

	/**
	 * A search: the sources (comma separated), the where expression, the sort method, the statistics
	 * items, the default columns, the search option and the hit point type. With the connection's
	 * ESTIMATEUNIT option above 0 it is a quick search: ESTIMATESTOPS units of that many records are
	 * tested first and, when records remain, the result is a partial report (in record id order)
	 * that grows as records further on are read. The search option is not used.
	 */
	public static long TRS_ExecuteSelectRecord(long iHandle, String strDataBase, String strTable, String strOption, String strField, String strOrder, int iIndex, int iCount, Object obj) {
		Long h = get(iHandle, () -> {
			Conn c = conn(iHandle);
			SearchResult r = sources(c, strDataBase, null, strTable, strOrder);
			stats(r, strField);
			r.hitPointType = iCount & 0xff;
			r.readOption = iCount & 0xffffff00;
			r.order(strOption);	// checks the sort columns first
			long unit = longOption(c, "ESTIMATEUNIT");
			r.pending.addAll(candidates(r));
			r.candidates = r.pending.size();
			if (unit > 0) {
				r.unit = (int) Math.min(unit, Integer.MAX_VALUE);
				r.scan((int) Math.max(1, Math.min(longOption(c, "ESTIMATESTOPS"), Integer.MAX_VALUE)));
			} else {
				r.unit = Integer.MAX_VALUE;
				r.scan(1);
			}
			if (!r.partial())
				r.sort(strOption, false);
			r.total = r.estimate();
			return register(r, obj);
		});
		return h == null ? 0 : h;
	}

	/** A pick: the records of strDataBase (owner strTable) matching the expression, sorted, from rank iStart (0 on), iCount at most (0 for all). */
	public static long TRS_ExecutePickRecord(long lHandle, String strDataBase, String strTable, String strExpress, String strOrderExpress, int iStart, int iCount, Object objResult) {
		Long h = get(lHandle, () -> {
			Conn c = conn(lHandle);
			SearchResult r = sources(c, strDataBase, strTable, strExpress, null);
			r.order(strOrderExpress);
			for (Object[] p : candidates(r))
				r.add((Rec) p[0], (Integer) p[1]);
			r.sort(strOrderExpress, false);
			r.total = r.hits.size();
			if (iStart < 0)
				throw fail(E_VALUE, "no rank " + iStart);
			int from = Math.min(iStart, r.hits.size());
			int to = iCount > 0 ? (int) Math.min((long) from + iCount, r.hits.size()) : r.hits.size();
			List<SearchResult.Hit> keep = new ArrayList<SearchResult.Hit>(r.hits.subList(from, to));
			r.hits.clear();
			r.hits.addAll(keep);
			r.recs.clear();
			for (SearchResult.Hit x : keep)
				r.recs.add(x.rec);
			return register(r, objResult);
		});
		return h == null ? 0 : h;
	}

	/**
	 * The index words of a database or view (strDataBase, owner strTable) with their counts:
	 * lFrequence how often a word occurs, lHitNum in how many records, lIndentNum in how many
	 * column values. strWord picks words: "col=pattern" for one column, * and ? wildcards, else the
	 * words beginning with it (blank for all). Sort: WORD (default), FREQUENCE, HITNUM, INDENTNUM,
	 * each with + or -; iReserve keeps that many words at most (0 for all).
	 */
	public static long TRS_ExecuteSelectWordEx(long iHandle, String strDataBase, String strTable, String strWord, String strOption, int iReserve, Object obj) {
		Long h = get(iHandle, () -> {
			Conn c = conn(iHandle);
			SearchResult r = sources(c, strDataBase, strTable, null, null);
			if (r.sections.size() != 1)
				throw fail(E_VALUE, "index words of one database at a time");
			SearchResult.Section s = r.sections.get(0);
			String pattern = strWord == null ? "" : strWord.trim();
			String column = null;
			int eq = pattern.indexOf('=');
			if (eq > 0) {
				column = pattern.substring(0, eq).trim();
				pattern = pattern.substring(eq + 1).trim();
				knownColumn(r, column);
			}
			Map<String, SearchResult.Word> words = new HashMap<String, SearchResult.Word>();
			for (Db d : s.alias.keySet())
				for (Rec rec : d.live()) {
					Set<String> inRec = new HashSet<String>();
					for (Col k : d.cols.values()) {
						if (!k.isText())
							continue;
						if (column != null ? SearchResult.col(s, d, column) != k : s.alias.get(d) != null && !s.alias.get(d).containsValue(k.name()))
							continue;
						for (String t : rec.texts(k.name())) {
							Set<String> inVal = new HashSet<String>();
							for (String w : segment(t, false, true)) {
								String key = w.toLowerCase(Locale.ROOT);
								if (!wordFits(key, pattern))
									continue;
								SearchResult.Word x = words.computeIfAbsent(key, SearchResult.Word::new);
								x.frequence++;
								if (inVal.add(key))
									x.indentNum++;
								if (inRec.add(key))
									x.hitNum++;
							}
						}
					}
				}
			List<SearchResult.Word> l = new ArrayList<SearchResult.Word>(words.values());
			l.sort(wordOrder(strOption));
			if (iReserve > 0 && l.size() > iReserve)
				l = new ArrayList<SearchResult.Word>(l.subList(0, iReserve));
			r.words = l;
			r.total = l.size();
			return register(r, obj);
		});
		return h == null ? 0 : h;
	}

	private static boolean wordFits(String word, String pattern) {
		if (pattern.isEmpty())
			return true;
		if (pattern.contains("*") || pattern.contains("?"))
			return like(word, pattern);
		return word.startsWith(pattern.toLowerCase(Locale.ROOT));
	}

	private static Comparator<SearchResult.Word> wordOrder(String method) {
		Comparator<SearchResult.Word> byWord = Comparator.comparing((SearchResult.Word w) -> w.word);
		Comparator<SearchResult.Word> cmp = null;
		if (method != null)
			for (String item : method.split("[;,]")) {
				String m = item.trim();
				if (m.isEmpty())
					continue;
				boolean desc = m.startsWith("-");
				String k = (m.startsWith("-") || m.startsWith("+") ? m.substring(1) : m).trim().toUpperCase(Locale.ROOT);
				Comparator<SearchResult.Word> x;
				switch (k) {
				case "WORD":
					x = byWord;
					break;
				case "FREQUENCE":
				case "FREQUENCY":
					x = Comparator.comparingLong((SearchResult.Word w) -> w.frequence);
					break;
				case "HITNUM":
					x = Comparator.comparingLong((SearchResult.Word w) -> w.hitNum);
					break;
				case "INDENTNUM":
					x = Comparator.comparingLong((SearchResult.Word w) -> w.indentNum);
					break;
				default:
					throw fail(E_VALUE, "no index word sort " + m);
				}
				if (desc)
					x = x.reversed();
				cmp = cmp == null ? x : cmp.thenComparing(x);
			}
		return cmp == null ? byWord : cmp.thenComparing(byWord);
	}

	// ---- result options ----

	public static int TRS_Result_Close(long iHandle) {
		return run(iHandle, () -> {
			result(iHandle);
			handles.remove(iHandle);
			return 0;
		});
	}

	/** Buffer and read sizes (kept by nothing here: records are read where they are); iPage >= 0 sets the cut size of detail text. */
	public static int TRS_Result_SetBufferSize(long iHandle, int iCount, int iBuf, int iPage, boolean blnCompress) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (iPage >= 0)
				r.cutSize = iPage;
			return 0;
		});
	}

	/** Nothing is buffered: the positions named must exist. */
	public static int TRS_Result_ClearBuffer(long iHandle, long[] arrResult) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (arrResult != null)
				for (long p : arrResult)
					if (p < 0 || p >= r.hits.size())
						throw fail(E_VALUE, "no record at position " + p);
			return 0;
		});
	}

	/** The bean passes summary columns, detail columns, the multi-value separator, 0 and the URL-to-file mode; the separator is kept. */
	public static int TRS_Result_SetReadOptions(long iHandle, String strOption, String strOption2, String strPath, int iArg, int iCol) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (strPath != null)
				r.multiSep = strPath;
			return 0;
		});
	}

	/** IGNOREMISCOL (TRUE/FALSE), HITPOINTTYPE and READOPTION (the number); returns the old value. */
	public static int TRS_SetResultOption2(long iHandle, String strName, String strValue, long lOpHandle) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			String n = strName == null ? "" : strName.trim().toUpperCase(Locale.ROOT);
			int old;
			switch (n) {
			case "IGNOREMISCOL":
				old = r.ignoreMissing ? 1 : 0;
				r.ignoreMissing = yes(strValue);
				return old;
			case "HITPOINTTYPE":
				old = r.hitPointType;
				r.hitPointType = (int) lOpHandle;
				return old;
			case "READOPTION":
				old = r.readOption;
				r.readOption = (int) lOpHandle;
				return old;
			default:
				throw fail(E_VALUE, "no result option " + strName);
			}
		});
	}

	/** Locks nothing: the handles given must be results of the same connection; returns how many. */
	public static int TRS_Result_LockupResult(long iHandle, long[] arrResultHandle) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			int n = 0;
			if (arrResultHandle != null)
				for (long h : arrResultHandle) {
					if (result(h).conn != r.conn)
						throw fail(E_HANDLE, "result " + h + " is another connection's");
					n++;
				}
			return n;
		});
	}

	// ---- records ----

	/** Fills ResultRecordInfo; a quick search tests further units until the position is reached. */
	public static int TRS_Result_GetRecordInfo(long iHandle, long lHandle, int iField, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			boolean quick = r.partial();
			while (r.partial() && lHandle >= r.hits.size())
				r.scan(1);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			if (quick) {
				long n = r.estimate();
				m.put("lEstimateNew", n);
				m.put("lEstimateValid", n);
				m.put("bEstimateEnd", !r.partial());
				r.total = n;
			}
			if (quick && lHandle >= r.hits.size()) {
				fill(obj, m);
				throw fail(E_ESTIMATE_END, "no record at position " + lHandle + ": the quick search found " + r.hits.size());
			}
			SearchResult.Hit h = r.hit(lHandle);
			SearchResult.Section s = r.sections.get(h.section);
			m.put("strName", s.obj.name());
			m.put("strOwner", s.owner());
			m.put("iSectionNo", h.section);
			m.put("iColumnNum", s.cols.size());
			m.put("lRecordID", h.rec.id);
			m.put("lViewID", h.viewId);
			m.put("lBaseID", h.baseNo);
			m.put("lfRelevance", (double) h.hits);
			m.put("bIsDeleted", h.rec.deleted);
			m.put("bIsCrypted", false);
			fill(obj, m);
			return 0;
		});
	}

	/** Fills ResultSectionInfo: name, owner, columns ("A;B"), object type (18 database, 20 view, as the object lists), records and hit points. */
	public static int TRS_Result_GetSectionInfo(long iHandle, int iOption, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (iOption < 0 || iOption >= r.sections.size())
				throw fail(E_VALUE, "no section " + iOption);
			SearchResult.Section s = r.sections.get(iOption);
			long recs = 0, hp = 0;
			for (SearchResult.Hit h : r.hits)
				if (h.section == iOption) {
					recs++;
					hp += h.hits;
				}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("strName", s.obj.name());
			m.put("strOwner", s.owner());
			m.put("strColumns", String.join(";", s.cols));
			m.put("iColumnNum", s.cols.size());
			m.put("iObjectType", s.isView() ? 20 : 18);
			m.put("lRecordNum", recs);
			m.put("lHitPointNum", hp);
			fill(obj, m);
			return 0;
		});
	}

	/** Returns the column's type; with an object, fills TRSField for value item iOption (or -(iOption+1) when negative). */
	public static int TRS_Result_GetColumnInfo(long iHandle, long lHandle, String strField, int iOption, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			SearchResult.Hit h = r.hit(lHandle);
			Col k = r.needCol(h, strField);
			if (obj != null) {
				int i = iOption >= 0 ? iOption : -(iOption + 1);
				List<SearchResult.Item> items = SearchResult.items(h.rec, k);
				if (i >= items.size())
					throw fail(E_VALUE, "no value " + i + " of " + strField);
				SearchResult.Item it = items.get(i);
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("strFileName", it.file && it.val.fileName != null ? it.val.fileName : "");
				m.put("strSuffix", it.suffix());
				byte[] b = it.bytes();
				m.put("lSize", b == null ? 0L : (long) b.length);
				fill(obj, m);
			}
			return k.type();
		});
	}

	/** How many value items a column has (a DOCUMENT with a file: its text and its file). */
	public static int TRS_Result_GetMultiCount(long iHandle, long lRecordPos, String strField) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			SearchResult.Hit h = r.hit(lRecordPos);
			Col k = r.col(h, strField);
			if (k == null && r.ignoreMissing)
				return 0;
			return SearchResult.items(h.rec, r.needCol(h, strField)).size();
		});
	}

	/** The detail text, cut to the cut size for text columns; "" for a missing column when IGNOREMISCOL. */
	public static String TRS_Result_GetDetail(long iHandle, long lResultHandle, String strProtocol, int iRecordPos) {
		return get(iHandle, () -> {
			SearchResult r = result(iHandle);
			SearchResult.Hit h = r.hit(lResultHandle);
			Col k = r.col(h, strProtocol);
			if (k == null && r.ignoreMissing)
				return "";
			k = r.needCol(h, strProtocol);
			String t = r.text(h, k);
			if (k.isText() && r.cutSize > 0 && t.length() > r.cutSize)
				t = t.substring(0, r.cutSize);
			return t;
		});
	}

	private static SearchResult.Item item(SearchResult r, long pos, String column, int index) {
		SearchResult.Hit h = r.hit(pos);
		List<SearchResult.Item> items = SearchResult.items(h.rec, r.needCol(h, column));
		return index < 0 || index >= items.size() ? null : items.get(index);
	}

	/** The bytes of a value item: a file's bytes, or the text in UTF-8; none past the last item. */
	public static byte[] TRS_Result_GetBytes(long iHandle, long lResultHandle, String strProtocol, int iRecordPos) {
		return get(iHandle, () -> {
			SearchResult.Item it = item(result(iHandle), lResultHandle, strProtocol, iRecordPos);
			byte[] b = it == null ? null : it.bytes();
			return b == null ? new byte[0] : b;
		});
	}

	public static String TRS_Result_GetFileName(long iHandle, long lResultId, String strField, int iRowPos) {
		return get(iHandle, () -> {
			SearchResult.Item it = item(result(iHandle), lResultId, strField, iRowPos);
			return it == null || !it.file || it.val.fileName == null ? "" : it.val.fileName;
		});
	}

	public static String TRS_Result_GetContentType(long iHandle, long lResultId, String strField, int iRowPos) {
		return get(iHandle, () -> {
			SearchResult.Item it = item(result(iHandle), lResultId, strField, iRowPos);
			if (it == null)
				return "";
			if (!it.file)
				return "text/plain";
			if (it.val.contentType != null)
				return it.val.contentType;
			String t = it.val.fileName == null ? null : URLConnection.guessContentTypeFromName(it.val.fileName);
			return t == null ? "application/octet-stream" : t;
		});
	}

	public static String TRS_Result_GetContentFormat(long iHandle, long lResultId, String strField, int iRowPos) {
		return get(iHandle, () -> {
			SearchResult.Item it = item(result(iHandle), lResultId, strField, iRowPos);
			if (it == null)
				return "";
			if (it.val.format != null && !it.val.format.isEmpty())
				return it.val.format;
			if (!it.file)
				return "TEXT";
			return it.suffix().isEmpty() ? "BINARY" : it.suffix().toUpperCase(Locale.ROOT);
		});
	}

	/** The database of a record ("owner.name" when it has an owner). */
	public static String TRS_Result_GetRecordBase(long iHandle, long lResultId) {
		return get(iHandle, () -> {
			Db d = result(iHandle).hit(lResultId).rec.db;
			String owner = d.get("OWNER");
			return blank(owner) ? d.name() : owner + "." + d.name();
		});
	}

	// ---- hit points ----

	/** The column's detail text with the searched words in it wrapped in <font color=X></font>, cut to iIndex characters (the cut size when 0). */
	public static String TRS_Result_GetDetailWithHitPoints(long lhandle, long lResultId, String strField, int iIndex, String strPoints) {
		return get(lhandle, () -> {
			SearchResult r = result(lhandle);
			SearchResult.Hit h = r.hit(lResultId);
			Col k = r.col(h, strField);
			if (k == null && r.ignoreMissing)
				return "";
			k = r.needCol(h, strField);
			String t = r.text(h, k);
			int size = iIndex > 0 ? iIndex : k.isText() ? r.cutSize : 0;
			return SearchResult.mark(t, SearchResult.find(t, r.words(h, k)), size, strPoints);
		});
	}

	/** One property string for each place in the column's text where a searched word occurs. */
	public static String[] TRS_Result_GetHitPoints(long lhandle, long lResultId, String strField) {
		return get(lhandle, () -> {
			SearchResult r = result(lhandle);
			SearchResult.Hit h = r.hit(lResultId);
			Col k = r.needCol(h, strField);
			String t = r.text(h, k);
			return SearchResult.points(t, SearchResult.find(t, r.words(h, k)));
		});
	}

	/** A text of the caller's (strDestField) with the words searched in column strSrcField wrapped in <font color=strPoints></font>. */
	public static String TRS_Result_AddHitPoints(long lhandle, long lResultId, String strSrcField, String strDestField, String strPoints) {
		return get(lhandle, () -> {
			SearchResult r = result(lhandle);
			SearchResult.Hit h = r.hit(lResultId);
			Col k = r.needCol(h, strSrcField);
			String t = strDestField == null ? "" : strDestField;
			return SearchResult.mark(t, SearchResult.find(t, r.words(h, k)), 0, strPoints);
		});
	}

	// ---- statistics, sort, classes, facets ----

	/** Statistic item iTypeIndex over the records of section iFieldIndex (all sections when negative). */
	public static double TRS_Result_GetStatisticInfo(long iHandle, int iFieldIndex, int iTypeIndex) {
		return dbl(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (iTypeIndex < 0 || iTypeIndex >= r.stats.size())
				throw fail(E_VALUE, "no statistic " + iTypeIndex);
			if (iFieldIndex >= r.sections.size())
				throw fail(E_VALUE, "no section " + iFieldIndex);
			List<SearchResult.Hit> l = new ArrayList<SearchResult.Hit>();
			for (SearchResult.Hit h : r.hits)
				if (iFieldIndex < 0 || h.section == iFieldIndex)
					l.add(h);
			String[] s = r.stats.get(iTypeIndex);
			return stat(r, l, s[0], s[1]);
		});
	}

	/** Sorts the records (a quick search is completed first): section by section, or all together when mixed. */
	public static int TRS_Result_SortResult(long iHandle, String strField, boolean blnOption, Object objSort) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (r.words != null)
				throw fail(E_VALUE, "an index-word result is not sorted");
			r.order(strField);
			while (r.partial())
				r.scan(1);
			r.sort(strField, blnOption);
			r.total = r.hits.size();
			if (objSort != null)
				fill(objSort, r.fields(iHandle));
			return r.hits.size();
		});
	}

	/**
	 * Classes of the records by the values of column strCond: the values listed in strField only
	 * (all when blank), at most iLevel classes (all when 0). Ordered by record count, or by label
	 * when strOther is LABEL; ascending when iReserve is 1, else descending.
	 */
	public static int TRS_Result_ClassResult(long iHandle, String strCond, String strField, int iLevel, String strOther, boolean blnOption, int iReserve, Object objClass) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			knownColumn(r, strCond);
			Map<String, Object[]> m = new LinkedHashMap<String, Object[]>();
			for (String v : names(strField))
				m.put(v.toLowerCase(Locale.ROOT), new Object[] { v, 0 });
			boolean listed = !m.isEmpty();
			for (SearchResult.Hit h : r.hits) {
				Col k = r.col(h, strCond);
				if (k == null)
					continue;
				Set<String> seen = new HashSet<String>();
				for (String t : h.rec.texts(k.name())) {
					String v = t.trim(), key = v.toLowerCase(Locale.ROOT);
					if (v.isEmpty() || !seen.add(key) || listed && !m.containsKey(key))
						continue;
					Object[] c = m.computeIfAbsent(key, x -> new Object[] { v, 0 });
					c[1] = (Integer) c[1] + 1;
				}
			}
			List<Object[]> l = new ArrayList<Object[]>(m.values());
			Comparator<Object[]> byLabel = Comparator.comparing((Object[] c) -> ((String) c[0]).toLowerCase(Locale.ROOT));
			Comparator<Object[]> cmp = "LABEL".equalsIgnoreCase(strOther == null ? "" : strOther.trim()) ? byLabel
					: Comparator.comparingInt((Object[] c) -> (Integer) c[1]);
			if ((iReserve & 1) == 0)
				cmp = cmp.reversed();
			l.sort(cmp.thenComparing(byLabel));
			if (iLevel > 0 && l.size() > iLevel)
				l = new ArrayList<Object[]>(l.subList(0, iLevel));
			r.classes.clear();
			r.classes.addAll(l);
			return l.size();
		});
	}

	public static int TRS_Result_GetClassInfo(long iHandle, int iIndex, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (iIndex < 0 || iIndex >= r.classes.size())
				throw fail(E_VALUE, "no class " + iIndex + " of " + r.classes.size());
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("strLabel", r.classes.get(iIndex)[0]);
			m.put("iRecordNum", r.classes.get(iIndex)[1]);
			fill(obj, m);
			return 0;
		});
	}

	/**
	 * Facets: one category for each column string the bean builds (Name, CatalogID, RegexFilter,
	 * FocusLabels, StatFunction, Insensitive, Descent, SubLayer). A label's value is its record
	 * count, or StatFunction FUNC(col) over its records; labels are ordered by value (descending
	 * with Descent), FocusLabels first; lTotal caps the labels of all categories (0: no cap).
	 * SubLayer is not used. Returns the number of categories.
	 */
	public static int TRS_Result_FacetResult(long iHandle, String[] strField, long lResultHandle, Object objFacet) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (strField == null || strField.length == 0)
				throw fail(E_VALUE, "no facet columns");
			List<SearchResult.Facet> out = new ArrayList<SearchResult.Facet>();
			long left = lResultHandle > 0 ? lResultHandle : Long.MAX_VALUE;
			for (String spec : strField) {
				Map<String, String> p = new HashMap<String, String>();
				for (String it : (spec == null ? "" : spec).split("\u0001")) {
					int i = it.indexOf('=');
					if (i > 0)
						p.put(it.substring(0, i).trim().toUpperCase(Locale.ROOT), it.substring(i + 1));
				}
				String name = p.get("NAME");
				if (blank(name))
					throw fail(E_VALUE, "a facet column without Name");
				knownColumn(r, name);
				SearchResult.Facet f = new SearchResult.Facet();
				f.column = name.trim();
				try {
					f.catalogId = Integer.parseInt(p.getOrDefault("CATALOGID", "0").trim());
				} catch (NumberFormatException e) {
					throw fail(E_VALUE, "not a CatalogID: " + p.get("CATALOGID"));
				}
				boolean insensitive = "1".equals(p.get("INSENSITIVE"));
				Pattern filter;
				try {
					filter = blank(p.get("REGEXFILTER")) ? null : Pattern.compile(p.get("REGEXFILTER"));
				} catch (java.util.regex.PatternSyntaxException e) {
					throw fail(E_VALUE, "not a regular expression: " + p.get("REGEXFILTER"));
				}
				String[] func = null;
				if (!blank(p.get("STATFUNCTION"))) {
					Matcher m = STAT.matcher(p.get("STATFUNCTION"));
					if (!m.matches() || !m.group(1).toUpperCase(Locale.ROOT).matches("COUNT|SUM|AVG|MIN|MAX"))
						throw fail(E_SYNTAX, "not FUNC(column): " + p.get("STATFUNCTION"));
					knownColumn(r, m.group(2));
					func = new String[] { m.group(1).toUpperCase(Locale.ROOT), m.group(2) };
				}
				Map<String, String> labels = new LinkedHashMap<String, String>();
				Map<String, List<SearchResult.Hit>> recs = new LinkedHashMap<String, List<SearchResult.Hit>>();
				for (SearchResult.Hit h : r.hits) {
					Col k = r.col(h, f.column);
					if (k == null)
						continue;
					boolean any = false;
					for (String t : h.rec.texts(k.name())) {
						String v = t.trim(), key = insensitive ? v.toLowerCase(Locale.ROOT) : v;
						if (v.isEmpty() || filter != null && !filter.matcher(v).matches())
							continue;
						labels.putIfAbsent(key, v);
						List<SearchResult.Hit> l = recs.computeIfAbsent(key, x -> new ArrayList<SearchResult.Hit>());
						if (!l.contains(h))
							l.add(h);
						any = true;
					}
					if (any)
						f.value++;
				}
				List<Object[]> l = new ArrayList<Object[]>();
				for (Map.Entry<String, String> e : labels.entrySet()) {
					List<SearchResult.Hit> hs = recs.get(e.getKey());
					l.add(new Object[] { e.getValue(), func == null ? (double) hs.size() : stat(r, hs, func[0], func[1]) });
				}
				Comparator<Object[]> cmp = Comparator.comparingDouble((Object[] c) -> (Double) c[1]);
				if ("1".equals(p.get("DESCENT")))
					cmp = cmp.reversed();
				l.sort(cmp.thenComparing((Object[] c) -> (String) c[0]));
				List<String> focus = names(p.get("FOCUSLABELS"));
				for (int i = focus.size() - 1; i >= 0; i--)
					for (int j = 0; j < l.size(); j++)
						if (insensitive ? ((String) l.get(j)[0]).equalsIgnoreCase(focus.get(i)) : l.get(j)[0].equals(focus.get(i))) {
							l.add(0, l.remove(j));
							break;
						}
				for (Object[] c : l)
					if (left > 0) {
						f.labels.add(c);
						left--;
					}
				out.add(f);
			}
			r.facets.clear();
			r.facets.addAll(out);
			if (objFacet != null)
				fill(objFacet, r.fields(iHandle));
			return out.size();
		});
	}

	/**
	 * A category (Index -1) or its label number Index (1 on). iCategoryIndex is the CatalogID, or
	 * with bit 0x80000000 the category's number (0 on). A node that isn't there gives an empty Label.
	 */
	public static int TRS_Result_GetFacetInfo(long iHandle, int iCategoryIndex, int iFacetIndex, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			SearchResult.Facet f = null;
			if ((iCategoryIndex & 0x80000000) != 0) {
				int i = iCategoryIndex & 0x7fffffff;
				f = i < r.facets.size() ? r.facets.get(i) : null;
			} else {
				for (SearchResult.Facet x : r.facets)
					if (x.catalogId == iCategoryIndex && f == null)
						f = x;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("ColumnName", f == null ? "" : f.column);
			m.put("CatalogID", f == null ? iCategoryIndex : f.catalogId);
			m.put("Label", "");
			m.put("Value", 0.0);
			m.put("SubIndex", iFacetIndex);
			m.put("SubCount", 0);
			if (f != null && iFacetIndex < 0) {
				m.put("Label", f.column);
				m.put("Value", f.value);
				m.put("SubCount", f.labels.size());
			} else if (f != null && iFacetIndex >= 1 && iFacetIndex <= f.labels.size()) {
				m.put("Label", f.labels.get(iFacetIndex - 1)[0]);
				m.put("Value", f.labels.get(iFacetIndex - 1)[1]);
			}
			fill(obj, m);
			return 0;
		});
	}

	// ---- files ----

	/** Record positions (0 on) of a list "2,4-6"; all when blank. */
	static List<Integer> positions(SearchResult r, String list) {
		List<Integer> l = new ArrayList<Integer>();
		if (blank(list)) {
			for (int i = 0; i < r.hits.size(); i++)
				l.add(i);
			return l;
		}
		for (String it : names(list)) {
			Matcher m = Pattern.compile("(\\d+)\\s*(?:-\\s*(\\d+))?").matcher(it);
			if (!m.matches())
				throw fail(E_VALUE, "not a record position or range: " + it);
			int a = Integer.parseInt(m.group(1)), b = m.group(2) == null ? a : Integer.parseInt(m.group(2));
			if (b < a || b >= r.hits.size())
				throw fail(E_VALUE, "no records " + it + " of " + r.hits.size());
			for (int i = a; i <= b; i++)
				l.add(i);
		}
		return l;
	}

	/**
	 * Saves records to strFilter: the columns listed in strFile (each section's columns when
	 * blank), the positions listed in strTable ("0,2-5"; all when blank). Format 0 is the load file
	 * format (the file loads back), 1 a table of text with a header line and tab-separated values.
	 * With iOption 1 each record line names its database and id. Returns the records saved.
	 */
	public static int TRS_Result_SaveResult(long iHandle, String strFilter, String strFile, String strTable, int iType, int iOption) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (blank(strFilter))
				throw fail(E_FILE, "no file to save to");
			if (iType != 0 && iType != 1)
				throw fail(E_VALUE, "no save format " + iType);
			List<String> cols = names(strFile);
			for (String k : cols)
				knownColumn(r, k);
			List<Integer> pos = positions(r, strTable);
			StringBuilder sb = new StringBuilder();
			if (iType == 1)
				sb.append(String.join("\t", cols.isEmpty() ? r.sections.get(0).cols : cols)).append('\n');
			for (int p : pos) {
				SearchResult.Hit h = r.hits.get(p);
				List<String> cs = cols.isEmpty() ? r.sections.get(h.section).cols : cols;
				if (iType == 0) {
					sb.append("<REC");
					if (iOption == 1)
						sb.append(" source=").append(h.rec.db.name()).append(" id=").append(h.rec.id);
					sb.append(">\n");
					for (String k : cs) {
						Col c = r.col(h, k);
						List<Val> vs = c == null ? null : h.rec.values.get(c.name().toUpperCase());
						if (vs != null)
							for (Val v : vs)
								sb.append(LoadFile.columnLine(k, v)).append('\n');
					}
				} else {
					List<String> vals = new ArrayList<String>();
					for (String k : cs) {
						Col c = r.col(h, k);
						vals.add(c == null ? "" : LoadFile.escape(r.text(h, c)).replace('\t', ' '));
					}
					sb.append(String.join("\t", vals)).append('\n');
				}
			}
			saveFile(strFilter, sb.toString().getBytes(StandardCharsets.UTF_8), 0);
			return pos.size();
		});
	}

	/**
	 * Exports the text values of column strField of iCount records from position lResultHandle (all
	 * to the end when 0) to strSourceName, one a line (new lines as \n); blnOption lower-cases
	 * them; gzip at level iReserve when it is above 0. Returns the values written.
	 */
	public static int TRS_Result_ExportField(long iHandle, String strSourceName, String strField, long lResultHandle, long lRecordPosition, boolean blnOption, int iReserve) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (blank(strSourceName))
				throw fail(E_FILE, "no file to export to");
			knownColumn(r, strField);
			if (lResultHandle < 0 || lResultHandle > r.hits.size())
				throw fail(E_VALUE, "no record at position " + lResultHandle);
			long end = lRecordPosition > 0 ? Math.min(r.hits.size(), lResultHandle + lRecordPosition) : r.hits.size();
			StringBuilder sb = new StringBuilder();
			int n = 0;
			for (long p = lResultHandle; p < end; p++) {
				SearchResult.Hit h = r.hits.get((int) p);
				Col c = r.col(h, strField);
				if (c == null)
					continue;
				for (SearchResult.Item it : SearchResult.items(h.rec, c)) {
					if (it.file)
						continue;
					String t = LoadFile.escape(it.text());
					sb.append(blnOption ? t.toLowerCase(Locale.ROOT) : t).append('\n');
					n++;
				}
			}
			saveFile(strSourceName, sb.toString().getBytes(StandardCharsets.UTF_8), iReserve);
			return n;
		});
	}

	/** Writes a file, gzip-compressed at that level when level > 0. */
	static void saveFile(String file, byte[] data, int level) {
		try (OutputStream out = level > 0 ? new GZIPOutputStream(new FileOutputStream(file)) {
			{
				def.setLevel(Math.min(level, 9));
			}
		} : new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			throw fail(E_FILE, "can't write " + file + ": " + e.getMessage());
		}
	}

	// ---- index words ----

	public static int TRS_Result_GetIndexWordInfo(long iHandle, long lHandle, Object obj) {
		return run(iHandle, () -> {
			SearchResult r = result(iHandle);
			if (r.words == null)
				throw fail(E_VALUE, "not an index-word result");
			if (lHandle < 0 || lHandle >= r.words.size())
				throw fail(E_VALUE, "no index word at position " + lHandle + " of " + r.words.size());
			SearchResult.Word w = r.words.get((int) lHandle);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("strWord", w.word);
			m.put("lHitNum", w.hitNum);
			m.put("lFrequence", w.frequence);
			m.put("lIndentNum", w.indentNum);
			fill(obj, m);
			return 0;
		});
	}
}
