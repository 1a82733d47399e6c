/*
 * Describes an outgoing token by its credential type, id and token type, builds its XML element in
 * a given document with the namespaces in use, and holds free-form properties by key.
 */
package com.ixderio.security.plugin;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A token put in a message being sent.
 */
public interface ITokenReference
{
    String getCredentialType();

    Object getProperty(String key);

    String getTokenID();

    TokenType getTokenType();

    Element getXml(Document doc, INamespaces nsmgr) throws Exception;

    boolean hasFeature(int v);

    void setProperty(String key, Object value);
}
