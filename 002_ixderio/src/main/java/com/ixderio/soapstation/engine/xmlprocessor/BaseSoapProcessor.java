package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.IQName;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor2;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.XmlDocument;
import com.ixderio.xml.XmlInfosetEncoding;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**************************************
 * Base class shared by SOAP 1.1 and 1.2 processor
 * @hide 
 **************************************/

abstract public class BaseSoapProcessor implements IXmlProcessor2, IPluginInfo, IInit
{
    /**
     * Marker bytes scanned in raw reply data to decide cheaply whether full parsing is needed.
     */
    protected static byte [] FAULT_STR =  { 'F', 'a', 'u', 'l', 't' };

    protected SoapParser itsSoapParser;
    
    protected static final String DISABLE_XML_PARSE_PROPERTY = "com.ixderio.soapstation.engine.xmlprocessor.disableparse";
    public static boolean  DISABLE_XML_PARSE;
   static
   {
    	// Read once at class load from a JVM system property; later changes to the property have
    	// no effect.
    	DISABLE_XML_PARSE = Boolean.getBoolean(DISABLE_XML_PARSE_PROPERTY) ; 
   }
   /**
    * Static and unsynchronized, so the disabled notice is logged at most once per class load in
    * the usual case, not once per instance.
    */
   protected static boolean itsDisabledMessageLogged = false;
    protected static final String DEFAULT_CONTENT_TYPE_RESTRICTIONS [] =
			{"text/xml", "application/fastinfoset", "application/soap+xml", "application/soap+fastinfoset", "application/fastinfoset", "application/dime" };
	protected static final String ANY_CONTENT_TYPE[] = { "*" };
    
    /**
     * Set by init; either one of the shared constant arrays or a per-instance array built from
     * settings.
     */
    protected String [] itsContentTypeRestrictions;

    protected BaseSoapProcessor() throws Exception
    {
      if(!itsDisabledMessageLogged ) {
    	if(DISABLE_XML_PARSE) {
    		Log.log(RuntimeMessages.XML_PARSING_DISABLED);
    	}
    	itsDisabledMessageLogged = true;
      }
    }
    
    /**
     * Created lazily on first use and reused afterwards; not synchronized, so instances are
     * expected to be used by one thread at a time.
     */
    protected SoapParser getSoapParser() throws Exception
    {
        if (itsSoapParser == null)
            itsSoapParser = new SoapParser(null);
        return itsSoapParser;
    }

    protected abstract String [] getSchemaParts();

    // IInit methods
    public void init(IInitContext aContext) throws Exception
    {
        initializeContentTypeRestriction(aContext.getSettings());
    }

    public void destroy(IDestroyContext aContext) throws Exception {}

    // IPluginInfo methods
    @Override
	public void getPluginInfo(IPluginInfoContext aContext) throws Exception
    {
        aContext.setKey(getKey(aContext.getSettings()));

        // Support for receiving Message Headers in both Read-Only and Read-Write mode
        aContext.setFeature("SupportsLookingGlassHeader", Boolean.TRUE);
    }

    // Return key customized for the settings of this processor instance
    abstract String getKey(ISettings aSettings) throws Exception;

    // IXmlProcessor methods
    @Override
	public IXmlProcessor.ParseRequestReturn parseRequest(IXmlProcessor.ICallContext aContext) throws Exception
    {

        // Returning null instead of a result with a status tells the caller this processor
        // produced nothing.
        if(DISABLE_XML_PARSE)
      	  return null; // disabled.

        IXmlDocument xmlDocument = aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
        if (xmlDocument == null)
            throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.NO_XML_DOCUMENT );

        ParseRequestReturn prr = new IXmlProcessor.ParseRequestReturn();

        // An existing DOM is read directly; otherwise raw bytes go through the streaming parser,
        // which records the operation name and namespace.
        if (xmlDocument.hasDOM())
        {
            Document doc = xmlDocument.getDOM(false);
            // getSoapBody may return null for a non-SOAP document; opNode then stays null and the
            // method name is left unset.
            Element soapBody = getSoapBody(doc);
            Element opNode  = DomUtil.getFirstChildElement(soapBody);
            if (opNode != null)
            {
                prr.methodName = opNode.getLocalName();
                prr.methodNamespace = opNode.getNamespaceURI();
            }
        }
        else if (xmlDocument.hasBytes())
        {
            try
            {
                //bypassing the self signature check since the caller is not
                //interested in DTD verification.
                getSoapParser().analyze(xmlDocument.getBytesInMemory(), false);
            }
            catch (APIFaultException e)
            {
                // Previously parsed, just reusing the fault;
                throw e;
            }
            catch (APIException e)
            {
                // Parse failures of the request are reported as client faults, unlike reply
                // failures, which are server faults.
                throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.FAILED_TO_PARSE_REQUEST, e);
            }

            prr.methodName = getSoapParser().itsMethodName;
            prr.methodNamespace = getSoapParser().itsMethodXmlns;
        }
        else
        {
            throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.NO_XML_DOCUMENT );
        }

        prr.status = ReturnStatusType.CONTINUE;

        return prr;
    }

    @Override
	public IXmlProcessor.ParseReplyReturn parseReply(IXmlProcessor.ICallContext aContext) throws Exception
    {
        ParseReplyReturn prr = new ParseReplyReturn();

        String contentType = (String)aContext.getTransportHeader("Content-Type");
       
       // A reply with an unsupported content type is handed back as WRONG_DOCUMENT_TYPE so another
       // processor can try it.
       if (!isContentTypeSupported(contentType))
       {
           prr.status = ReturnStatusType.WRONG_DOCUMENT_TYPE;
           return prr;
       }

        XmlDocument xmlDocument = (XmlDocument)aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);

        prr.status = ReturnStatusType.CONTINUE;

        if( xmlDocument == null)
        {
            //no XML document could be parsed from the message
            //do not flag an exception now since flows might want to do something
            //with this msg.
            //Flows must check the existence of a document if processing it
            //No other processor will be able to process this document however
            return prr;
        }
        else if( xmlDocument.hasDOM())
        {
        	
          // Unlike parseRequest, the disable flag is checked only after the null-document case, so
          // a reply with no document still returns CONTINUE.
          if(DISABLE_XML_PARSE)
        	  return null; // disabled.

        	Document doc = xmlDocument.getDOM(false);

            Element soapBody = getSoapBody(doc);
            Element opNode = DomUtil.getFirstChildElement(soapBody);
            if (opNode != null)
            {
                // A fault is recognised only when the first body child is named Fault in the
                // envelope namespace.
                prr.containsFault = "Fault".equals(opNode.getLocalName()) && getSoapParser().isEnvelopeXmlns(opNode.getNamespaceURI());
            }
            return prr;
        }
        else if(!xmlDocument.hasBytes() && xmlDocument.getBytesInMemory() == null) {
        	//no bytes registered either
            //this may NOT be an XML document or if it were, it was
            //not parsed and cached. Not our concern.
            throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.NO_XML_DOCUMENT );
        }
        
        /*
         * First , we will inspect for the fault string in the soap payload.
         * This avoids going into the soap parser in most cases which is much
         * faster than the conventional DOM/SOMpath parsing of the payload. 
         */
        try
        {
        	  // For XML and Fast Infoset the bytes of the current encoding are scanned; any other
        	  // encoding falls back to the in-memory bytes.
        	  byte[] data = xmlDocument.getInfosetEncoding() == XmlInfosetEncoding.XML ||
        			  		xmlDocument.getInfosetEncoding() == XmlInfosetEncoding.FAST_INFOSET  ? 
        			  xmlDocument.getBytesOfCurrentEncoding(true, false) : xmlDocument.getBytesInMemory();
         
              // If the marker bytes are absent there can be no fault, so the parser is skipped
              // entirely.
              if(GenericXmlProcessor.mayHaveFault(FAULT_STR, data) == false)
              {
            	  prr.containsFault = false;
            	  return prr;
              }
              if(DISABLE_XML_PARSE)
            	  return null;
              
            //bypassing the self signature check since the caller is not
            //interested in DTD verification.
            getSoapParser().analyze(xmlDocument.getBytesInMemory(), false);
            prr.containsFault = getSoapParser().itsHasFault;
        }
        catch (APIFaultException e)
        {
            // Previously parsed, just reusing the fault;
            throw e;
        }
        catch (APIException e)
        {
            throw new APIFaultException(FaultCodeType.SERVER, RuntimeMessages.FAILED_TO_PARSE_REPLY, e);
        }
        return prr;
    }

    // Retrieve header: navigate through the DOM
    // If the header doesn't exist and create is false, then returns null
    @Override
	public Element getHeaderElement(IXmlProcessor.ICallContext aContext, DOMType headerDomType) throws Exception
    {
        // Only MESSAGE_HEADERS_CREATE may add a missing header; any type other than READ_ONLY
        // requests a writable DOM.
        boolean createHeaderIfNotPresent = (headerDomType == DOMType.MESSAGE_HEADERS_CREATE);
        
       	boolean modifiable = (headerDomType != DOMType.MESSAGE_HEADERS_READ_ONLY);

        IXmlDocument xmlDocument = 
       		(modifiable ? aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_WRITE) : 
       		              aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY));
            

        Document doc = xmlDocument.getDOM(modifiable);

        Element top = DomUtil.getFirstChildElement(doc);
        if (top == null)
            return null;
        String envelopeXmlns = top.getNamespaceURI();

        // Check if Soap Envelope
        if (!getSoapParser().isEnvelopeXmlns(envelopeXmlns) || !"Envelope".equals(top.getLocalName()))
            return null;

        // The header is recognised only as the first child element of the envelope and in the
        // envelope's own namespace.
        Element header = DomUtil.getFirstChildElement(top);
        // Check Soap header present
        if (header != null && envelopeXmlns.equals(header.getNamespaceURI()) && "Header".equals(header.getLocalName()))
            return header;

        // Check if asked to create the SOAP Header if not present
        if (createHeaderIfNotPresent)
        {
            Element soapHeader = createSoapHeader(top);
            
            // reset the DOM; Flag its "modification" to force 
            // evaluation of its PHI
            //
            xmlDocument.reset(doc);
            
            return soapHeader;
        } else
        {
            return null; // no Soap header found
        }
    }

    /**
     * Assembles the schema from four fixed parts; namespaces get prefixes ns0..nsN by list
     * position, and header namespaces already used by body parts reuse the body prefix.
     */
    public void generateOperationSchema(GenerateOperationSchemaArgs aArgs) throws Exception 
    {
        String [] schema = getSchemaParts(); // 0 - prelude, 1 - after imports, 2 - before operation 3 - trailer

        // First compute maximum size of the resulting schema, just to allocate the buffer
        int maxSize = 256;
        for (String schemaPart :schema)
        	maxSize += schemaPart.length(); 

        StringBuilder sb = new StringBuilder( maxSize );  

        // Output prelude and xmlns for every used xmlns
        sb.append(schema[0]);

        @SuppressWarnings("deprecation")
		List<IQName>  bodyList = aArgs.getBodyPartsQNames();
        int numIncludedBodyParts = BaseUtil.size(bodyList);
        
        boolean empty = true;
        for (int i = 0; i < numIncludedBodyParts; i++)
        {
            IQName qName = bodyList.get(i);
            // The first namespace is always output without '\n'
            if (empty)
                empty = false;
            else
                sb.append('\n');
            sb.append("           xmlns:ns").append(i).append("='");
            sb.append(qName.getXmlNs()).append('\'');
        }

      
        @SuppressWarnings("deprecation")
        List<IQName> headerList = aArgs.getHeaderPartsQNames();
        final int numIncludedHeaderParts = BaseUtil.size(headerList);

        // Namespaces used only in the Header part
        for (int i = 0; i < numIncludedHeaderParts; i++)
        {
            IQName qName  = headerList.get(i);

            // Output namespace only if it isn't already output above
            if (indexOf(bodyList, qName.getXmlNs()) != -1)
                continue;
            
            // The first namespace is always output without '\n'
            if (empty)
                empty = false;
            else
                sb.append('\n');
            // Header prefixes are offset by the body count, e.g. with 2 body parts the header at
            // index 1 becomes ns3.
            sb.append("           xmlns:ns").append(numIncludedBodyParts + i);
            sb.append("='").append(qName.getXmlNs()).append('\'');
        }
        sb.append(">\n");

        for (String xmlNs : (List<String>) (List) aArgs.getSchemasNs())
            sb.append("  <xs:import namespace='").append(xmlNs).append("'/>\n");

        sb.append(schema[1]); // Add trailer of prelude schema

        // Without header parts any foreign header element is allowed; otherwise a choice lists
        // each known header plus wildcards.
        if (BaseUtil.isBlank(headerList))
        {
            sb.append("        <xs:any namespace='##other' minOccurs='0' maxOccurs='unbounded' ");
            sb.append("processContents='lax'/>\n");
        }
        else
        {
            sb.append("      <xs:choice maxOccurs='unbounded'>\n");
            for (int j = 0, sz = headerList.size(); j < sz; j++)
            {
                IQName qName  = headerList.get(j);

                int index = indexOf(bodyList, qName.getXmlNs());

                // Namespace not declared for the body: use the header's own prefix
                if (index == -1)
                    index = numIncludedBodyParts + j;

                sb.append("        <xs:element ref='").append("ns");
                sb.append(index).append(':');
                sb.append(qName.getLocalName()).append("'/>\n");
            }

            // Also allow any other header element
            //
            sb.append("        <xs:any namespace='##local' processContents='lax'/>\n");
            sb.append("        <xs:any namespace='##other' processContents='lax'/>\n");

            sb.append("      </xs:choice>\n");
        }

        sb.append(schema[2]);

        // Output operation parameters
        for (int i = 0; i < numIncludedBodyParts; i++)
        {
            IQName qName = bodyList.get(i);
            // An xs:any part from either XML Schema namespace becomes a lax wildcard choice rather
            // than an element reference.
            if("any".equals(qName.getLocalName()) && ("http://www.w3.org/1999/XMLSchema".equals(qName.getXmlNs()) ||
            		"http://www.w3.org/2001/XMLSchema".equals(qName.getXmlNs())))
            {
            	 sb.append("      <xs:choice>\n");
        
                 sb.append("        <xs:any namespace='##local' processContents='lax'/>\n");
                 sb.append("        <xs:any namespace='##other' processContents='lax'/>\n");
                        
            	 sb.append("      </xs:choice>\n");
            }
            else
            {
            sb.append("      <xs:element ref='ns").append(i).append(':');
            sb.append(qName.getLocalName()).append("'/>\n");
            }
        }
        sb.append(schema[3]); // Append trailer of Operation schema

        aArgs.setSchema(sb.toString());
    }

    /**
     * Returns the position of the first entry with this namespace, or -1; a null list yields -1.
     */
    private int indexOf(List<? extends IQName> aList, String aXmlNs)
    {
        for (int i = 0, sz = BaseUtil.size(aList); i < sz; i++)
            if (BaseUtil.equals(aXmlNs, aList.get(i).getXmlNs()))
                return i;
        return -1;
    }

    @Override
	public boolean isSupportedDocument(IXmlProcessor.ICallContext aContext) throws Exception
    {
        IXmlDocument xmlDocument = aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
        // Assumes a document with a DOM is present; only the root namespace is checked, not the
        // Envelope local name.
        Element envelope = xmlDocument.getDOM(false).getDocumentElement();

        // Expect xml document with the good Envelope Root element.
        if (envelope != null && getEnvelopeURI().equals(envelope.getNamespaceURI()))
            return true;

        return false;
    }

    protected abstract String getEnvelopeURI();

    /**
     * Reuses the envelope's prefix, e.g. "soap:Envelope" gives "soap:Header", and inserts the
     * header as the first child.
     */
    protected Element createSoapHeader(Element aSoapEnvelope)
    {
        String nodeName = aSoapEnvelope.getNodeName();
        int i = nodeName.indexOf(':');
        String headerTag = (i < 0 ? "Header" : nodeName.substring(0, i) + ":Header");
        Element soapHeader = aSoapEnvelope.getOwnerDocument().createElementNS(aSoapEnvelope.getNamespaceURI(), headerTag);
        aSoapEnvelope.insertBefore(soapHeader, aSoapEnvelope.getFirstChild());
        return soapHeader;
    }

    /**
     * Returns the Body element only when the structure is Envelope, optional Header, then Body,
     * all in the envelope namespace; otherwise null.
     */
    protected Element getSoapBody(Document aDOMDocument) throws Exception
    {
        Element envelope = DomUtil.getFirstChildElement(aDOMDocument);
        if (envelope == null)
            return null;
        String soapNamespaceURI = envelope.getNamespaceURI();
        
        // Check if Soap Envelope
        if (!getSoapParser().isEnvelopeXmlns(soapNamespaceURI) || !"Envelope".equals(envelope.getLocalName()))
            return null;

        Element soapElem = DomUtil.getFirstChildElement(envelope);

        if (soapElem == null || !soapNamespaceURI.equals(soapElem.getNamespaceURI()))
            return null;

        String nodeName = soapElem.getLocalName();

        // If present, skip Header
        if ("Header".equals(nodeName))
        {
            soapElem = DomUtil.getNextElement(soapElem);
            if (soapElem == null || !soapNamespaceURI.equals(soapElem.getNamespaceURI()))
                return null;
            nodeName = soapElem.getLocalName();
        }

        if (!"Body".equals(nodeName))
            return null;

        return soapElem; // So this is the Body
    }
    
    /**
     * Matching is by substring, so "text/xml; charset=utf-8" matches "text/xml".
     */
    protected boolean isContentTypeSupported(String aContentType)
    {
    	// no content type: accepted
        if (aContentType == null)
        	return true;
        
        // Identity comparison works because the wildcard is always assigned as this exact shared
        // array.
        if (ANY_CONTENT_TYPE == itsContentTypeRestrictions)
            return true;
        
        for (int i = 0, len = itsContentTypeRestrictions.length; i < len; i++)
        {
            if (aContentType.indexOf(itsContentTypeRestrictions[i])>=0)
                return true;
        }
        
        return false;
    }
    
    private void initializeContentTypeRestriction(ISettings aSettings) throws Exception
    {
        String contentTypeRestrictions = (String)aSettings.getSetting("contentTypeRestrictions");
        if (contentTypeRestrictions != null)
            contentTypeRestrictions = contentTypeRestrictions.trim();

        // A blank setting selects the defaults; a single "*" accepts any type; otherwise
        // whitespace-separated tokens form the list.
        if (BaseUtil.isBlank(contentTypeRestrictions))
            itsContentTypeRestrictions = DEFAULT_CONTENT_TYPE_RESTRICTIONS;
        else if ("*".equals(contentTypeRestrictions))
            itsContentTypeRestrictions = ANY_CONTENT_TYPE;
        else
        {
            StringTokenizer sTok = new StringTokenizer(contentTypeRestrictions);
            List<String> vec = new ArrayList<String>();
            while (sTok.hasMoreTokens())
                vec.add(sTok.nextToken());
            if (vec.size() == 0)
            	itsContentTypeRestrictions = ANY_CONTENT_TYPE;
            else
            	itsContentTypeRestrictions = vec.toArray(new String[vec.size()]);
        }
    }

}
