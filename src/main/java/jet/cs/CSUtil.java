package jet.cs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Helpers shared by the scheduling dialogs: reading settings, escaping paths and building
 * queries.
 */
public class CSUtil {
	/** The task class that stands for every user task, that is every class not built in. */
	public static final String P_TASK_USER_TASK = "jrs.user_task";

	public static boolean getBoolean(String s) {
		return getBoolean(s, false);
	}

	/**
	 * "true" in any case is true; null or a blank gives def; anything else is false.
	 */
	public static boolean getBoolean(String s, boolean def) {
		if (s == null || s.trim().length() == 0)
			return def;
		return s.trim().equalsIgnoreCase("true");
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	/**
	 * The number s holds, or def when s is null or not a number.
	 */
	public static int parseInt(String s, int def) {
		if (s == null)
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Whether cls is a user task: a class other than the server's built-in tasks.
	 */
	public static boolean isUserTask(String cls) {
		return cls != null && CustomTaskManager.getDisplayName(cls) == null;
	}

	/**
	 * Escapes a resource path for use in a URL: every character that is not a letter, a digit,
	 * '/' or one of "-._~" becomes %XX of its UTF-8 bytes. A path that needs no escaping comes
	 * back as it is.
	 */
	public static String escapeURLPathWhenNeed(String path) {
		return escape(path, "/-._~");
	}

	/**
	 * Turns the platform's separators into '/' and escapes the characters that have a meaning in
	 * a property key or a query ("%", "$", "&", "=", "+", "#" and space) as %XX.
	 */
	public static String replWithEsc(String path) {
		if (path == null)
			return null;
		path = path.replace('\\', '/');
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if ("%$&=+# ".indexOf(c) >= 0)
				sb.append('%').append(hex(c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static String escape(String s, String safe) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| safe.indexOf(b) >= 0)
				sb.append((char)b);
			else
				sb.append('%').append(hex(b));
		}
		return sb.toString();
	}

	private static String hex(int b) {
		String h = Integer.toHexString(b).toUpperCase();
		return h.length() < 2 ? "0" + h : h;
	}

	/**
	 * Builds "key=value&key=value" from the table, keys in sorted order, values URL-encoded as
	 * UTF-8, without a leading '?'.
	 */
	public static String makeNoHeadQuery(Hashtable table) {
		StringBuffer sb = new StringBuffer();
		Iterator it = new TreeMap(table).entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry e = (java.util.Map.Entry)it.next();
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(encode(String.valueOf(e.getValue())));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	// The mail and FTP entries of a task.

	/**
	 * The FTP destinations the FTP panels wrote into props (under the "jrs.nonbursting$" keys
	 * when nonburst), each a Hashtable of its settings.
	 */
	public static Vector getFTPs(Properties props, boolean nonburst) {
		return readEntries(props, "jrs.ftp", nonburst);
	}

	/**
	 * Reads the list writeEntries wrote under name: a Vector of Hashtables, empty when props is
	 * null or holds no such list.
	 */
	public static Vector readEntries(Hashtable props, String name, boolean nonburst) {
		Vector entries = new Vector();
		if (props == null)
			return entries;
		String p = (nonburst ? "jrs.nonbursting$" : "") + name;
		int n = parseInt((String)props.get(p + "_num"));
		for (int i = 0; i < n; i++) {
			String pi = p + i + "$";
			Hashtable e = new Hashtable();
			Iterator it = props.entrySet().iterator();
			while (it.hasNext()) {
				java.util.Map.Entry kv = (java.util.Map.Entry)it.next();
				if (kv.getKey() instanceof String && ((String)kv.getKey()).startsWith(pi))
					e.put(((String)kv.getKey()).substring(pi.length()), kv.getValue());
			}
			entries.add(e);
		}
		return entries;
	}

	/**
	 * Writes a list of Hashtables into props: the count as name_num and entry i's key k as
	 * name + i + "$" + k, all behind "jrs.nonbursting$" when nonburst. A list written there
	 * before is removed first.
	 */
	public static void writeEntries(Hashtable props, String name, Vector entries, boolean nonburst) {
		String p = (nonburst ? "jrs.nonbursting$" : "") + name;
		Pattern old = Pattern.compile(Pattern.quote(p) + "(\\d+\\$.*|_num)");
		Iterator it = props.keySet().iterator();
		while (it.hasNext()) {
			Object k = it.next();
			if (k instanceof String && old.matcher((String)k).matches())
				it.remove();
		}
		props.put(p + "_num", String.valueOf(entries.size()));
		for (int i = 0; i < entries.size(); i++) {
			Iterator kv = ((Hashtable)entries.get(i)).entrySet().iterator();
			while (kv.hasNext()) {
				java.util.Map.Entry e = (java.util.Map.Entry)kv.next();
				props.put(p + i + "$" + e.getKey(), e.getValue());
			}
		}
	}
}
