package com.ixderio.xml;

/**
 * An XML namespace declaration: the alias (prefix) and the namespace URI.
 */
public interface IXmlns
{
    /**
     * The prefix that this declaration binds to getUri().
     */
    String getAlias();

    String getUri();
}
