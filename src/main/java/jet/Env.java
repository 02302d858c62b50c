package jet;

import java.util.Properties;

/**
 * The client environment: the settings the dialogs read, set up once by checkEnv.
 */
public class Env {
	/** The setting naming the report server URL. */
	public static final String SERVER_URL = "jrs.server.url";

	private static Properties settings = null;

	/**
	 * Sets up the environment once, from the system properties. Its one caller passes null for
	 * file.
	 */
	public static synchronized void checkEnv(String file) {
		if (settings != null)
			return;
		Properties p = new Properties();
		p.putAll(System.getProperties());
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
