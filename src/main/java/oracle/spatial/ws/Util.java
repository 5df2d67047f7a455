package oracle.spatial.ws;

public class Util {
	private static oracle.spatial.util.Logger logger =
		oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.Util");

// closes what is not null, for finally blocks: a failure is logged, never thrown
	public static void close(AutoCloseable... resources) {
		for (AutoCloseable resource : resources) {
			try {
				if (resource != null)
					resource.close();
			} catch (Exception e) {
				// Logged rather than thrown, so one failing close does not keep the later
				// resources from being closed.
				logger.error(e);
			}
		}
	}
} // class Util
