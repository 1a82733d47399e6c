/*
 * Models a parts assertion with an optional Body marker, any number of Header assertions and an
 * optional Attachments marker. The Deserializer creates the instance through newAssertion and asks
 * the reader for each kind of child in the element's own namespace. It relies on the reader to
 * have produced QNameAssertionType and HeaderType objects for those children. serialize writes the
 * cached element, or rebuilds the assertion and calls each child's own serialize in the order
 * Body, headers, Attachments.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.xml.IXmlns;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SePartsType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class< ? extends BaseType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            SePartsType result = (SePartsType) newAssertion(node);

            // Child lookups use the element's own namespace URI, not the deserializer's configured
            // namespace.
            result.setBody((QNameAssertionType) context.getExpression(node, node.getNamespaceURI(),
                    "Body"));
            // A raw list; every entry must be a HeaderType, or toArray throws ArrayStoreException.
            List headers = context.getExpressions(node, node.getNamespaceURI(), "Header");
            // With no headers the field stays null rather than becoming an empty array.
            if (headers != null && !headers.isEmpty()) {
                result.setHeaders((HeaderType[]) headers.toArray(new HeaderType[headers.size()]));
            }
            // the Attachments assertion is optional
            result.setAttachments((QNameAssertionType) context.getExpression(node, node.getNamespaceURI(),
                    "Attachments"));

            return result;
        }

    }

    private QNameAssertionType itsBody;
    /**
     * Null when the source had no Header children; otherwise in the order the reader returned
     * them.
     */
    private HeaderType[] itsHeaders;
    private QNameAssertionType itsAttachments;

    public SePartsType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    public QNameAssertionType getBody() {
        return itsBody;
    }

    public void setBody(QNameAssertionType body) {
        itsBody = body;
    }

    public HeaderType[] getHeaders() {
        return itsHeaders;
    }

    public void setHeaders(HeaderType[] headers) {
        itsHeaders = headers;
    }

    public QNameAssertionType getAttachments() {
        return itsAttachments;
    }

    public void setAttachments(QNameAssertionType attachments) {
        itsAttachments = attachments;
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        if (serializeFromXmlElement(target)) {
            return;
        }
        Element assertion = createAssertionElement(context, target);

        if (itsBody != null) {
            itsBody.serialize(context, assertion);
        }

        // Headers are written in array order, after Body and before Attachments, mirroring the
        // order in which they are read.
        for (int i = 0, scnt = BaseUtil.size(itsHeaders); i < scnt; i++) {
            itsHeaders[i].serialize(context, assertion);
        }

        if (itsAttachments != null) {
            itsAttachments.serialize(context, assertion);
        }
    }

    /**
     * Returns at once without touching any field.
     */
    @SuppressWarnings("unused")
    public void processTokens() throws APIException {
        // Do nothing
    }
}
