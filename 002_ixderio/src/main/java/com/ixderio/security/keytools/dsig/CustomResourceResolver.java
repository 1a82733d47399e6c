/*
 * Resolves the same-document ID references of an XML signature to element node sets. IDs
 * registered through registerID take precedence; any other ID is searched for as an "Id" attribute
 * under the root element given at construction. Other URI forms go to the library's general
 * resolver.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.soapstation.security.SOAPUtil;
import com.baltimore.xml.c14n.nodeset.NodeSet;
import com.baltimore.xml.c14n.nodeset.NotFilter;
import com.baltimore.xml.c14n.nodeset.TypeFilter;
import com.baltimore.xml.dsig.misc.GeneralResourceResolver;
import com.baltimore.xml.dsig.resolver.Reference;
import com.baltimore.xml.dsig.resource.NodeSetResource;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CustomResourceResolver extends GeneralResourceResolver {
  protected Element itsRootElement;

  /**
   * Maps an ID string to its registered element; raw types, so lookups cast the value back to
   * Element.
   */
  private Map itsIds = new HashMap();

  public CustomResourceResolver(Element theRootElement) {
    itsRootElement = theRootElement;
  }

  public void registerID(String theId, Element theElement) throws XMLException {
    Object theOldElement = itsIds.put(theId, theElement);
    // Registering the same element twice under one ID is allowed; a different element under an
    // existing ID throws.
    if (theOldElement != null && theOldElement != theElement)
      throw new XMLException("Duplicate ID attribute: " + theId, theElement, null);
  }

  @Override
  public Resource resolveResource(Reference reference) throws IOException {
    String theUri = reference.getURI();
    // Bare fragments such as "#body" are resolved here as ID "body"; the "#xpointer" and "#xmlns"
    // forms are left to the superclass.
    if (theUri != null
        && theUri.startsWith("#")
        && !theUri.startsWith("#xpointer")
        && !theUri.startsWith("#xmlns")) {
      Element theTarget = resolveIdReference(theUri.substring(1));
      if (theTarget == null) {
        // An unresolvable ID fails the resource instead of producing an empty node set.
        throw new IOException("Error resolving URI: " + theUri);
      }

      // exclude comment nodes (node type 8)
      NotFilter filter = new NotFilter(new TypeFilter(Node.COMMENT_NODE));
      // The node set is rooted at the target element and excludes comment nodes.
      NodeSet theNodeSet = new NodeSet(theTarget, filter);
      return new NodeSetResource(theNodeSet);
    } else {
      return super.resolveResource(reference);
    }
  }

  protected Element resolveIdReference(String theId) {
    Element theResult = (Element) itsIds.get(theId);
    // With a null root, only registered IDs can be resolved.
    if (theResult == null && itsRootElement != null) {
      theResult = SOAPUtil.findElement(theId, "Id", null, itsRootElement);
    }

    return theResult;
  }
}
