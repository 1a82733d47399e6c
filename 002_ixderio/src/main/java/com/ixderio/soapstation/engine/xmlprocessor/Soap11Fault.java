package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapVersion;

import java.net.URI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class represents a SOAP Fault message. The structure of this class
 * approximates the message.
 * <p>
 *
 */

public class Soap11Fault extends BaseSoapFault implements ISoapFault
{
	// statics
	private static final String SOAP11_NS = SoapVersion.SOAP11.getNamespaceURI();

    // private vars
	private QName itsFaultcode;
	private String itsFaultstring;
	private String itsFaultstringLang;
	private URI itsFaultactor;
	private Element itsDetail;
	
	/**
	 * Default constructor. Creates an empty instance.
	 */
	public Soap11Fault()
	{
	}
	
	/**
	 * Returns the SOAP 1.1 Fault Code value. It is usually in the SOAP or SOAP 1.1 Envelope namespace.
	 * @return SOAP 1.1 Fault Code value
	 */
	public QName getFaultcode()
	{
		return itsFaultcode;
	}

	/**
	 * Sets the SOAP 1.1 Fault Code value.
	 * @param faultcode SOAP 1.1 Fault Code value
	 */
	public void setFaultcode(QName faultcode)
	{
		itsFaultcode = faultcode;
	}

	/**
	 * Returns the Fault String.
	 * @return string with Fault String
	 */
	public String getFaultstring()
	{
		return itsFaultstring;
	}

	/**
	 * Sets the Fault String.
	 * @param faultstring the Fault String
	 */
	public void setFaultstring(String faultstring)
	{
		itsFaultstring = faultstring;
	}

	/**
	 * Returns the Faultstring's xml:lang qualifier.
	 * @return string with the Faultstring's xml:lang qualifier
	 */
	public String getFaultstringLang()
	{
		return itsFaultstringLang;
	}

	/**
	 * Sets the Faultstring's xml:lang qualifier
	 * @param lang string with the Faultstring's xml:lang qualifier
	 */
	public void setFaultstringLang(String lang)
	{
		itsFaultstringLang = lang;
	}
	
	/**
	 * Returns the Faultactor URI.<p>
	 * The faultactor is an optional "URI specifying the source of the fault". 
	 * @return URI specifying the source of the fault.
	 */
	public URI getFaultactor()
	{
		return itsFaultactor;
	}

	/**
	 * Sets the Faultactor URI
	 * <p>
	 * The faultactor is an optional "URI specifying the source of the fault". 
	 * @param uri  URI specifying the source of the fault
	 */
	public void setFaultactor(URI uri)
	{
		itsFaultactor = uri;
	}

	/**
	 * Returns the optional Detail section of the message. 
	 * @return the optional Detail section of the message. 
	 */
	public Element getDetail()
	{
		return itsDetail;
	}

	/**
	 * Sets the optional Detail section of the message. 
	 * @param detail the optional Detail section of the message. 
	 */
	public void setDetail(Element detail)
	{
		itsDetail = detail;
	}

	
	/**
	 * Static factory method to convert the element parsed represented by the
	 * element passed to a new instance of this class.
	 * 
	 * @param element the element representing the SOAP 1.1 fault element in a XML document
	 * @return new <code>Soap11Fault</code> instance representing the values in the element passed 
	 * @throws Exception thrown if anything goes wrong
	 * @see com.ixderio.soapstation.engine.xmlprocessor.ISoapFault#fromElement(org.w3c.dom.Element)
	 */
	public static Soap11Fault fromElement(Element element) throws Exception
	{
		// Parsing never fails on a missing child: any field whose element is absent stays null,
		// and a repeated element overwrites the earlier value, so the last one wins.
		Soap11Fault f = new Soap11Fault();

		Element child = DomUtilInternal.getFirstChildElement(element);
		while (child != null)
		{
			String localName = child.getLocalName();
			String namespaceURI = child.getNamespaceURI();
			// SOAP 1.1 fault children are unqualified, so only elements with no namespace are
			// read; qualified elements are skipped without error.
			if (namespaceURI == null || namespaceURI.length() == 0)
			{
				if ("faultcode".equals(localName)) //$NON-NLS-1$
				{
					// The prefix in the faultcode text is resolved against the namespaces in scope
					// at this child, so the QName keeps the real namespace and not only the
					// prefix.
					QName str = DomUtilInternal.parseQName(child,DomUtilInternal.getContentValue(child));
					f.setFaultcode(str);
				}
				else if ("faultstring".equals(localName)) //$NON-NLS-1$
				{
					String str = DomUtilInternal.getContentValue(child);
					f.setFaultstring(str);
					// getAttributeNS returns an empty string when xml:lang is absent, so after
					// parsing the language is empty rather than null.
					f.setFaultstringLang(child.getAttributeNS("http://www.w3.org/XML/1998/namespace","lang")); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else if ("faultactor".equals(localName)) //$NON-NLS-1$
				{
					String str = DomUtilInternal.getContentValue(child);
					// A faultactor that is not a valid URI makes the URI constructor throw, and
					// that aborts the whole parse.
					f.setFaultactor(new URI(str));
				}
				else if ("detail".equals(localName)) //$NON-NLS-1$
				{
					// The detail element is kept by reference, not copied, so it stays tied to the
					// parsed document.
					f.setDetail(child);
				}
			}
			child = DomUtilInternal.getNextElement(child);			
		}

		return f;
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.ixderio.soapstation.engine.xmlprocessor.ISoapFault#serialize(com.ixderio.ws.SoapDocumentParts)
	 */
	public void serialize(SoapDocumentParts smd)
		throws APIException
	{
		Document doc = smd.getDocument();
		String prefix = smd.getEnvelopeNsAlias();
		// The Fault element is appended to the Body before its children are built, so the children
		// are created in the same document that owns the Body.
		Element elem = doc.createElementNS(SOAP11_NS,prefix+":Fault"); //$NON-NLS-1$
		smd.getBody().appendChild(elem);
		
		// Fault Code
		Element faultcode = doc.createElement("faultcode"); //$NON-NLS-1$
		// The faultcode element is attached to the tree before declareNSif runs, so that the
		// lookup can see namespaces already declared on ancestors such as the envelope.
		elem.appendChild(faultcode);
		// declares the extended faultcode namespace if needed 
		String ns = DomUtilInternal.declareNSif(faultcode,itsFaultcode.getXmlNs(),"ns1"); //$NON-NLS-1$
		Text text = doc.createTextNode(ns + ":" + itsFaultcode.getLocalName()); //$NON-NLS-1$
		faultcode.appendChild(text);

		// Faultstring
		Element faultstring = doc.createElement("faultstring"); //$NON-NLS-1$
		elem.appendChild(faultstring);
		// faultstring is always written, even when it is null; only xml:lang is optional.
		text = doc.createTextNode(itsFaultstring);
		faultstring.appendChild(text);
		if (itsFaultstringLang != null)
		{
			faultstring.setAttributeNS("http://www.w3.org/XML/1998/namespace","xml:lang",itsFaultstringLang); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Faultactor
		if (itsFaultactor != null)
		{
			Element faultactor = doc.createElement("faultactor"); //$NON-NLS-1$
			elem.appendChild(faultactor);
			text = doc.createTextNode(itsFaultactor.toString());			
			faultactor.appendChild(text);
		}

		// Detail
		if (itsDetail != null)
		{
			// itsDetail is appended as it is when this document owns it; DOM does not let a node
			// from another document be appended, so a detail parsed from a different document is
			// imported into this one first.
			Element detail = itsDetail.getOwnerDocument() == doc ? itsDetail : (Element) doc.importNode(itsDetail, true);
			elem.appendChild(detail);
		}			
	}	
	
	

}
