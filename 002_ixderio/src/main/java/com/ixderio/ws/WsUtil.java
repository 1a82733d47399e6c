package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.ws.db.WsMetadata;

import org.w3c.dom.Element;

public class WsUtil
{
   /**
    * Checks if an element represents a WSDL element.
    * 
    * @param elem
    *           The element to check.
    * @return Is it a WSDL.
    */
   public static boolean isWsdl(Element elem)
   {
      // Only a wsdl 1.1 definitions root matches; the namespace and local name must both agree.
      return "http://schemas.xmlsoap.org/wsdl/".equals(elem.getNamespaceURI()) && "definitions".equals(elem.getLocalName());
   }

   /**
    * Checks if an element represents a Schema element.
    * 
    * @param elem
    *           The element to check.
    * @return Is it a Schema.
    */
   public static boolean isSchemaElement(Element elem)
   {
      // Any namespace in NS_XSD_LIST is accepted, so schema roots of more than one XSD namespace
      // are recognised.
      return WsConstants.NS_XSD_LIST.contains(elem.getNamespaceURI()) && "schema".equals(elem.getLocalName());
   }
   
   public static WsMetadataLocator createStdMetadataLocator(WsMetadata baseObj, String baseLocation)
   throws APIException
{
   // The loader needs the locator and the locator needs the loader, so the loader is built first
   // and initialised once the locator exists.
   ExternalResourcesIngister loader = new ExternalResourcesIngister();
   WsMetadataLocator rc = new WsMetadataLocator(baseObj, baseLocation, loader);
   loader.init(rc, BaseData.booleanValue(baseObj.getIsMexLocation()));
   return rc;
}
}
