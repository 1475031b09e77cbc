/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): the plain
 * text format of the stand-in's own that trans files are written in and load files are read in
 * (a file written by TRSTransFile loads as it is), and the control file of a load.
 *
 * Load / trans file (UTF-8, one item a line):
 *   # a comment                       lines starting with # and blank lines are skipped
 *   <REC>                             starts a record; a trans file writes the security code,
 *   <REC security=0 group=g password=p>   group and password of WriteRecord as attributes
 *   <TITLE>=a text value              a column: the value is the rest of the line; in it "\\" is a
 *                                     backslash, "\n" a new line, "\r" a carriage return (any
 *                                     other backslash stays as it is)
 *   <BODY base64 file=a.pdf format=f storage=s>=JVBERi0xLjQK...
 *                                     a column of bytes: the flag base64 says the value is the
 *                                     bytes in base64; file= keeps the name (no folder) of the file
 *                                     the bytes came from
 * Attributes follow the name, separated by spaces: a bare flag or key=value, the value URL-encoded
 * (UTF-8, a space as "+"). format= and storage= carry WriteColumn's format and storage strings.
 * A column named twice in one record gives it two values (a multi-value). Column names hold no
 * blank, "<", ">" or "=". A line of another form inside a record makes that record wrong; before
 * the first <REC> it makes the whole file unreadable.
 *
 * Control file (UTF-8): lines SOURCE=TARGET map a column name of the load file to the target's
 * column name (names match in any case); "SOURCE=" with no target drops that column; columns not
 * named keep their name; # comments and blank lines are skipped.
 */
package trsbean;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoadFile {

	private static final Pattern REC = Pattern.compile("<REC((?:\\s+[^\\s<>]+)*)\\s*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern COLUMN = Pattern.compile("<([^\\s<>=]+)((?:\\s+[^\\s<>]+)*)\\s*>=(.*)");
	static final Pattern NAME = Pattern.compile("[^\\s<>=]+");

	/** One column item of a record: its name and value (text, or bytes with the file's name), its attributes. */
	static final class Item {
		final String name;
		final Core.Val val;
		final Map<String, String> attrs;
		Item(String name, Core.Val val, Map<String, String> attrs) {
			this.name = name;
			this.val = val;
			this.attrs = attrs;
		}
	}

	/** One record read: its items, its lines as read (for the wrong-record file), and what is wrong with it. */
	static final class Record {
		final int line;
		final List<Item> items = new ArrayList<Item>();
		final List<String> lines = new ArrayList<String>();
		String wrong;
		Record(int line) {
			this.line = line;
		}
	}

	private LoadFile() {
	}

	/** The <REC ...> line of a record. */
	static String recLine(Map<String, String> attrs) {
		return "<REC" + attrs(attrs) + ">";
	}

	/** The line of a column: text, or bytes in base64 when bytes is not null. */
	static String columnLine(String name, String text, byte[] bytes, String file, String format, String storage) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		if (bytes != null)
			a.put("base64", null);
		a.put("file", file);
		a.put("format", format);
		a.put("storage", storage);
		String value = bytes != null ? Base64.getEncoder().encodeToString(bytes) : escape(text == null ? "" : text);
		return "<" + name + attrs(a) + ">=" + value;
	}

	/** The line of a stored value. */
	static String columnLine(String name, Core.Val v) {
		return columnLine(name, v.text, v.bytes, v.fileName, v.format, null);
	}

	private static String attrs(Map<String, String> a) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : a.entrySet()) {
			if (e.getValue() == null && !e.getKey().equals("base64"))
				continue;
			sb.append(' ').append(e.getKey());
			if (e.getValue() != null)
				sb.append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static Map<String, String> attrs(String s) {
		Map<String, String> a = new HashMap<String, String>();
		for (String it : s.trim().split("\\s+")) {
			if (it.isEmpty())
				continue;
			int i = it.indexOf('=');
			if (i < 0)
				a.put(it.toLowerCase(), "");
			else
				a.put(it.substring(0, i).toLowerCase(), URLDecoder.decode(it.substring(i + 1), StandardCharsets.UTF_8));
		}
		return a;
	}

	static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}

	static String unescape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			char n = i + 1 < s.length() ? s.charAt(i + 1) : 0;
			if (c == '\\' && (n == '\\' || n == 'n' || n == 'r')) {
				sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : '\\');
				i++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Reads a load file; a file that can't be read, or a line before the first record, fails with E_FILE. */
	static List<Record> read(String path) {
		List<String> lines = lines(path, "load file");
		List<Record> recs = new ArrayList<Record>();
		Record r = null;
		for (int n = 1; n <= lines.size(); n++) {
			String line = lines.get(n - 1);
			String t = line.trim();
			if (t.isEmpty() || t.startsWith("#"))
				continue;
			Matcher m = REC.matcher(t);
			if (m.matches()) {
				r = new Record(n);
				r.lines.add(line);
				recs.add(r);
				continue;
			}
			if (r == null)
				throw Core.fail(Core.E_FILE, "not a load file (line " + n + " is not <REC>): " + path);
			r.lines.add(line);
			m = COLUMN.matcher(line);
			if (!m.matches()) {
				if (r.wrong == null)
					r.wrong = "line " + n + " is not <NAME>=value";
				continue;
			}
			Map<String, String> a = attrs(m.group(2));
			Core.Val v = new Core.Val(null);
			if (a.containsKey("base64")) {
				try {
					v.bytes = Base64.getDecoder().decode(m.group(3).trim());
				} catch (IllegalArgumentException e) {
					if (r.wrong == null)
						r.wrong = "line " + n + " has bad base64";
					continue;
				}
				v.fileName = a.get("file");
			} else {
				v.text = unescape(m.group(3));
			}
			v.format = a.get("format");
			r.items.add(new Item(m.group(1), v, a));
		}
		return recs;
	}

	/** Reads a control file: upper-case source name -> target name ("" drops the column). */
	static Map<String, String> control(String path) {
		Map<String, String> map = new HashMap<String, String>();
		List<String> lines = lines(path, "control file");
		for (int n = 1; n <= lines.size(); n++) {
			String t = lines.get(n - 1).trim();
			if (t.isEmpty() || t.startsWith("#"))
				continue;
			int i = t.indexOf('=');
			if (i <= 0)
				throw Core.fail(Core.E_FILE, "line " + n + " of control file " + path + " is not SOURCE=TARGET");
			map.put(t.substring(0, i).trim().toUpperCase(), t.substring(i + 1).trim());
		}
		return map;
	}

	private static List<String> lines(String path, String what) {
		if (path == null || path.trim().isEmpty())
			throw Core.fail(Core.E_FILE, "no " + what + " named");
		File f = new File(path);
		if (!f.isFile())
			throw Core.fail(Core.E_FILE, "no " + what + " " + path);
		try {
			return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw Core.fail(Core.E_FILE, "can't read " + what + " " + path + ": " + e.getMessage());
		}
	}

	/**
	 * A value read from a file, fitted to the column it goes to: DOCUMENT and BIT columns keep the
	 * bytes, with a content type from the file's name (a text type also gives the text, so that the
	 * document can be searched); other columns take the bytes as UTF-8 text.
	 */
	static Core.Val fit(Core.Col c, Core.Val v) {
		if (v.bytes == null || c == null)
			return v;
		String utf8 = new String(v.bytes, StandardCharsets.UTF_8);
		if (c.type() != Core.DOCUMENT && c.type() != Core.BIT) {
			Core.Val t = new Core.Val(utf8);
			t.format = v.format;
			return t;
		}
		if (v.contentType == null) {
			String type = v.fileName == null ? null : URLConnection.guessContentTypeFromName(v.fileName);
			v.contentType = type == null ? "application/octet-stream" : type;
		}
		if (c.type() == Core.DOCUMENT && v.contentType.startsWith("text/"))
			v.text = utf8;
		return v;
	}

	/** A copy of a stored value, for another record. */
	static Core.Val copy(Core.Val v) {
		Core.Val c = new Core.Val(v.text);
		c.bytes = v.bytes == null ? null : v.bytes.clone();
		c.fileName = v.fileName;
		c.contentType = v.contentType;
		c.format = v.format;
		return c;
	}
}
