/*
 * Finds and caches the documents (WSDL, schemas and others) that make up a web-service
 * description, starting from the base location held in a WsMetadata. A lookup first tries internal
 * key-id URLs, then a map keyed by location, or by dialect plus namespace when the metadata is a
 * metadata-exchange (MEX) location, and otherwise downloads through TaskUtil and stores the result
 * in that map. getResources scans from the base resource with a WsResourceScanner and then returns
 * every resource held in the map, cached after the first call. Redirects seen while downloading
 * are recorded so that relative imports resolve against the actual location.
 */
package com.ixderio.ws;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.soapstation.db.Constants;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.soapstation.task.TaskUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsmx.WsmxUtil;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class WsMetadataLocator
  implements WsConstants
{
  private final WsMetadata itsMetadata;
  private final String itsWsResourceDialect;
  private final IWsResourceScanner.ICallback itsWsResourceScannerCb;
  /**
   * Key equality follows the metadata's MEX flag, so entries match by location normally and by
   * dialect plus namespace in MEX mode.
   */
  private final Map<ResourceKey,WsResource> itsResourcesByResourceKey;
  // This map has the same contents as itsResourcesByResourceKey,
  // but with only resources which have getKeyID() non-null.
  private final Map<String,WsResource> itsResourcesByKeyID;
  /**
   * Set once by getResourceUsingMex; NULL_METADATA_KEY there means no section qualified as the
   * base.
   */
  private ResourceKey itsMexBaseKey; // location should be ""
  private final String itsBaseURI;
  /**
   * Holds the resolved location of the latest import, or the actualBaseURI passed in when the
   * metadata is a MEX location.
   */
  private String itsLatestImportURI;
  /**
   * Cached result of getResources; once it is set, later calls return it without rescanning.
   */
  private WsResource.VectorOf itsResources;
  private WsResource itsBaseResource;
  /**
   * Last APIException caught in getResource, kept even when a non-strict lookup swallows it and
   * returns null.
   */
  private Throwable itsGetResourceException;
  
  /**
   * Maps a requested location to the location its download actually came from, when the two
   * differ.
   */
  private final Map<String,String> itsLocationRedirectionMap;
  private final ResourceKey NULL_METADATA_KEY;

  private int itsConnectTimeoutSec;
  
  public WsMetadataLocator(WsMetadata metadata
                         , String dialect
                         , IWsResourceScanner.ICallback wsResourceScannerCb) throws APIException
  {
    itsMetadata = metadata;
    itsWsResourceDialect = dialect;
    itsWsResourceScannerCb = wsResourceScannerCb;
    itsBaseResource = metadata.getBaseWSDL();
    itsResourcesByResourceKey = new HashMap<ResourceKey,WsResource>();
    itsResourcesByKeyID = new HashMap<String,WsResource>();
    itsLocationRedirectionMap = new HashMap<String,String>();
    itsBaseURI = itsMetadata.getLocation();
    // ResourceKey reads itsMetadata's MEX flag when it is built, so itsMetadata must be assigned
    // before any key is created. This key includes the one seeded from stored resources below.
    NULL_METADATA_KEY = new ResourceKey("", "", null);
    WsResource.VectorOf resources = metadata.getResources();
    int c = BaseUtil.size(resources);
    for (int i = 0; i < c; i++)
    {
      addResourceToMap(resources.typedGet(i));
    }
    // Zero is the timeout value passed to downloads until setConnectTimeoutSec is called.
    itsConnectTimeoutSec = 0;
  }
  
  public void setConnectTimeoutSec(int seconds)
  {
    itsConnectTimeoutSec = seconds;
  }

  public Throwable getGetResourceException()
  {
    return itsGetResourceException;
  }
  
  /**
   * Generates a key id first when the resource has none, so the URL can name it; the path begins
   * with the placeholder that resolve strips.
   */
  public static String getResourceURLPlaceholder(WsResource resource)
    throws APIException
  {
    if (resource.getKeyID() == null) resource.generateKey();
    return getResourceURL("${PRODUCT_ROOT_CONTEXT}", resource);
  }
      
  public static byte[] replaceRootCtxPlaceHolder(byte[] content, String rootCtx)
    throws APIException
  {
    byte[] result = Util.replace(content, Constants.ROOT_CONTEXT_PLACEHOLER_BYTES, rootCtx.getBytes());
    
    return result;
  }
  
  private static final String KEY_ID_PARAM_PREFIX = "?keyid=";
  
  private static final String INTERNAL_RES_URL_PREXIX = "wsdlfile.asvc" + KEY_ID_PARAM_PREFIX;
  
  /**
   * For root context "/ctx" and key id "K1" the result is "/ctx/wsdlfile.asvc?keyid=K1";
   * getInternalResource reads the id back after the last "?keyid=".
   */
  public static String getResourceURL(String rootCtxPath, WsResource resource)
  {
    StringBuilder result = new StringBuilder();
    result.append(rootCtxPath).append("/");
    result.append(INTERNAL_RES_URL_PREXIX).append(resource.getKeyID());
    return result.toString();
  }    

  // Note: location can not be NULL; it may begin with the root context placeholder.
  public String resolve(String relativeTo, String location)
    throws APIException
  {
    // With no base, location is returned unchanged, even when it still starts with the
    // placeholder.
    if (BaseUtil.isBlank(relativeTo)) return location;

    if (location.startsWith("${PRODUCT_ROOT_CONTEXT}"))
    {
      // Stripping the prefix leaves an absolute path such as "/wsdlfile.asvc?keyid=K1", which URL
      // resolution places at the root of relativeTo's host. The redirection map is skipped for
      // these internal paths.
      location = location.substring("${PRODUCT_ROOT_CONTEXT}".length());
    }
    else
    {
      // Other locations resolve against the place the base was actually fetched from, so relative
      // imports follow a recorded redirect.
      String correctLocation = itsLocationRedirectionMap.get(relativeTo);
      if (correctLocation != null) relativeTo = correctLocation;
    }
    try
    {
      return new URL(new URL(relativeTo), location).toString();
    }
    catch(MalformedURLException e)
    {
      throw new APIException(e, ApplicationMessages.MALFORMED_URL_EX, new Object[]{ relativeTo + location });
    }
  }

  public InputSource getBaseInputSource()
    throws APIException
  {
    WsResource resource = getBaseResource();
    if (resource == null) return null;
    return new InputSource(new ByteArrayInputStream(resource.getContent().getBytes()));
  }
  
  public String getBaseURI()
  {
    return itsBaseURI;
  }
  
  public String getLatestImportURI()
  {
    return itsLatestImportURI;
  }
  
  public InputSource getImportInputSource(String baseURI, String location)
  {
    return getImportInputSource(baseURI, location, "");
  }
  
  /**
   * This is a non-strict lookup: any failure is logged and returns null instead of throwing.
   * itsLatestImportURI is updated even when the resource is not found, but not when resolve fails.
   */
  public InputSource getImportInputSource(String baseURI,
                                          String location,
                                          String actualBaseURI)
  {
    try
    {
      location = resolve(baseURI, location);

      // actualBaseURI fills the key's namespace slot, which affects equality only when the
      // metadata is a MEX location.
      WsResource resource = getResource(new ResourceKey(location, actualBaseURI, itsWsResourceDialect), false);

      if (itsMetadata._isMexLocation())
      {
        itsLatestImportURI = actualBaseURI;
      }
      else
      {
        itsLatestImportURI = location;
      }

      if (resource == null) return null;

      return new InputSource(new ByteArrayInputStream(resource.getContent().getBytes()));
    }
    catch(Exception e)
    {
      Log.log(ApplicationMessages.EXCEPTION, e);
      return null;
    }
  }
  
  public WsMetadata getMetadata()
    throws APIException
  {
    // The base WSDL and resource list are set on the result of manualClone rather than on the held
    // itsMetadata.
    WsMetadata metadata = (WsMetadata) com.ixderio.config.Util.manualClone(itsMetadata);
    metadata.setBaseWSDL(getBaseResource());
    metadata.setResources(getResources());
    return (metadata);
  }

  public WsResource.VectorOf getResources()
    throws APIException
  {
    if (itsResources != null) return itsResources;

    WsResource baseResource = getBaseResource();
    // Without a base resource there is nothing to scan from, so this fails instead of returning an
    // empty list.
    if (baseResource == null) throw new APIException(WebservicesMessages.FAILED_TO_DETERMINE_BASEWSDL);

    WsResourceScanner scanner = new WsResourceScanner(itsWsResourceScannerCb);
    try
    {
      scanner.run(baseResource);
    }
    catch(APIException e)
    {
      // If the scanner recorded the locations it was inside, the error is rethrown with them
      // appended as "at <location>" lines, most recently pushed first.
      Stack<String> stack = scanner.getLocationsStack();
      if (stack.isEmpty()) throw e;
      
      StringBuilder stackTrace = new StringBuilder();
      stackTrace.append(GeneralUtil.getMessage(e));
      while(!stack.isEmpty())
      {
        stackTrace.append("\n").append("at ").append(stack.pop());
      }
      throw new APIException(e, WebservicesMessages.RESOURCE_TRAVERSAL_ERROR, new Object[]{stackTrace});
    }

    // The list is built from the map after the scan, so it holds every resource cached by then, in
    // HashMap order.
    WsResource.VectorOf result = new WsResource.VectorOf();
    Map.Entry<ResourceKey,WsResource> entry;
    Iterator<Map.Entry<ResourceKey,WsResource>> itor = itsResourcesByResourceKey.entrySet().iterator();
    WsResource wsResource;
    while(itor.hasNext())
    {
      entry = itor.next();
      wsResource = entry.getValue();
      result.add(wsResource);
      // Each resource's dialect is reset from its key, where a missing dialect defaults to
      // WSDL_DIALECT.
      wsResource.setDialect(entry.getKey().getDialect());
    }
    
    itsResources = result;
    return itsResources;
  }

  private void addResourceToMap(WsResource resource)
    throws APIException
  {
    // Null resources and resources with blank content are left out of both maps.
    if ((resource == null) || BaseUtil.isBlank(resource.getContent())) return;
    ResourceKey resourceKey =
      new ResourceKey(resource.getLocation(), resource.getNamespace(), resource.getDialect());

    itsResourcesByResourceKey.put(resourceKey, resource);
    // Only resources that have a key id can be reached through internal "?keyid=" URLs.
    if (resource.getKeyID() != null) itsResourcesByKeyID.put(resource.getKeyID(), resource);
  }
  
  public WsResource getImport(String relativeTo, String location, String namespace, String dialect)
    throws APIException
  {
    location = resolve(relativeTo, location);
    // Strict lookup, so a failed fetch throws rather than returning null.
    return (getResource(new ResourceKey(location, namespace, dialect), true));
  }

  public WsResource getBaseResource()
    throws APIException
  {
    // For a MEX location the base key comes from the MEX sections; otherwise it is the metadata's
    // own location under this locator's dialect. A failed strict lookup throws and leaves
    // itsBaseResource null, so the next call tries again.
    if (itsBaseResource != null) return itsBaseResource;
    
    ResourceKey key;
    if (BaseData.booleanValue(itsMetadata.getIsMexLocation()))
    {
      if (itsMexBaseKey == null) getResourceUsingMex();
      key = itsMexBaseKey;
    }
    else
    {
      key = new ResourceKey(itsMetadata.getLocation(), "", itsWsResourceDialect);
    }
    itsBaseResource = getResource(key, true);
    return itsBaseResource;
  }
 
  /**
   * Searches in order: internal key-id URLs, then the map, then a download. Only APIException is
   * caught; it is recorded and becomes null when strict is false.
   */
  private WsResource getResource(ResourceKey resourceKey, boolean strict)
    throws APIException
  {
	  WsResource resource = null;
	  try
	  {
	    if ( (resourceKey.getLocation() != null) &&
	         (resourceKey.getLocation().indexOf(INTERNAL_RES_URL_PREXIX) != -1) )
	    {
			  resource = getInternalResource(resourceKey.getLocation());
	    }

	    if (resource == null)
	    {
	      resource = itsResourcesByResourceKey.get(resourceKey);
	      // In MEX mode nothing is downloaded, so a key missing from the map just yields null.
	      if ((resource == null) && !BaseData.booleanValue(itsMetadata.getIsMexLocation()))
	      {
	        TaskUtil.ResourceInfo resourceInfo = new TaskUtil.ResourceInfo();
	        resourceInfo.setLocation(resourceKey.getLocation());
	        resourceInfo.setCredentials(itsMetadata.getCredential());
	        resourceInfo.setCertificate(itsMetadata.getCertificate());
	        resourceInfo.setConnectTimeoutSec(itsConnectTimeoutSec);

	        // A proxy set on the metadata wins; otherwise the shared transport proxy is used only
	        // when the metadata asks for proxy settings.
	        if (itsMetadata.getProxyConfig() != null)
	        {
	          resourceInfo.setProxyConfig(itsMetadata.getProxyConfig());
	        }
	        else if (itsMetadata._useProxySettings())
	        {
            Transports transports = (Transports) Shared.designConfigMgr().get("Config.Transports");
            resourceInfo.setProxyConfig(transports.getProxyConfig());
	        }

	        Blob content = new Blob();
	        TaskUtil.Resource res = TaskUtil.getResource(resourceInfo);
	        content.setBytes(res.getBytes());

	        resource = new WsResource();
	        resource.generateKey();
	        resource.setLocation(resourceKey.getLocation());
	        resource.setNamespace(resourceKey.getNamespace());
	        resource.setDialect(resourceKey.getDialect());
	        resource.setContent(content);

	        // Cached under the requested key only, so a repeat request with an equal key returns
	        // it without downloading.
	        itsResourcesByResourceKey.put(resourceKey, resource);
	  
	        //Maintaining redirection map
	        if (!BaseUtil.equals(resourceKey.getLocation(), res.getActualLocation()))
	        {
	          // Lets resolve base this document's relative imports on the location the bytes
	          // actually came from.
	          itsLocationRedirectionMap.put(resourceKey.getLocation(), res.getActualLocation());
	        }
	      }
		  }
	  }
	  catch(APIException e)
	  {
	    itsGetResourceException = e;
	    resource = null;
	    if (strict) throw e;
	  }
	  
	  return resource;
  }
  
  private WsResource getInternalResource(String location)
	  throws APIException
  {
	  WsResource resource = null;
	  // For "/ctx/wsdlfile.asvc?keyid=K1" the id is "K1". It is looked up in the key-id map, then
	  // in the design config manager, and a stored hit goes through addResourceToMap.
	  int index = location.lastIndexOf(KEY_ID_PARAM_PREFIX);
	  if (index != -1)
	  {
	    String keyID = location.substring(index + KEY_ID_PARAM_PREFIX.length());
	    resource = itsResourcesByKeyID.get(keyID);
	    if (resource == null)
	    {
	      resource = (WsResource) Shared.designConfigMgr().findByKey(keyID);
	      if (resource != null) addResourceToMap(resource);
	    }
	  }
	  return resource;
  }

  /**
   * Identity depends on the metadata's MEX flag: location alone normally, dialect and namespace in
   * MEX mode. Null location and namespace become empty strings, and a null dialect becomes
   * WSDL_DIALECT, so comparisons never see null.
   */
  private class ResourceKey
  {
    private String itsLocation;
    private String itsNamespace;
    private final String itsDialect;
    private int itsHashCode;
    
    public String getLocation()
    {
      return itsLocation;
    }
    
    public String getNamespace()
    {
      return itsNamespace;
    }
    
    public String getDialect()
    {
      return itsDialect;
    }
    
    public ResourceKey(String location, String namespace, String dialect)
      throws APIException 
    {
      if (location == null) itsLocation = "";
      else itsLocation = location;

      if (namespace == null) itsNamespace = "";
      else itsNamespace = namespace;

      if (dialect == null) dialect = WSDL_DIALECT;
      itsDialect = dialect;
      
      if (BaseData.booleanValue(itsMetadata.getIsMexLocation()))
      {
        // The hash is computed once, from the same fields that equals compares in this mode.
        itsHashCode = itsDialect.hashCode() + itsNamespace.hashCode();
      }
      else
      {
        itsHashCode = itsLocation.hashCode();
      }
    }
    
    public int hashCode()
    {
      return itsHashCode;
    }
    
    public boolean equals(Object object)
    {
      if(!(object instanceof ResourceKey)) return false;
      
      ResourceKey rhs = (ResourceKey) object;
      if(itsMetadata._isMexLocation())
      {
        return (BaseUtil.equals(itsDialect, rhs.itsDialect) &&
                BaseUtil.equals(itsNamespace, rhs.itsNamespace));
      }
      else
      {
        return BaseUtil.equals(itsLocation, rhs.itsLocation);
      }
    }
    
    public String toString()
    {
      StringBuilder builder = new StringBuilder(512);
      builder.append("ResourceKey:");
      builder.append("\n  Location: ").append(itsLocation);
      builder.append("\n  Namespace: ").append(itsNamespace);
      builder.append("\n  Dialect: ").append(itsDialect);
      builder.append("\n  Using MEX: ").append(itsMetadata._isMexLocation());
      return builder.toString();
    }

  }
  
  /**
   * Requests all metadata from the endpoint through WsmxUtil with the default addressing version.
   * Each WSDL or schema section is cached under its target namespace and dialect, and a WSDL
   * section is chosen as the base.
   */
  private void getResourceUsingMex()
    throws APIException
  {
    if (itsMexBaseKey != null) return;
    
    WsmxUtil.GetMetadataParams params = new WsmxUtil.GetMetadataParams();
    params.setEndpointRef(new EndpointReference(WsaVersion.getDefault(), itsMetadata.getLocation()));
    params.setWsaVersion(WsaVersion.getDefault());
    WsmxUtil.Metadata metadata = WsmxUtil.getMetadata(params);
    int score = 0;
    // This is the result when no WSDL section qualifies; getBaseResource then finds nothing under
    // this empty key.
    itsMexBaseKey = NULL_METADATA_KEY;
    
    List sections = metadata.getSections();
    int c = BaseUtil.size(sections);
    for(int i = 0; i < c; i++)
    {
      WsmxUtil.MetadataSection section = (WsmxUtil.MetadataSection) sections.get(i);
      if (BaseUtil.equals(section.getDialect(), WSDL_DIALECT) ||
          BaseUtil.equals(section.getDialect(), SCHEMA_DIALECT))
      {
        Element el = section._getMetadataElement();
        // getAttribute returns an empty string when targetNamespace is absent, so such sections of
        // one dialect share a key and a later one replaces an earlier one.
        String nsURI = el.getAttribute("targetNamespace");
  
        //Register the section's content under its target namespace and dialect
        ResourceKey resourceKey =
          new ResourceKey("", nsURI, section.getDialect());
        WsResource resource = new WsResource();
        resource.setNamespace(nsURI);
        resource.setDialect(section.getDialect());
        resource.setContent(new Blob(section._getMetadataBytes()));
  
        itsResourcesByResourceKey.put(resourceKey, resource);
        
        if (BaseUtil.equals(section.getDialect(), WSDL_DIALECT))
        {
          //WSDL with most priority should win
          if ((score < 3) && (DomUtilInternal.getElement(el, WSDL_DIALECT, "port") != null))
          {
            itsMexBaseKey = resourceKey;
            score = 3;
          }
          else if ((score < 2) && (DomUtilInternal.getElement(el, WSDL_DIALECT, "binding") != null))
          {
            itsMexBaseKey = resourceKey;
            score = 2;
          }
          else if ((score < 1) && (DomUtilInternal.getElement(el, WSDL_DIALECT, "port") != null))
          {
            itsMexBaseKey = resourceKey;
            score = 1; 
          }
        }
      }
    }
  }
    
}
