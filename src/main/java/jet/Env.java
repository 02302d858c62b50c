package jet;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The client environment: the settings the dialogs read, set up once by checkEnv.
 */
public class Env {
	/** The setting naming the report server URL. */
	public static final String SERVER_URL = "jrs.server.url";

	private static Properties settings = null;

	/**
	 * Sets up the environment once: from the given properties file, or from the system properties
	 * when file is null.
	 */
	public static synchronized void checkEnv(String file) {
		if (settings != null)
			return;
		Properties p = new Properties();
		if (file == null) {
			p.putAll(System.getProperties());
		} else {
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		settings = p;
	}

	/**
	 * Returns the report server URL, http://localhost:8888/jrserver when none is set.
	 */
	public static synchronized String getServerURL() {
		String url = settings == null ? null : settings.getProperty(SERVER_URL);
		return url == null ? "http://localhost:8888/jrserver" : url;
	}
}
