package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapVersion;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents a SOAP Fault message. The structure of this class
 * approximates the message.
 * <p>
 *
 */
public class Soap12Fault extends BaseSoapFault implements ISoapFault
{
	// statics
	private static final String SOAP12_NS = SoapVersion.SOAP12.getNamespaceURI();

    // private vars
    private Code itsCode;
    private Reason itsReason;
    private Detail itsDetail;
    private String itsNode;
    private String itsRole;
	
    /**
	 * Structure information for a SOAP Fault Code element.
	 *
	 */
	public static class Code
	{
		private QName itsValue;
		private Subcode itsSubcode;

		/**
		 * Returns the Code/Value.
		 * @return the Code/Value.
		 */
		public QName getValue()
		{
			return itsValue;
		}
		/**
		 * Sets the Code/Value.
		 * @param value the Code/Value. 
		 */
		public void setValue(QName value)
		{
			itsValue = value;
		}
		
		/**
		 * Returns the Code/Subcode.
		 * @return the Code/Subcode.
		 */
		public Subcode getSubcode()
		{
			return itsSubcode;
		}
		/**
		 * Sets the Code/Subcode.
		 * @param subcode the Code/Subcode. 
		 */
		public void setSubcode(Subcode subcode)
		{
			itsSubcode = subcode;
		}

		/**
		 * Static method to obtain a Code element from a DOM fragment element
		 * @param e the DOM element
		 * @return a Code instance 
		 * @throws Exception if the element fails validation
		 */
		public static Code fromElement(Element e) throws Exception
		{
			Element child = DomUtilInternal.getFirstChildElement(e);
			// Value must be the first child element. Any other layout, including an empty Code, is
			// rejected with IllegalArgumentException.
			if (child == null || ! "Value".equals(child.getLocalName())) //$NON-NLS-1$
				throw new IllegalArgumentException("Expecting S:Value element in " + DomUtilInternal.toString(e)); //$NON-NLS-1$
			
			Code c = new Code();

			String qstr = DomUtilInternal.getContentValue(child);
			
			// The QName prefix is resolved against the namespaces in scope at the Value element.
			c.itsValue = DomUtilInternal.parseQName(child,qstr);
			// Parse the Subcode element
			Element subcode = DomUtilInternal.getNextElement(child);
			// Only one element may follow Value, and it must be Subcode. Any element after the
			// Subcode is ignored.
			if (subcode != null)
			{
				if (! "Subcode".equals(subcode.getLocalName())) //$NON-NLS-1$
					throw new IllegalArgumentException("Unexpecting element after S:Value element: " + DomUtilInternal.toString(e)); //$NON-NLS-1$
				c.itsSubcode = Subcode.fromElement(subcode);
			}
			
			return c;
		}
		
		/**
		 * Serialize this code in the DOM element passed
		 * 
		 * @param target the target element to serialize too
		 * @param prefix the alias of the Envelope
		 * @throws APIException if anything goes wrong
		 */
		protected void serialize(Element target, String prefix) 
			throws APIException
		{
			Document doc = target.getOwnerDocument();
	        
	        // Code Element
			Element code = doc.createElementNS(SOAP12_NS,prefix+":Code"); //$NON-NLS-1$
	        target.appendChild(code);
	        // Value element
			Element e = doc.createElementNS(SOAP12_NS,prefix+":Value"); //$NON-NLS-1$
			code.appendChild(e);
			// The namespace is declared on the Code element, not on Value, so it is also in scope
			// for the nested Subcode values. itsValue must not be null.
			String ns = DomUtilInternal.declareNSif(code,itsValue.getXmlNs(),"ns1"); //$NON-NLS-1$
			org.w3c.dom.Text text = doc.createTextNode(ns + ":" + itsValue.getLocalName()); //$NON-NLS-1$
			e.appendChild(text);
	        // Serialize Subcode if any
			if (itsSubcode != null)
	        	itsSubcode.serialize(code,prefix);
		}
	}

	/**
     * Structure information for a SOAP Reason element.
	 *
	 */
	public static class Reason
	{
		/**
		 * The list is raw, but it holds only instances of the nested Text class. Reason.serialize
		 * casts each entry and would fail on anything else.
		 */
		private List itsTexts = new ArrayList();

		/**
		 * Returns the Reason/Text[] collection as a List instance.
		 * @return the Reason/Text[] collection as a List instance.
		 */
		public List getTexts()
		{
			// The live list is returned, so callers' changes affect what gets serialized.
			return itsTexts;
		}
		/**
		 * Adds a Text instance the Reason/Text[] collection
		 * @param text the element to add to the text array collection
		 */
		public void addText(Text text)
		{
			itsTexts.add(text);
		}

		/**
		 * Static method to obtain a Reason element from a DOM fragment element
		 * @param e the DOM element
		 * @return a Reason instance 
		 * @throws Exception if the element fails validation
		 */
		public static Reason fromElement(Element e) throws Exception
		{
			Reason reason = new Reason();
			Element child = DomUtilInternal.getFirstChildElement(e);
			while (child != null)
			{
				// Every child element must be Text; any other element makes the parse fail. An
				// empty Reason produces an empty list.
				reason.itsTexts.add(Text.fromElement(child));
				child = DomUtilInternal.getNextElement(child);
			}

			return reason;	
		}
		
		/**
		 * Serializes this Reason in the DOM element passed
		 * 
		 * @param target the target element to serialize too
		 * @param prefix the alias of the Envelope
		 * @throws APIException if anything goes wrong
		 */
		protected void serialize(Element target, String prefix) 
			throws APIException
		{
			Document doc = target.getOwnerDocument();
			Element reason = doc.createElementNS(SOAP12_NS,prefix+":Reason"); //$NON-NLS-1$
			target.appendChild(reason);
			for (int i=0; i< itsTexts.size(); i++)
			{
				Text text = (Text)itsTexts.get(i);
				text.serialize(reason,prefix);	        
			}
			
		}		
	}

	/**
	 * Structure information for a SOAP Text element.
	 *
	 */
	public static class Text
	{
		
		private String itsValue;
		private String itsLang;
		
		/**
		 * Returns the Text/Value.
		 * @return the Text/Value.
		 */
		public String getValue()
		{
			return itsValue;
		}
		/**
		 * Sets the Text/Value.
		 * @param value the Text/Value. 
		 */
		public void setValue(String value)
		{
			itsValue = value;
		}
		/**
		 * Returns the Text/xml:lang.
		 * @return the Text/xml:lang.
		 */
		public String getLang()
		{
			return itsLang;
		}
		/**
		 * Sets the Text/xml:lang.
		 * @param lang the Text/xml:lang. 
		 */
		public void setLang(String lang)
		{
			itsLang = lang;
		}

		private static Text fromElement(Element e) throws Exception
		{
			String name = e.getLocalName(); 
	        if (! "Text".equals(name)) //$NON-NLS-1$
	            throw new IllegalArgumentException("Expecting a S:Text element in " + DomUtilInternal.toString(e)); //$NON-NLS-1$
	
	        Text text = new Text();
	
	        // A missing xml:lang gives an empty string here, not null, so serialize will write
	        // xml:lang="".
	        text.itsLang = e.getAttributeNS("http://www.w3.org/XML/1998/namespace","lang"); //$NON-NLS-1$ //$NON-NLS-2$
	        text.itsValue = DomUtilInternal.getContentValue(e);
	        
			return text;											
		}

		/**
		 * Serializes this Text in the DOM element passed
		 * 
		 * @param target the target element to serialize too
		 * @param prefix the alias of the Envelope
		 * @throws APIException if anything goes wrong
		 */
		protected void serialize(Element target, String prefix)
			throws APIException 
		{
			Document doc = target.getOwnerDocument();
			Element text = doc.createElementNS(SOAP12_NS,prefix+":Text"); //$NON-NLS-1$
			target.appendChild(text);
			if (itsLang != null)
			{
				text.setAttributeNS("http://www.w3.org/XML/1998/namespace","xml:lang",itsLang); //$NON-NLS-1$ //$NON-NLS-2$
			}
			org.w3c.dom.Text text2 = doc.createTextNode(itsValue);
			text.appendChild(text2);	        
		}
	}


	/**
     * Structure information for a SOAP Subcode element.
	 *
	 */
	public static class Subcode
	{
		private QName itsValue;
		private Subcode itsSubcode;

		/**
		 * Returns the Subcode/Value.
		 * @return the Subcode/Value.
		 */
		public QName getValue()
		{
			return itsValue;
		}
		/**
		 * Sets the Subcode/Value.
		 * @param value the Subcode/Value. 
		 */
		public void setValue(QName value)
		{
			itsValue = value;
		}
		/**
		 * Returns the Subcode/Subcode.
		 * @return the Subcode/Subcode.
		 */
		public Subcode getSubcode()
		{
			return itsSubcode;
		}
		/**
		 * Sets the Subcode/Subcode.
		 * @param subcode the Subcode/Subcode. 
		 */
		public void setSubcode(Subcode subcode)
		{
			itsSubcode = subcode;
		}

		private static Subcode fromElement(Element e) throws Exception
		{
			Element child = DomUtilInternal.getFirstChildElement(e);
			if (child == null || ! "Value".equals(child.getLocalName())) //$NON-NLS-1$
				throw new IllegalArgumentException("Missing S:Value element in " + DomUtilInternal.toString(e)); //$NON-NLS-1$
			Subcode s = new Subcode();
			
			s.itsValue = DomUtilInternal.parseQName(child,DomUtilInternal.getContentValue(child));
			// Parse the Subcode element
			Element subcode = DomUtilInternal.getNextElement(child);
			if (subcode != null)
			{
				if (! "Subcode".equals(subcode.getLocalName())) //$NON-NLS-1$
					throw new IllegalArgumentException("Unexpecting element after S:Value element: " + DomUtilInternal.toString(e)); //$NON-NLS-1$
				s.itsSubcode = Subcode.fromElement(subcode);
			}
			
			return s;			
		}
		
		/**
		 * Serializes this Subcode in the DOM element passed
		 * 
		 * @param target the target element to serialize too
		 * @param prefix the alias of the Envelope
		 * @throws APIException if anything goes wrong
		 */
		protected void serialize(Element target,String prefix) 
			throws APIException
		{
			Document doc = target.getOwnerDocument();

			Element sc = doc.createElementNS(SOAP12_NS,prefix+":Subcode"); //$NON-NLS-1$
			target.appendChild(sc);
	        // Value element
			Element e = doc.createElementNS(SOAP12_NS,prefix+":Value"); //$NON-NLS-1$
			sc.appendChild(e);
			// Each Subcode declares its value's namespace on its own element. declareNSif may
			// reuse a prefix already in scope from an enclosing Code or Subcode.
			String ns = DomUtilInternal.declareNSif(sc,itsValue.getXmlNs(),"ns1"); //$NON-NLS-1$
			org.w3c.dom.Text text = doc.createTextNode(ns + ":" + itsValue.getLocalName()); //$NON-NLS-1$
			e.appendChild(text);
	        // Serialize Subcode if any
			if (itsSubcode != null)
				itsSubcode.serialize(sc,prefix);
			
		}
	}

	/**
     * Structure information for a SOAP Detail element. All the detail message is contained in a specific 
     * application namespace, so will be returned as a regular DOM fragment.
	 *
	 */
	public static class Detail
	{
		private Element itsElement;

		/**
		 * Returns the Detail/Element.
		 * @return the Detail/Element.
		 */
		public Element getElement()
		{
			return itsElement;
		}
		/**
		 * Sets the Detail/Element.
		 * @param e the Detail/Element. 
		 */
		public void setElement(Element e)
		{
			itsElement =e;
		}

		private static Detail fromElement(Element element) throws Exception
		{
			String name = element.getLocalName();
			if (! "Detail".equals(name)) //$NON-NLS-1$
				throw new IllegalArgumentException("Expecting S:Detail element instead of " + DomUtilInternal.toString(element)); //$NON-NLS-1$

			Detail d = new Detail();

			// keeps the whole <soap:Detail> element
			d.itsElement = element;
			
			return d;			
		}
		
		/**
		 * Serializes this Detail in the DOM element passed
		 * 
		 * @param target the target element to serialize too
		 * @param prefix the alias of the Envelope
		 * @throws APIException if anything goes wrong
		 */
		protected void serialize(Element target, String prefix)
			throws APIException 
		{
			Document doc = target.getOwnerDocument();

			Element detail = doc.createElementNS(SOAP12_NS,prefix+":Detail"); //$NON-NLS-1$
	        target.appendChild(detail);
	        if (itsElement != null)
	        {
	        	if (SOAP12_NS.equals(itsElement.getNamespaceURI()) && "Detail".equals(itsElement.getLocalName())) //$NON-NLS-1$
	        	{
	        		// A stored Detail element contributes imported copies of its children, not itself.
	        		org.w3c.dom.NodeList children = itsElement.getChildNodes();
	        		for (int i = 0; i < children.getLength(); i++)
	        			detail.appendChild(doc.importNode(children.item(i), true));
	        	}
	        	else
	        	{
	        		// Any other stored element is appended as it is, so it must belong to the target's
	        		// document; appending also moves it out of its previous parent.
	        		detail.appendChild(itsElement);
	        	}
	        }	        
		}	
	}

	/**
	 * Returns the SOAP 1.2 Fault Code parsed representation. In SOAP 1.2 the code is always defined in the SOAP 1.2 Envelope
	 * namespace.
	 * @return the SOAP 1.2 Fault Code parsed representation
	 */
	public Code getCode()
	{
		return itsCode;
	}

	/**
	 * Sets the SOAP 1.2 Fault Code parsed representation
	 * @param faultcode the SOAP 1.2 Fault Code parsed representation
	 */
	public void setCode(Code faultcode)
	{
		itsCode = faultcode;
	}

	/**
	 * Returns the SOAP 1.2 Fault Reason parsed representation.
	 * @return the SOAP 1.2 Fault Reason parsed representation
	 */
	public Reason getReason()
	{
		return itsReason;
	}

	/**
	 * Sets the SOAP 1.2 Fault Reason parsed representation
	 * @param reason the SOAP 1.2 Fault Reason parsed representation
	 */
	public void setReason(Reason reason)
	{
		itsReason = reason;
	}

	/**
	 * Returns the SOAP 1.2 Fault Detail parsed representation.
	 * @return the SOAP 1.2 Fault Detail parsed representation
	 */
	public Detail getDetail()
	{
		return itsDetail;
	}

	/**
	 * Sets the SOAP 1.2 Fault Detail parsed representation
	 * @param detail the SOAP 1.2 Fault Detail parsed representation
	 */
	public void setDetail(Detail detail)
	{
		itsDetail = detail;
	}

	/**
	 * Returns the minimally layered Fault node represented by a URI. The node can be (if given)
	 * the same node performing the dispatching/engine process
	 * 
	 * @return the optional node URI that started the fault
	 */
	public String getNode()
	{
		return itsNode;
	}

	/**
	 * Sets the minimally layered Fault node represented by a URI. The node can be (if given)
	 * the same node performing the dispatching/engine process
	 * 
	 * @param node the optional node URI that started the fault
	 */	
	public void setNode(String node)
	{
		itsNode = node;
	}

	/**
	 * Returns the SOAP 1.2 Role that was the cause of the fault
	 * @return the SOAP 1.2 Role that was the cause of the fault
	 */
	public String getRole()
	{
		return itsRole;
	}

	/**
	 * Sets the SOAP 1.2 Role that was the cause of the fault
	 * @param role the SOAP 1.2 Role that was the cause of the fault
	 */
	public void setRole(String role)
	{
		itsRole = role;
	}

	/**
	 * Static factory method to construct the SOAP 1.2 Fault from an element fragment
	 * @param element the fragment containing the SOAP 1.2 representation of the fault
	 * @return the structure to parse the DOM model portrayed in the element
	 * @throws Exception if anything goes wrong
	 * @see com.ixderio.soapstation.engine.xmlprocessor.ISoapFault#fromElement(org.w3c.dom.Element)
	 */
	public static Soap12Fault fromElement(Element element) throws Exception
	{
		Soap12Fault f = new Soap12Fault();
		Element child = DomUtilInternal.getFirstChildElement(element);
		String soap12NSURI = SoapVersion.SOAP12.getNamespaceURI();
		while (child != null)
		{
			// Only children in the SOAP 1.2 namespace are read, and others are skipped. A repeated
			// element replaces the earlier one. Missing Code or Reason leave the field null, which
			// makes serialize fail.
			if (soap12NSURI.equals(child.getNamespaceURI()))
			{
				String localName = child.getLocalName();
				if ("Code".equals(localName)) //$NON-NLS-1$
				{
					f.itsCode = Code.fromElement(child);
				}
				else if ("Reason".equals(localName)) //$NON-NLS-1$
				{
					f.itsReason = Reason.fromElement(child);
				}
				else if ("Detail".equals(localName)) //$NON-NLS-1$
				{
					f.itsDetail = Detail.fromElement(child);
				}
				else if ("Node".equals(localName)) //$NON-NLS-1$
				{
					f.itsNode = DomUtilInternal.getContentValue(child);
				}
				else if ("Role".equals(localName)) //$NON-NLS-1$
				{
					f.itsRole = DomUtilInternal.getContentValue(child);
				}
			}
			child = DomUtilInternal.getNextElement(child);					
		}
		return f;
	}

	/**
	 * Serializes the SOAP 1.2 Fault in the SoapDocumentParts passed
	 * @param smd  the SoapDocumentParts of content to serialize the message to 
	 * @throws APIException if anything goes wrong
	 * @see com.ixderio.soapstation.engine.xmlprocessor.ISoapFault#serialize(com.ixderio.ws.SoapDocumentParts)
	 */
	public void serialize(SoapDocumentParts smd) 
		throws APIException
	{
		Document doc = smd.getDocument();
		String prefix = smd.getEnvelopeNsAlias();
		Element elem = doc.createElementNS(SOAP12_NS,prefix+":Fault"); //$NON-NLS-1$
		smd.getBody().appendChild(elem);
		// Code and Reason are required and written first, in the order SOAP 1.2 expects. Either
		// one being null causes a NullPointerException.
		itsCode.serialize(elem,prefix);
		itsReason.serialize(elem,prefix);
		// The optional parts are written in the order Node, Role, Detail. This is the order this
		// method always produces.
		if (itsNode != null)
		{
			Element e = doc.createElementNS(SOAP12_NS,prefix+":Node"); //$NON-NLS-1$
			e.appendChild(doc.createTextNode(itsNode));			
			elem.appendChild(e);
		}
		if (itsRole != null)
		{
			Element e = doc.createElementNS(SOAP12_NS,prefix+":Role"); //$NON-NLS-1$
			e.appendChild(doc.createTextNode(itsRole));			
			elem.appendChild(e);
		}
		if (itsDetail != null)
			itsDetail.serialize(elem,prefix);
	}
	
	
	

}
