package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * A transformer of one compiled XSL stylesheet, pooled (a transformer serves one thread at a
 * time).
 */
public class TformResource extends Resource
{
    private final Transformer itsTransformer;

    @SuppressWarnings("rawtypes")
    public TformResource(ResourcePool _pool, Templates _templates) throws TransformerException
    {
        super(_pool);
        // Each resource has its own transformer, since one transformer serves one thread at a
        // time.
        itsTransformer = _templates.newTransformer();
    }

    /** The result of the stylesheet applied to the node. */
    public byte[] applyXSLT(Node _node) throws APIException
    {
        return apply(new DOMSource(_node));
    }

    /** The result of the stylesheet applied to the XML document in bytes. */
    public byte[] applyXSLT(byte[] _xml) throws APIException
    {
        return apply(new StreamSource(new ByteArrayInputStream(_xml)));
    }

    private byte[] apply(javax.xml.transform.Source _source) throws APIException
    {
        // The whole result is held in memory before it is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Reset clears parameters and settings left by the previous user of this pooled
            // transformer.
            itsTransformer.reset();
            itsTransformer.transform(_source, new StreamResult(out));
        }
        catch (TransformerException e) {
            // Stylesheet failures reach callers only as APIException.
            throw new APIException(e, ApplicationMessages.TRANSFORMER_EX);
        }
        return out.toByteArray();
    }
}
