package com.ixderio.security.plugin;

import org.w3c.dom.Element;

/**
 * A security plug-in that reads WS-Security tokens.
 */
public interface IWSSecurityTokenDecoder extends ISecurityPlugin
{
    /** A token element the decoder may know. */
    public interface ICanDecodeTokenContext
    {
        Element getTokenElement();

        /**
         * True when this decoder can read the element.
         */
        void setResult(boolean b);
    }

    /** A token element to read. */
    public interface IDecodeTokenContext
    {
        Element getTokenElement();

        void setToken(IToken token);
    }

    /**
     * This answers through setResult and throws no checked exception.
     */
    void canDecodeToken(ICanDecodeTokenContext ctx);

    void decodeToken(IDecodeTokenContext ctx) throws Exception;
}
