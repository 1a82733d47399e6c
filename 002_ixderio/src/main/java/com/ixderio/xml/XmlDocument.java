package com.ixderio.xml;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.multiparts.MultiPartMessageHolder;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.DomUtil;
import com.ixderio.util.Util;
import com.ixderio.util.XpathResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.apache.xml.utils.PrefixResolverDefault;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The XML document of a message: kept as the bytes it came in (XML text or Fast Infoset), as a DOM
 * built from them on demand, or both. A DOM taken for writing makes the bytes stale: they are made
 * again from the DOM when next asked for. The document is shared by reference counting
 * (acquire/release); its monitor guards the readers of its lazily built forms.
 */
public class XmlDocument implements IXmlDocument, IXmlInfoset
{
    private Map<String, Object> itsHeaders;
    private final Object itsMonitor = new Object();
    /**
     * Neither guarded by itsMonitor nor copied when handed out.
     */
    private final Map<Object, Object> itsScratchPad = new HashMap<Object, Object>();

    private byte[] itsBytes;
    /**
     * The encoding of itsBytes or the input source. A DOM built from them is written back in the
     * same encoding.
     */
    private XmlInfosetEncoding itsEncoding = XmlInfosetEncoding.XML;
    /**
     * A stream that may hold data past its read limit. It is set only while itsBytes and itsDOM
     * are null, and loadInput drops it once read.
     */
    private IXmlDocumentInputSource itsInputSource;
    private Document itsDOM;
    /**
     * True while the DOM may differ from itsBytes. Such bytes are never handed out until
     * refreshBytes serializes the DOM again.
     */
    private boolean itsBytesAreStale;
    /**
     * Starts at 1 for the creator. Each acquire adds one, and release frees the forms when the
     * count reaches 0.
     */
    private int itsRefCount = 1;
    private MultiPartMessageHolder itsMultiPartHolder;

    @SuppressWarnings("unchecked")
    public XmlDocument(Map<?, ?> _transportHeaders)
    {
        // The map is kept by reference, not copied. Its keys are taken as strings without any
        // check.
        itsHeaders = (Map<String, Object>) _transportHeaders;
    }

    /** A DOM of an XML text. */
    public static Document buildDOM(String _xml) throws APIException
    {
        try {
            DocumentBuilder builder = BaseUtil.createDocumentBuilderFactory().newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(_xml)));
        }
        catch (Exception e) {
            throw new APIException(e, ApplicationMessages.EXCEPTION, new Object[] { e.getMessage() });
        }
    }

    // ----- state

    public Map<String, Object> getHeaders()
    {
        return itsHeaders;
    }

    @SuppressWarnings("unchecked")
    public void setHeaders(Map<?, ?> _headers)
    {
        itsHeaders = (Map<String, Object>) _headers;
    }

    public Object getMonitor()
    {
        return itsMonitor;
    }

    @SuppressWarnings("rawtypes")
    public Map getScratchPad()
    {
        return itsScratchPad;
    }

    public void setMultiPartMessageHolder(MultiPartMessageHolder _holder)
    {
        itsMultiPartHolder = _holder;
    }

    public MultiPartMessageHolder getMultiPartMessageHolder()
    {
        return itsMultiPartHolder;
    }

    public XmlInfosetEncoding getInfosetEncoding()
    {
        synchronized (itsMonitor) {
            return itsEncoding;
        }
    }

    public boolean hasData()
    {
        synchronized (itsMonitor) {
            return itsBytes != null || itsDOM != null || (itsInputSource != null && itsInputSource.hasData());
        }
    }

    public boolean hasBytes()
    {
        synchronized (itsMonitor) {
            // Stale bytes do not count, since they would first have to be made again from the DOM.
            return (itsBytes != null && !itsBytesAreStale) || (itsInputSource != null && itsInputSource.hasData());
        }
    }

    public boolean hasDOM()
    {
        synchronized (itsMonitor) {
            return itsDOM != null;
        }
    }

    /** No DTM of the document is kept: XPath runs on its DOM. */
    public boolean hasDTM()
    {
        return false;
    }

    /** Whether the whole document is held in memory (none of it is left in the stream past the limit). */
    public boolean fitsInMemory()
    {
        synchronized (itsMonitor) {
            // With no input source, the whole document is already in itsBytes or itsDOM.
            return itsInputSource == null || !itsInputSource.hasDataBeyondLimit();
        }
    }

    // ----- resets

    public void reset(Document _dom)
    {
        synchronized (itsMonitor) {
            itsDOM = _dom;
            itsBytes = null;
            itsInputSource = null;
            // Stale with no bytes, so the next byte request serializes this DOM. The encoding goes
            // back to XML, so it is written as text.
            itsBytesAreStale = true;
            itsEncoding = XmlInfosetEncoding.XML;
        }
    }

    public void reset(byte[] _bytes)
    {
        setBytes(_bytes, XmlInfosetEncoding.XML);
    }

    public void reset(byte[] _bytes, XmlInfosetEncoding _encoding)
    {
        setBytes(_bytes, _encoding);
    }

    public void setBytes(byte[] _bytes, XmlInfosetEncoding _encoding)
    {
        synchronized (itsMonitor) {
            itsBytes = _bytes;
            itsEncoding = _encoding == null ? XmlInfosetEncoding.XML : _encoding;
            itsInputSource = null;
            // The DOM is dropped because it no longer matches the new bytes.
            itsDOM = null;
            itsBytesAreStale = false;
        }
    }

    public void reset(IXmlDocumentInputSource _source, XmlInfosetEncoding _encoding)
    {
        synchronized (itsMonitor) {
            itsInputSource = _source;
            itsBytes = null;
            itsDOM = null;
            itsBytesAreStale = false;
            itsEncoding = _encoding == null ? XmlInfosetEncoding.XML : _encoding;
        }
    }

    // ----- bytes

    /** Reads the whole input source into the bytes (lifting its read limit). */
    private void loadInput() throws Exception
    {
        if (itsBytes == null && itsInputSource != null) {
            // Lifted before the stream is taken, so the whole document is read and not only the
            // part within the limit.
            itsInputSource.authorizeLiftReadLimit();
            itsBytes = com.ixderio.io.IOUtil.readContent(itsInputSource.getInputStream(), -1);
            // Once read, the bytes alone stand for the document, and fitsInMemory becomes true.
            itsInputSource = null;
        }
    }

    /** Serializes the DOM again when the bytes are stale. */
    private void refreshBytes() throws Exception
    {
        loadInput();
        // Only a DOM can make bytes. With neither a DOM nor bytes, itsBytes stays null.
        if (itsDOM != null && (itsBytes == null || itsBytesAreStale)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
            // Written in the encoding the document came in, so itsBytes and itsEncoding keep
            // agreeing.
            if (itsEncoding == XmlInfosetEncoding.FAST_INFOSET) {
                FastInfoset.serialize(itsDOM, out, "UTF-8");
            }
            else {
                // Text is always written as UTF-8, whatever the incoming bytes used.
                out.write(DomUtil.toString(itsDOM, true).getBytes("UTF-8"));
            }
            itsBytes = out.toByteArray();
            itsBytesAreStale = false;
        }
    }

    /** The bytes held in memory (those read so far of a stream), without reading more. */
    public byte[] getBytesInMemory() throws Exception
    {
        synchronized (itsMonitor) {
            if (itsBytes != null && !itsBytesAreStale) {
                return itsBytes;
            }
            if (itsInputSource != null) {
                // For a stream, only the part within its limit; nothing more is read here.
                return itsInputSource.getBytesWithinLimit();
            }
            return null;
        }
    }

    public byte[] getBytesIfAllInMemory(boolean throwExceptionIfBeyond) throws Exception
    {
        synchronized (itsMonitor) {
            // A stream is not read in. Its bytes come back only when the whole document fits the
            // limit, and what happens beyond it rests on throwExceptionIfBeyond.
            if (itsInputSource != null) {
                return itsInputSource.getBytesIfInLimit(throwExceptionIfBeyond);
            }
            refreshBytes();
            return itsBytes;
        }
    }

    public byte[] getBytes() throws Exception
    {
        return getBytes(false);
    }

    /** The document as XML text (with its XML declaration when <code>_userHeader</code>). */
    public byte[] getBytes(boolean _userHeader) throws Exception
    {
        return getBytesOfTextEncoding(_userHeader, true);
    }

    public byte[] getBytesOfCurrentEncoding(boolean _userHeader, boolean _reuseCache) throws Exception
    {
        synchronized (itsMonitor) {
            refreshBytes();
            return itsBytes;
        }
    }

    public byte[] getBytesOfTextEncoding(boolean _userHeader, boolean _reuseCache) throws Exception
    {
        synchronized (itsMonitor) {
            refreshBytes();
            // With no data at all, null is returned rather than converted.
            if (itsEncoding == XmlInfosetEncoding.XML || itsBytes == null) {
                return itsBytes;
            }
            // Fast Infoset is converted to text on every call; the text is not kept.
            return FastInfoset.convertToXml(new ByteArrayInputStream(itsBytes), getEncoding()).getXmlBytes();
        }
    }

    public byte[] getBytes(XmlInfosetEncoding _forced, boolean _userHeader, boolean _reuseCache) throws Exception
    {
        synchronized (itsMonitor) {
            // A null forced encoding means the encoding the document already holds.
            if (_forced == null || _forced == itsEncoding) {
                return getBytesOfCurrentEncoding(_userHeader, _reuseCache);
            }
            if (_forced == XmlInfosetEncoding.XML) {
                return getBytesOfTextEncoding(_userHeader, _reuseCache);
            }
            // Here the held encoding differs from the forced one, so the text is made first and
            // converted from it.
            byte[] xml = getBytesOfTextEncoding(_userHeader, _reuseCache);
            return FastInfoset.convertToFastInfoset(new InputSource(new ByteArrayInputStream(xml)), getEncoding()).getXmlBytes();
        }
    }

    /** The character set of the text: the one its declaration names, else UTF-8. */
    public String getEncoding() throws Exception
    {
        synchronized (itsMonitor) {
            if (itsEncoding == XmlInfosetEncoding.FAST_INFOSET) {
                return "UTF-8";
            }
            // Only bytes already in memory are examined, so finding the character set never reads
            // a stream or serializes the DOM. Stale bytes count as none.
            byte[] b = getBytesInMemory();
            return b == null ? "UTF-8" : Util.getStringEncoding(b);
        }
    }

    public void writeToStream(OutputStream _out, XmlInfosetEncoding _encoding) throws Exception
    {
        byte[] b = getBytes(_encoding, true, true);
        if (b != null) {
            _out.write(b);
        }
    }

    /** Makes the bytes match the DOM before the document is sent. */
    public void prepareForSend()
    {
        synchronized (itsMonitor) {
            try {
                refreshBytes();
            }
            catch (Exception e) {
                // A failure is logged, not thrown. The bytes stay stale, and the next byte request
                // tries again.
                com.ixderio.Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }

    // ----- DOM

    /** The DOM, built from the bytes the first time; taken for writing, the bytes become stale. */
    public Document getDOM(boolean _writable) throws Exception
    {
        synchronized (itsMonitor) {
            if (itsDOM == null) {
                loadInput();
                // With no bytes and no stream there is nothing to parse: null is returned, not an
                // empty document.
                if (itsBytes == null) {
                    return null;
                }
                if (itsEncoding == XmlInfosetEncoding.FAST_INFOSET) {
                    // Fast Infoset is parsed into a new empty document; XML text goes through the
                    // usual parser.
                    Document doc = BaseUtil.createDocumentBuilderFactory().newDocumentBuilder().newDocument();
                    FastInfoset.parse(new ByteArrayInputStream(itsBytes), doc);
                    itsDOM = doc;
                }
                else {
                    itsDOM = BaseUtil.createDocumentBuilderFactory().newDocumentBuilder()
                                     .parse(new ByteArrayInputStream(itsBytes));
                }
            }
            if (_writable) {
                // Any writable request marks the bytes stale, even if the caller changes nothing.
                // A read-only request leaves them as they are.
                itsBytesAreStale = true;
            }
            return itsDOM;
        }
    }

    public Document getDOMWithBinaryData(boolean _writable) throws Exception
    {
        return getDOM(_writable);
    }

    public IXpathResult execute(IXPathEvaluator _xpe, boolean _hintForceRefresh) throws Exception
    {
        synchronized (itsMonitor) {
            // Read-only, so running an XPath never makes the bytes stale.
            Document doc = getDOM(false);
            if (doc == null) {
                return XpathResult.NOT_FOUND;
            }
            // The evaluator must be a Xalan XPath for this cast. Prefixes resolve against the root
            // element's declarations, or the document's when it has no root.
            XObject result = ((XPath) _xpe).execute(new XPathContext(), doc,
                new PrefixResolverDefault(doc.getDocumentElement() == null ? (org.w3c.dom.Node) doc : doc.getDocumentElement()));
            return new XpathResult(result, itsMonitor);
        }
    }

    public IXmlDocument getIXmlDocument()
    {
        return this;
    }

    // ----- sharing

    public void acquire()
    {
        synchronized (itsMonitor) {
            itsRefCount++;
        }
    }

    /** Gives up a reference; the last one frees the document's forms. */
    public void release()
    {
        synchronized (itsMonitor) {
            // At zero or below, the forms are dropped. The encoding, headers and stale flag are
            // kept.
            if (--itsRefCount <= 0) {
                itsDOM = null;
                itsBytes = null;
                itsInputSource = null;
            }
        }
    }

    /**
     * The memory (bytes) the document takes when recorded with the payload of an agent event: its
     * bytes, unless it is the payload itself or the filter keyword leaves it out.
     */
    public int computeMemoryUsageForFDR(byte[] _filterKeyword, byte[] _payload)
    {
        synchronized (itsMonitor) {
            // Stale bytes are not counted, because serializing the DOM replaces them.
            byte[] b = itsBytesAreStale ? null : itsBytes;
            // Compared by identity: only the very array given as payload is left out, not an equal
            // copy.
            if (b == null || b == _payload) {
                return 0;
            }
            return b.length;
        }
    }

    public String toString()
    {
        try {
            byte[] b = getBytesInMemory();
            // The bytes in memory, else the DOM, else an empty string. A stream is never read past
            // its limit.
            return b == null ? (itsDOM == null ? "" : DomUtil.toString(itsDOM)) : Util.getAsString(b);
        }
        catch (Exception e) {
            return super.toString();
        }
    }
}
