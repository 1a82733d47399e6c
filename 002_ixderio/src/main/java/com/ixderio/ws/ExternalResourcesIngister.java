/*
 * Scanner callback that collects externally referenced web service resources. For each import it
 * asks the locator for the referenced resource and rewrites the import's URL attribute to that
 * resource's placeholder. After a resource is traversed, its updated document is stored back as
 * UTF-8 content. init must be called before any callback, since both callbacks depend on the state
 * it sets.
 */
package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.config.Blob;
import com.ixderio.util.DomUtil;
import com.ixderio.ws.db.WsResource;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExternalResourcesIngister 
  implements IWsResourceScanner.ICallback 
{
  private WsMetadataLocator itsLocator;
  private boolean itIsMexLocation;
  
  public void init(WsMetadataLocator locator, boolean isMexLocation) {
    itsLocator = locator;
    itIsMexLocation = isMexLocation;
  }

  public WsResource onImportElement(String baseUri,
                                    String locationAttribute,
                                    String locationAttrName,
                                    String namespaceAttr,
                                    Element ownerOfLocation,
                                    String urlAttr)
    throws APIException
  {
    // Example: an XML Schema import with no schemaLocation in a non-mex document returns null and
    // leaves the element unchanged.
    if (BaseUtil.isBlank(locationAttribute)
        && ! itIsMexLocation
        && "http://www.w3.org/2001/XMLSchema".equals(namespaceAttr)) {
      return null;
    }
    WsResource requestingImport = 
      itsLocator.getImport(baseUri, locationAttribute, locationAttrName, namespaceAttr);
    // The attribute named by urlAttr now holds the resource placeholder instead of a real
    // location.
    ownerOfLocation.setAttribute(urlAttr, WsMetadataLocator.getResourceURLPlaceholder(requestingImport));
    return requestingImport;
  }

  public void onResourceTraversed(WsResource resource,
                                  Document scannedResourceDocument)
    throws APIException
  {
    try {
      // The serialized document includes the attribute rewrites made in onImportElement.
      String content = DomUtil.toString(scannedResourceDocument);
      resource.setContent(new Blob(content.getBytes("UTF-8")));
    } catch (IOException e) {
      // Both the serialization failure and an unsupported-encoding error surface as
      // APIIOException.
      throw new APIIOException(e);
    }
  }
}
