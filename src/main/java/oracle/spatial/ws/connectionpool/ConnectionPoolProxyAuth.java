package oracle.spatial.ws.connectionpool;

public abstract interface ConnectionPoolProxyAuth extends ConnectionPool {}
