/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): what a
 * result handle keeps (its sections, its records in order, the searched words, the read options,
 * the classes, facets and index words made from it) and how it reads the values of its records.
 */
package trsbean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchResult extends Core.Owned {

	/** Result ids grow over the whole server, so that "@N" names one result. */
	static int lastId;

	/** One source of the search: a database or a view, with the columns it shows. */
	static final class Section {
		Core.Obj obj;		// Core.Db or Admin.View
		Where cond;			// a view's condition
		long found;			// the records found in a view so far, which numbers them
		final List<String> cols = new ArrayList<String>();	// shown column names
		final Map<Core.Db, Map<String, String>> alias = new LinkedHashMap<Core.Db, Map<String, String>>();	// per base: view column (upper) -> base column; null for a database
		boolean isView() {
			return obj instanceof Admin.View;
		}
		String owner() {
			String o = obj.get("OWNER");
			return o == null ? "" : o;
		}
	}

	/** One record of the result. */
	static final class Hit {
		final Core.Rec rec;
		final int section;
		int hits;		// how often the searched words occur in it: its relevance
		long viewId;	// its number in a view section (1 on), 0 for a database
		long baseNo;	// the number of its database among the view's (1 on), 0 for a database
		Hit(Core.Rec rec, int section) {
			this.rec = rec;
			this.section = section;
		}
	}

	/** One value item of a column: a text, or the file of a DOCUMENT or BIT value. */
	static final class Item {
		final Core.Val val;
		final boolean file;
		Item(Core.Val val, boolean file) {
			this.val = val;
			this.file = file;
		}
		String text() {
			return file || val.text == null ? "" : val.text;
		}
		byte[] bytes() {
			return file ? val.bytes : text().getBytes(StandardCharsets.UTF_8);
		}
		String suffix() {
			String n = file ? val.fileName : null;
			int i = n == null ? -1 : n.lastIndexOf('.');
			return i < 0 || i < Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) ? "" : n.substring(i + 1);
		}
	}

	/** An index word with its counts. */
	static final class Word {
		final String word;
		long hitNum, frequence, indentNum;
		Word(String word) {
			this.word = word;
		}
	}

	final int id;
	final List<Section> sections = new ArrayList<Section>();
	final List<Hit> hits = new ArrayList<Hit>();
	/** The same records, kept in Core.resultRecords under id for "@N". */
	final List<Core.Rec> recs = new ArrayList<Core.Rec>();
	Where where;
	List<String[]> terms = new ArrayList<String[]>();
	final List<String[]> stats = new ArrayList<String[]>();	// {FUNC, column}
	long total;			// records found (an estimate while a quick search goes on)
	String multiSep;	// null: the connection's separator
	int cutSize;
	boolean ignoreMissing;
	int hitPointType, readOption;
	final List<Object[]> classes = new ArrayList<Object[]>();	// {label, count}
	final List<Facet> facets = new ArrayList<Facet>();
	List<Word> words;	// an index-word result

	// a quick search: the records still to test, scanned unit by unit
	final ArrayDeque<Object[]> pending = new ArrayDeque<Object[]>();	// {Rec, section index}
	int candidates, scanned, unit;

	SearchResult(Core.Conn conn) {
		super(conn);
		id = ++lastId;
	}

	boolean partial() {
		return !pending.isEmpty();
	}

	/** Tests the next units of a quick search's pending records, n units at most. */
	void scan(int n) {
		for (long k = 0; k < (long) n * unit && !pending.isEmpty(); k++) {
			Object[] p = pending.poll();
			add((Core.Rec) p[0], (Integer) p[1]);
			scanned++;
		}
	}

	/** Adds a record of a section when it meets the view's condition and the where expression. */
	void add(Core.Rec r, int section) {
		Section s = sections.get(section);
		Map<String, String> a = s.alias.get(r.db);
		if (!Where.test(s.cond, r, a) || !Where.test(where, r, a))
			return;
		Hit h = new Hit(r, section);
		if (s.isView()) {
			h.viewId = ++s.found;
			h.baseNo = new ArrayList<Core.Db>(s.alias.keySet()).indexOf(r.db) + 1;
		}
		h.hits = count(h);
		hits.add(h);
		recs.add(r);
	}

	/** The records found, estimated from the share of matches among those tested while a quick search goes on. */
	long estimate() {
		if (!partial() || scanned == 0)
			return hits.size();
		return Math.max(hits.size(), Math.round(hits.size() * (double) candidates / scanned));
	}

	/** A facet category: its column and labels with their values. */
	static final class Facet {
		String column;
		int catalogId;
		double value;
		final List<Object[]> labels = new ArrayList<Object[]>();	// {label, Double value}
	}

	// ---- reading ----

	Hit hit(long pos) {
		if (words != null)
			throw Core.fail(Core.E_VALUE, "an index-word result has no records");
		if (pos < 0 || pos >= hits.size())
			throw Core.fail(Core.E_VALUE, "no record at position " + pos + " of " + hits.size());
		return hits.get((int) pos);
	}

	/** The record's own column for a name of its section (through a view's alias); null when none. */
	Core.Col col(Hit h, String name) {
		return col(sections.get(h.section), h.rec.db, name);
	}

	/** The column of a base database that a name of a section stands for; null when none. */
	static Core.Col col(Section s, Core.Db d, String name) {
		if (name == null)
			return null;
		Map<String, String> a = s.alias.get(d);
		String base = a == null ? name.trim() : a.get(name.trim().toUpperCase());
		return base == null ? null : d.col(base);
	}

	/** The column, or a failure (E_NOCOLUMN) when the record has none of that name. */
	Core.Col needCol(Hit h, String name) {
		Core.Col c = col(h, name);
		if (c == null)
			throw Core.fail(Core.E_NOCOLUMN, "no column " + name + " in " + sections.get(h.section).obj.name());
		return c;
	}

	/** The value items of a column: a DOCUMENT value with a file gives its text and then its file. */
	static List<Item> items(Core.Rec r, Core.Col c) {
		List<Item> l = new ArrayList<Item>();
		List<Core.Val> vs = r.values.get(c.name().toUpperCase());
		if (vs != null)
			for (Core.Val v : vs) {
				if (c.type() == Core.BIT) {
					l.add(new Item(v, v.bytes != null));
				} else {
					l.add(new Item(v, false));
					if (c.type() == Core.DOCUMENT && v.bytes != null)
						l.add(new Item(v, true));
				}
			}
		return l;
	}

	/** The detail text of a column: its text values joined by the read option's separator. */
	String text(Hit h, Core.Col c) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Item it : items(h.rec, c)) {
			if (it.file)
				continue;
			if (!first)
				sb.append(multiSep != null ? multiSep : conn.multiSeparator);
			sb.append(it.text());
			first = false;
		}
		return sb.toString();
	}

	/** The searched words that apply to a column of the record (a word without column applies to every text column). */
	List<String> words(Hit h, Core.Col c) {
		List<String> l = new ArrayList<String>();
		if (!c.isText())
			return l;
		for (String[] t : terms) {
			if (t[1] == null || t[1].isEmpty())
				continue;
			if (t[0] == null || c == col(h, t[0]))
				l.add(t[1]);
		}
		return l;
	}

	/** Where the words occur in a text: {start, length} pairs in order, overlaps left out. */
	static List<int[]> find(String text, List<String> words) {
		List<int[]> l = new ArrayList<int[]>();
		for (String w : words)
			for (int i = 0; i + w.length() <= text.length(); i++)
				if (text.regionMatches(true, i, w, 0, w.length()))
					l.add(new int[] { i, w.length() });
		l.sort(Comparator.<int[]>comparingInt(a -> a[0]).thenComparingInt(a -> -a[1]));
		List<int[]> out = new ArrayList<int[]>();
		int end = 0;
		for (int[] p : l)
			if (p[0] >= end) {
				out.add(p);
				end = p[0] + p[1];
			}
		return out;
	}

	/** How often the searched words occur in a record's text columns. */
	int count(Hit h) {
		int n = 0;
		for (Core.Col c : h.rec.db.cols.values()) {
			List<String> w = words(h, c);
			if (!w.isEmpty())
				n += find(text(h, c), w).size();
		}
		return n;
	}

	/** A text cut to size characters (no cut when size <= 0): from the start, or from the first hit when that lies beyond. */
	static int[] window(String text, List<int[]> points, int size) {
		if (size <= 0 || text.length() <= size)
			return new int[] { 0, text.length() };
		int start = 0;
		if (!points.isEmpty() && points.get(0)[0] + points.get(0)[1] > size)
			start = Math.min(points.get(0)[0], text.length() - size);
		return new int[] { start, start + size };
	}

	/** The text with its hits wrapped in &lt;font color=X&gt; and &lt;/font&gt;, cut to size. */
	static String mark(String text, List<int[]> points, int size, String color) {
		int[] w = window(text, points, size);
		StringBuilder sb = new StringBuilder();
		int pos = w[0];
		for (int[] p : points) {
			if (p[0] < pos || p[0] + p[1] > w[1])
				continue;
			sb.append(text, pos, p[0]).append("<font color=").append(color).append('>');
			sb.append(text, p[0], p[0] + p[1]).append("</font>");
			pos = p[0] + p[1];
		}
		return sb.append(text, pos, w[1]).toString();
	}

	/** The hit point property strings of the hits in a text (rows, sentences and words counted from 0). */
	static String[] points(String text, List<int[]> points) {
		String[] out = new String[points.size()];
		for (int k = 0; k < out.length; k++) {
			int s = points.get(k)[0], e = s + points.get(k)[1];
			String before = text.substring(0, s);
			int row = count(before, '\n');
			int col = s - (before.lastIndexOf('\n') + 1);
			String hit = text.substring(s, e);
			int endRow = row + count(hit, '\n');
			int endCol = hit.indexOf('\n') < 0 ? col + hit.length() : hit.length() - hit.lastIndexOf('\n') - 1;
			int sentence = 0, blank = 0;
			for (char ch : before.toCharArray())
				if (".!?\u3002\uff01\uff1f".indexOf(ch) >= 0)
					sentence++;
			for (char ch : hit.toCharArray())
				if (Character.isWhitespace(ch))
					blank++;
			String trimmed = before.trim();
			int position = trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
			int start = before.getBytes(StandardCharsets.UTF_8).length;
			int length = hit.getBytes(StandardCharsets.UTF_8).length;
			out[k] = "SEGMENT=" + count(before, "\n\n") + "\u0001SENTENCE=" + sentence + "\u0001POSITION=" + position
					+ "\u0001LENGTH=" + length + "\u0001BEGINROW=" + row + "\u0001BEGINCOL=" + col + "\u0001ENDROW=" + endRow
					+ "\u0001ENDCOL=" + endCol + "\u0001START=" + start + "\u0001CSTART=" + s + "\u0001CLENGTH=" + (e - s)
					+ "\u0001BLANK=" + blank + "\u0001";
		}
		return out;
	}

	private static int count(String s, char ch) {
		int n = 0;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == ch)
				n++;
		return n;
	}

	private static int count(String s, String part) {
		int n = 0;
		for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length()))
			n++;
		return n;
	}

	// ---- ordering ----

	/** The order of a sort method: RELEVANCE (hits, descending), "+col"/"-col"/"col" items, none (a view's database, then record id). */
	Comparator<Hit> order(String method) {
		Comparator<Hit> cmp = null;
		if (method != null)
			for (String item : method.split("[;,]")) {
				String m = item.trim();
				if (m.isEmpty())
					continue;
				Comparator<Hit> k;
				if (m.equalsIgnoreCase("RELEVANCE")) {
					k = Comparator.comparingInt((Hit h) -> h.hits).reversed();
				} else {
					boolean desc = m.startsWith("-");
					String name = m.startsWith("-") || m.startsWith("+") ? m.substring(1).trim() : m;
					boolean known = false;
					for (Section s : sections)
						for (Core.Db d : s.alias.keySet())
							known |= col(s, d, name) != null;
					if (!known)
						throw Core.fail(Core.E_NOCOLUMN, "no column " + name + " to sort by");
					k = (a, b) -> compare(a, b, name);
					if (desc)
						k = k.reversed();
				}
				cmp = cmp == null ? k : cmp.thenComparing(k);
			}
		Comparator<Hit> byId = Comparator.comparingLong((Hit h) -> h.baseNo).thenComparingLong(h -> h.rec.id);
		return cmp == null ? byId : cmp.thenComparing(byId);
	}

	/** Compares the first values of a column: numbers and dates by value, text ignoring case; a record without value first. */
	private int compare(Hit a, Hit b, String name) {
		Core.Col ca = col(a, name), cb = col(b, name);
		List<String> ta = ca == null ? new ArrayList<String>() : a.rec.texts(ca.name());
		List<String> tb = cb == null ? new ArrayList<String>() : b.rec.texts(cb.name());
		String va = ta.isEmpty() ? "" : ta.get(0), vb = tb.isEmpty() ? "" : tb.get(0);
		if (va.isEmpty() || vb.isEmpty())
			return Boolean.compare(!va.isEmpty(), !vb.isEmpty());
		int type = ca.type();
		if (type == Core.NUMBER && cb.type() == Core.NUMBER) {
			try {
				return Double.compare(Double.parseDouble(va.trim()), Double.parseDouble(vb.trim()));
			} catch (NumberFormatException e) {
				return va.compareToIgnoreCase(vb);
			}
		}
		if (type == Core.DATE && cb.type() == Core.DATE)
			return Where.date(va).compareTo(Where.date(vb));
		return va.compareToIgnoreCase(vb);
	}

	/** Orders the records: section by section, or all together when mixed. */
	void sort(String method, boolean mixed) {
		Comparator<Hit> cmp = order(method);
		if (!mixed)
			cmp = Comparator.comparingInt((Hit h) -> h.section).thenComparing(cmp);
		hits.sort(cmp);
		recs.clear();
		for (Hit h : hits)
			recs.add(h.rec);
	}

	/** The fields of the bean's result set that a search, sort, class or facet fills. */
	Map<String, Object> fields(long handle) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		long hp = 0;
		for (Hit h : hits)
			hp += h.hits;
		m.put("m_hSelect", handle);
		m.put("m_iResultID", id);
		m.put("m_iSectionNum", sections.size());
		m.put("m_lRecordNum", words != null ? (long) words.size() : partial() ? estimate() : total);
		m.put("m_lValidNum", words != null ? (long) words.size() : partial() ? estimate() : (long) hits.size());
		m.put("m_lHitPointsNum", hp);
		m.put("m_iTotalSteps", steps);
		m.put("m_iStatisticNum", stats.size());
		m.put("m_bWordSelect", words != null);
		m.put("m_bPartReport", partial());
		return m;
	}

	int steps;
}
