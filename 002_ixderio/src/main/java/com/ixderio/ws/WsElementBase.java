/*
 * Serves as the base for objects bound to one XML namespace, holding that namespace's prefix and
 * URI as an IXmlns. Subclasses build new elements in that namespace with createElement and write
 * simple values as text-only child elements with serialize. Each newly created element has its
 * namespace declared through DomUtilInternal.declareNS.
 */
package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.Xmlns;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class WsElementBase
{
  protected IXmlns itsXmlns;

  protected WsElementBase(Element e)
  {
    // An element without a prefix takes the subclass's default alias, so qualified names built
    // later still get a prefix.
    if (BaseUtil.isBlank(e.getPrefix()))
    {
      itsXmlns = new Xmlns(getDefaultNSAlias(), e.getNamespaceURI());
    }
    else
    {
      itsXmlns = new Xmlns(e.getPrefix(), e.getNamespaceURI());
    }
  }

  protected WsElementBase(IXmlns xmlns)
  {
    itsXmlns = xmlns;
  }

  public IXmlns getXmlns()
  {
    return itsXmlns;
  }

  protected abstract String getDefaultNSAlias();

  protected Element createElement(Document doc, String localName)
    throws APIException
  {
    // The qualified name is alias, colon, local name; for alias "wsp" and "Policy" it is
    // "wsp:Policy".
    Element e = doc.createElementNS(itsXmlns.getUri(), itsXmlns.getAlias() + ':' + localName);
    DomUtilInternal.declareNS(e);
    return e;
  }

  protected Element createElement(String localName, Element parent)
    throws APIException
  {
    // The child is created in the parent's owner document before it is appended, since DOM only
    // appends nodes belonging to the same document.
    return (Element) parent.appendChild(createElement(parent.getOwnerDocument(), localName));
  }

  protected void serialize(String uri, String name, Object value, Element e)
  {
    Element child = e.getOwnerDocument().createElementNS(uri, name);
    e.appendChild(child);
    DomUtilInternal.declareNS(child);
    // value must be non-null; its toString() text becomes the child's only content.
    child.appendChild(e.getOwnerDocument().createTextNode(value.toString()));
  }

  protected void serialize(String name, Object value, Element e)
  {
    String uri = itsXmlns.getUri();
    String qname = itsXmlns.getAlias() + ':' + name;
    // Uses this object's own namespace, so the child is qualified the same way as elements from
    // createElement.
    serialize(uri, qname, value, e);
  }
}
