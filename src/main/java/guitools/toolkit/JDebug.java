package guitools.toolkit;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug output of the GUI tool kit.
 */
public class JDebug {
	private static final Logger logger = Logger.getLogger("guitools");

	/**
	 * Logs t as a warning, with its stack trace.
	 */
	public static void WARNING(Throwable t) {
		logger.log(Level.WARNING, String.valueOf(t), t);
	}
}
