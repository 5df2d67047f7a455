/*
 * Chooses a pool implementation for a data source from the handler's configuration element. Under
 * Proxy_management it checks for Proxy_authentication, then Application_user_management, then
 * Fixed_app_user, and the first one found decides the class. If none is present, an error is
 * logged and null is returned. Any exception while choosing also yields null, so callers must
 * check the result for null.
 */
package oracle.spatial.ws.connectionpool;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ConnectionPoolFactory {

  private static oracle.spatial.util.Logger logger =
      oracle.spatial.util.Logger.getLogger("oracle.spatial.ws.connectionpool.ConnectionPoolFactory");

  public static ConnectionPool getConnectionPool(String dataSourceName, String handlerName, XMLElement docElement) {
    try {
	    ConnectionPoolImpl cpool = null;

			Node xmlDocFrag = docElement.selectSingleNode("Proxy_management/Proxy_authentication", null);
	    if ( xmlDocFrag != null ) {
		    logger.info("Choosing Proxy Authentication for handler " + handlerName + " and data source " + dataSourceName);
		    cpool = new ConnectionPoolProxyAuthImpl(dataSourceName);
	    } else {
		    
				xmlDocFrag = docElement.selectSingleNode("Proxy_management/Application_user_management", null);
				if ( xmlDocFrag != null ) {
					logger.info("Choosing Application User Management for handler " + handlerName + " and data source " + dataSourceName);
					cpool = new ConnectionPoolAppUserMgmImpl(dataSourceName);
		    } else {
		    	
					xmlDocFrag = docElement.selectSingleNode("Proxy_management/Fixed_app_user", null);
					if ( xmlDocFrag != null ) {
						logger.info("Choosing Fixed Application User for handler " + handlerName + " and data source " + dataSourceName);
						cpool = new ConnectionPoolFixedAppUserImpl(dataSourceName);
			    } else {
			    	
			    	logger.error("Cannot determine type of app user for data source " + dataSourceName + ". " +
			    			"Please config either Proxy_management/Proxy_authentication, " +
			    			"Proxy_management/Application_user_management, " +
			    			"or Proxy_management/Fixed_app_user in WSConfig.");
			    }
				}
	    }
			// Still null here when none of the three elements was found.
			return cpool;
    } catch ( Exception e ) {
    	// A failed lookup or construction is not logged here; the caller only sees null.
    	return null;
    }
	} // getConnectionPool

} // class ConnectionPoolFactory
