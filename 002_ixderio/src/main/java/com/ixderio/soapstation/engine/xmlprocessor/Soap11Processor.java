package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;

/** 
 * This is the main Soap Processor for SOAP 1.1. It extends the {@link BaseSoapProcessor} 
 * handling all the common processing while defining some parts that are specific of SOAP 1.1
 * 
 *
 */
public class Soap11Processor extends BaseSoapProcessor
{

    /**
     * These values are fixed at class load. The fault text written below always uses the "soap"
     * alias, whatever alias the caller may use elsewhere.
     */
    static private String ENVELOPE_URI = SoapVersion.SOAP11.getNamespaceURI();
    static private String ENVELOPE_ALIAS = "soap"; //$NON-NLS-1$
    static private String ENVELOPE_URI_NS_DECL = "xmlns:" + ENVELOPE_ALIAS + "='" + ENVELOPE_URI + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


	
    /**
     * Creates this SOAP 1.1 message processor.
     * 
     * @throws Exception
     */
    public Soap11Processor() throws Exception 
	{
		super();
		// The disabled-parsing notice is logged only once per JVM, no matter how many processors
		// are created. The flag is not synchronized, so two threads starting at the same time may
		// both log it.
		if (! itsDisabledMessageLogged)
		{
			if (DISABLE_XML_PARSE)
			{
				Log.log(RuntimeMessages.XML_PARSING_DISABLED); 
			}
			itsDisabledMessageLogged = true;
		}
	}


    
	/* (non-Javadoc)
	 * @see com.ixderio.soapstation.engine.xmlprocessor.BaseSoapProcessor#getSchemaParts()
	 */
	@Override
	protected String[] getSchemaParts() {
		// The same shared array is returned to every caller, so callers must not modify it.
		return itsSchemaParts;
	}

	// The XML Schema for the SOAP 1.1 Envelope, split into parts around the
	// Header and Body content models.
	private static final String []itsSchemaParts = new String[] {
		"<?xml version='1.0' encoding='utf-8'?>\n"+ //$NON-NLS-1$ 
    	"<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'\n"+ //$NON-NLS-1$
		"           xmlns:tns='"+ENVELOPE_URI+"'\n"+ //$NON-NLS-1$ //$NON-NLS-2$
		"           targetNamespace='"+ENVELOPE_URI+"'\n", //$NON-NLS-1$ //$NON-NLS-2$
    	"  <xs:element name='Envelope' type='tns:Envelope'/>\n"+ //$NON-NLS-1$
    	"  <xs:complexType name='Envelope'>\n"+ //$NON-NLS-1$
    	"    <xs:sequence>\n"+ //$NON-NLS-1$
    	"      <xs:element ref='tns:Header' minOccurs='0'/>\n"+ //$NON-NLS-1$
    	"      <xs:element ref='tns:Body' minOccurs='1'/>\n"+ //$NON-NLS-1$
    	"      <xs:any namespace='##other' minOccurs='0' maxOccurs='unbounded' processContents='lax'/>\n"+ //$NON-NLS-1$
    	"    </xs:sequence>\n"+ //$NON-NLS-1$
    	"    <xs:anyAttribute namespace='##other' processContents='lax'/>\n"+ //$NON-NLS-1$
    	"  </xs:complexType>\n"+ //$NON-NLS-1$
    	"  <xs:element name='Header' type='tns:Header'/>\n"+ //$NON-NLS-1$
    	"  <xs:complexType name='Header'>\n"+ //$NON-NLS-1$
    	"    <xs:sequence>\n", //$NON-NLS-1$
    	// Header can contains elements qualified by any namespace (otherwise it wouldn't be extensible).
    	"    </xs:sequence>\n"+ //$NON-NLS-1$
    	"  </xs:complexType>\n"+ //$NON-NLS-1$
    	"  <xs:element name='Body' type='tns:Body'/>\n"+ //$NON-NLS-1$
    	"  <xs:complexType name='Body'>\n"+ //$NON-NLS-1$
    	"    <xs:sequence>\n", //$NON-NLS-1$
    	// Body can contains elements qualified by any namespace (otherwise it wouldn't be extensible).
    	"    </xs:sequence>\n"+ //$NON-NLS-1$
    	"    <xs:anyAttribute namespace='##any' processContents='lax'/>\n"+ //$NON-NLS-1$
    	"  </xs:complexType>\n"+ //$NON-NLS-1$
    	// Global attribute definitions
    	"  <xs:attribute name='actor' type='xs:anyURI'/>\n"+ //$NON-NLS-1$
    	"  <xs:attribute name='encodingStyle' type='xs:anyURI'/>\n"+ //$NON-NLS-1$
    	"  <xs:attribute name='mustUnderstand'>\n"+ //$NON-NLS-1$
    	"    <xs:simpleType>\n"+ //$NON-NLS-1$
    	"      <xs:restriction base='xs:boolean'>\n"+ //$NON-NLS-1$
    	"        <xs:pattern value='0|1'/>\n"+ //$NON-NLS-1$
    	"      </xs:restriction>\n"+ //$NON-NLS-1$
    	"    </xs:simpleType>\n"+ //$NON-NLS-1$
    	"  </xs:attribute>\n"+ //$NON-NLS-1$
    	"</xs:schema>" //$NON-NLS-1$
	};

	
	/* (non-Javadoc)
	 * @see com.ixderio.soapstation.engine.xmlprocessor.BaseSoapProcessor#getEnvelopeURI()
	 */
	@Override
	protected String getEnvelopeURI() {
		return ENVELOPE_URI;
	}


	
	/**
	 * Generates a SOAP 1.1 fault message and sets it as the message content of the call.
	 *  
	 */
    public void generateFault(FaultCodeType ft, String faultString, String faultDetail,
			ICallInfo ci) throws Exception 
	{
		// generate the SOAP 1.1 fault for the fault code passed
		ci.setMessageType("text/xml",false); 
		// The fault text is encoded as UTF-8, which matches what generateFault produces.
		ci.setMessageContent(generateFault(ft,faultString,faultDetail).getBytes("UTF-8"),false); //$NON-NLS-1$ 
	}
	
	/**
	 * Generates the fault string according to the SOAP 1.1 fault representation based on the
	 * parameters passed. This code generates a ready to send SOAP 1.1 fault message
	 * @param ft the fault type supported
	 * @param faultString the fault string
	 * @param faultDetail the fault detail message
	 * @return a SOAP 1.1 fault message.
	 */
    public static String generateFault(FaultCodeType ft, String faultString, String faultDetail) 
	{
		// If the fault code type uses no special namespace, its own code and namespace declaration
		// are used without change.
		String code = ft.getFaultCode();

		// by default declare in the envelope as faultcode. assume complex fault, which will
		// include the namespaces for that codes
		String faultcodeNSDecl = ft.getNamespaceDecl();  
		
		// For envelope-level codes, the namespace is the envelope's own. The code is then prefixed
		// with "soap", and no extra declaration is needed because the envelope already declares
		// that prefix.
		if (FaultCodeType.ENVELOPE_URI_PLACEHOLDER.equals(ft.getUri()))
		{
			// If the algorithm calculates the faultcode depending on the
			// envelope case, then use the current Envelope declaration
			faultcodeNSDecl = null;
			code = ENVELOPE_ALIAS + ':'  + ft.getName();
		}
		else if (ENVELOPE_ALIAS.equals(ft.getDefaultAlias()))
		{				
			// the fault code alias would clash with the envelope alias, so use a separate one
			faultcodeNSDecl = "xmlns:ns1='"+ft.getUri()+"'"; //$NON-NLS-1$ //$NON-NLS-2$
			code = "ns1:" + ft.getName(); //$NON-NLS-1$
		}

		StringBuilder sb = new StringBuilder(512);
		// SOAP Envelope for message
		sb.append('<').append(ENVELOPE_ALIAS).append(":Envelope\n"); //$NON-NLS-1$
		sb.append("\t").append(ENVELOPE_URI_NS_DECL); //$NON-NLS-1$

		// Extra namespaces the fault type asks for are declared on the Envelope, so header
		// elements and detail can refer to them.
		if (ft.getNamespacesDecl() != null)
			sb.append(" ").append(ft.getNamespacesDecl()); //$NON-NLS-1$

		sb.append(">\n"); //$NON-NLS-1$
		// Header
		sb.append(" <").append(ENVELOPE_ALIAS).append(":Header>\n"); //$NON-NLS-1$
		// the version mismatch require an upgrade header section
		if (ft == FaultCodeType.VERSION_MISMATCH) 
		{
			sb.append("  <").append(ENVELOPE_ALIAS).append(":Upgrade>\n"); //$NON-NLS-1$
			sb.append("   <").append(ENVELOPE_ALIAS).append(":SupportedEnvelope qname='ns1:Envelope'\n"); //$NON-NLS-1$ 
			sb.append("             xmlns:ns1='" + ENVELOPE_URI + "'/>\n");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
			sb.append("  </").append(ENVELOPE_ALIAS).append(":Upgrade>\n"); //$NON-NLS-1$ 
		}
			
		if (ft.getHeaderElements() != null)
			sb.append(ft.getHeaderElements());

		sb.append(" </").append(ENVELOPE_ALIAS).append(":Header>\n"); //$NON-NLS-1$
		// Body
		sb.append(" <").append(ENVELOPE_ALIAS).append(":Body>\n"); //$NON-NLS-1$ 
		// Soap fault
		sb.append("  <").append(ENVELOPE_ALIAS).append(":Fault>\n"); //$NON-NLS-1$ 
		// Add the fault code declaration if any extra namespace is needed
		sb.append("   <faultcode"); //$NON-NLS-1$
		if (faultcodeNSDecl != null && faultcodeNSDecl.length() != 0)
			sb.append(" ").append(faultcodeNSDecl); //$NON-NLS-1$
		// The code is escaped even though it is a QName. This matters only if a type provides
		// characters that have special meaning in XML.
		sb.append(">").append(Util.xmlEscape(code)).append("</faultcode>\n"); //$NON-NLS-1$

		sb.append("   <faultstring>").append(Util.xmlEscape(faultString)).append("</faultstring>\n"); //$NON-NLS-1$
		
		// A null or empty detail leaves the detail element out entirely.
		if (faultDetail != null && faultDetail.length() != 0)
		{
			sb.append(" <detail>"); //$NON-NLS-1$
			// XML details are inserted unescaped and must already be well-formed; otherwise the
			// whole fault becomes malformed.
			if (ft.getDetailsIsXml()) {
				// details is a XML fragment. do not escape the string. no namespace declared needed
				sb.append(faultDetail);
			}
			else  {
				sb.append(Util.xmlEscape(faultDetail));
			}
			sb.append("</detail>\n"); //$NON-NLS-1$
		}
		sb.append("  </").append(ENVELOPE_ALIAS).append(":Fault>\n"); //$NON-NLS-1$
		sb.append(" </").append(ENVELOPE_ALIAS).append(":Body>\n"); //$NON-NLS-1$
		sb.append("</").append(ENVELOPE_ALIAS).append(":Envelope>\n"); //$NON-NLS-1$ //$NON-NLS-2$

		return sb.toString();
	}
	
    /* (non-Javadoc)
     * @see com.ixderio.soapstation.engine.xmlprocessor.BaseSoapProcessor#getKey(com.ixderio.soapstation.plugin.inproc.ISettings)
     */
    @Override
    String getKey(ISettings settings) throws Exception 
    {
    	String key = (String) settings.getSetting("SETTINGS"); //$NON-NLS-1$

    	// A blank or missing SETTINGS value falls back to the default configuration key.
    	if (com.ixderio.config.Util.isBlank(key))
    	{
    		key = "Config.SoapXmlProcesor"; //$NON-NLS-1$
    	}
    	return key;
    }
    
    

}
