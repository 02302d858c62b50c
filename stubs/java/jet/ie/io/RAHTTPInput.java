package jet.ie.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * STAND-IN for the report engine's input of a result file read over http: it opens the URL with
 * the given request headers (null: none) and timeout, and hands on the answer's body.
 */
public class RAHTTPInput {
	private final URL url;
	private final Properties headers;
	private final int timeout;
	private HttpURLConnection conn = null;

	public RAHTTPInput(URL url, Properties headers, int timeout) {
		this.url = url;
		this.headers = headers;
		this.timeout = timeout;
	}

	/** The result's body; an answer other than 200 throws. */
	public InputStream getRandomInputable() throws IOException {
		conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (headers != null)
			for (String name : headers.stringPropertyNames())
				conn.setRequestProperty(name, headers.getProperty(name));
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
		return conn.getInputStream();
	}

	public void close() {
		if (conn != null)
			conn.disconnect();
	}
}
