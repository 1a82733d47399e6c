package com.ixderio.soapstation.plugin.inproc;

/** A qualified XML name. */
public interface IQName
{
    /**
     * No prefix is kept: a name is only its namespace and local name.
     */
    String getXmlNs();

    String getLocalName();
}
