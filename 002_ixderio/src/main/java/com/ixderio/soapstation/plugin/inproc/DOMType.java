package com.ixderio.soapstation.plugin.inproc;

/**
 * How a plugin asks for a part of the message: the whole document or the SOAP headers, read only,
 * writable, or (for the headers) created when the message has none.
 */
public enum DOMType
{
    XML_DOCUMENT_READ_ONLY,
    XML_DOCUMENT_READ_WRITE,
    MESSAGE_HEADERS_READ_ONLY,
    MESSAGE_HEADERS_READ_WRITE,
    MESSAGE_HEADERS_CREATE;

    /** True for the types that let the plugin change what it gets. */
    public boolean isWritable()
    {
        // Everything else, MESSAGE_HEADERS_CREATE included, counts as writable, as would any new
        // constant.
        return this != XML_DOCUMENT_READ_ONLY && this != MESSAGE_HEADERS_READ_ONLY;
    }
}
