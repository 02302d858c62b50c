package jet.client.api;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import jet.cs.CSUtil;

/**
 * Calls to the report server. Each sends "serverURL?jrs.cmd=command&..." over HTTP and reads
 * the server's plain-text answer. The frame arguments are the windows a caller asks from.
 */
public class JRClient {
	/** How long a request may take to connect and to answer, in milliseconds. */
	private static final int TIMEOUT = 10000;

	/**
	 * Whether the report named by jrs.catalog and jrs.report of props is not a burst report.
	 */
	public static boolean isNoBurstRpt(Frame frame, String serverURL, String user, Hashtable props)
			throws IOException {
		Hashtable q = new Hashtable();
		q.put("jrs.cmd", "jrs.is_no_burst_rpt");
		putIfSet(q, "jrs.catalog", props == null ? null : props.get("jrs.catalog"));
		putIfSet(q, "jrs.report", props == null ? null : props.get("jrs.report"));
		putIfSet(q, "jrs.uid", user);
		return CSUtil.getBoolean(send(serverURL, "?" + CSUtil.makeNoHeadQuery(q)), true);
	}

	/**
	 * Whether the server splits PDF results by page security.
	 */
	public static boolean isSplitPDF(Frame frame, String serverURL) throws IOException {
		return CSUtil.getBoolean(send(serverURL, "?jrs.cmd=jrs.is_split_pdf"), false);
	}

	/**
	 * Sends a validation query (one that starts with '?' and names its jrs.cmd) and returns the
	 * code the server answers with.
	 */
	public static int checkValidation(Frame frame, String serverURL, String query) throws IOException {
		String answer = send(serverURL, query);
		try {
			return Integer.parseInt(answer.trim());
		} catch (NumberFormatException e) {
			throw new IOException("Not a validation code: " + answer);
		}
	}

	/**
	 * The entries of the server folder path (such as "/a/b"), in the server's order. The server
	 * answers one name a line, a folder's name ending in '/'.
	 */
	public static java.util.Vector listFolder(Frame frame, String serverURL, String path) throws IOException {
		java.util.Vector nodes = new java.util.Vector();
		String[] lines = send(serverURL, "?" + folderQuery("jrs.list_folder", path)).split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() == 0)
				continue;
			boolean dir = lines[i].endsWith("/");
			nodes.add(new NodeInfo(dir ? lines[i].substring(0, lines[i].length() - 1) : lines[i], dir));
		}
		return nodes;
	}

	/**
	 * Creates the server folder path, whose parent must exist.
	 */
	public static void createFolder(Frame frame, String serverURL, String path) throws IOException {
		send(serverURL, "?" + folderQuery("jrs.mkdir", path));
	}

	private static String folderQuery(String cmd, String path) {
		Hashtable q = new Hashtable();
		q.put("jrs.cmd", cmd);
		q.put("jrs.path", path);
		return CSUtil.makeNoHeadQuery(q);
	}

	private static void putIfSet(Hashtable q, String key, Object value) {
		if (value != null)
			q.put(key, value);
	}

	/**
	 * Sends serverURL followed by query (which starts with '?') and returns the answer's text.
	 * An answer other than 200 OK throws an IOException with the server's message.
	 */
	static String send(String serverURL, String query) throws IOException {
		HttpURLConnection con = (HttpURLConnection)new URL(serverURL + query).openConnection();
		con.setConnectTimeout(TIMEOUT);
		con.setReadTimeout(TIMEOUT);
		try {
			int code = con.getResponseCode();
			InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
			String text = in == null ? "" : read(in);
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("Server answered " + code + ": " + text);
			return text;
		} finally {
			con.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			is.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}
}
