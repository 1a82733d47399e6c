package com.ixderio.xml;

/**
 * Constants for internal use relating to XML.
 */
public interface XmlConstants {
    /**
     * The namespace bound to the reserved "xml" prefix.
     */
    public static final String NS_URI_XML_1998 = "http://www.w3.org/XML/1998/namespace";

    /**
     * The namespace DOM uses for namespace declaration attributes.
     */
    public static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";
    public static final String LANG_ENGLISH = "en";

    /** namespace for XOP include elements */
    public static final String XOP_NAMESPACEURI = "http://www.w3.org/2004/08/xop/include";
}
