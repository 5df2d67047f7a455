// Stand-in for Oracle's XML parser (oracle.xml.parser.v2.XMLElement): a DOM element whose XPath look-ups hand on to javax.xml.xpath.
package oracle.xml.parser.v2;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLElement {
	private final Element element;

	public XMLElement(Element element) {
		this.element = element;
	}

// the first node that the path selects under this element, or null
	public Node selectSingleNode(String xpath, NamespaceContext resolver) throws XPathExpressionException {
		XPath path = XPathFactory.newInstance().newXPath();
		if (resolver != null)
			path.setNamespaceContext(resolver);
		return (Node) path.evaluate(xpath, element, XPathConstants.NODE);
	}
} // class XMLElement
