/*
 * Pool variant that keeps the data source's own user: the passed user names are ignored and only
 * the workspace is switched. Connections go back through the base class's plain close.
 */
package oracle.spatial.ws.connectionpool;

import java.sql.SQLException;

public class ConnectionPoolFixedAppUserImpl extends ConnectionPoolImpl implements ConnectionPoolFixedAppUser {
	private static oracle.spatial.util.Logger logger =
		oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.connectionpool.ConnectionPoolFixedAppUserImpl");

	public ConnectionPoolFixedAppUserImpl(String jndiName) {
		super(jndiName);
	}

// the configured user stays; only the workspace is switched
	public void setUsersForConnection(oracle.jdbc.OracleConnection connection, String[] userNames, String workspaceId) throws SQLException {
		logger.info("Fixed app user remains in use for this connection (as configured).");
		// With a null workspace, the log line is the only effect.
		setWorkspaceId(connection, workspaceId);
	}
} // class ConnectionPoolFixedAppUserImpl
