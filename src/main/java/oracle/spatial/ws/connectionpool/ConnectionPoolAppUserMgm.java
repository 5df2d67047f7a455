package oracle.spatial.ws.connectionpool;

public abstract interface ConnectionPoolAppUserMgm extends ConnectionPool {}
