/*
 * Marker type with no members of its own, implemented by the application user management pool.
 */
package oracle.spatial.ws.connectionpool;

public interface ConnectionPoolAppUserMgm extends ConnectionPool {}
