/*
 * Marker type with no members of its own, implemented by the fixed application user pool.
 */
package oracle.spatial.ws.connectionpool;

public interface ConnectionPoolFixedAppUser extends ConnectionPool {}
