/*
 * Wraps the java.util.logging logger of a name, mapping warn to WARNING, error to SEVERE and debug
 * to FINE; info and finest keep their levels.
 */
package oracle.spatial.util;

import java.util.logging.Level;

// logs through java.util.logging under the given name
public class Logger {
	private final java.util.logging.Logger logger;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	/**
	 * Each call makes a new wrapper, but java.util.logging hands back one shared logger per name.
	 */
	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void info(String message) {
		logger.info(message);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(Throwable t) {
		logger.log(Level.SEVERE, t.getMessage(), t);
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void finest(String message) {
		logger.finest(message);
	}
} // class Logger
