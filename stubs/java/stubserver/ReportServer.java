package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the report server: a plain HTTP server on loopback over one folder, the server's
 * resource tree. It answers the commands the client library sends (GET ?jrs.cmd=...&...) with
 * plain text computed from the request and the folder, and serves the folder's files by path.
 *
 * Folder layout: reports are properties files (a burst report holds "burst=true"); the file
 * server.properties at the top holds the server's settings (split_pdf=true|false).
 *
 * Run: java -cp target/classes stubserver.ReportServer PORT FOLDER
 */
public class ReportServer {
	private final HttpServer server;
	private final File root;

	private ReportServer(int port, File root) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on loopback; port 0 takes a free port. */
	public static ReportServer start(int port, File root) throws IOException {
		return new ReportServer(port, root);
	}

	/** The URL a client uses as the server URL. */
	public String getURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/jrserver";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: ReportServer PORT FOLDER");
			System.exit(2);
		}
		ReportServer s = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Report server stand-in at " + s.getURL() + " over " + s.root);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			String cmd = q.get("jrs.cmd");
			if (cmd == null) {
				serveFile(ex);
				return;
			}
			switch (cmd) {
			case "jrs.ftp_param_validation":
				reply(ex, 200, canConnect(q.get("jrs.ftpHost"), q.get("jrs.ftpPort")) ? "200" : "100");
				break;
			case "jrs.is_no_burst_rpt":
				File rpt = resource(q.get("jrs.report"));
				if (!rpt.isFile()) {
					reply(ex, 404, "No report " + q.get("jrs.report"));
					break;
				}
				reply(ex, 200, String.valueOf(!"true".equals(load(rpt).getProperty("burst"))));
				break;
			case "jrs.is_split_pdf":
				File settings = new File(root, "server.properties");
				String split = settings.isFile() ? load(settings).getProperty("split_pdf") : null;
				reply(ex, 200, String.valueOf("true".equals(split)));
				break;
			case "jrs.list_folder":
				File dir = resource(q.get("jrs.path"));
				File[] entries = dir.listFiles();
				if (entries == null) {
					reply(ex, 404, "No folder " + q.get("jrs.path"));
					break;
				}
				java.util.Arrays.sort(entries);
				StringBuilder list = new StringBuilder();
				for (File f : entries)
					list.append(f.getName()).append(f.isDirectory() ? "/\n" : "\n");
				reply(ex, 200, list.toString());
				break;
			case "jrs.mkdir":
				if (!resource(q.get("jrs.path")).mkdir()) {
					reply(ex, 409, "Cannot create folder " + q.get("jrs.path"));
					break;
				}
				reply(ex, 200, "true");
				break;
			default:
				reply(ex, 400, "Unknown command " + cmd);
			}
		} catch (RuntimeException e) {
			reply(ex, 500, String.valueOf(e));
		}
	}

	/** The file of a resource path such as /a/b/r.cls; a path that leaves the folder is refused. */
	File resource(String path) throws IOException {
		File f = new File(root, path == null ? "" : path).getCanonicalFile();
		if (!f.toPath().startsWith(root.toPath()))
			throw new IllegalArgumentException("Outside the server folder: " + path);
		return f;
	}

	private void serveFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/jrserver"))
			path = path.substring("/jrserver".length());
		File f = resource(path);
		if (!f.isFile()) {
			reply(ex, 404, "No file " + path);
			return;
		}
		ex.sendResponseHeaders(200, f.length());
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(f.toPath(), out);
		}
	}

	private static boolean canConnect(String host, String port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), 2000);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	static void reply(HttpExchange ex, int code, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
