package oracle.spatial.ws.connectionpool;

import static oracle.spatial.ws.connectionpool.ConnectionPoolExample.*;
import static org.junit.Assert.*;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionPoolTest {
	@BeforeClass
	public static void bind() throws Exception {
		bindDataSource(DATA_SOURCE, "ws_app");
		bindDataSource("jdbc/refusing", "wrong password");
	}

	@Test
	public void theHandlersEntryPicksThePool() throws Exception {
		assertTrue(pool("<Proxy_authentication/>") instanceof ConnectionPoolProxyAuthImpl);
		assertTrue(pool("<Application_user_management/>") instanceof ConnectionPoolAppUserMgmImpl);
		assertTrue(pool("<Fixed_app_user/>") instanceof ConnectionPoolFixedAppUserImpl);
		assertTrue(pool("<Fixed_app_user/><Proxy_authentication/>") instanceof ConnectionPoolProxyAuthImpl);
		assertNull(pool("<Other/>"));
	}

	@Test
	public void proxyAuthenticationRunsAsTheFirstUserInTheWorkspace() throws Exception {
		ConnectionPool pool = pool("<Proxy_authentication/>");
		OracleConnection connection = pool.getUserConnection(new String[] {"scott", "hr"}, "TEST");
		assertEquals("user scott, logged-in users null, workspace TEST", session(connection));
		pool.relinquishUserConnection(connection);
		assertTrue(connection.isClosed());
	}

	@Test
	public void applicationUserManagementLogsInTheUsersAsGiven() throws Exception {
		ConnectionPool pool = pool("<Application_user_management/>");
		OracleConnection connection = pool.getUserConnection(new String[] {"hr", "o'brien"}, "TEST");
		assertEquals("user hr, logged-in users {hr,o'brien}, workspace TEST", session(connection));
		pool.relinquishUserConnection(connection);
	}

	@Test
	public void fixedApplicationUserKeepsTheDataSourcesUser() throws Exception {
		ConnectionPool pool = pool("<Fixed_app_user/>");
		OracleConnection connection = pool.getUserConnection(new String[] {"scott"}, "TEST");
		assertEquals("user ws_app, logged-in users null, workspace TEST", session(connection));
		pool.relinquishUserConnection(connection);
	}

	@Test
	public void workspaces() throws Exception {
		ConnectionPoolImpl pool = (ConnectionPoolImpl) pool("<Fixed_app_user/>");
		OracleConnection connection = pool.getUserConnection(new String[0], "TEST");
		try {
			pool.setWorkspaceId(connection, null);
			assertTrue(session(connection).endsWith("workspace TEST"));
			pool.resetWorkspaceId(connection);
			assertTrue(session(connection).endsWith("workspace LIVE"));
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
			assertTrue(System.nanoTime() - start >= 2000000000L);
		}
	}
} // class ConnectionPoolTest
