/*
 * Message backed by a single IXmlInfoset that is loaded from a stream, replaced, copied before
 * modification, and serialized for sending. populateMessage either lets the attachment extractor
 * handle a multipart body or builds a new XmlDocument from the stream. getUnsharedXmlInfoset swaps
 * a shared, in-memory document for a private copy before writers change it. prepareForSend updates
 * the content type or the multipart root part to match the output encoding, so it should run
 * before writeContentToStream. The message kind is detected lazily from the root element and
 * cached until setContent resets it.
 */
package com.ixderio.message;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.multiparts.MessagePart;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.util.DomUtil;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.ws.SoapVersion;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.ReadOnlyXmlDocument;
import com.ixderio.xml.XmlDocument;
import com.ixderio.xml.XmlDocumentInputSource;
import com.ixderio.xml.XmlInfosetEncoding;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlMessage extends BaseMessage implements IMessageXmlExt
{
	public XmlMessage(IExecutionCtx execCtx, int msgType)
	{
		super(execCtx, msgType);
	}
	
	// ===========================================================
	// Other Methods
	// ===========================================================
	
	public void setOutputXmlInfosetEncoding(XmlInfosetEncoding encoding)
	{
		this.itsOutputXmlInfosetEncoding = encoding;
	}
	
	public XmlInfosetEncoding getOutputXmlInfosetEncoding()
	{
		return this.itsOutputXmlInfosetEncoding;
	}
	
	// ===========================================================
	// Implement IMessage
	// ===========================================================
	
	@Override
	public void populateMessage(InputStream istream, Map<String,Object> transportHeaders, int preloadLen)
	throws APIException
	{
		// Releases any previously loaded infoset so that repeated population does not keep the old
		// document's reference.
		if(itsXmlInfoset != null)
		{
			itsXmlInfoset.release();
			itsXmlInfoset = null;
		}
		
		String s = (String) transportHeaders.get("Content-Length");
		int containerBytes = -1;
		if(s != null)
		{
			// Absent Content-Length leaves -1; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException, which is not caught below.
			containerBytes = Integer.valueOf(s).intValue();
		}
		
		try
		{
			XmlDocumentInputSource xmlInput =
				new XmlDocumentInputSource(istream, containerBytes, preloadLen);
			
			if(extractMessageAttachements(xmlInput.getInputStream(), transportHeaders))
			{
				s = (String) transportHeaders.get("Content-Type");
				// For an XOP/MTOM body, the root part's charset is filled in when missing.
				if(s != null && s.contains("application/xop+xml"))
				{
					((XmlDocument) itsXmlInfoset).setMultiPartMessageHolder(getMultiPartMessageHolder());
					
					MessagePart rootPart = getMultiPartMessage().getRootPart();
					
					ContentType contentType = new ContentType(rootPart.getContentType());
					
					// Charset fallback order is the root part parameter, then getCharset() of the
					// infoset, then "utf-8". A root type "application/xop+xml; type=text/xml" with
					// no charset becomes "...; charset=utf-8" when the infoset reports none, and
					// the header is written back onto the root part.
					String charset = contentType.getParameter("charset");
					if (BaseUtil.isBlank(charset))
					{
						charset = this.getCharset();
						if (BaseUtil.isBlank(charset))
						{
							charset = "utf-8";
						}
						contentType.setParameter("charset", charset);
						rootPart.setMimeHeader("Content-Type", contentType.toString());
					}
				}
			}
			else
			{
				// Single-part body: transport headers are stored, and the document is parsed in
				// the encoding chosen from the Content-Type header.
				setTransportHeaders(transportHeaders);
				itsXmlInfoset = new XmlDocument(transportHeaders);
				
				s = (String) transportHeaders.get("Content-Type");
				itsXmlInfoset.reset(xmlInput, MessageUtils.getXmlEncoding(s));
			}
		}
		catch(IOException e)
		{
			throw new APIIOException(e);
		}
		catch(ParseException e)
		{
			throw new APIException(ApplicationMessages.EXCEPTION, new Object[]{e});
		}
	}
	
	@Override
	public int getContentLength()
	throws APIException
	{
		// Multipart messages report the whole multipart length; single-part messages measure the
		// serialized XML; -1 means unknown when non-root parts exist without a multipart message.
		if(this.getMultiPartMessage() != null)
		{
			return (int)this.getMultiPartMessage().getContentLength();
		}
		else if (this.getNonRootParts() == null)
		{
			return xmlInfosetBytesLength();
		}
		
		return -1;
	}
	
	private int xmlInfosetBytesLength()
	throws APIException
	{
		if(itsXmlInfoset == null)
			return 0;
		
		try
		{
			// Measuring requires serializing the whole document in the output encoding, so this
			// can be costly for large messages.
			byte[] bytes = itsXmlInfoset.getBytes(outputXmlInfosetEncoding(), true, false);
			return bytes == null ? -1 : bytes.length;
		}
		catch(APIException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}
	}
	
	private XmlInfosetEncoding outputXmlInfosetEncoding()
	{
		// An explicit output encoding wins; otherwise the infoset's own encoding is used, which
		// requires itsXmlInfoset to be non-null.
		return itsOutputXmlInfosetEncoding == null ? itsXmlInfoset.getInfosetEncoding() : itsOutputXmlInfosetEncoding;
	}

	@Override
	public String getRootPartContentType()
	{
		String contentType = super.getRootPartContentType();
		if(BaseUtil.isBlank(contentType))
		{
			// With no stored root type, SOAP 1.2 gets application/soap+xml and every other kind
			// gets text/xml, both with utf-8.
			contentType = MessageKind.isSoap12(getKind()) ? "application/soap+xml;charset=utf-8" :  "text/xml;charset=utf-8";
		}
		return contentType;
	}
	
	@Override
	public String getCharset()
		throws APIException
	{
		// FIXME - handle Mime Multipart message
		
		if (itsXmlInfoset == null)
		{
			return null;
		}
		
		try
		{
			return itsXmlInfoset.getEncoding();
		}
		catch(APIException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}
	}
	
	@Override
	public boolean fitsInMemory()
	{
		// A message with no document trivially fits in memory.
		if (itsXmlInfoset == null)
			return true;
		else
			return itsXmlInfoset.fitsInMemory();
	}
	
	@Override
	public byte[] getBytes(boolean mayShare)
	throws APIException
	{
		if(itsXmlInfoset == null)
			return null;
		
		try
		{
			return itsXmlInfoset.getBytesOfCurrentEncoding(true, mayShare);
		}
		catch(APIException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}
	}
	
	@Override
	public void setContent(byte[] bytes, String contentType)
	{
		// Resetting to UNKNOWN forces getKind to inspect the new content again.
		itsMessageKind = MessageKind.UNKNOWN;
		setContentType(contentType);
		// Goes through the unshared infoset so a shared document is never overwritten in place.
		getUnsharedXmlInfoset().reset(bytes, MessageUtils.getXmlEncoding(contentType));
	}
	
	@Override
	public void setContent(Document dom, String contentType)
	throws APIException
	{
		itsMessageKind = MessageKind.UNKNOWN;
		setContentType(contentType);
		getUnsharedXmlInfoset().reset(dom);
	}
	
	// ===========================================================
	// Implement IMessageXmlExt
	// ===========================================================
	
	@Override
	public IXmlInfoset getXmlInfoset()
	{
		// Lazily creates the document and, once, a read-only wrapper around it; callers still
		// receive the writable instance.
		if(itsXmlInfoset == null)
		{
			itsXmlInfoset = new XmlDocument(getTransportHeaders());
		}
		
		if(itsReadOnlyInfoset == null)
		{
			itsReadOnlyInfoset = new ReadOnlyXmlDocument(itsXmlInfoset);
		}
		
		return itsXmlInfoset;
	}
	
	@Override
	public IXmlInfoset getUnsharedXmlInfoset()
	{
		try
		{
			if(itsXmlInfoset == null)
			{
				// Create an empty document.
				itsXmlInfoset = new XmlDocument(getTransportHeaders());
			}
			else if(itsXmlInfoset == getMsgFieldXmlInfoset() && itsXmlInfoset.fitsInMemory())
			{
				// Make a deep copy of the XML infoset, and release the original.
				// The copy will be unshared and can be modified by the writer.
				XmlDocument oldDoc = (XmlDocument) itsXmlInfoset;
				// Holding the original's monitor keeps its bytes and headers stable while the copy
				// is made and its headers are frozen.
				Object monitor = oldDoc.getMonitor();  // lock the original document
				
				synchronized(monitor)
				{
					XmlDocument newDoc = new XmlDocument(getTransportHeaders());
					newDoc.setMultiPartMessageHolder(getMultiPartMessageHolder());
					
					// The copy is rebuilt from the serialized bytes in the original's current
					// encoding, giving an independent document.
					newDoc.setBytes(itsXmlInfoset.getBytesOfCurrentEncoding(true, true), itsXmlInfoset.getInfosetEncoding());
					
					itsXmlInfoset = newDoc;
					
					if (oldDoc.getHeaders() != null)
					{
						// The old document keeps an unmodifiable snapshot of its headers, so later
						// header changes cannot reach it through the shared map.
						oldDoc.setHeaders(Collections.unmodifiableMap(new HashMap<>(oldDoc.getHeaders())));
					}
				}
				
				// Release the original document.
				oldDoc.release();
			}
			
			return itsXmlInfoset;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}
	
	@Override
	public void setXmlInfoset(IXmlInfoset newInfoset)
	{
		// Assigning the same instance is a no-op, which avoids releasing it before acquiring it
		// again.
		if(itsXmlInfoset == newInfoset)
			return;
		
		if(itsXmlInfoset != null)
		{
			// Each assignment pairs a release of the old infoset with an acquire of the new one.
			itsXmlInfoset.release();
		}
		
		itsXmlInfoset = newInfoset;
		
		if (itsXmlInfoset != null)
		{
			itsXmlInfoset.acquire();
		}
	}
	
	// ===========================================================
	// Overriding BaseMessage
	// ===========================================================
	
	@Override
	public void wipe()
	{
		if(itsXmlInfoset != null)
		{
			itsXmlInfoset.release();
			// do not set itsXmlInfoset to null yet
		}
		
		super.wipe();
	}
	
	// ===========================================================
	
	@Override
	public synchronized IMessageKind getKind()
	{
		// A known cached kind is returned at once; the method is synchronized so concurrent
		// callers share one detection.
		if(!MessageKind.isUnknown(itsMessageKind))
		{
			return itsMessageKind;
		}
		
		// XML_PLAIN is the default and survives every early return for a missing, empty or
		// rootless document.
		itsMessageKind = MessageKind.XML_PLAIN;
		
		try
		{
			if(itsXmlInfoset == null)
				return itsMessageKind;
			
			if(!itsXmlInfoset.hasData())
				return itsMessageKind;
			
			Document dom = itsXmlInfoset.getDOM(false);
			if(dom == null)
				return itsMessageKind;
			
			Element root = DomUtil.getFirstChildElement(dom);
			if(root == null)
				return itsMessageKind;
			
			String rootNS = root.getNamespaceURI();
			// Only a root element named Envelope in the SOAP 1.1 or 1.2 namespace changes the
			// kind; an Envelope in any other namespace stays XML_PLAIN.
			if("Envelope".equals(root.getLocalName()))
			{
				if(SoapVersion.SOAP11.getNamespaceURI().equals(rootNS))
				{
					itsMessageKind = MessageKind.XML_SOAP11;
				}
				else if(SoapVersion.SOAP12.getNamespaceURI().equals(rootNS))
				{
					itsMessageKind = MessageKind.XML_SOAP12;
				}
			}
		}
		catch(APIException e)
		{
			// Continue, for now
			Log.log(e);
		}
		catch(Exception e)
		{
			// Errors are only logged, so the kind falls back to XML_PLAIN unless a SOAP kind was
			// already assigned.
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
		
		return itsMessageKind;
	}
	
	// ===========================================================
	
	@Override
	public void prepareForSend()
	throws APIException
	{
		if(itsXmlInfoset == null)
			return;
		
		itsXmlInfoset.prepareForSend();
		boolean isMtom = this.getMultiPartMessage() != null;		
		if (!isMtom)
		{
			// Without multipart, only the Content-Type header is switched to match the output
			// encoding.
			adjustContentType(outputXmlInfosetEncoding());
		}
		else // Update root part of MIME part of MIMPart message
		{
			try
			{
				// With multipart, the root part is replaced by the document re-serialized in the
				// output encoding, labelled with the root content type.
				setRootPartBytes(itsXmlInfoset.getBytes(outputXmlInfosetEncoding(), true, true), this.getRootPartContentType());
			}
			catch(APIException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw new APIException(e, ApplicationMessages.EXCEPTION);
			}
		}
	}
	
	@Override
	public void writeContentToStream(OutputStream ostream)
	throws APIException
	{
		if(itsXmlInfoset == null)
			return;
		
		try
		{
			boolean isMtom = this.getMultiPartMessage() != null;		
			if (!isMtom)
			{
				itsXmlInfoset.writeToStream(ostream, outputXmlInfosetEncoding());
			}
			else // This is MIME part of MIMPart message
			{
				// The multipart body is written as a whole, which includes the root part refreshed
				// by prepareForSend.
				getMultiPartMessage().writeContentToStream(ostream);
			}
		}
		catch(IOException e)
		{
			throw new APIIOException(e);
		}
		catch(Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION);
		}
	}
	
	// ===========================================================
	// Private Methods
	// ===========================================================
	
	private void adjustContentType(XmlInfosetEncoding xmlInfosetEncoding) throws APIException
	{
		// Update content-type header according to output infoset encoding.
		if (xmlInfosetEncoding == null)
		{
			return;
		}
		
		String oldContentType = getContentType();
		if (oldContentType != null)
		{
			// XML output converts a fast-infoset content type to its XML form, and fast-infoset
			// output does the reverse; a null content type is left as is.
			if(XmlInfosetEncoding.XML == xmlInfosetEncoding)
			{
				setContentType(MessageContentTypes.fastInfosetToXml(oldContentType));
			}
			else if(XmlInfosetEncoding.FAST_INFOSET == xmlInfosetEncoding)
			{
				setContentType(MessageContentTypes.xmlToFastInfoset(oldContentType));
			}
		}
	}
	
	// ===========================================================
	// Instance Variables
	// ===========================================================
	
	private IXmlInfoset itsXmlInfoset;
	private ReadOnlyXmlDocument itsReadOnlyInfoset;
	/**
	 * Null means the document's own infoset encoding is used for output.
	 */
	private XmlInfosetEncoding itsOutputXmlInfosetEncoding;
}
