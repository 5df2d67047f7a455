/*
 * Binds three data sources once before the tests: the usual one, one whose wrong password refuses
 * every login, and one that stores in taken each connection it gives out. The tests check which
 * pool class a handler entry picks, the session user, logged-in users and workspace each pool kind
 * yields, workspace set and reset, and the wait before a refused login fails.
 */
package oracle.spatial.ws.connectionpool;

import static oracle.spatial.ws.connectionpool.ConnectionPoolExample.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionPoolTest {
	/**
	 * Static and shared by all tests, so a test clears it before the call whose connection it
	 * means to inspect.
	 */
	private static Connection taken;

	@BeforeClass
	public static void bind() throws Exception {
		bindDataSource(DATA_SOURCE, new OracleDataSource(), "ws_app");
		bindDataSource("jdbc/refusing", new OracleDataSource(), "wrong password");
		bindDataSource("jdbc/recording", new OracleDataSource() {
			@Override
			public Connection getConnection() throws SQLException {
				return taken = super.getConnection();
			}
		}, "ws_app");
	}

	@Test
	public void theHandlersEntryPicksThePool() throws Exception {
		assertTrue(pool("<Proxy_authentication/>") instanceof ConnectionPoolProxyAuthImpl);
		assertTrue(pool("<Application_user_management/>") instanceof ConnectionPoolAppUserMgmImpl);
		assertTrue(pool("<Fixed_app_user/>") instanceof ConnectionPoolFixedAppUserImpl);
		// With both elements in the entry, the proxy authentication pool is chosen.
		assertTrue(pool("<Fixed_app_user/><Proxy_authentication/>") instanceof ConnectionPoolProxyAuthImpl);
		// An entry naming no known kind yields no pool rather than an error.
		assertNull(pool("<Other/>"));
	}

	// takes a connection for the users in workspace TEST from the kind's pool, checks its session and gives it back
	private static OracleConnection connect(String kind, String expectedSession, String... users) throws Exception {
		ConnectionPool pool = pool(kind);
		OracleConnection connection = pool.getUserConnection(users, "TEST");
		assertEquals(expectedSession, session(connection));
		pool.relinquishUserConnection(connection);
		return connection;
	}

	@Test
	public void proxyAuthenticationRunsAsTheFirstUserInTheWorkspace() throws Exception {
		// The session runs as the first user only, and the relinquished connection comes back
		// closed.
		assertTrue(connect("<Proxy_authentication/>", "user scott, logged-in users null, workspace TEST", "scott", "hr").isClosed());
		for (String[] usersAndWorkspace : new String[][] {{"nobody", "TEST"}, {"scott", "NOWHERE"}}) {
			// Cleared so a connection from an earlier round cannot pass the check; an unknown user
			// and an unknown workspace must each fail.
			taken = null;
			try {
				new ConnectionPoolProxyAuthImpl("jdbc/recording").getUserConnection(new String[] {usersAndWorkspace[0]}, usersAndWorkspace[1]);
				fail("a failed switch was taken for a connection");
			} catch (SQLException e) {
				assertTrue("the connection of a failed switch was kept", taken.isClosed());
			}
		}
	}

	@Test
	public void applicationUserManagementLogsInTheUsersAsGiven() throws Exception {
		// The users reach the session as an array with the apostrophe kept, and the first one
		// becomes current_user.
		connect("<Application_user_management/>", "user hr, logged-in users {hr,o'brien}, workspace TEST", "hr", "o'brien");
	}

	@Test
	public void fixedApplicationUserKeepsTheDataSourcesUser() throws Exception {
		// The given user does not become the session user: it stays the data source's ws_app, with
		// no logged-in users.
		connect("<Fixed_app_user/>", "user ws_app, logged-in users null, workspace TEST", "scott");
	}

	@Test
	public void workspaces() throws Exception {
		ConnectionPoolImpl pool = (ConnectionPoolImpl) pool("<Fixed_app_user/>");
		OracleConnection connection = pool.getUserConnection(new String[0], "TEST");
		try {
			// A null workspace leaves the one set when the connection was taken, TEST, in place.
			pool.setWorkspaceId(connection, null);
			assertTrue(session(connection).endsWith("workspace TEST"));
			pool.resetWorkspaceId(connection);
			assertTrue(session(connection).endsWith("workspace LIVE"));
			// Must throw an error naming the workspace; the catch below is where the test passes.
			pool.setWorkspaceId(connection, "NOWHERE");
			fail("an unknown workspace was accepted");
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("workspace NOWHERE does not exist"));
		} finally {
			pool.relinquishUserConnection(connection);
		}
	}

	@Test
	public void aRefusingDataSourceFailsOnceTheRetriesAreSpent() {
		long start = System.nanoTime();
		try {
			new ConnectionPoolFixedAppUserImpl("jdbc/refusing").getUserConnection(new String[0], null);
			fail("a connection was had");
		} catch (SQLException e) {
			// Each attempt fails on the password, so the pool must spend at least two seconds in
			// all on retries before it throws.
			assertTrue(System.nanoTime() - start >= 2000000000L);
		}
	}
} // class ConnectionPoolTest
