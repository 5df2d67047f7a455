/*
 * Shared base for the pools: it looks up a DataSource by JNDI name once, at construction. To hand
 * out a connection, it fetches one with retries, unwraps it to an OracleConnection and lets the
 * subclass bind users and workspace. On return it closes the connection. Subclasses supply
 * setUsersForConnection and may extend relinquishUserConnection, calling the workspace helpers
 * here to switch the Workspace Manager workspace.
 */
package oracle.spatial.ws.connectionpool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.spatial.ws.Util;

public abstract class ConnectionPoolImpl implements ConnectionPool {
	/**
	 * Stays null when the JNDI lookup fails, because the constructor only logs that failure.
	 */
	private DataSource ds = null;
	/**
	 * Per-instance lock so that only one thread at a time calls ds.getConnection.
	 */
	private Lock connectionLock = new ReentrantLock();

	private static oracle.spatial.util.Logger logger =
		oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.connectionpool.ConnectionPoolImpl");

	private final String m_jndiName;

	public ConnectionPoolImpl(String jndiName) {
		m_jndiName = jndiName;

		InitialContext ctx = null;
		// The context is closed in every case, and a lookup error does not stop construction.
		try {
			ctx = new InitialContext();
			ds = (DataSource) ctx.lookup(m_jndiName);
		} catch (Exception e) {
			logger.error("Data source " + m_jndiName + " not found. Please verify configuration.");
			logger.error(e);
		} finally {
			try {
				if (ctx != null)
					ctx.close();
			} catch (NamingException e) {
				logger.error(e);		}
		}
	}

// releases the connection back to the data source
	public void relinquishUserConnection(oracle.jdbc.OracleConnection connection) throws SQLException {
		if (connection == null)
			logger.finest("Connection is null so cant close it");
		else
			connection.close();
	}

	public oracle.jdbc.OracleConnection getUserConnection(String[] userNames, String workspaceId) throws SQLException {
		oracle.jdbc.OracleConnection oraDBConn = null;
		try {
			oraDBConn = oracle.spatial.util.JDBCAdapter.getOracleConnection(getConnection());
			setUsersForConnection(oraDBConn, userNames, workspaceId);
			return(oraDBConn);
		} catch (SQLException e) {
			logger.error(e);
			// On failure the connection goes back through the subclass's relinquishUserConnection,
			// so its session cleanup runs before the exception is rethrown.
			if (oraDBConn != null)
				relinquishUserConnection(oraDBConn);
			throw e;
		}
	}

	private Connection getConnection() throws SQLException {
		Connection conn = null;
		int tries = 0;

		// Loops until a connection arrives. Each SQLException sleeps 100 ms and counts a try, and
		// the 21st failure is rethrown, so a caller waits about 2.1 s in sleeps before giving up.
		// An interrupt during the sleep is ignored and does not end the loop.
		while (conn == null) {
			try {
				connectionLock.lock();
				try{
					conn = ds.getConnection();
				} finally {
				  connectionLock.unlock();//Unlock no matter what
				}
			} catch (SQLException s) {
				logger.error("Connection not available from datasource " + m_jndiName + " ... with exception: " + s.getMessage());
				logger.error(s);
				logger.warn("Waiting for available connection from datasource " + m_jndiName + " ...");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					// ignore
				}
				tries++;
				if (tries > 20) {
					logger.error("Connection cannot be established from datasource " + m_jndiName + ": " + s.getMessage());
					logger.error(s);
					throw s;
				}

				logger.warn("Trying again for connection from datasource " + m_jndiName + "...");
			}
		}

		return(conn);
	}

	public void resetWorkspaceId(oracle.jdbc.OracleConnection connection) throws SQLException
	{
		// LIVE is the Workspace Manager root workspace.
		setWorkspaceId(connection, "LIVE");
	}

	public void setWorkspaceId(oracle.jdbc.OracleConnection connection, String workspaceId) throws SQLException
	{
		// Null means keep the session's current workspace; no statement is run.
		if (workspaceId == null)
			return;
		PreparedStatement st = null;
		try {
			// The workspace name is bound as a parameter, not spliced into the call text.
			st = connection.prepareStatement("call DBMS_WM.GotoWorkspace(?)");
			st.setString(1, workspaceId);	
			st.execute();
		} finally {
			Util.close(st);
		}
		logger.debug("Setting workspace " + workspaceId+".");
	}
  
	protected String getConnectionSessionId(oracle.jdbc.OracleConnection connection) {
		String sessionId = null;
	  Statement stmt = null;
	  ResultSet rset = null;

	  try {
	    stmt = connection.createStatement();
	    // Yields null when no row comes back or the query fails, since the error is only logged.
	    rset = stmt.executeQuery("select dbms_session.unique_session_id from dual");
	    if (rset.next()) {
	      sessionId = rset.getString(1);
	    }
	  } catch (SQLException s) {
			logger.error(s);
		} finally {
			Util.close(rset, stmt);
		}
		return(sessionId);
	}

} // class ConnectionPoolImpl
