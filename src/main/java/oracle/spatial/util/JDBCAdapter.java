package oracle.spatial.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

public class JDBCAdapter {
// the driver's connection behind a data source's connection
	public static OracleConnection getOracleConnection(Connection connection) throws SQLException {
		return connection.unwrap(OracleConnection.class);
	}

	public static void clearStatementCache(OracleConnection connection) throws SQLException {
		// Drops the statements the driver has cached implicitly on this connection.
		connection.purgeImplicitCache();
	}
} // class JDBCAdapter
