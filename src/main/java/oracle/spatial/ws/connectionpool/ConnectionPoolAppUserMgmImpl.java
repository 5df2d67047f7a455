/*
 * Pool variant that, for each connection, logs the given users into the database session through a
 * stored procedure call, sets the user role, then switches the workspace. On return it clears the
 * statement cache and ends the proxy session before the base class closes the connection.
 */
package oracle.spatial.ws.connectionpool;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.spatial.ws.Util;

public class ConnectionPoolAppUserMgmImpl extends ConnectionPoolImpl implements ConnectionPoolAppUserMgm {
	private static oracle.spatial.util.Logger logger =
		oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.connectionpool.ConnectionPoolAppUserMgmImpl");

	public ConnectionPoolAppUserMgmImpl(String jndiName) {
		super(jndiName);
	}

// builds a comma separated list of quoted SQL string literals
	protected String listUsers(String[] users) {
		// Each name has its single quotes doubled and gets a leading ", "; the first separator is
		// cut off at the end, so ["a", "o'b"] gives 'a', 'o''b'. An empty array makes substring
		// throw StringIndexOutOfBoundsException.
		String result = "";
		for (int i = 0; i < users.length; i++)
			result += ", '" + (users[i] == null ? null : users[i].replace("'", "''")) + "'";
		return result.substring(2);
	}

	public void setUsersForConnection(oracle.jdbc.OracleConnection connection, String[] userNames, String workspaceId) throws SQLException {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			statement.execute("call login_users_without_pwd(mdsys_security_user.array_of_varchar2(" + listUsers(userNames) + "))");
			statement.execute("call set_user_role()");
		} finally {
			Util.close(statement);
		}
		// Runs only after the statement is closed; a null workspace leaves the session's workspace
		// unchanged.
		setWorkspaceId(connection, workspaceId);
	}

	public void relinquishUserConnection(oracle.jdbc.OracleConnection connection) throws SQLException {
		oracle.spatial.util.JDBCAdapter.clearStatementCache(connection);
		connection.close(oracle.jdbc.OracleConnection.PROXY_SESSION);
		super.relinquishUserConnection(connection);
	}
} // class ConnectionPoolAppUserMgmImpl
