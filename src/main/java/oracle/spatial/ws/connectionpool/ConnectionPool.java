/*
 * Contract for pools that hand out Oracle connections set up for given user names and a workspace,
 * can rebind a held connection, and take connections back.
 */
package oracle.spatial.ws.connectionpool;

import java.sql.SQLException;

public interface ConnectionPool {
	public oracle.jdbc.OracleConnection getUserConnection(String[] userNames, String workspaceId) throws SQLException;
	public void setUsersForConnection(oracle.jdbc.OracleConnection connection, String[] newUserNames, String workspaceId) throws SQLException;
	public void relinquishUserConnection(oracle.jdbc.OracleConnection connection) throws SQLException;
}
