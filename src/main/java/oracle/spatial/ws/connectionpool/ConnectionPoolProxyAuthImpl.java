/*
 * Pool variant that opens an Oracle proxy session for the requested user on the pooled connection,
 * then switches the workspace. On return it ends that proxy session before the base class closes
 * the connection.
 */
package oracle.spatial.ws.connectionpool;

import java.sql.SQLException;
import java.util.Properties;

public class ConnectionPoolProxyAuthImpl extends ConnectionPoolImpl implements ConnectionPoolProxyAuth {
	private static oracle.spatial.util.Logger logger =
		oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.connectionpool.ConnectionPoolProxyAuthImpl");

	public ConnectionPoolProxyAuthImpl(String jndiName) {
		super(jndiName);
	}

// opens a proxy session for the first user name
	public void setUsersForConnection(oracle.jdbc.OracleConnection connection, String[] userNames, String workspaceId) throws SQLException {
		try {
			Properties info = new Properties();
			// Only the first name is used. An empty array throws ArrayIndexOutOfBoundsException,
			// and a null name makes Properties throw NullPointerException.
			info.setProperty("PROXY_USER_NAME", userNames[0]);
			connection.openProxySession(oracle.jdbc.OracleConnection.PROXYTYPE_USER_NAME, info);
		} catch (SQLException e) {
			logger.error(e);
			throw e;
		}
		setWorkspaceId(connection, workspaceId);
	}

	public void relinquishUserConnection(oracle.jdbc.OracleConnection connection) throws SQLException {
		// The statement cache is cleared before the proxy session ends, so no statements prepared
		// in that session stay cached on the pooled connection.
		oracle.spatial.util.JDBCAdapter.clearStatementCache(connection);
		connection.close(oracle.jdbc.OracleConnection.PROXY_SESSION);
		super.relinquishUserConnection(connection);
	}

} // class ConnectionPoolProxyAuthImpl
