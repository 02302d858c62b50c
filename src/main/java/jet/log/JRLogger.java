/*
 * Wraps a java.util.logging Logger, sending debug at FINE and error at SEVERE. Each getLogger call
 * makes a new wrapper, but wrappers with the same name share one Logger.
 */
package jet.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named logger over java.util.logging.
 */
public class JRLogger {
	private final Logger logger;

	private JRLogger(String name) {
		logger = Logger.getLogger(name);
	}

	public static JRLogger getLogger(String name) {
		return new JRLogger(name);
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(Object message) {
		logger.log(Level.FINE, String.valueOf(message));
	}

	public boolean isErrorEnabled() {
		return logger.isLoggable(Level.SEVERE);
	}

	public void error(Object message, Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(message), t);
	}
}
