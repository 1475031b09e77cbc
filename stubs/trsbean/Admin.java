/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): object
 * lists and administration (databases, views, users, groups, formats, indexes, rights, locks,
 * statistics, backup and recover) and record maintenance (insert, update, delete).
 */
package trsbean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Admin extends Server {

	/** A view: its property items (DATABASES, CONDITION, ...) and its columns by upper-case name. */
	static final class View extends Obj {
		final LinkedHashMap<String, Obj> cols = new LinkedHashMap<String, Obj>();

		/** Its base databases, from DATABASES (names split by "," or ";"); unknown ones are left out. */
		List<Db> dbs() {
			List<Db> l = new ArrayList<Db>();
			for (String n : names(get("DATABASES"))) {
				Db d = databases.get(plain(n).toUpperCase());
				if (d != null && !l.contains(d))
					l.add(d);
			}
			return l;
		}

		/** Its condition (CONDITION), null when none. */
		String condition() {
			String c = get("CONDITION");
			return c == null || c.trim().isEmpty() ? null : c;
		}

		/** View column (upper case) -> that database's column name, from BASECOLS; identity when the view has no columns. */
		Map<String, String> alias(Db db) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			if (cols.isEmpty()) {
				for (Col c : db.cols.values())
					m.put(c.name().toUpperCase(), c.name());
				return m;
			}
			for (Obj vc : cols.values()) {
				String base = baseCol(vc, db);
				if (base != null)
					m.put(vc.name().toUpperCase(), base);
			}
			return m;
		}
	}

	/** The index of one column: records up to max are indexed; div is where it was last cut or stopped. */
	static final class Index {
		long max, div;
	}

	/** A lock on a database: its mode (0x51 to 0x54) and the user holding it. */
	static final class Lock {
		final int mode;
		final String owner;
		Lock(int mode, String owner) {
			this.mode = mode;
			this.owner = owner;
		}
	}

	// ---- the administration's own state ----
	static final LinkedHashMap<String, View> views = new LinkedHashMap<String, View>();	// by upper-case name
	static final LinkedHashMap<String, Obj> formats = new LinkedHashMap<String, Obj>();	// by upper-case name
	static final Map<Col, Index> indexes = new HashMap<Col, Index>();
	static final Map<Db, Lock> locks = new HashMap<Db, Lock>();
	/** Rights: object (Db or View) -> user -> column (Col or view column; the object itself for all of it) -> mask. */
	static final Map<Obj, Map<User, Map<Obj, Integer>>> rights = new HashMap<Obj, Map<User, Map<Obj, Integer>>>();
	static int lastObjectId = 1;

	static final int RELEASE = 0x50, ALLPRIV = 0x1f;
	static final int EXT_MASK = 0x700;	// extend attributes: 0x100 SPLIT, 0x200 BACKUPINC, 0x400 MIRRORSYNC
	static final String[] EXT_NAMES = { "SPLIT", "BACKUPINC", "MIRRORSYNC" };
	static final String[] USER_TYPES = { "DBA", "GDA", "RESOURCE", "CONNECT" };
	static final String[] COL_TYPES = { "DATE", "NUMBER", "CHAR", "PHRASE", "DOCUMENT", "BIT" };

	// ---- small helpers ----

	/** Names in a list split by "," or ";", trimmed, empty ones left out. */
	static List<String> names(String list) {
		List<String> l = new ArrayList<String>();
		if (list != null)
			for (String n : list.split("[,;]"))
				if (!n.trim().isEmpty())
					l.add(n.trim());
		return l;
	}

	/**
	 * The column of db that a view column stands for: BASECOLS items "db.col" (or "owner.db.col")
	 * name it for one database, a bare "col" for every database having it; no BASECOLS means the
	 * column of the view's own name.
	 */
	static String baseCol(Obj vc, Db db) {
		List<String> items = names(vc.get("BASECOLS"));
		if (items.isEmpty())
			items.add(vc.name());
		for (String it : items) {
			int i = it.lastIndexOf('.');
			String col = i < 0 ? it : it.substring(i + 1).trim();
			if (i >= 0 && !plain(it.substring(0, i)).equalsIgnoreCase(db.name()))
				continue;
			Col c = db.col(col);
			if (c != null)
				return c.name();
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new java.util.Date());
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static boolean yes(String s) {
		return s != null && (s.trim().equals("1") || s.trim().equalsIgnoreCase("true"));
	}

	/** A new object's NAME: present, and free of the characters that split names. */
	static String newName(String name) {
		if (blank(name))
			throw fail(E_VALUE, "no NAME given");
		if (!name.trim().matches("[^.,;=*?\\s]+"))
			throw fail(E_VALUE, "not a valid name: " + name);
		return name.trim();
	}

	/** Whether an owner given with a name fits an object's owner: none given, "*", or the same (any case). */
	static boolean ownerFits(String given, String owner) {
		return blank(given) || given.trim().equals("*") || given.trim().equalsIgnoreCase(owner == null ? "" : owner);
	}

	/** Splits "owner.name" (the owner taken only from the name when it has one, else the owner given). */
	static String[] split(String name, String owner) {
		if (name == null)
			throw fail(E_NOOBJECT, "no object name given");
		int i = name.lastIndexOf('.');
		return i < 0 ? new String[] { owner, name.trim() } : new String[] { name.substring(0, i).trim(), name.substring(i + 1).trim() };
	}

	/** A database by name and owner: an owner prefix or argument must be the database's OWNER (or "*"). */
	static Db findDb(String name, String owner) {
		String[] on = split(name, owner);
		Db d = databases.get(on[1].toUpperCase());
		return d != null && ownerFits(on[0], d.get("OWNER")) ? d : null;
	}

	static Db dbOf(String name, String owner) {
		Db d = findDb(name, owner);
		if (d == null)
			throw fail(E_NOOBJECT, "no database " + (blank(owner) ? "" : owner + ".") + name);
		return d;
	}

	static View findView(String name, String owner) {
		String[] on = split(name, owner);
		View v = views.get(on[1].toUpperCase());
		return v != null && ownerFits(on[0], v.get("OWNER")) ? v : null;
	}

	static View viewOf(String name, String owner) {
		View v = findView(name, owner);
		if (v == null)
			throw fail(E_NOOBJECT, "no view " + (blank(owner) ? "" : owner + ".") + name);
		return v;
	}

	/** A database or a view. */
	static Obj target(String name, String owner) {
		Obj o = findDb(name, owner);
		if (o == null)
			o = findView(name, owner);
		if (o == null)
			throw fail(E_NOOBJECT, "no database or view " + (blank(owner) ? "" : owner + ".") + name);
		return o;
	}

	/** The databases behind a database or view with, for a view, its column names mapped to theirs. */
	static Map<Db, Map<String, String>> bases(Obj o) {
		Map<Db, Map<String, String>> m = new LinkedHashMap<Db, Map<String, String>>();
		if (o instanceof Db)
			m.put((Db) o, null);
		else
			for (Db d : ((View) o).dbs())
				m.put(d, ((View) o).alias(d));
		return m;
	}

	/** A column of a database, by name or "@ID". */
	static Col colOf(Db db, String name) {
		Col c = null;
		if (name != null && name.trim().startsWith("@")) {
			for (Col k : db.cols.values())
				if (name.trim().substring(1).equals(k.get("ID")))
					c = k;
		} else {
			c = db.col(name == null ? null : name.trim());
		}
		if (c == null)
			throw fail(E_NOCOLUMN, "no column " + name + " in " + db.name());
		return c;
	}

	/** The columns of a database or view that a list names ("*", null or "" for all): Col or view column objects. */
	static List<Obj> colsOf(Obj o, String list) {
		List<Obj> l = new ArrayList<Obj>();
		Map<String, ? extends Obj> all = o instanceof Db ? ((Db) o).cols : ((View) o).cols;
		if (blank(list) || list.trim().equals("*")) {
			l.addAll(all.values());
			return l;
		}
		for (String n : names(list)) {
			if (n.contains("*") || n.contains("?")) {
				for (Obj c : all.values())
					if (like(c.name(), n) && !l.contains(c))
						l.add(c);
				continue;
			}
			Obj c = o instanceof Db ? colOf((Db) o, n) : all.get(n.toUpperCase());
			if (c == null)
				throw fail(E_NOCOLUMN, "no column " + n + " in " + o.name());
			l.add(c);
		}
		return l;
	}

	/** The database columns that a list of a database's or view's columns stands for. */
	static List<Col> baseCols(Obj o, String list) {
		List<Col> l = new ArrayList<Col>();
		for (Obj c : colsOf(o, list)) {
			if (c instanceof Col) {
				l.add((Col) c);
			} else {
				for (Db d : ((View) o).dbs()) {
					String b = baseCol(c, d);
					if (b != null)
						l.add(d.col(b));
				}
			}
		}
		if (o instanceof View && ((View) o).cols.isEmpty() && (blank(list) || list.trim().equals("*")))
			for (Db d : ((View) o).dbs())
				l.addAll(d.cols.values());
		return l;
	}

	/** A column type: a code 64 to 69 or its name; CHAR when none. */
	static String colType(String t) {
		if (blank(t))
			return String.valueOf(CHAR);
		t = t.trim();
		for (int i = 0; i < COL_TYPES.length; i++)
			if (t.equalsIgnoreCase(COL_TYPES[i]) || t.equals(String.valueOf(DATE + i)))
				return String.valueOf(DATE + i);
		throw fail(E_VALUE, "not a column type: " + t);
	}

	/** A user type code (32 DBA to 35 CONNECT) from a code or a name; -1 for neither. */
	static int typeCode(String t) {
		if (t != null)
			for (int i = 0; i < USER_TYPES.length; i++)
				if (t.trim().equalsIgnoreCase(USER_TYPES[i]) || t.trim().equals(String.valueOf(32 + i)))
					return 32 + i;
		return -1;
	}

	/** A user's type code, CONNECT when it has none. */
	static int userType(User u) {
		int t = typeCode(u.get("TYPE"));
		return t < 0 ? 35 : t;
	}

	static User userOf(String name) {
		User u = name == null ? null : users.get(plain(name).toUpperCase());
		if (u == null)
			throw fail(E_NOOBJECT, "no user " + name);
		return u;
	}

	/** Fails when another user holds a lock on the database. */
	static void checkLock(Conn c, Db d) {
		Lock l = locks.get(d);
		if (l != null && !l.owner.equalsIgnoreCase(c.user.name()))
			throw fail(E_LOCKED, "database " + d.name() + " locked by " + l.owner);
	}

	/** The size in bytes of a record's values, of all its columns or of one. */
	static long size(Rec r, String column) {
		long n = 0;
		for (Map.Entry<String, List<Val>> e : r.values.entrySet())
			if (column == null || e.getKey().equalsIgnoreCase(column))
				for (Val v : e.getValue())
					n += (v.text == null ? 0 : v.text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length) + (v.bytes == null ? 0 : v.bytes.length);
		return n;
	}

	/** The size of a column's index: its values in the records indexed, {all, those deleted}. */
	static long[] indexSize(Db d, Col c) {
		long[] n = new long[2];
		Index x = indexes.get(c);
		if (x != null)
			for (Rec r : d.recs)
				if (r.id <= x.max) {
					long s = size(r, c.name());
					n[0] += s;
					if (r.deleted)
						n[1] += s;
				}
		return n;
	}

	// ---- object lists ----

	/** NAME=value items joined by \u0001, null values and the names left out. */
	static String join(Map<String, String> props, String... leaveOut) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : props.entrySet())
			if (e.getValue() != null && !Arrays.asList(leaveOut).contains(e.getKey()))
				sb.append(e.getKey()).append('=').append(e.getValue()).append('\u0001');
		return sb.toString();
	}

	/** A database's property string, with its counts and lock. */
	static String dbString(Db d) {
		LinkedHashMap<String, String> p = new LinkedHashMap<String, String>(d.props);
		p.put("COLUMNNUM", String.valueOf(d.cols.size()));
		p.put("RECORDNUM", String.valueOf(d.live().size()));
		Lock l = locks.get(d);
		p.put("LOCKMODE", String.valueOf(l == null ? 0 : l.mode));
		p.put("LOCKOWNER", l == null ? "" : l.owner);
		return join(p);
	}

	/** The columns of a view as listed: its own, or those of its databases when it has none. */
	static List<Obj> viewCols(View v) {
		List<Obj> l = new ArrayList<Obj>();
		for (Obj vc : v.cols.values()) {
			Obj o = new Obj();
			o.props.putAll(vc.props);
			if (blank(o.get("TYPE")))
				for (Db d : v.dbs()) {
					String b = baseCol(vc, d);
					if (b != null) {
						o.props.put("TYPE", d.col(b).get("TYPE"));
						break;
					}
				}
			int n = 0;
			for (Db d : v.dbs())
				if (baseCol(vc, d) != null)
					n++;
			o.props.put("BASECOLNUM", String.valueOf(n));
			l.add(o);
		}
		if (v.cols.isEmpty()) {
			LinkedHashMap<String, Obj> m = new LinkedHashMap<String, Obj>();
			for (Db d : v.dbs())
				for (Col c : d.cols.values()) {
					Obj o = m.get(c.name().toUpperCase());
					if (o == null) {
						o = new Obj();
						o.props.put("ID", String.valueOf(m.size() + 1));
						o.props.put("NAME", c.name());
						o.props.put("TYPE", c.get("TYPE"));
						o.props.put("BASECOLS", "");
						o.props.put("BASECOLNUM", "0");
						m.put(c.name().toUpperCase(), o);
					}
					String b = o.get("BASECOLS");
					o.props.put("BASECOLS", (b.isEmpty() ? "" : b + ";") + d.name() + "." + c.name());
					o.props.put("BASECOLNUM", String.valueOf(Integer.parseInt(o.get("BASECOLNUM")) + 1));
				}
			l.addAll(m.values());
		}
		return l;
	}

	/** Whether "owner.name" patterns (",", ";" separated; the owner part optional) match an object. */
	static boolean matches(String name, String owner, String patterns) {
		if (blank(patterns))
			return true;
		for (String p : patterns.split("[,;]")) {
			int i = p.lastIndexOf('.');
			if (like(name, p) && (i < 0 || like(owner == null ? "" : owner, p.substring(0, i))))
				return true;
		}
		return false;
	}

	/** The rights a user has on a database or view, or on one of its columns. */
	static int rightOf(User u, Obj o, Obj col) {
		if (userType(u) == 32)
			return ALLPRIV;
		Map<User, Map<Obj, Integer>> byUser = rights.get(o);
		Map<Obj, Integer> m = byUser == null ? null : byUser.get(u);
		if (m == null)
			return 0;
		int r = m.getOrDefault(o, 0);
		if (col != null)
			r |= m.getOrDefault(col, 0);
		return r;
	}

	/**
	 * One property string per object: 16 groups, 17 users, 18 databases, 19 columns of the
	 * database strDataBase, 20 views, 21 columns of the view strDataBase, 22 formats, 23 indexes of
	 * the database strDataBase. strDataBase holds the name patterns of 16 to 22, strTable those of
	 * the columns; iOption the user type (17), the database type mask (18) or view type mask (20);
	 * iField the rights the current user must have (18, 20).
	 */
	public static String[] TRS_GetObjectList(long iHandle, int iType, int iOption, String strDataBase, String strTable, int iField) {
		return get(iHandle, () -> {
			Conn c = conn(iHandle);
			List<String> l = new ArrayList<String>();
			switch (iType) {
			case 16:
				for (Obj g : groups.values())
					if (like(g.name(), strDataBase))
						l.add(g.propertyString());
				break;
			case 17:
				for (User u : users.values()) {
					int t = userType(u);
					if (matches(u.name(), u.get("GROUP"), strDataBase)
							&& (iOption == 0 || iOption == t || (iOption < 32 && (iOption & (1 << (t - 32))) != 0))) {
						LinkedHashMap<String, String> p = new LinkedHashMap<String, String>(u.props);
						p.put("TYPE", String.valueOf(t));
						l.add(join(p, "PASSWORD"));
					}
				}
				break;
			case 18:
				for (Db d : databases.values()) {
					int t = Integer.parseInt(d.get("TYPE").trim());
					if (matches(d.name(), d.get("OWNER"), strDataBase) && (iOption == 0 || (iOption & (1 << (t - 48))) != 0)
							&& (rightOf(c.user, d, null) & iField) == iField)
						l.add(dbString(d));
				}
				break;
			case 19:
				for (Obj col : colsOf(dbOf(strDataBase, null), strTable))
					l.add(col.propertyString());
				break;
			case 20:
				for (View v : views.values()) {
					int t = Integer.parseInt(v.get("TYPE").trim());
					if (matches(v.name(), v.get("OWNER"), strDataBase) && (iOption == 0 || (iOption & t) != 0)
							&& (rightOf(c.user, v, null) & iField) == iField) {
						LinkedHashMap<String, String> p = new LinkedHashMap<String, String>(v.props);
						p.put("DATABASENUM", String.valueOf(v.dbs().size()));
						p.put("COLUMNNUM", String.valueOf(viewCols(v).size()));
						l.add(join(p));
					}
				}
				break;
			case 21:
				for (Obj col : viewCols(viewOf(strDataBase, null)))
					if (blank(strTable) || strTable.trim().equals("*") || names(strTable).stream().anyMatch(n -> n.equalsIgnoreCase(col.name())))
						l.add(col.propertyString());
				break;
			case 22:
				for (Obj f : formats.values())
					if (matches(f.name(), f.get("CLASS"), strDataBase))
						l.add(f.propertyString());
				break;
			case 23:
				Db d = dbOf(strDataBase, null);
				for (Obj o : colsOf(d, strTable)) {
					Index x = indexes.get(o);
					if (x != null)
						l.add("COLUMN=" + o.name() + "\u0001COLTYPE=" + o.get("TYPE") + "\u0001MAXRECORDID=" + x.max + "\u0001DIVRECORDID=" + x.div + "\u0001");
				}
				break;
			default:
				throw fail(E_VALUE, "no object type " + iType);
			}
			return l.toArray(new String[l.size()]);
		});
	}

	// ---- databases ----

	/** A new column from its property string; ids count on from the database's last. */
	static Col newCol(Db d, String props) {
		Col c = new Col();
		c.props.putAll(parse(props));
		c.props.put("NAME", newName(c.get("NAME")));
		c.props.put("TYPE", colType(c.get("TYPE")));
		if (d.col(c.name()) != null)
			throw fail(E_EXISTS, "column " + c.name() + " exists in " + d.name());
		int id = 0;
		for (Col k : d.cols.values())
			id = Math.max(id, Integer.parseInt(k.get("ID")));
		c.props.put("ID", String.valueOf(id + 1));
		return c;
	}

	/** Sets the properties of an object from a property string, its name, id and counts left alone. */
	static void alter(Obj o, Map<String, String> p, String... fixed) {
		for (Map.Entry<String, String> e : p.entrySet())
			if (!e.getKey().equals("NAME") && !e.getKey().equals("ID") && !Arrays.asList(fixed).contains(e.getKey()))
				o.props.put(e.getKey(), e.getValue());
		if (o.props.containsKey("UPDATEDATE"))
			o.props.put("UPDATEDATE", now());
	}

	/** A new database or view's properties: NAME, OWNER (the current user when none), ID, dates. */
	static void newObj(Conn c, Obj o, Map<String, String> p) {
		String name = newName(p.get("NAME"));
		if (databases.containsKey(name.toUpperCase()) || views.containsKey(name.toUpperCase()))
			throw fail(E_EXISTS, "a database or view " + name + " exists");
		o.props.put("ID", String.valueOf(++lastObjectId));
		o.props.putAll(p);
		o.props.put("NAME", name);
		if (blank(o.get("OWNER")))
			o.props.put("OWNER", c.user.name());
		o.props.put("CREATEDATE", now());
		o.props.put("UPDATEDATE", now());
	}

	static Db newDb(Conn c, String props) {
		Db d = new Db();
		newObj(c, d, parse(props));
		if (blank(d.get("TYPE")))
			d.props.put("TYPE", "48");
		if (!d.get("TYPE").trim().matches("4[89]|5[0-6]"))
			throw fail(E_VALUE, "not a database type: " + d.get("TYPE"));
		if (blank(d.get("DATAPATH")))
			d.props.put("DATAPATH", new File(new File(tempPath, "trsbean"), d.name()).getPath());
		return d;
	}

	/** Property string of the database, one of each column. */
	public static int TRS_Admin_CreateDataBase(long iHandle, String strName, String[] arrFields) {
		return run(iHandle, () -> {
			Db d = newDb(conn(iHandle), strName);
			if (arrFields != null)
				for (String f : arrFields) {
					Col k = newCol(d, f);
					d.cols.put(k.name().toUpperCase(), k);
				}
			databases.put(d.name().toUpperCase(), d);
			return 0;
		});
	}

	/** A new database (property string) with the columns of the source database strTo ("owner.name"). */
	public static int TRS_Admin_CopyDataBase(long iHandle, String strFrom, String strTo) {
		return run(iHandle, () -> {
			Db src = dbOf(strTo, null);
			Db d = newDb(conn(iHandle), strFrom);
			for (Col k : src.cols.values()) {
				Col n = new Col();
				n.props.putAll(k.props);
				d.cols.put(n.name().toUpperCase(), n);
			}
			databases.put(d.name().toUpperCase(), d);
			return 0;
		});
	}

	/** Property string of the database (NAME, OWNER, changes), columns to add, columns to alter (arrRemove), names or ids to delete. */
	public static int TRS_Admin_AlterDataBase(long iHandle, String strName, String[] arrAdd, String[] arrRemove, String strCheck) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Map<String, String> p = parse(strName);
			Db d = dbOf(p.get("NAME"), p.get("OWNER"));
			checkLock(c, d);
			if (p.containsKey("TYPE"))
				dbType(p.get("TYPE"));
			// check everything first, then change
			List<Obj> del = blank(strCheck) ? new ArrayList<Obj>() : colsOf(d, strCheck);
			List<Col> add = new ArrayList<Col>();
			Db probe = new Db();
			probe.props.put("NAME", d.name());
			probe.cols.putAll(d.cols);
			for (Obj o : del)
				probe.cols.remove(o.name().toUpperCase());
			for (String f : arrAdd == null ? new String[0] : arrAdd) {
				Col k = newCol(probe, f);
				probe.cols.put(k.name().toUpperCase(), k);
				add.add(k);
			}
			List<Map<String, String>> mod = new ArrayList<Map<String, String>>();
			for (String f : arrRemove == null ? new String[0] : arrRemove) {
				Map<String, String> m = parse(f);
				Col k = colOf(d, m.get("NAME"));
				if (del.contains(k))
					throw fail(E_NOCOLUMN, "column " + k.name() + " is being deleted");
				if (m.containsKey("TYPE")) {
					m.put("TYPE", colType(m.get("TYPE")));
					Col t = new Col();
					t.props.putAll(k.props);
					t.props.put("TYPE", m.get("TYPE"));
					for (Rec r : d.recs)
						for (String v : r.texts(k.name()))
							check(t, v);
				}
				mod.add(m);
			}
			alter(d, p, "OWNER", "COLUMNNUM", "RECORDNUM", "LOCKMODE", "LOCKOWNER", "CREATEDATE");
			for (Obj o : del) {
				d.cols.remove(o.name().toUpperCase());
				indexes.remove(o);
				for (Rec r : d.recs)
					r.values.remove(o.name().toUpperCase());
				for (Map<User, Map<Obj, Integer>> m : rights.values())
					for (Map<Obj, Integer> mm : m.values())
						mm.remove(o);
			}
			for (Col k : add)
				d.cols.put(k.name().toUpperCase(), k);
			for (Map<String, String> m : mod)
				alter(d.col(m.get("NAME")), m);
			return 0;
		});
	}

	static void dbType(String t) {
		if (t == null || !t.trim().matches("4[89]|5[0-6]"))
			throw fail(E_VALUE, "not a database type: " + t);
	}

	/** Adds iSize and removes iIncrese from the extend attributes (0x100 SPLIT, 0x200 BACKUPINC, 0x400 MIRRORSYNC). */
	public static int TRS_Admin_ExtendAttribute(long lHandle, String strDataBase, String strTable, int iSize, int iIncrese) {
		return run(lHandle, () -> {
			conn(lHandle);
			Obj o = target(strDataBase, strTable);
			if (((iSize | iIncrese) & ~EXT_MASK) != 0)
				throw fail(E_VALUE, "not an extend attribute: " + Integer.toHexString((iSize | iIncrese) & ~EXT_MASK));
			int mask = 0;
			for (int i = 0; i < EXT_NAMES.length; i++)
				if (yes(o.get(EXT_NAMES[i])))
					mask |= 0x100 << i;
			mask = (mask | iSize) & ~iIncrese;
			for (int i = 0; i < EXT_NAMES.length; i++)
				o.props.put(EXT_NAMES[i], (mask & (0x100 << i)) != 0 ? "1" : "0");
			return mask;
		});
	}

	// ---- views ----

	/** A new view column; BASECOLS must name columns of the view's databases. */
	static Obj newViewCol(View v, String props) {
		Obj o = new Obj();
		o.props.putAll(parse(props));
		o.props.put("NAME", newName(o.get("NAME")));
		if (v.cols.containsKey(o.name().toUpperCase()))
			throw fail(E_EXISTS, "column " + o.name() + " exists in " + v.name());
		checkBaseCols(v, o);
		int id = 0;
		for (Obj k : v.cols.values())
			id = Math.max(id, Integer.parseInt(k.get("ID")));
		o.props.put("ID", String.valueOf(id + 1));
		return o;
	}

	static void checkBaseCols(View v, Obj vc) {
		boolean any = false;
		for (Db d : v.dbs())
			any |= baseCol(vc, d) != null;
		for (String it : names(vc.get("BASECOLS"))) {
			int i = it.lastIndexOf('.');
			if (i >= 0 && (findDb(it.substring(0, i), null) == null || findDb(it.substring(0, i), null).col(it.substring(i + 1).trim()) == null))
				throw fail(E_NOCOLUMN, "no base column " + it);
		}
		if (!any && !v.dbs().isEmpty())
			throw fail(E_NOCOLUMN, "view column " + vc.name() + " stands for no column of " + v.get("DATABASES"));
	}

	/** Checks a view's TYPE (1 normal, 2 automatic, 4 virtual), DATABASES and CONDITION. */
	static void checkView(View v) {
		if (!v.get("TYPE").trim().matches("[124]"))
			throw fail(E_VALUE, "not a view type: " + v.get("TYPE"));
		for (String n : names(v.get("DATABASES")))
			dbOf(n, null);
		Where.parse(v.condition());
	}

	/** Property string of the view (DATABASES, CONDITION, ...), one of each view column. */
	public static int TRS_Admin_CreateView(long iHandle, String strName, String[] arrFields) {
		return run(iHandle, () -> {
			View v = new View();
			newObj(conn(iHandle), v, parse(strName));
			if (blank(v.get("TYPE")))
				v.props.put("TYPE", "1");
			checkView(v);
			if (arrFields != null)
				for (String f : arrFields) {
					Obj k = newViewCol(v, f);
					v.cols.put(k.name().toUpperCase(), k);
				}
			views.put(v.name().toUpperCase(), v);
			return 0;
		});
	}

	/** Property string of the view, columns to add, columns to alter, names to delete. */
	public static int TRS_Admin_AlterView(long iHandle, String strName, String[] arrAdd, String[] arrRemove, String strCheck) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			View v = viewOf(p.get("NAME"), p.get("OWNER"));
			View probe = new View();
			probe.props.putAll(v.props);
			alter(probe, p, "OWNER", "COLUMNNUM", "DATABASENUM", "CREATEDATE");
			checkView(probe);
			List<Obj> del = blank(strCheck) ? new ArrayList<Obj>() : colsOf(v, strCheck);
			probe.cols.putAll(v.cols);
			for (Obj o : del)
				probe.cols.remove(o.name().toUpperCase());
			for (String f : arrAdd == null ? new String[0] : arrAdd) {
				Obj k = newViewCol(probe, f);
				probe.cols.put(k.name().toUpperCase(), k);
			}
			for (String f : arrRemove == null ? new String[0] : arrRemove) {
				Map<String, String> m = parse(f);
				Obj k = probe.cols.get(String.valueOf(m.get("NAME")).toUpperCase());
				if (k == null)
					throw fail(E_NOCOLUMN, "no column " + m.get("NAME") + " in " + v.name());
				Obj n = new Obj();
				n.props.putAll(k.props);
				alter(n, m);
				checkBaseCols(probe, n);
				probe.cols.put(n.name().toUpperCase(), n);
			}
			v.props.clear();
			v.props.putAll(probe.props);
			v.cols.clear();
			v.cols.putAll(probe.cols);
			for (Obj o : del)
				for (Map<Obj, Integer> mm : rights.getOrDefault(v, new HashMap<User, Map<Obj, Integer>>()).values())
					mm.remove(o);
			return 0;
		});
	}

	/** View strDataBase (owner strTable) gets database strField (owner strName) at position iSize (0: last). */
	public static int TRS_Admin_ExpandView(long iHandle, String strDataBase, String strTable, String strField, String strName, int iSize) {
		return run(iHandle, () -> {
			conn(iHandle);
			View v = viewOf(strDataBase, strTable);
			Db d = dbOf(strField, strName);
			List<String> l = names(v.get("DATABASES"));
			for (String n : l)
				if (plain(n).equalsIgnoreCase(d.name()))
					throw fail(E_EXISTS, "view " + v.name() + " has database " + d.name());
			l.add(iSize <= 0 || iSize > l.size() ? l.size() : iSize - 1, d.name());
			v.props.put("DATABASES", String.join(";", l));
			return l.size();
		});
	}

	/** View strDataBase (owner strTable) loses database strName (owner strType). */
	public static int TRS_Admin_ShrinkView(long iHandle, String strDataBase, String strTable, String strName, String strType, int iSize) {
		return run(iHandle, () -> {
			conn(iHandle);
			View v = viewOf(strDataBase, strTable);
			Db d = dbOf(strName, strType);
			List<String> l = names(v.get("DATABASES"));
			if (!l.removeIf(n -> plain(n).equalsIgnoreCase(d.name())))
				throw fail(E_NOOBJECT, "view " + v.name() + " has no database " + d.name());
			v.props.put("DATABASES", String.join(";", l));
			return l.size();
		});
	}

	/** The automatic view NAME_AUTO (type 2) over database strName (owner strDataBase) with condition strTypeName. */
	public static int TRS_Admin_AutomateViewEx(long iHandle, String strName, String strDataBase, String strTypeName) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Db d = dbOf(strName, strDataBase);
			Where.parse(strTypeName);
			String name = d.name() + "_AUTO";
			View v = views.get(name.toUpperCase());
			if (v == null) {
				v = new View();
				LinkedHashMap<String, String> p = new LinkedHashMap<String, String>();
				p.put("NAME", name);
				p.put("OWNER", d.get("OWNER"));
				p.put("TYPE", "2");
				newObj(c, v, p);
				views.put(name.toUpperCase(), v);
			} else if (!"2".equals(v.get("TYPE"))) {
				throw fail(E_EXISTS, "a view " + name + " exists");
			}
			v.props.put("DATABASES", d.name());
			v.props.put("CONDITION", strTypeName == null ? "" : strTypeName);
			v.props.put("UPDATEDATE", now());
			return 0;
		});
	}

	// ---- users, groups, formats ----

	/** A user's GROUP (or the OWNER the bean sends for "group.user") must be a group. */
	static void checkGroup(Map<String, String> p) {
		if (blank(p.get("GROUP")) && !blank(p.get("OWNER")))
			p.put("GROUP", p.get("OWNER"));
		p.remove("OWNER");
		if (!blank(p.get("GROUP")) && !groups.containsKey(p.get("GROUP").trim().toUpperCase()))
			throw fail(E_NOOBJECT, "no group " + p.get("GROUP"));
		if (!blank(p.get("TYPE"))) {
			int t = typeCode(p.get("TYPE"));
			if (t < 0)
				throw fail(E_VALUE, "not a user type: " + p.get("TYPE"));
			p.put("TYPE", String.valueOf(t));
		}
	}

	/** Sets a new group, user or format's NAME, ID and dates, refusing a name in use. */
	static <T extends Obj> T create(Map<String, ? super T> map, T o, Map<String, String> p, String what) {
		String name = newName(p.get("NAME"));
		if (map.containsKey(name.toUpperCase()))
			throw fail(E_EXISTS, "a " + what + " " + name + " exists");
		o.props.put("ID", String.valueOf(++lastObjectId));
		o.props.putAll(p);
		o.props.put("NAME", name);
		if (!what.equals("format")) {
			o.props.put("CREATEDATE", now());
			o.props.put("UPDATEDATE", now());
		}
		map.put(name.toUpperCase(), o);
		return o;
	}

	/** Property string of the user: NAME, PASSWORD, TYPE (32 DBA to 35 CONNECT, CONNECT when none), GROUP ... */
	public static int TRS_Admin_CreateUser(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			checkGroup(p);
			if (p.get("PASSWORD") == null)
				p.put("PASSWORD", "");
			if (blank(p.get("TYPE")))
				p.put("TYPE", "35");
			create(users, new User(), p, "user");
			return 0;
		});
	}

	/** Property string of the user: NAME and what changes (a new PASSWORD is the one the next login needs). */
	public static int TRS_Admin_AlterUser(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			User u = userOf(p.get("NAME"));
			checkGroup(p);
			alter(u, p, "CREATEDATE");
			return 0;
		});
	}

	public static int TRS_Admin_CreateGroup(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			p.remove("OWNER");
			create(groups, new Obj(), p, "group");
			return 0;
		});
	}

	public static int TRS_Admin_AlterGroup(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			Obj g = p.get("NAME") == null ? null : groups.get(p.get("NAME").trim().toUpperCase());
			if (g == null)
				throw fail(E_NOOBJECT, "no group " + p.get("NAME"));
			alter(g, p, "OWNER", "CREATEDATE");
			return 0;
		});
	}

	/** Property string of the format: NAME, CLASS (or the OWNER the bean sends for "class.name"), SUFFIX, COMPRESS. */
	public static int TRS_Admin_CreateFormat(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			if (blank(p.get("CLASS")) && !blank(p.get("OWNER")))
				p.put("CLASS", p.get("OWNER"));
			p.remove("OWNER");
			create(formats, new Obj(), p, "format");
			return 0;
		});
	}

	public static int TRS_Admin_AlterFormat(long iHandle, String strName) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> p = parse(strName);
			Obj f = p.get("NAME") == null ? null : formats.get(p.get("NAME").trim().toUpperCase());
			if (f == null)
				throw fail(E_NOOBJECT, "no format " + p.get("NAME"));
			if (blank(p.get("CLASS")) && !blank(p.get("OWNER")))
				p.put("CLASS", p.get("OWNER"));
			alter(f, p, "OWNER");
			return 0;
		});
	}

	// ---- rename and delete ----

	/** Re-keys a map by upper-case name, keeping the order. */
	static <T extends Obj> void rekey(LinkedHashMap<String, T> map, T o, String newName) {
		LinkedHashMap<String, T> m = new LinkedHashMap<String, T>();
		for (Map.Entry<String, T> e : map.entrySet())
			m.put(e.getValue() == o ? newName.toUpperCase() : e.getKey(), e.getValue());
		o.props.put("NAME", newName);
		map.clear();
		map.putAll(m);
	}

	/** Replaces a name in a list item "name" or "prefix.name" (any case). */
	static String renamed(String item, String old, String now) {
		int i = item.lastIndexOf('.');
		String n = i < 0 ? item : item.substring(i + 1).trim();
		return n.equalsIgnoreCase(old) ? (i < 0 ? "" : item.substring(0, i + 1)) + now : item;
	}

	/**
	 * Renames object strOld (owner strNew) of type iType to strTable; for columns (19 of a
	 * database, 21 of a view) renames column strDataBase of database or view strOld to strTable.
	 */
	public static int TRS_Admin_RenameObject(long iHandle, int iType, String strOld, String strNew, String strDataBase, String strTable) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			String to = newName(strTable);
			switch (iType) {
			case 16: {
				Obj g = strOld == null ? null : groups.get(plain(strOld).toUpperCase());
				if (g == null)
					throw fail(E_NOOBJECT, "no group " + strOld);
				if (groups.containsKey(to.toUpperCase()) && groups.get(to.toUpperCase()) != g)
					throw fail(E_EXISTS, "a group " + to + " exists");
				String old = g.name();
				rekey(groups, g, to);
				for (User u : users.values())
					if (old.equalsIgnoreCase(u.get("GROUP")))
						u.props.put("GROUP", to);
				return 0;
			}
			case 17: {
				User u = userOf(strOld);
				if (users.containsKey(to.toUpperCase()) && users.get(to.toUpperCase()) != u)
					throw fail(E_EXISTS, "a user " + to + " exists");
				rekey(users, u, to);
				return 0;
			}
			case 18: {
				Db d = dbOf(strOld, strNew);
				checkLock(c, d);
				if ((databases.containsKey(to.toUpperCase()) && databases.get(to.toUpperCase()) != d) || views.containsKey(to.toUpperCase()))
					throw fail(E_EXISTS, "a database or view " + to + " exists");
				String old = d.name();
				rekey(databases, d, to);
				for (View v : views.values()) {
					List<String> l = new ArrayList<String>();
					for (String n : names(v.get("DATABASES")))
						l.add(renamed(n, old, to));
					v.props.put("DATABASES", String.join(";", l));
					for (Obj vc : v.cols.values())
						if (vc.get("BASECOLS") != null) {
							List<String> b = new ArrayList<String>();
							for (String it : names(vc.get("BASECOLS"))) {
								int i = it.lastIndexOf('.');
								b.add(i < 0 ? it : renamed(it.substring(0, i), old, to) + it.substring(i));
							}
							vc.props.put("BASECOLS", String.join(";", b));
						}
				}
				return 0;
			}
			case 20: {
				View v = viewOf(strOld, strNew);
				if ((views.containsKey(to.toUpperCase()) && views.get(to.toUpperCase()) != v) || databases.containsKey(to.toUpperCase()))
					throw fail(E_EXISTS, "a database or view " + to + " exists");
				rekey(views, v, to);
				return 0;
			}
			case 22: {
				Obj f = strOld == null ? null : formats.get(plain(strOld).toUpperCase());
				if (f == null)
					throw fail(E_NOOBJECT, "no format " + strOld);
				if (formats.containsKey(to.toUpperCase()) && formats.get(to.toUpperCase()) != f)
					throw fail(E_EXISTS, "a format " + to + " exists");
				rekey(formats, f, to);
				return 0;
			}
			case 19: {
				Db d = dbOf(strOld, strNew);
				checkLock(c, d);
				Col k = colOf(d, strDataBase);
				if (d.col(to) != null && d.col(to) != k)
					throw fail(E_EXISTS, "column " + to + " exists in " + d.name());
				String old = k.name();
				rekey(d.cols, k, to);
				for (Rec r : d.recs) {
					List<Val> vs = r.values.remove(old.toUpperCase());
					if (vs != null)
						r.values.put(to.toUpperCase(), vs);
				}
				for (View v : views.values())
					if (v.dbs().contains(d))
						for (Obj vc : v.cols.values()) {
							List<String> b = new ArrayList<String>();
							for (String it : names(vc.get("BASECOLS"))) {
								int i = it.lastIndexOf('.');
								boolean mine = i < 0 || plain(it.substring(0, i)).equalsIgnoreCase(d.name());
								b.add(mine ? renamed(it, old, to) : it);
							}
							if (!b.isEmpty())
								vc.props.put("BASECOLS", String.join(";", b));
						}
				return 0;
			}
			case 21: {
				View v = viewOf(strOld, strNew);
				Obj k = strDataBase == null ? null : v.cols.get(strDataBase.trim().toUpperCase());
				if (k == null)
					throw fail(E_NOCOLUMN, "no column " + strDataBase + " in " + v.name());
				if (v.cols.containsKey(to.toUpperCase()) && v.cols.get(to.toUpperCase()) != k)
					throw fail(E_EXISTS, "column " + to + " exists in " + v.name());
				if (names(k.get("BASECOLS")).isEmpty())
					k.props.put("BASECOLS", k.name());	// it stood for the columns of its old name
				rekey(v.cols, k, to);
				return 0;
			}
			default:
				throw fail(E_VALUE, "no object type " + iType);
			}
		});
	}

	/** Deletes object strName ("owner.name" for databases and views) of type iType; 1 on success. */
	public static int TRS_Admin_DeleteObject(long iHandle, int iType, String strName) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			switch (iType) {
			case 16: {
				Obj g = strName == null ? null : groups.remove(plain(strName).toUpperCase());
				if (g == null)
					throw fail(E_NOOBJECT, "no group " + strName);
				for (User u : users.values())
					if (g.name().equalsIgnoreCase(u.get("GROUP")))
						u.props.remove("GROUP");
				return 1;
			}
			case 17: {
				User u = userOf(strName);
				if (u == c.user)
					throw fail(E_VALUE, "user " + u.name() + " is logged in here");
				users.values().remove(u);
				for (Map<User, Map<Obj, Integer>> m : rights.values())
					m.remove(u);
				return 1;
			}
			case 18: {
				Db d = dbOf(strName, null);
				checkLock(c, d);
				databases.values().remove(d);
				rights.remove(d);
				locks.remove(d);
				for (Col k : d.cols.values())
					indexes.remove(k);
				return 1;
			}
			case 20: {
				View v = viewOf(strName, null);
				views.values().remove(v);
				rights.remove(v);
				return 1;
			}
			case 22: {
				Obj f = strName == null ? null : formats.remove(plain(strName).toUpperCase());
				if (f == null)
					throw fail(E_NOOBJECT, "no format " + strName);
				return 1;
			}
			default:
				throw fail(E_VALUE, "objects of type " + iType + " are not deleted alone");
			}
		});
	}

	// ---- indexes, statistics, locks, move, optimize ----

	/** Indexes columns strIndex of database or view strDataBase (owner strTable) up to record lField (0: all). */
	public static int TRS_Admin_CreateIndex(long iHandle, String strDataBase, String strTable, String strIndex, long lField) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Obj o = target(strDataBase, strTable);
			if (lField < 0)
				throw fail(E_VALUE, "not a record id: " + lField);
			List<Col> cols = baseCols(o, strIndex);
			for (Col k : cols) {
				Db d = dbOfCol(k);
				checkLock(c, d);
				Index x = indexes.get(k);
				if (x == null)
					indexes.put(k, x = new Index());
				long max = lField > 0 ? Math.min(lField, d.lastId) : d.lastId;
				x.max = Math.max(x.max, max);
				x.div = lField > 0 ? lField : 0;
			}
			return cols.size();
		});
	}

	/** Drops the index of columns strIndex from record lOption on (0: all of it). */
	public static int TRS_Admin_DeleteIndex(long iHandle, String strDataBase, String strTable, String strIndex, long lOption) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Obj o = target(strDataBase, strTable);
			List<Col> cols = baseCols(o, strIndex);
			for (Col k : cols) {
				checkLock(c, dbOfCol(k));
				Index x = indexes.get(k);
				if (x == null)
					throw fail(E_NOOBJECT, "no index of column " + k.name());
				if (lOption <= 1) {
					indexes.remove(k);
				} else {
					x.max = Math.min(x.max, lOption - 1);
					x.div = lOption;
				}
			}
			return cols.size();
		});
	}

	/** Brings the indexes of columns strField up to the last record; fails for a column with no index. */
	public static int TRS_Admin_ValidateIndex(long iHandle, String strDataBase, String strTable, String strField) {
		return run(iHandle, () -> {
			conn(iHandle);
			Obj o = target(strDataBase, strTable);
			List<Col> cols = baseCols(o, strField);
			for (Col k : cols)
				if (!indexes.containsKey(k))
					throw fail(E_NOOBJECT, "no index of column " + k.name());
			for (Col k : cols) {
				indexes.get(k).max = dbOfCol(k).lastId;
				indexes.get(k).div = 0;
			}
			return cols.size();
		});
	}

	static Db dbOfCol(Col k) {
		for (Db d : databases.values())
			if (d.cols.containsValue(k))
				return d;
		throw fail(E_NOCOLUMN, "no column " + k.name());
	}

	/** DATAPATH, TOTALSIZE, DATASIZE, INDEXSIZE, their MINUS parts (records deleted fast), COLUMNNUM. */
	public static String TRS_Admin_StatDatabase(long iHandle, String strDataBase) {
		return get(iHandle, () -> {
			conn(iHandle);
			Db d = dbOf(strDataBase, null);
			long data = 0, dataMinus = 0, index = 0, indexMinus = 0;
			for (Rec r : d.recs) {
				long s = size(r, null);
				data += s;
				if (r.deleted)
					dataMinus += s;
			}
			for (Col k : d.cols.values()) {
				long[] n = indexSize(d, k);
				index += n[0];
				indexMinus += n[1];
			}
			return "DATAPATH=" + d.get("DATAPATH") + "\u0001TOTALSIZE=" + (data + index) + "\u0001DATASIZE=" + data + "\u0001INDEXSIZE=" + index
					+ "\u0001TOTALMINUS=" + (dataMinus + indexMinus) + "\u0001DATAMINUS=" + dataMinus + "\u0001INDEXMINUS=" + indexMinus
					+ "\u0001COLUMNNUM=" + d.cols.size() + "\u0001";
		});
	}

	/** COLUMN, INDEXPATH, INDEXSIZE and INDEXMINUS of a column (by name or "@ID"). */
	public static String TRS_Admin_StatCol(long iHandle, String strDataBase, String strTable) {
		return get(iHandle, () -> {
			conn(iHandle);
			Db d = dbOf(strDataBase, null);
			Col k = colOf(d, strTable);
			long[] n = indexSize(d, k);
			String path = blank(k.get("INDEXPATH")) ? d.get("DATAPATH") : k.get("INDEXPATH");
			return "COLUMN=" + k.name() + "\u0001INDEXPATH=" + path + "\u0001INDEXSIZE=" + n[0] + "\u0001INDEXMINUS=" + n[1] + "\u0001";
		});
	}

	/** Locks database strDataBase ("owner.name") in mode 0x51 to 0x54; 0x50 releases the lock. */
	public static int TRS_Admin_LockDatabase(long iHandle, String strDataBase, int iOptions) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Db d = dbOf(strDataBase, null);
			if (iOptions < RELEASE || iOptions > 0x54)
				throw fail(E_VALUE, "not a lock mode: " + iOptions);
			checkLock(c, d);
			if (iOptions == RELEASE)
				locks.remove(d);
			else
				locks.put(d, new Lock(iOptions, c.user.name()));
			return 0;
		});
	}

	/** Moves database strDataBase (owner strFrom) to path strType: its DATAPATH, and the INDEXPATH of columns strTo. */
	public static int TRS_Admin_MoveDatabase(long iHandle, String strDataBase, String strFrom, String strTo, String strType, boolean blnOption) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Db d = dbOf(strDataBase, strFrom);
			checkLock(c, d);
			if (blank(strType))
				throw fail(E_VALUE, "no path to move " + d.name() + " to");
			List<Obj> cols = blank(strTo) ? new ArrayList<Obj>() : colsOf(d, strTo);
			d.props.put("DATAPATH", strType.trim());
			for (Obj k : cols)
				k.props.put("INDEXPATH", strType.trim());
			return 1;
		});
	}

	/** Purges the records deleted fast; the device, when given, must be a folder. Returns how many. */
	public static int TRS_Admin_OptimizeDatabase(long iHandle, String strDataBase, String strTable, String strField, String strIndexName) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Obj o = target(strDataBase, strTable);
			baseCols(o, strField);
			if (!blank(strIndexName) && !new File(strIndexName.trim()).isDirectory())
				throw fail(E_FILE, "no folder " + strIndexName);
			int n = 0;
			for (Db d : bases(o).keySet()) {
				checkLock(c, d);
				int before = d.recs.size();
				d.recs.removeIf(r -> r.deleted);
				n += before - d.recs.size();
			}
			return n;
		});
	}

	// ---- rights ----

	/** The users, database or view and columns a right names. */
	static Object[] rightArgs(String strUsers, String name, String owner, String columns, int mask) {
		if ((mask & ~ALLPRIV) != 0)
			throw fail(E_VALUE, "not a right mask: " + mask);
		List<User> us = new ArrayList<User>();
		for (String n : names(strUsers))
			us.add(userOf(n));
		if (us.isEmpty())
			throw fail(E_NOOBJECT, "no user given");
		Obj o = target(name, owner);
		List<Obj> cols = new ArrayList<Obj>();
		if (columns == null)
			cols.add(o);
		else
			cols.addAll(colsOf(o, columns));
		return new Object[] { us, o, cols };
	}

	@SuppressWarnings("unchecked")
	static int changeRight(long iHandle, int mask, String strUsers, String name, String owner, String columns, boolean grant) {
		return run(iHandle, () -> {
			conn(iHandle);
			Object[] a = rightArgs(strUsers, name, owner, columns, mask);
			Obj o = (Obj) a[1];
			for (User u : (List<User>) a[0]) {
				Map<Obj, Integer> m = rights.computeIfAbsent(o, k -> new HashMap<User, Map<Obj, Integer>>()).computeIfAbsent(u, k -> new HashMap<Obj, Integer>());
				for (Obj k : (List<Obj>) a[2]) {
					if (grant) {
						m.put(k, m.getOrDefault(k, 0) | mask);
					} else if (k == o) {
						for (Map.Entry<Obj, Integer> e : m.entrySet())	// taken from the whole object and all its columns
							e.setValue(e.getValue() & ~mask);
					} else {
						m.put(k, m.getOrDefault(k, 0) & ~mask);
					}
				}
				m.values().removeIf(v -> v == 0);
			}
			return 0;
		});
	}

	/** Grants mask iType (0x1 select, 0x2 update, 0x4 index, 0x8 alter, 0x10 drop) to users strDataBase on object strTable (owner strTarget), columns strUser (null: all of it). */
	public static int TRS_Admin_GrantRight(long iHandle, int iType, String strDataBase, String strTable, String strTarget, String strUser) {
		return changeRight(iHandle, iType, strDataBase, strTable, strTarget, strUser, true);
	}

	public static int TRS_Admin_RevokeRight(long iHandle, int iType, String strDataBase, String strTable, String strTarget, String strUser) {
		return changeRight(iHandle, iType, strDataBase, strTable, strTarget, strUser, false);
	}

	/** The rights of user strTarget on object strDataBase (owner strVersion), or on its column strSecond: a DBA has them all. */
	public static int TRS_Admin_GetRightInfo(long iHandle, String strTarget, String strDataBase, String strVersion, String strSecond) {
		return run(iHandle, () -> {
			conn(iHandle);
			User u = userOf(strTarget);
			Obj o = target(strDataBase, strVersion);
			Obj col = null;
			if (strSecond != null) {
				col = o instanceof Db ? colOf((Db) o, strSecond) : ((View) o).cols.get(strSecond.trim().toUpperCase());
				if (col == null)
					throw fail(E_NOCOLUMN, "no column " + strSecond + " in " + o.name());
			}
			return rightOf(u, o, col);
		});
	}

	// ---- backup and recover ----

	/** Writes databases strDataBase (names or patterns, "," or ";" separated) each to NAME.trsbak in folder strDir. */
	public static int TRS_Admin_BackupDatabase(long iHandle, String strDataBase, String strDir) {
		return run(iHandle, () -> {
			conn(iHandle);
			if (blank(strDir))
				throw fail(E_VALUE, "no backup device");
			List<Db> l = new ArrayList<Db>();
			for (String n : names(strDataBase)) {
				if (n.contains("*") || n.contains("?")) {
					for (Db d : databases.values())
						if (matches(d.name(), d.get("OWNER"), n) && !l.contains(d))
							l.add(d);
				} else {
					Db d = dbOf(n, null);
					if (!l.contains(d))
						l.add(d);
				}
			}
			if (l.isEmpty())
				throw fail(E_NOOBJECT, "no database " + strDataBase);
			File dir = new File(strDir.trim());
			dir.mkdirs();
			for (Db d : l)
				AdminBackup.write(d, new File(dir, d.name() + AdminBackup.SUFFIX));
			return l.size();
		});
	}

	/**
	 * Reads databases strIndexPath (names; null, "" or "*" for every backup in the folder) back
	 * from folder strBackup, into data path strSourceId when given; with blnOption only counts the
	 * backups found. A database of the same name is replaced.
	 */
	public static int TRS_Admin_RecoverDatabase(long iHandle, String strIndexPath, String strBackup, String strSourceId, boolean blnOption) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			if (blank(strBackup) || !new File(strBackup.trim()).isDirectory())
				throw fail(E_FILE, "no backup folder " + strBackup);
			File dir = new File(strBackup.trim());
			List<File> files = new ArrayList<File>();
			List<String> wanted = names(strIndexPath);
			File[] all = dir.listFiles((f, n) -> n.endsWith(AdminBackup.SUFFIX));
			Arrays.sort(all);
			for (String w : wanted) {
				boolean found = false;
				for (File f : all) {
					String n = f.getName().substring(0, f.getName().length() - AdminBackup.SUFFIX.length());
					if (like(n, w) && !files.contains(f)) {
						files.add(f);
						found = true;
					}
				}
				if (!found && !w.contains("*") && !w.contains("?"))
					throw fail(E_FILE, "no backup of " + w + " in " + dir);
			}
			if (wanted.isEmpty())
				files.addAll(Arrays.asList(all));
			if (blnOption)
				return files.size();
			List<Db> read = new ArrayList<Db>();
			Map<Col, Index> idx = new HashMap<Col, Index>();
			for (File f : files)
				read.add(AdminBackup.read(f, idx));
			for (Db b : read) {
				Db d = databases.get(b.name().toUpperCase());
				if (d != null)
					checkLock(c, d);
				if (views.containsKey(b.name().toUpperCase()))
					throw fail(E_EXISTS, "a view " + b.name() + " exists");
			}
			for (Db b : read) {
				Db d = databases.get(b.name().toUpperCase());
				if (d == null) {
					d = new Db();
					databases.put(b.name().toUpperCase(), d);
				}
				for (Col k : d.cols.values())
					indexes.remove(k);
				AdminBackup.copy(b, d);
				for (Col k : d.cols.values())
					if (idx.containsKey(k))
						indexes.put(k, idx.get(k));
				if (!blank(strSourceId))
					d.props.put("DATAPATH", strSourceId.trim());
			}
			return read.size();
		});
	}

	// ---- records ----

	/** "name=value" items split by the divider; a MULTIVALUE column's value splits by the connection's separator. */
	static LinkedHashMap<String, List<Val>> values(Conn c, String items, char divider, Db d, Map<String, String> alias) {
		LinkedHashMap<String, List<Val>> m = new LinkedHashMap<String, List<Val>>();
		if (items == null)
			throw fail(E_VALUE, "no values given");
		for (String it : items.split(java.util.regex.Pattern.quote(String.valueOf(divider)))) {
			if (it.trim().isEmpty())
				continue;
			int i = it.indexOf('=');
			if (i <= 0)
				throw fail(E_VALUE, "not name=value: " + it);
			String name = it.substring(0, i).trim();
			if (alias != null)
				name = alias.get(name.toUpperCase());
			Col k = name == null ? null : d.col(name);
			if (k == null)
				throw fail(E_NOCOLUMN, "no column " + it.substring(0, i).trim() + " in " + d.name());
			List<Val> l = m.computeIfAbsent(k.name().toUpperCase(), x -> new ArrayList<Val>());
			String v = it.substring(i + 1);
			if (yes(k.get("MULTIVALUE")) && !c.multiSeparator.isEmpty()) {
				for (String s : v.split(java.util.regex.Pattern.quote(c.multiSeparator)))
					l.add(new Val(s));
			} else {
				l.add(new Val(v));
			}
		}
		if (m.isEmpty())
			throw fail(E_VALUE, "no values given");
		return m;
	}

	/** Whether the names of an insert all stand for columns of db (through a view's alias). */
	static boolean fits(String items, char divider, Db d, Map<String, String> alias) {
		for (String it : items.split(java.util.regex.Pattern.quote(String.valueOf(divider)))) {
			int i = it.indexOf('=');
			if (i > 0) {
				String name = it.substring(0, i).trim();
				if (alias != null)
					name = alias.get(name.toUpperCase());
				if (name == null || d.col(name) == null)
					return false;
			}
		}
		return true;
	}

	/** Inserts a record into database strDataBase (owner strTable), or the first database of a view that has its columns. */
	public static int TRS_Admin_InsertRecord(long iHandle, String strDataBase, String strTable, String strOption, char ch) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Map<Db, Map<String, String>> b = bases(target(strDataBase, strTable));
			if (b.isEmpty())
				throw fail(E_NOOBJECT, "view " + strDataBase + " has no database");
			Db d = b.keySet().iterator().next();
			for (Map.Entry<Db, Map<String, String>> e : b.entrySet())
				if (strOption != null && fits(strOption, ch, e.getKey(), e.getValue())) {
					d = e.getKey();
					break;
				}
			checkLock(c, d);
			Rec r = d.add(values(c, strOption, ch, d, b.get(d)));
			return "1".equals(c.options.get("OUTRECORDID")) ? (int) r.id : 1;
		});
	}

	/** The records (not deleted) of a database or view that match a where expression (and a view's condition). */
	static List<Rec> matching(Obj o, String where) {
		Where w = Where.parse(where);
		Where cond = o instanceof View ? Where.parse(((View) o).condition()) : null;
		List<Rec> l = new ArrayList<Rec>();
		for (Map.Entry<Db, Map<String, String>> e : bases(o).entrySet())
			for (Rec r : e.getKey().live())
				if (Where.test(cond, r, e.getValue()) && Where.test(w, r, e.getValue()))
					l.add(r);
		return l;
	}

	/** Sets the columns strOption names in the records matching strField; returns how many. */
	public static int TRS_Admin_UpdateRecord(long iHandle, String strDataBase, String strTable, String strOption, String strField, char ch) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			Obj o = target(strDataBase, strTable);
			Map<Db, Map<String, String>> b = bases(o);
			Map<Db, LinkedHashMap<String, List<Val>>> vals = new HashMap<Db, LinkedHashMap<String, List<Val>>>();
			for (Map.Entry<Db, Map<String, String>> e : b.entrySet())
				if (o instanceof Db || fits(strOption == null ? "" : strOption, ch, e.getKey(), e.getValue())) {
					LinkedHashMap<String, List<Val>> v = values(c, strOption, ch, e.getKey(), e.getValue());
					for (Map.Entry<String, List<Val>> x : v.entrySet())
						for (Val y : x.getValue())
							check(e.getKey().col(x.getKey()), y.text);
					vals.put(e.getKey(), v);
				}
			if (vals.isEmpty())
				throw fail(E_NOCOLUMN, "no database of " + o.name() + " has the columns of " + strOption);
			List<Rec> recs = matching(o, strField);
			for (Rec r : recs)
				if (vals.containsKey(r.db))
					checkLock(c, r.db);
			int n = 0;
			for (Rec r : recs) {
				LinkedHashMap<String, List<Val>> v = vals.get(r.db);
				if (v != null) {
					for (Map.Entry<String, List<Val>> x : v.entrySet())
						r.values.put(x.getKey(), new ArrayList<Val>(x.getValue()));
					n++;
				}
			}
			return n;
		});
	}

	/** Deletes the records matching strOption: fast only marks them deleted until optimize purges them. */
	public static int TRS_Admin_DeleteRecord(long iHandle, String strDataBase, String strTable, String strOption, boolean blnOption) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			List<Rec> recs = matching(target(strDataBase, strTable), strOption);
			for (Rec r : recs)
				checkLock(c, r.db);
			for (Rec r : recs) {
				if (blnOption)
					r.deleted = true;
				else
					r.db.recs.remove(r);
			}
			return recs.size();
		});
	}
}
