package com.ixderio.soapstation.plugin.inproc;

/**
 * The message fields of a message, by name.
 */
public interface IMsgFields
{
    IXpathResult getValue(String name) throws Exception;

    /**
     * The field's value as text, where getValue gives the nodes selected.
     */
    String getValueAsString(String name) throws Exception;

    IXmlDocument getXmlDocument();

    void acquire();

    void release();
}
