// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGKeyInfo of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyName;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyValue;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGUnknownKeyInfo;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGX509Data;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** ds:KeyInfo: a list of key information items, each an XMLDSIGKeyInfo.Impl. */
public class XMLDSIGKeyInfo
{
    /** One item of a ds:KeyInfo, which writes itself. */
    public abstract static class Impl
    {
        public static final int KEY_NAME = 1;
        public static final int KEY_VALUE = 2;
        public static final int X509_DATA = 3;
        public static final int UNKNOWN = 0;

        private final int itsType;

        protected Impl(int type)
        {
            itsType = type;
        }

        public int getType()
        {
            return itsType;
        }

        /** Writes the item as a child of outerparent, before insertbefore (null: at the end). */
        public abstract void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
            throws IOException, GeneralSecurityException, SAXException, XMLException;
    }

    private final String itsId;
    private final List<Object> itsKeyInfos;

    public XMLDSIGKeyInfo(String id, List<?> keyInfos)
    {
        itsId = id;
        itsKeyInfos = new ArrayList<Object>(keyInfos);
    }

    public String getId()
    {
        return itsId;
    }

    /** The items: XMLDSIGKeyInfo.Impl objects (a decoded KeyInfo has key names, key values, X.509 data and unknown items). */
    public List<Object> getKeyInfos()
    {
        return itsKeyInfos;
    }

    /** Writes a ds:KeyInfo element with the items under parent before insertBefore. */
    public void encode(Node parent, Node insertBefore, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        Element keyInfo = context.createTopElement(parent, insertBefore, XMLContext.DSIG_NS, "KeyInfo", "ds");
        if (itsId != null)
            keyInfo.setAttributeNS(null, "Id", itsId);
        encode(keyInfo, context);
    }

    /** Writes the items into keyInfoElement, an existing ds:KeyInfo element. */
    public void encode(Node keyInfoElement, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (context.getDocument() == null)
            context.setDocument(keyInfoElement.getOwnerDocument());
        for (Object item : itsKeyInfos) {
            if (!(item instanceof Impl))
                throw new XMLException("Not a key info item: " + item, keyInfoElement, null);
            ((Impl) item).encode(keyInfoElement, null, context);
        }
    }

    public static XMLDSIGKeyInfo decode(Element keyInfo)
    {
        List<Object> items = new ArrayList<Object>();
        for (Node child = keyInfo.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String name = child.getLocalName();
            try {
                if (!XMLContext.DSIG_NS.equals(child.getNamespaceURI()))
                    items.add(new XMLDSIGUnknownKeyInfo(child));
                else if ("KeyName".equals(name))
                    items.add(new XMLDSIGKeyName(child.getTextContent().trim()));
                else if ("KeyValue".equals(name))
                    items.add(XMLDSIGKeyValue.decode((Element) child));
                else if ("X509Data".equals(name))
                    items.add(XMLDSIGX509Data.decode((Element) child));
                else
                    items.add(new XMLDSIGUnknownKeyInfo(child));
            }
            catch (XMLException ex) {
                // a form this library cannot read is left to the key resolver
                items.add(new XMLDSIGUnknownKeyInfo(child));
            }
        }
        String id = keyInfo.getAttributeNS(null, "Id");
        return new XMLDSIGKeyInfo(id.length() == 0 ? null : id, items);
    }
}
