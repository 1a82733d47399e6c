/*
 * Implements both sides of WS-MetadataExchange for access points. getMetadata sends a WS-Transfer
 * Get, or a mex GetMetadata request if that fails. It tries SOAP 1.2 first, then SOAP 1.1, and
 * turns the reply's mex:Metadata into MetadataSection objects, making further requests for
 * MetadataReference and Location entries. createMetadataSections writes an access point's
 * generated WSDL and its related resources as mex:MetadataSection elements with import locations
 * cleared. createAccessPoint registers companion access points that answer GetMetadata and Get,
 * and findActualAccessPoint maps a companion key back to the access point that references it.
 */
package com.ixderio.wsmx;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.WsmxMessages;
import com.ixderio.config.Blob;
import com.ixderio.db.QName;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.WsdlPolicyDestination;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.soapstation.task.IWsdlTask;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.soapstation.task.TaskUtil;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.ws.IWsResourceScanner;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.ws.WsResourceScanner;
import com.ixderio.ws.WsUtil;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaUtil;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wxf.WxfGetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WsmxUtil
{
	/*
	 * WS-MEX Metadata
	 */
	public static class Metadata
	{
		public List<MetadataSection> getSections()
		{
			return itsSections;
		}

		protected void setSections(List<MetadataSection> pSections)
		{
			itsSections = pSections;
		}

		private List<MetadataSection> itsSections;
	}

	/*
	 * WS-MEX Metadata Section
	 */
	public static class MetadataSection
	{
		public String getLocation()
		{
			return itsLocation;
		}

		protected void setLocation(String pLocation)
		{
			itsLocation = pLocation;
		}

		public String getDialect()
		{
			return itsDialect;
		}

		protected void setDialect(String pDialect)
		{
			itsDialect = pDialect;
		}

		/**
		 * Returns the stored field only, so for an inline section it is null until
		 * _getMetadataBytes has run.
		 */
		public byte[] getMetadataBytes()
		{
			return itsMetadaBytes;
		}

		protected void setMetadataBytes(byte[] pMetadataBytes)
		{
			itsMetadaBytes = pMetadataBytes;
		}

		public Element getMetadataElement()
		{
			return itsMetadaElement;
		}

		protected void setMetadataElement(Element pMetadataElement)
		{
			itsMetadaElement = pMetadataElement;
		}

		/**
		 * Serializes the inline element on the first call and caches the result, so later calls
		 * and getMetadataBytes return that same array. String.getBytes uses the platform default
		 * charset. An IOException from serialization surfaces as APIIOException.
		 */
		public byte[] _getMetadataBytes() throws APIException
		{
			if (itsMetadaBytes== null)
			{
				try
				{
					itsMetadaBytes= DomUtil.toString(itsMetadaElement).getBytes();
				}
				catch (IOException pEx)
				{
					throw new APIIOException(pEx);
				}
			}
			return itsMetadaBytes;
		}

		/**
		 * Parses the cached bytes into a new document on the first call and keeps its root
		 * element. For inline and referenced sections the element is already set and is returned
		 * directly.
		 */
		public Element _getMetadataElement() throws APIException
		{
			if (itsMetadaElement == null)
				itsMetadaElement= DomUtilInternal.createDocument(itsMetadaBytes).getDocumentElement();
			return itsMetadaElement;
		}

		private String itsLocation;
		private String itsDialect;
		private Element itsMetadaElement;

		/**
		 * Backing store shared by getMetadataBytes, setMetadataBytes and _getMetadataBytes.
		 */
		public byte[] itsMetadaBytes;
	}

	/**
	 * Inputs for a WS-Transfer Get. The WS-Addressing version selects the namespace of the request
	 * header elements. The endpoint reference supplies the target address plus the reference
	 * parameters and properties copied into the header.
	 */
	public static class GetParams
	{
		public WsaVersion getWsaVersion()
		{
			return itsWsaVersion;
		}

		public void setWsaVersion(WsaVersion pWsaVersion)
		{
			itsWsaVersion = pWsaVersion;
		}

		public EndpointReference getEndpointRef()
		{
			return itsEndpointRef;
		}

		public void setEndpointRef(EndpointReference pEndpointRef)
		{
			itsEndpointRef = pEndpointRef;
		}

		private WsaVersion itsWsaVersion;
		private EndpointReference itsEndpointRef;
	}

	/**
	 * Adds an optional dialect. When set, it is sent as mex:Dialect in a GetMetadata request, and
	 * getMetadata also drops reply sections whose Dialect attribute differs from it.
	 */
	public static class GetMetadataParams extends GetParams
	{
		public String getDialect()
		{
			return itsDialect;
		}

		public void setDialect(String pDialect)
		{
			itsDialect = pDialect;
		}

		private String itsDialect;
	}

	/**
	 * Returns the sections of the endpoint's mex:Metadata reply. Example: a reply holding one
	 * inline WSDL, one MetadataReference and one Location yields three entries. Their locations
	 * are the endpoint address, the referenced EPR's address and the URL reported by the HTTP
	 * response, respectively.
	 */
	public static Metadata getMetadata(GetMetadataParams pParams) throws APIException
	{
		// SOAP 1.2 is tried first. Any APIException from the whole inner exchange, including its
		// own Get-to-GetMetadata fallback, triggers one more full attempt with SOAP 1.1, whose
		// exception then propagates. The version that succeeded is kept because referenced
		// metadata is fetched with it too.
		SoapVersion soapVersion= SoapVersion.SOAP12;
		Document resp;
		try
		{
			resp= getMetadata(pParams, soapVersion);
		}
		catch (APIException ex)
		{
			soapVersion= SoapVersion.SOAP11;
			resp= getMetadata(pParams, soapVersion);
		}

		// The envelope's namespace identifies the reply's SOAP version and is used to recognise
		// Header, Body and Fault. The header is optional, so when the first child is not Header it
		// is already taken as the body.
		String soapUrl= resp.getDocumentElement().getNamespaceURI();

		Element header= DomUtil.getFirstChildElement(resp.getDocumentElement());
		if ("Header".equals(header.getLocalName()) && soapUrl.equals(header.getNamespaceURI()))
			header = DomUtil.getNextElement(header);
		Element body= header;

		if (!("Body".equals(body.getLocalName()) && soapUrl.equals(body.getNamespaceURI())))
		{
			throw new APIException(WsmxMessages.MEX_CANNOT_PARSE_RESPONSE,
					                   new Object[]{DomUtilInternal.toStringAPIEx(resp, false)});
		}

		// A SOAP Fault in the body is reported as a failed request, distinct from a body that does
		// not hold mex:Metadata.
		Element payload= DomUtil.getFirstChildElement(body);
		if ("Fault".equals(payload.getLocalName()) && soapUrl.equals(payload.getNamespaceURI()))
		{
			throw new APIException(WsmxMessages.MEX_GETMETADATA_FAILED,
					                   new Object[]{DomUtilInternal.toStringAPIEx(resp, false)});
		}

		if (!("Metadata".equals(payload.getLocalName()) && "http://schemas.xmlsoap.org/ws/2004/09/mex".equals(payload.getNamespaceURI())))
		{
			throw new APIException(WsmxMessages.MEX_CANNOT_PARSE_RESPONSE,
					                   new Object[]{DomUtilInternal.toStringAPIEx(resp, false)});
		}

		Metadata res= new Metadata();
		List<MetadataSection> sections= new ArrayList<MetadataSection>();
		res.setSections(sections);

		// Every child of mex:Metadata must be a mex:MetadataSection; a single other element aborts
		// the whole call instead of being skipped.
		for (Element section= DomUtil.getFirstChildElement(payload);
				section != null;
				section= DomUtil.getNextElement(section))
		{
			if (! ("MetadataSection".equals(section.getLocalName()) && "http://schemas.xmlsoap.org/ws/2004/09/mex".equals(section.getNamespaceURI())))
			{
				throw new APIException(WsmxMessages.MEX_CANNOT_PARSE_RESPONSE,
									   new Object[]{DomUtilInternal.toStringAPIEx(resp, true)});
			}

			String dialect= DomUtilInternal.getAttribute (section, "Dialect");
			// Sections with no child element are dropped silently, as are sections whose dialect
			// does not equal a requested one.
			Element metadata= DomUtil.getFirstChildElement(section);
			if (metadata == null)
				continue;

			if (pParams.getDialect() != null && !BaseUtil.equals(pParams.getDialect(), dialect))
				continue;

			MetadataSection ms= new MetadataSection();
			ms.setDialect(dialect);

			// The child's namespace chooses the form. Anything outside the mex namespace is inline
			// metadata, kept as the live element of the reply document. mex:MetadataReference
			// triggers a Get to the embedded EPR. mex:Location triggers an HTTP GET whose bytes
			// are stored unparsed. Any other mex element is treated as an unexpected reply.
			if (! "http://schemas.xmlsoap.org/ws/2004/09/mex".equals(metadata.getNamespaceURI()))
			{
				ms.setMetadataElement(metadata);
				ms.setLocation(pParams.getEndpointRef().getAddress());
			}
			else if ("MetadataReference".equals(metadata.getLocalName()))
			{
				EndpointReference ref= EndpointReference.create();
				// The reference's first child element is taken as the endpoint reference. Its
				// namespace determines the WS-Addressing version used for the follow-up Get.
				Element epr= DomUtil.getFirstChildElement(metadata);
				Element references= processMetadataReference(epr, ref, soapVersion);
				ms.setMetadataElement(references);
				ms.setLocation(ref.getAddress());
			}
			else if ("Location".equals(metadata.getLocalName()))
			{
				HttpUtil.GetParams httpParams= new HttpUtil.GetParams();
				httpParams.setUrl(DomUtil.getContentValue(metadata));
				HttpUtil.Response httpResp= HttpUtil.get(httpParams);
				ms.setMetadataBytes(httpResp.data);
				// The location comes from the HTTP response, not the requested URL, so it can
				// differ from the mex:Location text.
				ms.setLocation(httpResp.urlStr);
			}
			else
			{
				throw new APIException(WsmxMessages.MEX_UNEXPECTED_RESPONSE,
						               new Object[]{DomUtilInternal.toStringAPIEx(resp, true)});
			}
			sections.add(ms);
		}

		return res;
	}

	/**
	 * Sends a WS-Transfer Get to the endpoint address. If sending or parsing throws APIException,
	 * it sends a mex GetMetadata request instead and lets that attempt's exception propagate. Only
	 * the parsed reply is returned; faults are checked by the caller.
	 */
	private static Document getMetadata(GetMetadataParams pParams, SoapVersion pSoapVersion) throws APIException
	{
		Document  resp;
		try
		{
			HttpUtil.SendSoapDocumentParams httpParamsA= new HttpUtil.SendSoapDocumentParams();
			httpParamsA.setDocument(buildGetRequest(pParams, pSoapVersion));
			httpParamsA.setSoapAction("http://schemas.xmlsoap.org/ws/2004/09/transfer/Get");
			httpParamsA.setUrl(pParams.getEndpointRef().getAddress());
			httpParamsA.setSoapVersion(pSoapVersion);
			HttpUtil.Response httpRespA= HttpUtil.sendSoapDocument(httpParamsA);
			resp= DomUtilInternal.createDocument(httpRespA.data);
		}
		catch (APIException ex)
		{
			HttpUtil.SendSoapDocumentParams httpParamsB= new HttpUtil.SendSoapDocumentParams();
			httpParamsB.setDocument(buildGetMetadataRequest(pParams, pSoapVersion));
			httpParamsB.setSoapAction("http://schemas.xmlsoap.org/ws/2004/09/mex/GetMetadata/Request");
			httpParamsB.setUrl(pParams.getEndpointRef().getAddress());
			httpParamsB.setSoapVersion(pSoapVersion);
			HttpUtil.Response httpRespB= HttpUtil.sendSoapDocument(httpParamsB);
			resp= DomUtilInternal.createDocument(httpRespB.data);
		}
		return resp;
	}


	/**
	 * Reads the EPR element into pOutRef, which the caller later reads for the section's location.
	 * Then it sends a WS-Transfer Get to that reference using the outer exchange's SOAP version
	 * and returns the first element inside the reply body. A reply without a recognisable body
	 * yields MEX_CANNOT_PARSE_RESPONSE carrying the serialized reply, or an empty string if
	 * serialization fails.
	 */
	private static Element processMetadataReference(Element pEpr, EndpointReference pOutRef, SoapVersion pSoapVersion) throws APIException
	{
		WsaVersion wsaVersion= WsaVersion.fromNamespaceURI(pEpr.getNamespaceURI());
		EndpointReference.fromElement(pEpr,pOutRef);
		GetParams p= new GetParams();
		p.setWsaVersion(wsaVersion);
		p.setEndpointRef(pOutRef);

		String doc= buildGetRequest(p, pSoapVersion);
		HttpUtil.SendSoapDocumentParams httpParams= new HttpUtil.SendSoapDocumentParams();
		httpParams.setDocument(doc);
		httpParams.setSoapAction("http://schemas.xmlsoap.org/ws/2004/09/transfer/Get");
		httpParams.setUrl(pOutRef.getAddress());
		httpParams.setSoapVersion(pSoapVersion);
		HttpUtil.Response httpResp= HttpUtil.sendSoapDocument(httpParams);

		Document  resp= DomUtilInternal.createDocument(httpResp.data);

		String soapUrl= resp.getDocumentElement().getNamespaceURI();
		Element header= DomUtil.getFirstChildElement(resp.getDocumentElement());
		if ("Header".equals(header.getLocalName()) && soapUrl.equals(header.getNamespaceURI()))
			header = DomUtil.getNextElement(header);
		Element body= header;

		if ("Body".equals(body.getLocalName()) && soapUrl.equals(body.getNamespaceURI()))
			return DomUtil.getFirstChildElement(body);

		try
		{
			throw new APIException(WsmxMessages.MEX_CANNOT_PARSE_RESPONSE,
					                new Object[]{DomUtil.toString(resp)});
		} catch (IOException e)
		{
			throw new APIException(WsmxMessages.MEX_CANNOT_PARSE_RESPONSE,
	                new Object[]{""});
		}
	}

	/**
	 * Builds a WS-Transfer Get envelope as text and leaves the body empty. The header carries, in
	 * order: wsa:Action, wsa:To with the endpoint address, the endpoint's reference parameters and
	 * properties, and a ReplyTo set to the version's anonymous address.
	 */
	private static String buildGetRequest(GetParams pParams, SoapVersion pSoapVersion) throws APIException
	{
		String wsa= pParams.getWsaVersion().getNamespaceURI();
		SoapDocumentParts soap= SoapUtils.createSoapDocument(pSoapVersion);


		// Declaring the WS-Addressing namespace on the envelope lets the wsa prefix of the header
		// elements resolve.
		WsaUtil.declareNS(soap.getEnvelope(), wsa);

		Element a= soap.getDocument().createElementNS(wsa, "wsa:Action");
		soap.getHeader().appendChild(a);
		a.appendChild(soap.getDocument().createTextNode("http://schemas.xmlsoap.org/ws/2004/09/transfer/Get"));

		a= soap.getDocument().createElementNS(wsa, "wsa:To");
		soap.getHeader().appendChild(a);
		a.appendChild(soap.getDocument().createTextNode(pParams.getEndpointRef().getAddress()));

		pParams.getEndpointRef().appendParameters(soap.getHeader(), false);
		pParams.getEndpointRef().appendProperties(soap.getHeader(), false);

		EndpointReference replyTo= new EndpointReference(pParams.getWsaVersion(),pParams.getWsaVersion().getAnonymousURI());
		replyTo.serialize(soap.getHeader(), "ReplyTo");

		try
		{
			return DomUtil.toString(soap.getDocument());
		} catch (IOException pEx)
		{
			throw new APIIOException(pEx);
		}
	}

	/**
	 * Uses the same header layout as buildGetRequest but with the GetMetadata request action, and
	 * adds a mex:GetMetadata body with the mex prefix declared on the envelope. Example: with the
	 * dialect set to the WSDL namespace, the body holds mex:Dialect with that URI; with a null
	 * dialect, mex:GetMetadata stays empty.
	 */
	private static String buildGetMetadataRequest(GetMetadataParams pParams, SoapVersion pSoapVersion) throws APIException
	{
		String wsa= pParams.getWsaVersion().getNamespaceURI();
		SoapDocumentParts soap= SoapUtils.createSoapDocument(pSoapVersion);

		DomUtilInternal.declareNS(soap.getEnvelope(), "http://schemas.xmlsoap.org/ws/2004/09/mex", "mex");
		WsaUtil.declareNS(soap.getEnvelope(), wsa);

		Element a= soap.getDocument().createElementNS(wsa, "wsa:Action");
		soap.getHeader().appendChild(a);
		a.appendChild(soap.getDocument().createTextNode("http://schemas.xmlsoap.org/ws/2004/09/mex/GetMetadata/Request"));

		a= soap.getDocument().createElementNS(wsa, "wsa:To");
		soap.getHeader().appendChild(a);
		a.appendChild(soap.getDocument().createTextNode(pParams.getEndpointRef().getAddress()));

		pParams.getEndpointRef().appendParameters(soap.getHeader(), false);
		pParams.getEndpointRef().appendProperties(soap.getHeader(), false);

		EndpointReference replyTo= new EndpointReference(pParams.getWsaVersion(),pParams.getWsaVersion().getAnonymousURI());
		replyTo.serialize(soap.getHeader(), "ReplyTo");

		Element x= soap.getDocument().createElementNS("http://schemas.xmlsoap.org/ws/2004/09/mex", "mex:GetMetadata");
		soap.getBody().appendChild(x);
		if (pParams.getDialect() != null)
		{
			a= soap.getDocument().createElementNS("http://schemas.xmlsoap.org/ws/2004/09/mex", "mex:Dialect");
			x.appendChild(a);
			a.appendChild(soap.getDocument().createTextNode(pParams.getDialect()));
		}

		try
		{
			return DomUtil.toString(soap.getDocument());
		} catch (IOException pEx)
		{
			throw new APIIOException(pEx);
		}
	}


	/*
	 * Build MetadataSection elements from access point configuration into specified element
	 */

	public static void createMetadataSections(AccessPointNode pAccessPoint, Element pMetadataElement) throws APIException
	{
		ChunkByteArrayOutputStream out= new ChunkByteArrayOutputStream(8196);
		WsdlTask.generateAccessPointWsdl(pAccessPoint, out, new WsdlPolicyDestination());

		Blob blob= new Blob(out.toByteArray());
		String location= pAccessPoint.serviceDescriptionLanguageUrl();
		WsResource baseWSDL= pAccessPoint.getWsdlBinding().getMetadata().getBaseWSDL();

		WsResource wsResource= new WsResource();
		wsResource.setContent(blob);
		wsResource.setDialect("http://schemas.xmlsoap.org/wsdl/");
		wsResource.setNamespace(baseWSDL.getNamespace());
		wsResource.setLocation(location);

		WsMetadata metadata= new WsMetadata();
		metadata.setResources(new WsResource.VectorOf());
		metadata.getResources().add(wsResource);
		metadata.setLocation(location);
		// The local metadata is replaced by the object WsUtil.createStdMetadataLocator returns, so
		// the loop below iterates over that object's resources.
		metadata= WsUtil.createStdMetadataLocator(metadata, "http://schemas.xmlsoap.org/wsdl/").getMetadata();

		WsResource.VectorOf wsResources= metadata.getResources();
		for (int i= 0, sz=BaseUtil.size(wsResources); i < sz; ++i)
		{
			WsResource res = wsResources.typedGet(i);
			if ( "http://schemas.xmlsoap.org/ws/2004/09/policy".equals(res.getDialect()) ||
			     "http://schemas.xmlsoap.org/ws/2004/09/policy/attachment".equals(res.getDialect()))
			     continue;

			createMetadataSection(res,pMetadataElement);
		}
	}


	/**
	 * Appends an empty mex:MetadataSection to pMetadataElement and returns it for the caller to
	 * fill. Dialect and Identifier are written only when non-null, so a null identifier from
	 * resourceIdentifer leaves that attribute out.
	 */
	public static Element createMetadataSection(String pDialect, String pIdentifier, Element pMetadataElement)
	{
		Element section= pMetadataElement.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/ws/2004/09/mex","mex:MetadataSection");
		pMetadataElement.appendChild(section);
		if (pDialect != null)
			section.setAttribute("Dialect", pDialect);
		if (pIdentifier != null)
			section.setAttribute("Identifier", pIdentifier);
		return section;
	}


	/**
	 * Wraps a location-stripped copy of the resource's root element in a new section labelled with
	 * the resource's dialect and identifier. importNode with deep set copies the element into the
	 * target document, since the scanned element belongs to another DOM.
	 */
	public static void createMetadataSection(WsResource pResource, Element pMetadataElement) throws APIException
	{
		Document doc= pMetadataElement.getOwnerDocument();

		Element metadata= nullifyResourceLocations(pResource);
		metadata= (Element)doc.importNode(metadata, true);

		Element section= createMetadataSection(pResource.getDialect(),resourceIdentifer(pResource),pMetadataElement);
		section.appendChild(metadata);
	}

	/**
	 * Appends a mex:Location element holding pLocation as its text directly to pMetadataElement,
	 * adding no section wrapper.
	 */
	public static void createLocation(Element pMetadataElement, String pLocation)
	{
		Document doc= pMetadataElement.getOwnerDocument();

		Element location= doc.createElementNS("http://schemas.xmlsoap.org/ws/2004/09/mex","mex:Location");
		pMetadataElement.appendChild(location);

		Node text= doc.createTextNode(pLocation);
		location.appendChild(text);
	}


	/**
	 * WSDL and XML Schema resources are both identified by their namespace; every other dialect
	 * gets null and therefore no Identifier attribute.
	 */
	private static String resourceIdentifer(WsResource pResource) throws APIException
	{
		String dialect= pResource.getDialect();
		if ("http://schemas.xmlsoap.org/wsdl/".equals(dialect))
		{
			return pResource.getNamespace();
		}
		else if ("http://www.w3.org/2001/XMLSchema".equals(dialect))
		{
			return pResource.getNamespace();
		}
		return null;
	}

	/*
	 * Traverse the resource, nullifying import locations
	 */

	private static Element nullifyResourceLocations(WsResource pResource)
		throws APIException
	{
		NullifyLocationTraversalCallback cb= new  NullifyLocationTraversalCallback();

		WsResourceScanner scanner= new WsResourceScanner(cb);
		scanner.run(pResource);

		return cb.getResourceDocument().getDocumentElement();
	}

	/**
	 * Scanner callback that edits import elements in place and remembers the traversed document.
	 */
	private static class NullifyLocationTraversalCallback implements IWsResourceScanner.ICallback
	{
		public WsResource onImportElement(String pImportedDialect, String pImportedNamespace,
				String pImportedLocation, String pContextDialect, Element pContextElement, String pContextNamespace) throws APIException
				{
			// Inside a WSDL, the import's location attribute is set to an empty string. Inside an
			// XML Schema, schemaLocation is set with a null value. An import found in any other
			// dialect stops the scan with IllegalArgumentException.
			if ("http://schemas.xmlsoap.org/wsdl/".equals(pContextDialect))
				pContextElement.setAttribute("location", "");
			else if ("http://www.w3.org/2001/XMLSchema".equals(pContextDialect))
				pContextElement.setAttribute("schemaLocation",null);
			else
				throw new IllegalArgumentException("Unexpected dialect "+pContextDialect);

			return null;
				}

		public void onResourceTraversed(WsResource pResource,
				Document pResourceDocument) throws APIException
				{
			// Each traversed resource overwrites the stored document, so after a scan it holds the
			// one reported last.
			itsResourceDocument= pResourceDocument;
				}

		public Document getResourceDocument()
		{
			return itsResourceDocument;
		}

		private Document itsResourceDocument;
	}

	/*
	 * Find exposed access point given the key of the hidden access point
	 */
	public static boolean isMetadataExchangeAccessPoint(String pKeyID) throws APIException
	{
		return findActualAccessPoint(pKeyID) != null;
	}

	/**
	 * Hands the design configuration manager a search template whose metadata exchange list holds
	 * only a reference carrying pKeyID. Returns null when nothing is found. More than one result
	 * trips the assert when assertions are enabled; otherwise the first result is returned.
	 */
	public static AccessPointNode findActualAccessPoint(String pKeyID) throws APIException
	{
		AccessPointNode ref= new AccessPointNode();
		ref.setKeyID(pKeyID);
		AccessPointNode search= new AccessPointNode();
		search.setMetadataExchangeAccessPoints(new AccessPointNode.VectorOf());
		search.getMetadataExchangeAccessPoints().add(ref);
		List<AccessPointNode> accessPointNodes= new ArrayList<AccessPointNode>();
		Shared.designConfigMgr().find(search, accessPointNodes);
		if (BaseUtil.isBlank(accessPointNodes))
			return null;
		assert accessPointNodes.size() == 1;
		return accessPointNodes.get(0);
	}

	/*
	 * Create a WS-MetadataExchange access point - one for each transport compatible binding defined
	 */


	public static void createAccessPoint(String pAccessPointKeyID, Transport pTransport, String pKeyPrefix, AbstractSecurityContract pSecurityContract) throws APIException
	{
		AccessPointNode accessPoint= (AccessPointNode)Shared.designConfigMgr().get(pAccessPointKeyID);

		TaskUtil.Resource wsdl=
			TaskUtil.getResource(new TaskUtil.ResourceInfo("classpath://com.ixderio.wsmx/metadataexchange-20060808.wsdl"));
		WsResource wsResource= new WsResource();
		wsResource.setDialect("http://schemas.xmlsoap.org/wsdl/");
		wsResource.setContent(new Blob(wsdl.getBytes()));

		WsMetadata metadata= new WsMetadata();
		WsResource.VectorOf wsResources= new WsResource.VectorOf();
		wsResources.add(wsResource);
		metadata.setResources(wsResources);
		// The single WSDL resource also serves as the base WSDL, and this one metadata object is
		// shared by every binding created below.
		metadata.setBaseWSDL(wsResource);

		IWsdlTask.ParseOptions optParseWsdl= new IWsdlTask.ParseOptions();
		optParseWsdl.setMetadata(metadata);
		optParseWsdl.setReturnMetadata(true);
		IWsdlTask wsdlTask= new WsdlTask();
		IWsdlTask.WsdlContentDef defns= wsdlTask.parse(optParseWsdl);
		IWsdlTask.WsdlBindingDef.VectorOf vBindingDefs= defns.getBindings();

		AccessPointNode.VectorOf vMexAccessPoints= accessPoint.getMetadataExchangeAccessPoints();
		if (vMexAccessPoints == null)
			vMexAccessPoints= new AccessPointNode.VectorOf();

		for (int k= 0, ksize= BaseUtil.size(vBindingDefs); k < ksize; ++k)
		{
			IWsdlTask.WsdlBindingDef bindingDef= vBindingDefs.typedGet(k);

			if (! WsdlTask.transportsCompatible(bindingDef.getTransport(), pTransport))
				continue;

			QName qname= bindingDef.getQName();

			WsdlBinding binding= new WsdlBinding();
			binding.setQName(qname);
			binding.setMetadata(metadata);

			AccessPointSecurityBehavior inboundSecurityBehavior= new AccessPointSecurityBehavior();
			inboundSecurityBehavior.setSecurityContract(pSecurityContract);

			AccessPointNode mexAccessPoint= new AccessPointNode();
			mexAccessPoint.setKeyName(accessPoint.getKeyName()+" WS-MetadataExchange");
			mexAccessPoint.setDescription("Provides an implementation of WS-MetadataExchange for Access Point "+accessPoint.getKeyName());
			// Example: unique key orders, binding type B, transport name http and prefix p- give
			// p-orders-B-http-mex. Binding type and transport name keep the keys distinct across
			// bindings and transports.
			String uniqueKey= accessPoint.getUniqueKey()+'-'+bindingDef.getType()+'-'+pTransport.fetchTransportName()+'-'+"mex";
			if (pKeyPrefix != null)
				uniqueKey= pKeyPrefix+uniqueKey;
			mexAccessPoint.setUniqueKey(uniqueKey);
			mexAccessPoint.setVersion(1);
			mexAccessPoint.setPriority(new Integer(1));
			mexAccessPoint.setTransport(pTransport);
			mexAccessPoint.setBehaviors(new NodeBehavior.VectorOf());
			mexAccessPoint.getBehaviors().add(inboundSecurityBehavior);
			mexAccessPoint.setWsdlBinding(binding);

			SvcOperation.VectorOf svcOps= new SvcOperation.VectorOf();
			svcOps.add(wsmxGetMetadataOperation());
			svcOps.add(wxfGetOperation());

			mexAccessPoint.setSvcOps(svcOps);

			ServiceTask serviceTask= new ServiceTask();
			// addAccessPoint returns the key ID of the stored companion. Only a reference node
			// carrying that ID is kept in the parent's list.
			String mexAccessPointKeyID= serviceTask.addAccessPoint(accessPoint.getSvcGroup().getKeyID(), mexAccessPoint);

			AccessPointNode mexAccessPointRef= new AccessPointNode();
			mexAccessPointRef.setKeyID(mexAccessPointKeyID);
			vMexAccessPoints.add(mexAccessPointRef);
		}

		// update accesspoint with metadataexchange access point references
		accessPoint.setMetadataExchangeAccessPoints(vMexAccessPoints);
	    // Saving the parent records the new references; without it the companions would exist, but
	    // findActualAccessPoint could not map them back to the parent.
	    Shared.designConfigMgr().put(accessPoint);
	}


	/**
	 * Describes the GetMetadata operation, matched by the GetMetadata request SOAP action and
	 * WS-Addressing action. It declares mex GetMetadata as the expected input body part and the
	 * Response action on output, turns envelope checking off, and attaches WsmxGetMetadataBehavior
	 * to handle requests.
	 */
	private static SvcOperation wsmxGetMetadataOperation() throws APIException
	{
		SvcOperation result= new SvcOperation();

		result.setKeyName("_wsmex_GetMetadata");
		result.setSoapAction("http://schemas.xmlsoap.org/ws/2004/09/mex/GetMetadata/Request");
		result.setSkipEnvelopeCheck(Boolean.TRUE);

		WsdlMessage inputMessage= new WsdlMessage();
		inputMessage.updateSvcOperation(result);
		inputMessage.setKeyName("[input]");
		inputMessage.setWsaAction("http://schemas.xmlsoap.org/ws/2004/09/mex/GetMetadata/Request");
		result.setInputMessage(inputMessage);

		QName.VectorOf vInputBodyPartQNames= new QName.VectorOf();
		vInputBodyPartQNames.add(WsmxConstants.Q_GET_METADATA);
		inputMessage.setBodyPartsQNames(vInputBodyPartQNames);

		WsdlMessage outputMessage= new WsdlMessage();
		outputMessage.updateSvcOperation(result);
		outputMessage.setKeyName("[output]");
		outputMessage.setWsaAction("http://schemas.xmlsoap.org/ws/2004/09/mex/GetMetadata/Response");
		result.setOutputMessage(outputMessage);

		NodeBehavior.VectorOf behaviors= new NodeBehavior.VectorOf();
		behaviors.add(new WsmxGetMetadataBehavior());
		result.setBehaviors(behaviors);

		return result;
	}


	/**
	 * Same shape as wsmxGetMetadataOperation but for WS-Transfer Get, with the GetResponse action
	 * on output and WxfGetBehavior attached. No input body part QNames are declared, matching the
	 * empty body that buildGetRequest sends.
	 */
	private static SvcOperation wxfGetOperation() throws APIException
	{
		SvcOperation result= new SvcOperation();

		result.setKeyName("_wxf_Get");
		result.setSoapAction("http://schemas.xmlsoap.org/ws/2004/09/transfer/Get");
		result.setSkipEnvelopeCheck(Boolean.TRUE);

		WsdlMessage inputMessage= new WsdlMessage();
		inputMessage.updateSvcOperation(result);
		inputMessage.setKeyName("[input]");
		inputMessage.setWsaAction("http://schemas.xmlsoap.org/ws/2004/09/transfer/Get");
		result.setInputMessage(inputMessage);

		WsdlMessage outputMessage= new WsdlMessage();
		outputMessage.updateSvcOperation(result);
		outputMessage.setKeyName("[output]");
		outputMessage.setWsaAction("http://schemas.xmlsoap.org/ws/2004/09/transfer/GetResponse");
		result.setOutputMessage(outputMessage);

		NodeBehavior.VectorOf behaviors= new NodeBehavior.VectorOf();
		behaviors.add(new WxfGetBehavior());
		result.setBehaviors(behaviors);

		return result;
	}
}
