/*
 * Models a policy reference leaf that holds only a URI and the policy version whose namespace and
 * alias name its element. It can serialize itself into a caller's document under a given parent
 * node, or into a new standalone document whose root element it returns.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents the XML element <wsp:PolicyReference>, which is a WS-Policy leaf element.
 */
public class WspPolicyReference implements IWspExpression, IWspSerializable
{
    private PolicyVersion   itsPolicyVersion;
    private String          itsUriAttr;


    public PolicyVersion getPolicyVersion() {
        return itsPolicyVersion;
    }


    public void setUriAttr(String newValue) {
        itsUriAttr = newValue;
    }
    public String getUriAttr() {
        return itsUriAttr;
    }


    public WspPolicyReference(PolicyVersion version) {
        itsPolicyVersion = version;
    }

    public String getName() {
        return "PolicyReference";
    }

    /**
     * Reports the version's namespace, which WspOperator.getExprNamespaces adds to its set when
     * this reference is an operand.
     */
    public String getNamespaceURI() {
        return itsPolicyVersion.getXmlns().getUri();
    }

    public Element serialize() throws APIException {
        Document doc = DomUtilInternal.createDocument();
        ISerializeContext context = new SerializeContext(getPolicyVersion(), doc, null);
        serialize(context, doc);
        return doc.getDocumentElement();
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        IXmlns xmlns = getPolicyVersion().getXmlns();
        Document doc = context.getDocument();
        Element me = doc.createElementNS(xmlns.getUri(), xmlns.getAlias() + ":" + "PolicyReference");
        parent.appendChild(me);
        
        // The URI attribute is required; without it an APIException is raised, after the element
        // has already been appended to the parent.
        if (itsUriAttr == null)
            throw new APIException(WspolicyMessages.MISSING_REQUIRED_ATTRIBUTE, new Object[] {"", "URI"});
        me.setAttribute("URI", itsUriAttr.toString());
    }
    





    @Override
    public String toString() {
        // Shows the URI as the text null when none is set, since appending a null String writes
        // that word.
        StringBuffer sb = new StringBuffer(80);
        sb.append("PolicyReference:\n");
        sb.append("  UriAttr: ").append(itsUriAttr);
        
        return sb.toString();
    }
}
