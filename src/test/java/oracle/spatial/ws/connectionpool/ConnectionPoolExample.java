package oracle.spatial.ws.connectionpool;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.InputSource;

// What a web-service handler and its application server do with the pools: the server binds the data source in JNDI,
// the handler reads its WSConfig entry, takes a connection for its users and workspace, and gives it back.
// Arguments: the Proxy_management kind, the workspace, the user names.
public class ConnectionPoolExample {
	static final String DATA_SOURCE = "jdbc/spatial_ws";

	static void bindDataSource(String name, OracleDataSource ds, String password) throws NamingException {
		ds.setDatabaseName("postgres");
		ds.setUser("ws_app");
		ds.setPassword(password);
		// rebind replaces an earlier binding under the same name, where bind would throw
		// NameAlreadyBoundException.
		new InitialContext().rebind(name, ds);
	}

	static ConnectionPool pool(String proxyManagement) throws Exception {
		// The kind is inserted as raw markup, not escaped: "<Fixed_app_user/>" gives
		// <Handler><Proxy_management><Fixed_app_user/></Proxy_management></Handler>.
		String entry = "<Handler><Proxy_management>" + proxyManagement + "</Proxy_management></Handler>";
		XMLElement handler = new XMLElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(entry))).getDocumentElement());
		return ConnectionPoolFactory.getConnectionPool(DATA_SOURCE, "example", handler);
	}

	// who and where the session is, as the database reports it
	static String session(OracleConnection connection) throws SQLException {
		// With true as second argument, current_setting gives null for an unset variable instead
		// of failing.
		try (ResultSet row = connection.createStatement().executeQuery("select current_user, "
				+ "current_setting('mdsys.users', true), current_setting('dbms_wm.workspace', true)")) {
			// A select without FROM always yields exactly one row.
			row.next();
			return "user " + row.getString(1) + ", logged-in users " + row.getString(2) + ", workspace " + row.getString(3);
		}
	}

	public static void main(String[] args) throws Exception {
		bindDataSource(DATA_SOURCE, new OracleDataSource(), "ws_app");
		ConnectionPool pool = pool("<" + args[0] + "/>");
		// Arguments "Fixed_app_user TEST scott hr" give workspace TEST and users {scott, hr}; with
		// only two arguments the user list is empty.
		OracleConnection connection = pool.getUserConnection(Arrays.copyOfRange(args, 2, args.length), args[1]);
		try {
			System.out.println(session(connection));
		} finally {
			// Given back in finally so the connection returns even when the query fails.
			pool.relinquishUserConnection(connection);
		}
	}
} // class ConnectionPoolExample
