package com.ixderio.xml;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.util.IResourcePoolEvents;
import com.ixderio.util.Resource;
import com.ixderio.util.ResourcePool;
import com.sun.xml.fastinfoset.dom.DOMDocumentParser;
import com.sun.xml.fastinfoset.dom.DOMDocumentSerializer;
import com.sun.xml.fastinfoset.sax.SAXDocumentSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.jvnet.fastinfoset.FastInfosetException;
import org.jvnet.fastinfoset.FastInfosetSource;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Low level facility for parsing and serializing Fast Infoset format.
 *
 * To support threaded usage, parsers and serializers are taken from a resource pool.
 */
public class FastInfoset {
    /**
     * Set once at class load; when false, enabled() is always false regardless of
     * enabled(boolean).
     */
    private static final boolean itHasSetStrictErrorChecking;
    /** resource pool For Fast Infoset input and outputfacility. */
    private static ResourcePool<FastInfosetResource> itsResourcePool = new ResourcePool<FastInfosetResource>(
                                                                         new ResourcePoolEvents(), 60 * 1000);
    static {
        // Stays false if the reflective lookup throws, which disables every public operation of
        // this class.
        boolean aHasSetStrictErrorChecking = false;
        try {

            // parsing relies on Document.setStrictErrorChecking being available
            Class<Document> aDOMDocClz = Document.class;
            Class<Boolean> aBoolClz = Boolean.TYPE;
            // getMethod throws rather than returning null when the method is missing, so that case
            // lands in the catch.
            Method aSetterMtd = aDOMDocClz.getMethod("setStrictErrorChecking", new Class[] { aBoolClz });
            aHasSetStrictErrorChecking = aSetterMtd != null;
        } catch (Throwable e) {
            //bad, this is totally unexpected
            Log.log(ApplicationMessages.EXCEPTION, e);
            aHasSetStrictErrorChecking = false;
        }
        itHasSetStrictErrorChecking = aHasSetStrictErrorChecking;
    }

    /**
     * Runtime switch; only takes effect when strict error checking can also be set on DOM
     * documents.
     */
    private static boolean itsClassEnabled = true;

    /** Enable XMLInfoset optimization. */
    public static void enabled(boolean sEnabled) {
        itsClassEnabled = sEnabled;
    }

    /** Return true if XMLInfoset optimization is enabled. */
    public static boolean enabled() {
        // Both conditions are required; checkEnabled() turns a false result into
        // IllegalStateException.
        return itHasSetStrictErrorChecking && itsClassEnabled;
    }

    /**
     * Parse an infoset in FI format into an in-memory DOM.
     * @param dataInput the contents to be parsed
     * @param aDOMDoc the destination for the parsed content.
     */
    public static void parse(InputStream dataInput, Document aDOMDoc) throws APIException {
        checkEnabled();
        // Each pooled resource holds one parser and one serializer, so concurrent callers never
        // share an instance; it must be released in finally.
        FastInfosetResource res = itsResourcePool.acquire();

        try {
            // Strict checking is switched off while the FI parser builds the DOM, then switched
            // back on.
            aDOMDoc.setStrictErrorChecking(false);
            // Parse the contents
            DOMDocumentParser parser = res.getParser();
            parser.parse(aDOMDoc, dataInput);

            // Only reached on success; if parsing throws, the document is left with strict
            // checking off.
            aDOMDoc.setStrictErrorChecking(true);

        } catch (FastInfosetException fiex) {
            throw new APIException(fiex, ApplicationMessages.EXCEPTION);
        } catch (IOException ioex) {
            throw new APIIOException(ioex);
        } finally {
            res.release();
        }
    }

    /**
     * Serialize the contents of the DOM in FI format to the given stream.
     * @param doc the content of this document is serialized
     * @param outputStream destination of the serialized content
     * @param encoding character encoding to use
     */
    public static void serialize(Document doc, OutputStream outputStream, String encoding) throws APIException {
        checkEnabled();
        // The serializer is taken before the try, but the resource is still released in finally
        // for anything thrown inside the try.
        FastInfosetResource res = itsResourcePool.acquire();
        DOMDocumentSerializer aSer = res.getSerializer();

        try {

            // The pooled serializer keeps this stream and encoding until the next caller
            // overwrites them.
            aSer.setOutputStream(outputStream);
            aSer.setCharacterEncodingScheme(encoding);
            aSer.serialize(doc);
        } catch (IOException ioex) {
            throw new APIIOException(ioex);
        } finally {
            res.release();
        }
    }

    /**
     *  Transform an infoset in Fast infoset format into one in XML format.
     */
    public static FIConvertToXmlResult convertToXml(InputStream dataInput, String encoding) throws APIException {
        checkEnabled();
        // Null or blank encoding defaults to UTF-8; this value is passed to the transformer and
        // recorded on the result.
        if (BaseUtil.isBlank(encoding)) {
            encoding = "UTF-8";
        }
        try {
            ChunkByteArrayOutputStream bytesBuff = new ChunkByteArrayOutputStream();
            Transformer aDefXfr = TransformerFactory.newInstance().newTransformer();
            aDefXfr.setOutputProperty("encoding", encoding);
            // An identity transformer reads FI events and writes text XML into the buffer.
            aDefXfr.transform(new FastInfosetSource(dataInput), new StreamResult(bytesBuff));

            FIConvertToXmlResult aResult = new FIConvertToXmlResult();
            aResult.setXmlBytes(bytesBuff.tranferContent());
            aResult.setCharset(encoding);

            return aResult;
        } catch (TransformerFactoryConfigurationError tferr) {
            throw new APIException(tferr, ApplicationMessages.TRANSFORMER_EX);
        } catch (TransformerException texcp) {
            throw new APIException(texcp, ApplicationMessages.TRANSFORMER_EX);
        }
    }

    /**
     * Transform an infoset in XML format into one in Fast Infoset format
     */
    public static FIConvertToXmlResult convertToFastInfoset(InputSource source, String encoding) throws APIException {
        checkEnabled();
        if (BaseUtil.isBlank(encoding)) {
            encoding = "UTF-8";
        }
        try {
            ChunkByteArrayOutputStream bytesBuff = new ChunkByteArrayOutputStream();

            //try with sax parsers
            XMLReader aXRdr = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
            //don't validate or anything too intensive
            aXRdr.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            // Grammar and external DTD loading are turned off so that parsing does not fetch or
            // process DTDs.
            aXRdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            //don't resolve external entities
            aXRdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With both entity features off, external entities are not resolved during conversion.
            aXRdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            SAXSource aXRdrSorc = new SAXSource(aXRdr, source);

            SAXDocumentSerializer serializer = new SAXDocumentSerializer();
            serializer.setOutputStream(bytesBuff);

            Transformer aDefXfr = TransformerFactory.newInstance().newTransformer();
            //hopefully this will guarantee charset
            aDefXfr.setOutputProperty("encoding", encoding);
            // Text XML is parsed with SAX and its events are fed to the FI serializer, so the
            // buffer holds FI bytes despite the result type's name.
            aDefXfr.transform(aXRdrSorc, new SAXResult(serializer));

            FIConvertToXmlResult aResult = new FIConvertToXmlResult();
            aResult.setXmlBytes(bytesBuff.tranferContent());
            aResult.setCharset(encoding);

            return aResult;
        } catch (SAXException saxex) {
            throw new APIException(saxex, ApplicationMessages.SAX_EX);
        } catch (TransformerConfigurationException tfercex) {
            throw new APIException(tfercex, ApplicationMessages.TRANSFORMER_CONFIG_EX);
        } catch (TransformerFactoryConfigurationError tferr) {
            throw new APIException(tferr, ApplicationMessages.TRANSFORMER_EX);
        } catch (TransformerException texcp) {
            throw new APIException(texcp, ApplicationMessages.TRANSFORMER_EX);
        }
    }

    private static void checkEnabled() {
        if (!enabled()) {
            throw new IllegalStateException("Fast Infoset not enabled");
        }
    }

    /**
     * Holds converted bytes and the charset name; used for both conversion directions.
     */
    public static class FIConvertToXmlResult {
        private byte[] itsXmlBytes;
        private String itsCharset;

        /**
         * @return Returns the charset.
         */
        public String getCharset() {
            return itsCharset;
        }

        /**
         * @param charset The charset to set.
         */
        public void setCharset(String charset) {
            this.itsCharset = charset;
        }

        /**
         * @return Returns the xmlBytes.
         */
        public byte[] getXmlBytes() {
            return itsXmlBytes;
        }

        /**
         * @param xmlBytes The xmlBytes to set.
         */
        public void setXmlBytes(byte[] xmlBytes) {
            this.itsXmlBytes = xmlBytes;
        }
    }

    /**
     * Pool callbacks; only create() does work, each call adding a fresh parser/serializer pair
     * tied to this pool.
     */
    private static class ResourcePoolEvents implements IResourcePoolEvents<FastInfosetResource> {
        public void allResourcesAreClosed() {
        }

        public void allResourcesAreUnused() {
        }

        public FastInfosetResource create() throws APIException {
            return new FastInfosetResource(itsResourcePool);
        }
    }

    private static class FastInfosetResource extends Resource {
        private DOMDocumentSerializer itsSerializer = new DOMDocumentSerializer();
        private DOMDocumentParser itsParser = new DOMDocumentParser();

        private FastInfosetResource(ResourcePool<FastInfosetResource> resourcePool) {
            super(resourcePool);
        }

        public DOMDocumentSerializer getSerializer() {
            return itsSerializer;
        }

        public DOMDocumentParser getParser() {
            return itsParser;
        }
    }
}
