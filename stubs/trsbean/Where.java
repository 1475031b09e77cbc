/*
 * STAND-IN for the full-text server's where expressions (not the real product's syntax, only what
 * the bean and its users send here): column=value (a text column contains the word, another
 * column equals the value), >, <, >=, <=, DOCID on the record id, a bare word (any text column),
 * @N (the records of result N), and, or, not in any case, and parentheses. Values may be quoted
 * with ' or ".
 */
package trsbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Where {

	private final String op;		// "and", "or", "not", "@", a comparison, or "word" for a bare word
	private final Where left, right;
	private final String column, value;

	private Where(String op, Where left, Where right, String column, String value) {
		this.op = op;
		this.left = left;
		this.right = right;
		this.column = column;
		this.value = value;
	}

	/** Parses an expression; null or blank matches every record; a malformed one fails with E_SYNTAX. */
	static Where parse(String expr) {
		if (expr == null || expr.trim().isEmpty())
			return null;
		Parser p = new Parser(expr);
		Where w = p.or();
		if (p.peek() != null)
			throw Core.fail(Core.E_SYNTAX, "unexpected " + p.peek() + " in " + expr);
		return w;
	}

	/** Whether a record matches; alias maps a view's column names to the record's own (null for a database). */
	static boolean test(Where w, Core.Rec r, Map<String, String> alias) {
		return w == null || w.test(r, alias);
	}

	private boolean test(Core.Rec r, Map<String, String> alias) {
		switch (op) {
		case "and":
			return left.test(r, alias) && right.test(r, alias);
		case "or":
			return left.test(r, alias) || right.test(r, alias);
		case "not":
			return !left.test(r, alias);
		case "@":
			List<Core.Rec> l = Core.resultRecords.get(Integer.valueOf(value));
			if (l == null)
				throw Core.fail(Core.E_SYNTAX, "no result " + value);
			return l.contains(r);
		case "word":
			for (Core.Col c : r.db.cols.values())
				if (c.isText() && compare(c, r.texts(c.name()), "=", value))
					return true;
			return false;
		default:
			if (column.equalsIgnoreCase("DOCID"))
				return cmp(Double.compare(r.id, number(value)), op);
			String name = alias != null && alias.containsKey(column.toUpperCase()) ? alias.get(column.toUpperCase()) : column;
			Core.Col c = r.db.col(name);
			return c != null && compare(c, r.texts(name), op, value);
		}
	}

	/** The columns the expression names (upper case), DOCID left out. */
	List<String> columns() {
		List<String> l = new ArrayList<String>();
		if (left != null)
			l.addAll(left.columns());
		if (right != null)
			l.addAll(right.columns());
		if (column != null && !column.equalsIgnoreCase("DOCID"))
			l.add(column.toUpperCase());
		return l;
	}

	/** The searched words, for hit points: pairs {column (upper case) or null for any, word}, those under "not" left out. */
	List<String[]> terms() {
		List<String[]> l = new ArrayList<String[]>();
		if (op.equals("not"))
			return l;
		if (left != null)
			l.addAll(left.terms());
		if (right != null)
			l.addAll(right.terms());
		if (op.equals("word") || (op.equals("=") && !column.equalsIgnoreCase("DOCID")))
			l.add(new String[] { column == null ? null : column.toUpperCase(), value });
		return l;
	}

	private static boolean compare(Core.Col c, List<String> texts, String op, String value) {
		for (String t : texts) {
			if (c.isText() && op.equals("=")) {
				if (t.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)))
					return true;
			} else if (!t.isEmpty()) {
				int d;
				if (c.type() == Core.NUMBER)
					d = Double.compare(number(t), number(value));
				else if (c.type() == Core.DATE)
					d = date(t).compareTo(date(value));
				else
					d = t.compareToIgnoreCase(value);
				if (cmp(d, op))
					return true;
			}
		}
		return false;
	}

	private static boolean cmp(int d, String op) {
		switch (op) {
		case "=":
			return d == 0;
		case ">":
			return d > 0;
		case "<":
			return d < 0;
		case ">=":
			return d >= 0;
		default:
			return d <= 0;
		}
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw Core.fail(Core.E_SYNTAX, "not a number: " + s);
		}
	}

	/** A date as yyyy.mm.dd hh:mm:ss with every field two digits wide, so that dates compare as text. */
	static String date(String s) {
		String[] f = s.trim().split("[./: -]+");
		StringBuilder sb = new StringBuilder(f[0]);
		for (int i = 1; i < 6; i++)
			sb.append(i == 3 ? ' ' : i < 3 ? '.' : ':').append(i < f.length ? (f[i].length() < 2 ? "0" + f[i] : f[i]) : "00");
		return sb.toString();
	}

	private static final class Parser {
		private final List<String> tokens = new ArrayList<String>();
		private int pos;

		Parser(String s) {
			int i = 0;
			while (i < s.length()) {
				char ch = s.charAt(i);
				if (Character.isWhitespace(ch)) {
					i++;
				} else if (ch == '(' || ch == ')') {
					tokens.add(String.valueOf(ch));
					i++;
				} else if (ch == '=' || ch == '<' || ch == '>') {
					boolean two = ch != '=' && i + 1 < s.length() && s.charAt(i + 1) == '=';
					tokens.add(s.substring(i, two ? i + 2 : i + 1));
					i += two ? 2 : 1;
				} else if (ch == '\'' || ch == '"') {
					int end = s.indexOf(ch, i + 1);
					if (end < 0)
						throw Core.fail(Core.E_SYNTAX, "unclosed quote in " + s);
					tokens.add("\u0000" + s.substring(i + 1, end));	// a quoted value: never a keyword
					i = end + 1;
				} else {
					int j = i;
					while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()=<>'\"".indexOf(s.charAt(j)) < 0)
						j++;
					tokens.add(s.substring(i, j));
					i = j;
				}
			}
		}

		String peek() {
			return pos < tokens.size() ? tokens.get(pos) : null;
		}

		private String next() {
			String t = peek();
			if (t == null)
				throw Core.fail(Core.E_SYNTAX, "expression ends too soon");
			pos++;
			return t;
		}

		private boolean keyword(String k) {
			if (k.equalsIgnoreCase(peek())) {
				pos++;
				return true;
			}
			return false;
		}

		Where or() {
			Where w = and();
			while (keyword("or"))
				w = new Where("or", w, and(), null, null);
			return w;
		}

		private Where and() {
			Where w = not();
			while (keyword("and"))
				w = new Where("and", w, not(), null, null);
			return w;
		}

		private Where not() {
			if (keyword("not"))
				return new Where("not", not(), null, null, null);
			return primary();
		}

		private Where primary() {
			String t = next();
			if (t.equals("(")) {
				Where w = or();
				if (!")".equals(next()))
					throw Core.fail(Core.E_SYNTAX, "missing )");
				return w;
			}
			if (t.equals(")") || t.startsWith("=") || t.startsWith("<") || t.startsWith(">"))
				throw Core.fail(Core.E_SYNTAX, "unexpected " + t);
			if (t.startsWith("@") && t.substring(1).matches("\\d+"))
				return new Where("@", null, null, null, t.substring(1));
			String p = peek();
			if (p != null && (p.startsWith("=") || p.startsWith("<") || p.startsWith(">"))) {
				pos++;
				String v = next();
				if (v.equals("(") || v.equals(")"))
					throw Core.fail(Core.E_SYNTAX, "no value after " + t + p);
				return new Where(p, null, null, unquote(t), unquote(v));
			}
			return new Where("word", null, null, null, unquote(t));
		}

		private static String unquote(String t) {
			return t.startsWith("\u0000") ? t.substring(1) : t;
		}
	}
}
