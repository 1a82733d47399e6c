package com.ixderio.security.plugin;

import org.w3c.dom.Element;

/**
 * A security token read from a message, with its element.
 */
public interface IXmlToken extends IToken
{
    /**
     * This is the element the token was read from.
     */
    Element getXmlElement();
}
