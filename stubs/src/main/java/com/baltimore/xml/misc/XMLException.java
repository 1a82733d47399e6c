// Stand-in for the class com.baltimore.xml.misc.XMLException of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.misc;

import org.w3c.dom.Node;

public class XMLException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final transient Node itsNode;

    public XMLException(String message)
    {
        this(message, null, null);
    }

    public XMLException(String message, Node node, Throwable cause)
    {
        super(message, cause);
        itsNode = node;
    }

    /** The node the error was found at, or null. */
    public Node getNode()
    {
        return itsNode;
    }
}
