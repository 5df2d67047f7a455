// Stand-in for Oracle's JDBC driver (oracle.jdbc.OracleConnection): only the members this library calls.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public interface OracleConnection extends Connection {
	int PROXY_SESSION = 1;
	int PROXYTYPE_USER_NAME = 1;

	void openProxySession(int type, Properties info) throws SQLException;

	void close(int mode) throws SQLException;

	void purgeImplicitCache() throws SQLException;
} // interface OracleConnection
