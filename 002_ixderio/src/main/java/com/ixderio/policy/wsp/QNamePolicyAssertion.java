/*
 * Models a policy assertion that is only an empty namespaced element with a set local name. The
 * nested Deserializer builds one from a parsed element, keeping the element's namespace but taking
 * its local name from the deserializer's constructor. serialize writes it back as a child of the
 * given node and then declares its namespace on that child.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.Xmlns;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A QName policy assertion.
 * 
 *
 */
public class QNamePolicyAssertion implements IWspExpression, IWspSerializable
{
    
    private IXmlns itsNamespace;
    private String itsName;
    
    public QNamePolicyAssertion(IXmlns namespace, String name)
    {
        itsNamespace = namespace;
        itsName = name;
    }

    public String getName()
    {
        return itsName;
    }
    
    public String getNamespaceURI()
    {
        return itsNamespace.getUri();
    }

    public void serialize(ISerializeContext ctx, Node node)
        throws APIException
    {
        Document doc = ctx.getDocument();
       
        // The qualified name joins alias and name, so alias wsaw and name X give wsaw:X.
        Element e = doc.createElementNS(
                itsNamespace.getUri(), 
                itsNamespace.getAlias() + ':' + itsName);
        node.appendChild(e);
        DomUtilInternal.declareNS(e);
    }
    
    /**
     * Deserializer for this class.
     */
    public static class Deserializer implements IWspPolicyDeserializer
    {
        private String itsName;
 
        public Deserializer (String name)
        {            
            itsName = name;
        }

        public IWspExpression deserialize(IWspReader reader, Element element) throws APIException
        {
            String nsPrefix = element.getPrefix();
            // An unprefixed element falls back to the alias wsaw, so the rebuilt assertion always
            // serializes with a prefix.
            if ( BaseUtil.isBlank ( nsPrefix ) )
            	nsPrefix = "wsaw";
            return new QNamePolicyAssertion(new Xmlns(nsPrefix, element.getNamespaceURI()), itsName);
        }
    }
}
