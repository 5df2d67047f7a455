package oracle.spatial.ws.connectionpool;

public interface ConnectionPoolProxyAuth extends ConnectionPool {}
