// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGObject of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/** ds:Object: its items, a ds:Manifest or other content. */
public class XMLDSIGObject
{
    /** Object type of content that is not a manifest. */
    public static final int CONTENT = 0;
    /** Object type of a ds:Manifest. */
    public static final int MANIFEST = 1;

    /** One item of a ds:Object. */
    public interface Item
    {
        int getObjectType();
    }

    /** Content of a ds:Object that is not a manifest, kept as its element. */
    public static class Content implements Item
    {
        private final Element itsElement;

        public Content(Element element) { itsElement = element; }

        public Element getElement() { return itsElement; }

        public int getObjectType() { return CONTENT; }
    }

    private final String itsId;
    private final List<Item> itsObjects;

    public XMLDSIGObject(String id, List<? extends Item> objects)
    {
        itsId = id;
        itsObjects = new ArrayList<Item>(objects);
    }

    public String getId()
    {
        return itsId;
    }

    public List<Item> getObjects()
    {
        return itsObjects;
    }
}
