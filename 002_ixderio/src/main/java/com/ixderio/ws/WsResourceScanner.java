/*
 * Walks a graph of WSDL, XML Schema and WADL documents depth first, starting from one WsResource
 * and following the import, include and grammar references each document names. run starts
 * traverse, which parses the resource content and dispatches on its root element to processWsdl,
 * processXsdImports or processWadl. Those methods call back into traverse for each resource the
 * callback returns from onImportElement. Referenced resources are reported before
 * onResourceTraversed fires for the resource that names them, and a stack of descriptions tracks
 * the chain of resources being processed.
 */
package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Util;
import com.ixderio.ws.db.WsResource;
import com.ixderio.ws.rest.util.CommonRestUtils;

import java.util.Collection;
import java.util.Stack;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand alone class that traverses wsdls, xsds and wadls with their imports and reports each
 * traversed resource back to a callback.
 */
public class WsResourceScanner implements WsConstants, IWsResourceScanner
{

   /**
    * Holds one description per resource whose traversal is in progress, with the innermost on top;
    * e.g. while a WSDL's imported schema is traversed, it holds the WSDL entry with the schema
    * entry above it.
    */
   public Stack<String> getLocationsStack()
   {
      return itsLocationsStack;
   }

   public WsResourceScanner(ICallback callback)
   {
      itsCallback = callback;
      itsLocationsStack = new Stack<String>();
   }

   /**
    * Each call starts with an empty visited set, so resources are deduplicated within one run but
    * not across runs.
    */
   public void run(WsResource resource) throws APIException
   {
      traverse(resource, new TreeSet<WsResource>(Util.IDENTITY_COMPARATOR));
   }

   /** visitedResources prevents following cyclic references */
   private void traverse(WsResource resource, Collection<WsResource> visitedResources)
         throws APIException
   {
      // A resource with no key is taken as new: it gets a key and skips the visited check.
      // Otherwise a resource already in the set, as judged by the set's comparator, is not
      // traversed again, which stops import cycles.
      if (resource.getKeyID() == null)
         resource.generateKey();
      else if (visitedResources.contains(resource))
         return;
      visitedResources.add(resource);

      // Builds a label such as url:a.xsd namespace:urn:x type:schema; an unrecognized dialect D
      // yields type:other (D).
      String location = "url:" + resource.getLocation() + " namespace:" + resource.getNamespace()
            + " type:";
      if ("http://schemas.xmlsoap.org/wsdl/".equals(resource.getDialect()))
         location += "wsdl";
      else if ("http://www.w3.org/2001/XMLSchema".equals(resource.getDialect()))
         location += "schema";
      else if ("http://schemas.xmlsoap.org/ws/2004/09/policy".equals(resource.getDialect()))
         location += "policy";
      else if ("http://schemas.xmlsoap.org/ws/2004/09/policy/attachment".equals(resource.getDialect()))
         location += "policy_attachment";
      else
         location += "other (" + resource.getDialect() + ")";
      itsLocationsStack.push(location);

      // A root element that is not WSDL definitions, a schema or WADL is still parsed and
      // reported, but no references are followed from it.
      Document document = DomUtilInternal.createDocument(resource.getContent().getBytes());
      Element documentElement = document.getDocumentElement();
      if (WsUtil.isWsdl(documentElement))
      {
         processWsdl(resource.getLocation(), documentElement, visitedResources);
      }
      else if (WsUtil.isSchemaElement(documentElement))
      {
         processXsdImports(resource.getLocation(), documentElement, visitedResources);
      }
      else if (CommonRestUtils.isWadl(documentElement)){
         processWadl(resource.getLocation(), documentElement, visitedResources);
      }

      // Fires only after all nested references have returned, so dependencies are reported before
      // the documents that reference them; the pop then leaves the caller's entry on top.
      itsCallback.onResourceTraversed(resource, document);
      itsLocationsStack.pop();
   }

   /** process a wsdl document's imports and inline schemas, call traverse on relevant items */
   private void processWsdl(String sourceLocation, Element definitionsElem,
         Collection<WsResource> visitedResources) throws APIException
   {
      String wsdlNs = definitionsElem.getNamespaceURI();
      // Only direct children of definitions in the WSDL namespace are examined; schemas inline in
      // types are scanned with the WSDL's own location as the base for their references.
      for (Element elem = DomUtil.getFirstChildElement(definitionsElem); elem != null; elem = DomUtil
            .getNextElement(elem))
         if ("types".equals(elem.getLocalName()) && wsdlNs.equals(elem.getNamespaceURI()))
         {
            for (Element child = DomUtil.getFirstChildElement(elem); child != null; child = DomUtil
                  .getNextElement(child))
               if (WsUtil.isSchemaElement(child))
                  processXsdImports(sourceLocation, child, visitedResources);
         }
         else if ("import".equals(elem.getLocalName()) && wsdlNs.equals(elem.getNamespaceURI()))
         {
            // The callback resolves the reference into a WsResource, or returns null to skip it;
            // the last argument names the attribute that holds the reference.
            WsResource resource = itsCallback.onImportElement(sourceLocation, elem
                  .getAttribute("location"), elem.getAttribute("namespace"),
                  "http://schemas.xmlsoap.org/wsdl/", elem, "location");
            if (resource != null)
               traverse(resource, visitedResources);
         }
   }

   /** process a xsd document's imports and includes, call traverse on relevant items */
   private void processXsdImports(String sourceLocation, Element schemaElem,
         Collection<WsResource> visitedResources) throws APIException
   {
      String schemaNs = schemaElem.getNamespaceURI();
      for (Element elem = DomUtil.getFirstChildElement(schemaElem); elem != null; elem = DomUtil
            .getNextElement(elem))
      {
         String localName = elem.getLocalName();
         // Include elements usually carry no namespace attribute, and in that case getAttribute
         // returns an empty string rather than null.
         if (("import".equals(localName) || "include".equals(localName))
               && schemaNs.equals(elem.getNamespaceURI()))
         {
            WsResource resource = itsCallback.onImportElement(sourceLocation, elem
                  .getAttribute("schemaLocation"), elem.getAttribute("namespace"),
                  "http://www.w3.org/2001/XMLSchema", elem, "schemaLocation");
            if (resource != null)
               traverse(resource, visitedResources);
         }
      }
   }

   /** process a wadl document's grammars, call traverse on relevant items */
   private void processWadl(String sourceLocation, Element application,
         Collection<WsResource> visitedResources) throws APIException
   {
      String namespace = application.getNamespaceURI();
      Element elem = DomUtil.getFirstChildElement(application);
      // Leading doc elements are skipped, and grammars is looked for only as the next element
      // after them; a grammars element anywhere later is ignored.
      while (elem != null && "doc".equals(elem.getLocalName()) && namespace.equals(elem.getNamespaceURI())) 
           elem = DomUtil.getNextElement(elem);
      if (elem != null && "grammars".equals(elem.getLocalName()) && namespace.equals(elem.getNamespaceURI())) {
          for (Element child = DomUtil.getFirstChildElement(elem); child != null; child = DomUtil.getNextElement(child)) {
              if ("include".equals(child.getLocalName()) && namespace.equals(child.getNamespaceURI())) {
                 // WADL includes carry no namespace, so null is passed, and each include is
                 // treated as the XML Schema dialect.
                 WsResource resource = itsCallback.onImportElement(sourceLocation, 
                         child.getAttribute("href"), null, "http://www.w3.org/2001/XMLSchema", child, "href");
                 if (resource != null)
                    traverse(resource, visitedResources);
              }
          }
      }
   }

   private ICallback itsCallback;
   private Stack<String> itsLocationsStack;
}
