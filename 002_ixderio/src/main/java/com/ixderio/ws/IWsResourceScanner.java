package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.ws.db.WsResource;

import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IWsResourceScanner {
  /**
   * Receives events from the scanner for each import-like element and for each finished resource.
   */
  public interface ICallback {
    /**
     * @param resourceDirectoryUri
     *          base uri of the resource being scanned
     * @param enclosingLocationBaseUri
     *          location declared within the import element
     * @param locationAttr
     *          declared within import element
     * @param attrNamespaceUri
     *          namespace declared within import element
     * @param elementWithLocation
     *          element enclosing the location attribute; this is the element to update with the
     *          reference to the local uri location
     * @param attributeName
     *          name of the local uri location attribute
     * @return null if this is not a location to be resolved, ie. blank location & not mex-document
     */
    public WsResource onImportElement(
        String resourceDirectoryUri,
        String enclosingLocationBaseUri,
        String locationAttr,
        String attrNamespaceUri,
        Element elementWithLocation,
        String attributeName) 
      throws APIException;
    
    
    /**
     * Called by scanner for each located or newly-encountered wsresource once a resource has been processed for uris,
     * such as import/include. The callback receives the updated document of the resource.
     */
    public void onResourceTraversed(
        WsResource resource,
        Document scannedResourceDocument) 
    throws APIException;
  }
  

  /**
   * @param resource
   *          the resource to process for locations
   * @throws APIException
   */
  public void run(WsResource resource) throws APIException;
  
  /**
   * Stack of 0 or more enclosing base uri locations used when scanning a document.
   */
  public Stack<String> getLocationsStack();
}
