/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): the backup
 * file of one database, a format of the stand-in's own (properties, columns with their index
 * state, records with their values).
 */
package trsbean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdminBackup {

	static final String SUFFIX = ".trsbak";
	private static final String MAGIC = "TRSBEAN STAND-IN BACKUP 1";

	private AdminBackup() {
	}

	static void write(Core.Db d, File f) {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
			str(out, MAGIC);
			props(out, d.props);
			out.writeInt(d.cols.size());
			for (Core.Col k : d.cols.values()) {
				props(out, k.props);
				Admin.Index x = Admin.indexes.get(k);
				out.writeLong(x == null ? -1 : x.max);
				out.writeLong(x == null ? -1 : x.div);
			}
			out.writeLong(d.lastId);
			out.writeInt(d.recs.size());
			for (Core.Rec r : d.recs) {
				out.writeLong(r.id);
				out.writeBoolean(r.deleted);
				out.writeInt(r.values.size());
				for (Map.Entry<String, List<Core.Val>> e : r.values.entrySet()) {
					str(out, e.getKey());
					out.writeInt(e.getValue().size());
					for (Core.Val v : e.getValue()) {
						str(out, v.text);
						out.writeInt(v.bytes == null ? -1 : v.bytes.length);
						if (v.bytes != null)
							out.write(v.bytes);
						str(out, v.fileName);
						str(out, v.contentType);
						str(out, v.format);
					}
				}
			}
		} catch (IOException e) {
			throw Core.fail(Core.E_FILE, "can't write " + f + ": " + e.getMessage());
		}
	}

	/** A database read from a backup file (not yet among Core.databases); its columns' index states go to idx. */
	static Core.Db read(File f, Map<Core.Col, Admin.Index> idx) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
			if (!MAGIC.equals(str(in)))
				throw Core.fail(Core.E_FILE, "not a backup: " + f);
			Core.Db d = new Core.Db();
			props(in, d.props);
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				Core.Col k = new Core.Col();
				props(in, k.props);
				long max = in.readLong(), div = in.readLong();
				if (max >= 0) {
					Admin.Index x = new Admin.Index();
					x.max = max;
					x.div = div;
					idx.put(k, x);
				}
				d.cols.put(k.name().toUpperCase(), k);
			}
			d.lastId = in.readLong();
			n = in.readInt();
			for (int i = 0; i < n; i++) {
				Core.Rec r = new Core.Rec(d, in.readLong());
				r.deleted = in.readBoolean();
				int m = in.readInt();
				for (int j = 0; j < m; j++) {
					String col = str(in);
					int c = in.readInt();
					List<Core.Val> l = new ArrayList<Core.Val>();
					for (int k = 0; k < c; k++) {
						Core.Val v = new Core.Val(str(in));
						int len = in.readInt();
						if (len >= 0) {
							v.bytes = new byte[len];
							in.readFully(v.bytes);
						}
						v.fileName = str(in);
						v.contentType = str(in);
						v.format = str(in);
						l.add(v);
					}
					r.values.put(col, l);
				}
				d.recs.add(r);
			}
			return d;
		} catch (IOException e) {
			throw Core.fail(Core.E_FILE, "can't read " + f + ": " + e.getMessage());
		}
	}

	/** Makes database to the same as from (read from a backup): properties, columns, records. */
	static void copy(Core.Db from, Core.Db to) {
		to.props.clear();
		to.props.putAll(from.props);
		to.cols.clear();
		for (Core.Col k : from.cols.values())
			to.cols.put(k.name().toUpperCase(), k);
		to.recs.clear();
		for (Core.Rec r : from.recs) {
			Core.Rec n = new Core.Rec(to, r.id);
			n.deleted = r.deleted;
			n.values.putAll(r.values);
			to.recs.add(n);
		}
		to.lastId = from.lastId;
	}

	private static void props(DataOutputStream out, Map<String, String> p) throws IOException {
		out.writeInt(p.size());
		for (Map.Entry<String, String> e : p.entrySet()) {
			str(out, e.getKey());
			str(out, e.getValue());
		}
	}

	private static void props(DataInputStream in, Map<String, String> p) throws IOException {
		int n = in.readInt();
		for (int i = 0; i < n; i++)
			p.put(str(in), str(in));
	}

	private static void str(DataOutputStream out, String s) throws IOException {
		if (s == null) {
			out.writeInt(-1);
			return;
		}
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String str(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0)
			return null;
		if (n > 1 << 28)
			throw new IOException("damaged backup");
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
