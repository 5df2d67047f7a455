package oracle.spatial.ws.connectionpool;

public abstract interface ConnectionPoolFixedAppUser extends ConnectionPool {}
