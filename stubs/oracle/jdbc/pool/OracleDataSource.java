// Stand-in for Oracle's driver data source (oracle.jdbc.pool.OracleDataSource): hands out OracleConnections over
// PostgreSQL connections to the database stand-in (stubs/oracle-db.sql), where a proxy session is a SET ROLE.
package oracle.jdbc.pool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;

import org.postgresql.ds.PGSimpleDataSource;

public class OracleDataSource extends PGSimpleDataSource {
	@Override
	public Connection getConnection() throws SQLException {
		Connection connection = super.getConnection();
		return (Connection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
			new Class<?>[] {OracleConnection.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "openProxySession":
					return execute(connection, "select set_config('role', ?, false)", ((Properties) args[1]).getProperty("PROXY_USER_NAME"));
				// Any mode, ignored in this stub, only runs DISCARD ALL and leaves the connection
				// open; Oracle's driver closes the proxy session for PROXY_SESSION.
				case "close":
					if (args != null)
						return execute(connection, "DISCARD ALL");
					break;
				case "purgeImplicitCache":
					return execute(connection, "DEALLOCATE ALL");
				case "unwrap":
					if (args[0] == OracleConnection.class)
						return proxy;
				}
				try {
					return method.invoke(connection, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
	}

	private static Object execute(Connection connection, String sql, String... parameters) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++)
				statement.setString(i + 1, parameters[i]);
			statement.execute();
		}
		return null;
	}
} // class OracleDataSource
