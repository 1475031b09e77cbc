/*
 * STAND-IN for the bean's native library and the full-text server it talks to (not the real
 * product; see README.md and ../shared/STANDIN.md): the part every other part stands on. It keeps
 * the server's state in memory (handles, last errors, users, databases with their records, views,
 * results) and evaluates where expressions. The parts are chained by inheritance, so that the
 * one class the JNI shim (trsbean.c) names, StandIn, holds every entry point:
 * Core <- Server <- Admin <- Search <- Load <- StandIn.
 */
package trsbean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

class Core {

	// error codes of the stand-in's own (the bean only reads "CODE,message")
	static final int E_CONNECT = 10001;	// host or port not served here
	static final int E_LOGIN = 10002;	// wrong user name or password
	static final int E_HANDLE = 10003;	// unknown or closed handle
	static final int E_LICENCE = 10004;	// the licence server refuses
	static final int E_NOOBJECT = 20001;	// no such database, view, user, group, format, index
	static final int E_EXISTS = 20002;	// an object of that name exists
	static final int E_NOCOLUMN = 20003;	// no such column
	static final int E_VALUE = 20004;	// a value or argument that doesn't fit
	static final int E_SYNTAX = 20005;	// a where expression that doesn't parse
	static final int E_LOCKED = 20006;	// a database locked by another user
	static final int E_FILE = 30001;	// a file that can't be read or written
	static final int E_COMMAND = 30002;	// an unknown command
	static final int E_ABORT = 30003;	// stopped by TRSConnection.abort

	/** Column types, as TRSDataBaseColumn names them. */
	static final int DATE = 64, NUMBER = 65, CHAR = 66, PHRASE = 67, DOCUMENT = 68, BIT = 69;

	/** A failure inside an entry point: run/get record it as the handle's last error. */
	static final class Fail extends RuntimeException {
		final int code;
		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static Fail fail(int code, String message) {
		return new Fail(code, message);
	}

	/** A connection: what its handle keeps between calls. */
	static final class Conn {
		final long handle;
		final User user;
		char divider = '\377';
		String multiSeparator = ";";
		String tempPath;
		String controlFile;
		Object hook;		// the TRSConnection installed with TRS_InstallHook
		final Map<String, String> options = new HashMap<String, String>();
		Conn(long handle, User user) {
			this.handle = handle;
			this.user = user;
		}
	}

	/** An object of the server (group, user, database, view, format): its property string items. */
	static class Obj {
		final LinkedHashMap<String, String> props = new LinkedHashMap<String, String>();
		String get(String name) {
			return props.get(name);
		}
		String name() {
			return props.get("NAME");
		}
		/** NAME=value items joined by \u0001, as the bean's TRSObject parses them. */
		String propertyString() {
			return items(props);
		}
	}

	static final class User extends Obj {
		String password() {
			return get("PASSWORD");
		}
	}

	static final class Col extends Obj {
		int type() {
			String t = get("TYPE");
			return t == null || t.isEmpty() ? CHAR : Integer.parseInt(t);
		}
		boolean isText() {
			int t = type();
			return t == CHAR || t == PHRASE || t == DOCUMENT;
		}
	}

	/** One value of a column: text, or for DOCUMENT and BIT columns bytes with a file name. */
	static final class Val {
		String text;
		byte[] bytes;
		String fileName;
		String contentType;
		String format;
		Val(String text) {
			this.text = text;
		}
	}

	static final class Rec {
		final Db db;
		final long id;
		boolean deleted;		// deleted fast: kept until optimize purges it
		final Map<String, List<Val>> values = new HashMap<String, List<Val>>();	// by upper-case column name
		Rec(Db db, long id) {
			this.db = db;
			this.id = id;
		}
		/** The text values of a column (an empty list when the record has none). */
		List<String> texts(String column) {
			List<String> l = new ArrayList<String>();
			List<Val> vs = values.get(column.toUpperCase());
			if (vs != null)
				for (Val v : vs)
					l.add(v.text == null ? "" : v.text);
			return l;
		}
	}

	static final class Db extends Obj {
		final LinkedHashMap<String, Col> cols = new LinkedHashMap<String, Col>();	// by upper-case name
		final List<Rec> recs = new ArrayList<Rec>();
		long lastId;
		Col col(String name) {
			return name == null ? null : cols.get(name.toUpperCase());
		}
		/** Adds a record with the next id; values must name this database's columns. */
		Rec add(Map<String, List<Val>> values) {
			for (Map.Entry<String, List<Val>> e : values.entrySet()) {
				Col c = col(e.getKey());
				if (c == null)
					throw fail(E_NOCOLUMN, "no column " + e.getKey() + " in " + name());
				for (Val v : e.getValue())
					check(c, v.text);
			}
			Rec r = new Rec(this, ++lastId);
			for (Map.Entry<String, List<Val>> e : values.entrySet())
				r.values.put(e.getKey().toUpperCase(), e.getValue());
			recs.add(r);
			return r;
		}
		/** The records not deleted. */
		List<Rec> live() {
			List<Rec> l = new ArrayList<Rec>();
			for (Rec r : recs)
				if (!r.deleted)
					l.add(r);
			return l;
		}
	}

	/** A NUMBER must be a number and a DATE a TRS date (yyyy.mm.dd or yyyy-mm-dd, hh:mm:ss after it or not). */
	static void check(Col c, String text) {
		if (text == null || text.isEmpty())
			return;
		if (c.type() == NUMBER) {
			try {
				Double.parseDouble(text.trim());
			} catch (NumberFormatException e) {
				throw fail(E_VALUE, "not a number for " + c.name() + ": " + text);
			}
		} else if (c.type() == DATE && !text.trim().matches("\\d{4}[.-](0?[1-9]|1[0-2])([.-](0?[1-9]|[12]\\d|3[01]))?( \\d{1,2}(:\\d{1,2}){0,2})?")) {
			throw fail(E_VALUE, "not a date for " + c.name() + ": " + text);
		}
	}

	// ---- the server's state, one per JVM ----
	static final Map<Long, Object> handles = new HashMap<Long, Object>();	// Conn, or a part's result object
	static final Map<Long, String> errors = new HashMap<Long, String>();	// last error by connection handle
	static long lastHandle;
	static final LinkedHashMap<String, Obj> groups = new LinkedHashMap<String, Obj>();	// by upper-case name
	static final LinkedHashMap<String, User> users = new LinkedHashMap<String, User>();
	static final LinkedHashMap<String, Db> databases = new LinkedHashMap<String, Db>();
	/** The records of each result by its result id, for "@N" in a where expression. */
	static final Map<Integer, List<Rec>> resultRecords = new HashMap<Integer, List<Rec>>();

	static {
		User dba = new User();
		dba.props.put("NAME", System.getProperty("trsbean.stub.user", "system"));
		dba.props.put("PASSWORD", System.getProperty("trsbean.stub.password", "system"));
		dba.props.put("TYPE", "DBA");
		users.put(dba.name().toUpperCase(), dba);
	}

	static synchronized long newHandle(Object o) {
		handles.put(++lastHandle, o);
		return lastHandle;
	}

	/** The connection of a handle; a result handle names its connection through the Conn it was given. */
	static Conn conn(long handle) {
		Object o = handles.get(handle);
		if (o instanceof Conn)
			return (Conn) o;
		throw fail(E_HANDLE, "no connection of handle " + handle);
	}

	/** An object behind a handle other than a connection (a result, a trans file): it names its connection. */
	static class Owned {
		final Conn conn;
		Owned(Conn conn) {
			this.conn = conn;
		}
	}

	/** Records "CODE,message" as the last error of the handle (of its connection for an Owned handle). */
	static void error(long handle, int code, String message) {
		Object o = handles.get(handle);
		if (o instanceof Owned)
			handle = ((Owned) o).conn.handle;
		errors.put(handle, code + "," + message);
	}

	/** Runs an entry point that returns an int: a Fail becomes the handle's last error and -1. */
	static int run(long handle, IntSupplier body) {
		synchronized (Core.class) {
			try {
				return body.getAsInt();
			} catch (Fail f) {
				error(handle, f.code, f.getMessage());
				return -1;
			}
		}
	}

	/** Runs an entry point that returns an object: a Fail becomes the handle's last error and null. */
	static <T> T get(long handle, Supplier<T> body) {
		synchronized (Core.class) {
			try {
				return body.get();
			} catch (Fail f) {
				error(handle, f.code, f.getMessage());
				return null;
			}
		}
	}

	static Db db(String name) {
		Db d = name == null ? null : databases.get(plain(name).toUpperCase());
		if (d == null)
			throw fail(E_NOOBJECT, "no database " + name);
		return d;
	}

	/** A name without its "owner." prefix. */
	static String plain(String name) {
		int i = name.lastIndexOf('.');
		return i < 0 ? name.trim() : name.substring(i + 1).trim();
	}

	/** Whether a name matches a pattern of the bean: "*" and "?" wildcards, an "owner." prefix ignored, "" or null for all. */
	static boolean like(String name, String pattern) {
		if (pattern == null || pattern.trim().isEmpty())
			return true;
		for (String p : pattern.split("[,;]")) {
			String regex = plain(p).replace("*", "\u0000").replace("?", "\u0001");
			regex = java.util.regex.Pattern.quote(regex).replace("\u0000", "\\E.*\\Q").replace("\u0001", "\\E.\\Q");
			if (name.matches("(?i)" + regex))
				return true;
		}
		return false;
	}

	/** NAME=value items joined by \u0001, those without a value left out. */
	static String items(Map<String, String> m) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : m.entrySet())
			if (e.getValue() != null)
				sb.append(e.getKey()).append('=').append(e.getValue()).append('\u0001');
		return sb.toString();
	}

	/** The items of a property string (NAME=value joined by \u0001), names upper case; an item without '=' is an error. */
	static LinkedHashMap<String, String> parse(String props) {
		LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
		if (props == null)
			return m;
		for (String item : props.split("\u0001")) {
			if (item.trim().isEmpty())
				continue;
			int i = item.indexOf('=');
			if (i <= 0)
				throw fail(E_VALUE, "not a NAME=value item: " + item);
			m.put(item.substring(0, i).trim().toUpperCase(), item.substring(i + 1));
		}
		return m;
	}

	/** Sets the fields of an object of the bean by name; a name the object lacks is skipped. */
	static void fill(Object obj, Map<String, ?> values) {
		for (Map.Entry<String, ?> e : values.entrySet()) {
			for (Class<?> k = obj.getClass(); k != null; k = k.getSuperclass()) {
				Field f;
				try {
					f = k.getDeclaredField(e.getKey());
				} catch (NoSuchFieldException ex) {
					continue;
				}
				set(obj, f, e.getValue());
				break;
			}
		}
	}

	private static void set(Object obj, Field f, Object v) {
		try {
			f.setAccessible(true);
			Class<?> t = f.getType();
			if (t == int.class)
				f.setInt(obj, ((Number) v).intValue());
			else if (t == long.class)
				f.setLong(obj, ((Number) v).longValue());
			else if (t == double.class)
				f.setDouble(obj, ((Number) v).doubleValue());
			else if (t == float.class)
				f.setFloat(obj, ((Number) v).floatValue());
			else if (t == boolean.class)
				f.setBoolean(obj, (Boolean) v);
			else if (t == String.class)
				f.set(obj, v == null ? null : String.valueOf(v));
			else
				f.set(obj, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads a field of an object of the bean by name (null when it lacks it). */
	static Object field(Object obj, String name) {
		for (Class<?> k = obj.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
