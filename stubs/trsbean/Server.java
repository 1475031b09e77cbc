/*
 * STAND-IN for the bean's native library and server (not the real product; see Core): loading,
 * versions, last errors, hooks, connections, the licence (always refused), the server's
 * configuration and dictionary names, connection options, system and back-group information,
 * charset, word segmentation, simplified/traditional conversion and the extension commands.
 */
package trsbean;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.ibm.icu.text.BreakIterator;
import com.ibm.icu.text.Transliterator;
import com.ibm.icu.util.ULocale;

class Server extends Core {

	static final int JNI_VERSION = 6203500;		// the bean's BeanVersion: the bean refuses another
	static final String NAME = "trsbean stand-in";

	// ---- loading, versions, charset ----

	public static int TRS_GetJNIVersion() {
		return JNI_VERSION;
	}

	/** Product, version and the machine it runs on, for getVersion("Full"). */
	public static String TRS_GetFullVersion(long iHandle) {
		return get(iHandle, () -> {
			conn(iHandle);
			int v = JNI_VERSION;
			return NAME + " " + v / 1000000 + "." + v / 100000 % 10 + "." + v / 100 % 1000 + " (JNI " + v + ", Java "
					+ System.getProperty("java.version") + ", " + ServerMachine.osLabel() + ")";
		});
	}

	/** Charset codes 0 to 4 (none, GB, BIG5, UTF-8, UCS-2), 0x20 added for English texts. */
	static int charset = 1, defaultCharset = 1;

	/** The share mode (true, as the bean's loader sends it) sets the default charset too. */
	public static boolean TRS_SetCharset(int iCharset, boolean blnOption) {
		synchronized (Core.class) {
			if ((iCharset & ~0x20) > 4 || iCharset < 0)
				return false;
			charset = iCharset;
			if (blnOption)
				defaultCharset = iCharset;
			return true;
		}
	}

	public static int TRS_GetCharset(boolean blnOption) {
		synchronized (Core.class) {
			return blnOption ? defaultCharset : charset;
		}
	}

	/** Handle 0 sets the path for the connections still to come; a path must be a folder. */
	static String tempPath = System.getProperty("java.io.tmpdir");

	public static int TRS_SetTempPath(long iHandle, String strPath) {
		return run(iHandle, () -> {
			if (strPath == null || !new File(strPath).isDirectory())
				throw fail(E_FILE, "not a folder: " + strPath);
			if (iHandle == 0)
				tempPath = strPath;
			else
				conn(iHandle).tempPath = strPath;
			return 0;
		});
	}

	public static String TRS_GetLastError(long iHandle) {
		synchronized (Core.class) {
			return errors.get(iHandle);
		}
	}

	// ---- connections and hooks ----

	static String port() {
		return System.getProperty("trsbean.stub.port", "8888");
	}

	/** The bean passes host, port, user, password and options in that order. */
	public static long TRS_Connect(String strHost, String strPort, String strUserName, String strPassWord, String strOptions) {
		Long h = get(0, () -> {
			String host = strHost == null ? "" : strHost.trim();
			if (!(host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1") || host.equals("::1")) || !port().equals(strPort))
				throw fail(E_CONNECT, "no server at " + strHost + ":" + strPort);
			User u = strUserName == null ? null : users.get(strUserName.toUpperCase());
			if (u == null || u.password() == null || !u.password().equals(strPassWord))
				throw fail(E_LOGIN, "wrong user name or password: " + strUserName);
			long handle = newHandle(null);
			Conn c = new Conn(handle, u);
			c.tempPath = tempPath;
			if (strOptions != null && !strOptions.isEmpty())
				c.options.put("CONNECT", strOptions);
			handles.put(handle, c);
			return handle;
		});
		return h == null ? 0 : h;
	}

	/** Reconnecting needs a licence code, which the licence server here always refuses. */
	public static long TRS_Reconnect(String strHost, String strPort, String strUserName, String strPassWord, String strOptions, String strLicenceCode) {
		synchronized (Core.class) {
			error(0, E_LICENCE, "licence refused: reconnect " + strHost + ":" + strPort);
			return 0;
		}
	}

	/** Closes a connection with the results and other objects it owns. */
	public static boolean TRS_Close(long iHandle) {
		synchronized (Core.class) {
			if (!(handles.get(iHandle) instanceof Conn))
				return false;
			handles.values().removeIf(o -> o instanceof Owned && ((Owned) o).conn.handle == iHandle);
			handles.remove(iHandle);
			errors.remove(iHandle);
			return true;
		}
	}

	public static boolean TRS_Cleanup(long iHandle) {
		return TRS_Close(iHandle);
	}

	/** Keeps the bean's connection object for progress and abort; the hook id is the connection's handle. */
	public static long TRS_InstallHook(long iHandle, Object objHook) {
		Long h = get(iHandle, () -> {
			if (objHook == null)
				throw fail(E_VALUE, "no hook object");
			conn(iHandle).hook = objHook;
			return iHandle;
		});
		return h == null ? 0 : h;
	}

	public static boolean TRS_RemoveHook(long iHandle, long iHook) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			if (iHook != iHandle || c.hook == null)
				throw fail(E_VALUE, "no hook " + iHook);
			c.hook = null;
			return 1;
		}) == 1;
	}

	// ---- licence: always refused ----

	public static String TRS_GetLicenceCode(long iHandle) {
		return get(iHandle, () -> {
			conn(iHandle);
			throw fail(E_LICENCE, "licence refused: no licence code");
		});
	}

	public static boolean TRS_TestLicenceCode(long iHandle) {
		return false;
	}

	// ---- connection options ----

	/** Column divider, multi-value separator, user group, security code, output record ids. */
	public static int TRS_SetMaintOptions(long iHandle, char ch, String strName, String strOption, int iValue, boolean blnWrite) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			if (ch != 0)
				c.divider = ch;
			if (strName != null && !strName.isEmpty())
				c.multiSeparator = strName;
			if (strOption != null)
				c.options.put("USERGROUP", strOption);
			c.options.put("SECURITYCODE", String.valueOf(iValue));
			c.options.put("OUTRECORDID", blnWrite ? "1" : "0");
			return 0;
		});
	}

	/** The control file (source to target column names) the next loads use; null clears it. */
	public static int TRS_SetControlFile(long iHandle, String strFile) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			if (strFile != null && !strFile.isEmpty() && !new File(strFile).isFile())
				throw fail(E_FILE, "no control file " + strFile);
			c.controlFile = strFile == null || strFile.isEmpty() ? null : strFile;
			return 0;
		});
	}

	/** A connection option by upper-case name (ESTIMATEUNIT, ESTIMATESTOPS, config keys ...). */
	public static int TRS_SetConnectOption2(long iHandle, String strName, String strValue, long lOpHandle) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			if (strName == null || strName.trim().isEmpty())
				throw fail(E_VALUE, "no option name");
			c.options.put(strName.trim().toUpperCase(), strValue);
			return 0;
		});
	}

	/** The dictionaries searches extend words with, and the mask of the extensions. */
	public static int TRS_SetAutoExtend(long iHandle, String strDatabase, String strTable, String strField, int lSize) {
		return run(iHandle, () -> {
			Conn c = conn(iHandle);
			c.options.put("THESAURUS", strDatabase);
			c.options.put("SYNONYM", strTable);
			c.options.put("ANTONYM", strField);
			c.options.put("AUTOEXTEND", String.valueOf(lSize));
			return 0;
		});
	}

	// ---- configuration and dictionaries ----

	/** The keys TRSConnection lists; the numeric ones must be numbers. */
	static final String[] KEYS = {"DATAPATHSET", "TEMPPATH", "BACKUPDEVICE", "LANGUAGE", "KNOWASSNUM",
			"MAXLOGINTIME", "MINLOGINTIME", "IDLESTARTCLOCK", "IDLEOVERCLOCK", "MEMORYSIZE",
			"MAXHISTSTEPS", "MAXSEARCHTIME", "MAXSORTRECORD", "MAXDOWNLOAD", "INDEXSTEM",
			"CASESENSITIVE", "IGNOREDIGIT"};
	static final int FIRST_NUMBER = 3;		// KEYS from LANGUAGE on are numbers
	static final String[] KNOW_TYPES = {"SEGMENT", "STOP", "THESAURUS", "SYNONYM", "ANTONYM"};
	static final String[] LANGUAGES = {"GB", "BIG5", "ENGLISH", "UTF8"};	// LANGUAGE 96 to 99

	static final LinkedHashMap<String, String> config = new LinkedHashMap<String, String>();
	/** Dictionary names by LANGUAGE - 96, each by dictionary type. */
	static final List<LinkedHashMap<String, String>> knowAss = new ArrayList<LinkedHashMap<String, String>>();

	static {
		String tmp = tempPath == null ? "." : tempPath;
		config.put("DATAPATHSET", tmp);
		config.put("TEMPPATH", tmp);
		config.put("BACKUPDEVICE", tmp);
		config.put("LANGUAGE", "96");
		config.put("KNOWASSNUM", String.valueOf(LANGUAGES.length));
		config.put("MAXLOGINTIME", "0");
		config.put("MINLOGINTIME", "0");
		config.put("IDLESTARTCLOCK", "0");
		config.put("IDLEOVERCLOCK", "0");
		config.put("MEMORYSIZE", String.valueOf(Runtime.getRuntime().maxMemory() >> 20));	// MB
		config.put("MAXHISTSTEPS", "100");
		config.put("MAXSEARCHTIME", "0");
		config.put("MAXSORTRECORD", "0");
		config.put("MAXDOWNLOAD", "0");
		config.put("INDEXSTEM", "0");
		config.put("CASESENSITIVE", "0");
		config.put("IGNOREDIGIT", "0");
		for (String lang : LANGUAGES) {
			LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
			for (String t : KNOW_TYPES)
				m.put(t, lang + "_" + t);
			knowAss.add(m);
		}
	}

	/** The configuration as KEY=value items joined by \u0001. */
	public static String TRS_GetConfig(long iHandle) {
		return get(iHandle, () -> {
			conn(iHandle);
			return items(config);
		});
	}

	/** One string per language: LANGUAGE=96..99 and the dictionary names by type. */
	public static String[] TRS_GetKnowAss(long iHandle) {
		return get(iHandle, () -> {
			conn(iHandle);
			String[] r = new String[knowAss.size()];
			for (int i = 0; i < r.length; i++)
				r[i] = "LANGUAGE=" + (96 + i) + "\u0001" + items(knowAss.get(i));
			return r;
		});
	}

	/** Changes the configuration (KEY=value items) and the dictionary names; all checked before any is kept. */
	public static int TRS_SetConfig(long iHandle, String strFile, String[] arrConfig) {
		return run(iHandle, () -> {
			conn(iHandle);
			Map<String, String> conf = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : parse(strFile).entrySet()) {
				String key = e.getKey().toUpperCase();
				int k = java.util.Arrays.asList(KEYS).indexOf(key);
				if (k < 0)
					throw fail(E_VALUE, "no configuration key " + e.getKey());
				String v = e.getValue().trim();
				if (k >= FIRST_NUMBER && !v.matches("-?\\d+"))
					throw fail(E_VALUE, "not a number for " + key + ": " + v);
				if (key.equals("LANGUAGE") && (Integer.parseInt(v) < 96 || Integer.parseInt(v) > 99))
					throw fail(E_VALUE, "no language " + v);
				if (key.endsWith("PATH") || key.endsWith("PATHSET") || key.equals("BACKUPDEVICE")) {
					for (String f : v.split(";"))
						if (!new File(f.trim()).isDirectory())
							throw fail(E_FILE, "not a folder for " + key + ": " + f);
				}
				conf.put(key, v);
			}
			Map<Integer, Map<String, String>> dics = new LinkedHashMap<Integer, Map<String, String>>();
			for (String s : arrConfig == null ? new String[0] : arrConfig) {
				Map<String, String> items = parse(s);
				String lang = null;
				for (Map.Entry<String, String> e : items.entrySet())
					if (e.getKey().equalsIgnoreCase("LANGUAGE"))
						lang = e.getValue().trim();
				if (lang == null || !lang.matches("9[6-9]"))
					throw fail(E_VALUE, "no language in dictionary set: " + s);
				Map<String, String> d = new LinkedHashMap<String, String>();
				for (Map.Entry<String, String> e : items.entrySet()) {
					String type = e.getKey().toUpperCase();
					if (type.equals("LANGUAGE"))
						continue;
					if (!java.util.Arrays.asList(KNOW_TYPES).contains(type))
						throw fail(E_VALUE, "no dictionary type " + e.getKey());
					if (e.getValue().contains("="))
						throw fail(E_VALUE, "not a dictionary name: " + e.getValue());
					d.put(type, e.getValue().trim());
				}
				dics.put(Integer.parseInt(lang), d);
			}
			config.putAll(conf);
			for (Map.Entry<Integer, Map<String, String>> e : dics.entrySet())
				knowAss.get(e.getKey() - 96).putAll(e.getValue());
			return 0;
		});
	}

	// ---- system and back-group information ----

	/** One system, this machine, as an array of the bean's class; the level is not used. */
	public static Object[] TRS_GetSystemInfo(long iHandle, int iClass, Class cls) {
		return get(iHandle, () -> {
			Conn c = conn(iHandle);
			Object o = ServerMachine.newInstance(cls);
			fill(o, ServerMachine.systemInfo(c.tempPath, charset));
			Object[] a = (Object[]) Array.newInstance(cls, 1);
			a[0] = o;
			return a;
		});
	}

	/** The back groups matching the names (a pattern, "" for all) and the id (0 for all): one, this stand-in. */
	public static Object[] TRS_GetBackInfo(long iHandle, String strOption, int iKind, Class cls) {
		return get(iHandle, () -> {
			Conn c = conn(iHandle);
			Map<String, Object> g = ServerMachine.backGroup(port(), c.user.name());
			List<Object> l = new ArrayList<Object>();
			if (like((String) g.get("Name"), strOption) && (iKind == 0 || iKind == (Integer) g.get("ID"))) {
				Object o = ServerMachine.newInstance(cls);
				fill(o, g);
				l.add(o);
			}
			return l.toArray((Object[]) Array.newInstance(cls, l.size()));
		});
	}

	// ---- words ----

	/** The stand-in's stop list (Chinese and English function words). */
	static final Set<String> STOP_WORDS = new HashSet<String>(java.util.Arrays.asList(
			"的", "了", "和", "与", "及", "是", "在", "也", "就", "都", "而", "之", "或", "这", "那", "被", "把",
			"a", "an", "the", "and", "or", "of", "to", "in", "on", "at", "by", "for", "with", "is", "are",
			"was", "were", "be", "as", "it", "this", "that"));

	/**
	 * The words of a text by ICU word breaking (spaces and punctuation left out). With bBanStopDic
	 * the stop list's words are left out; without bRedundMode a word seen before (in any case) is
	 * dropped. The option is not used.
	 */
	public static String[] getSegmentWords(long iHandle, String strWords, boolean blnOption, boolean blnOption2, int iValue) {
		return get(iHandle, () -> {
			conn(iHandle);
			if (strWords == null)
				throw fail(E_VALUE, "no text to segment");
			return segment(strWords, blnOption, blnOption2).toArray(new String[0]);
		});
	}

	static List<String> segment(String text, boolean banStop, boolean redundant) {
		List<String> words = new ArrayList<String>();
		Set<String> seen = new HashSet<String>();
		BreakIterator bi = BreakIterator.getWordInstance(ULocale.CHINESE);
		bi.setText(text);
		for (int start = bi.first(), end = bi.next(); end != BreakIterator.DONE; start = end, end = bi.next()) {
			if (bi.getRuleStatus() < BreakIterator.WORD_NONE_LIMIT)
				continue;
			String w = text.substring(start, end);
			String key = w.toLowerCase(Locale.ROOT);
			if (banStop && STOP_WORDS.contains(key))
				continue;
			if (seen.add(key) || redundant)
				words.add(w);
		}
		return words;
	}

	static Transliterator s2t, t2s;

	public static String TRS_Utils_SimplifiedToTraditional(String strSource) {
		synchronized (Core.class) {
			if (s2t == null)
				s2t = Transliterator.getInstance("Hans-Hant");
			return strSource == null ? null : s2t.transliterate(strSource);
		}
	}

	public static String TRS_Utils_TraditionalToSimplified(String strSource) {
		synchronized (Core.class) {
			if (t2s == null)
				t2s = Transliterator.getInstance("Hant-Hans");
			return strSource == null ? null : t2s.transliterate(strSource);
		}
	}

	// ---- extension commands ----

	/**
	 * The stand-in's own commands (words split by blanks, the command in any case):
	 * HELP; CONFIG [key]; DATABASES; STAT database (records, deleted, columns, last id).
	 * Without bWaitResult the command runs and "" is returned.
	 */
	public static String TRS_Admin_ExtendFunc(long iHandle, String strFunc, boolean blnOption) {
		return get(iHandle, () -> {
			conn(iHandle);
			String[] w = strFunc == null ? new String[0] : strFunc.trim().split("\\s+");
			String cmd = w.length == 0 ? "" : w[0].toUpperCase();
			String r;
			if (cmd.equals("HELP") && w.length == 1) {
				r = "HELP\u0001CONFIG [key]\u0001DATABASES\u0001STAT database\u0001";
			} else if (cmd.equals("CONFIG") && w.length <= 2) {
				if (w.length == 1) {
					r = items(config);
				} else {
					r = config.get(w[1].toUpperCase());
					if (r == null)
						throw fail(E_VALUE, "no configuration key " + w[1]);
				}
			} else if (cmd.equals("DATABASES") && w.length == 1) {
				StringBuilder sb = new StringBuilder();
				for (Db d : databases.values())
					sb.append(sb.length() == 0 ? "" : ";").append(d.name());
				r = sb.toString();
			} else if (cmd.equals("STAT") && w.length == 2) {
				Db d = db(w[1]);
				int live = d.live().size();
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("DATABASE", d.name());
				m.put("RECORDS", String.valueOf(live));
				m.put("DELETED", String.valueOf(d.recs.size() - live));
				m.put("COLUMNS", String.valueOf(d.cols.size()));
				m.put("LASTID", String.valueOf(d.lastId));
				r = items(m);
			} else {
				throw fail(E_COMMAND, "unknown command: " + strFunc);
			}
			return blnOption ? r : "";
		});
	}
}
