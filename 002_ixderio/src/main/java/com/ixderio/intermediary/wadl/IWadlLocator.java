package com.ixderio.intermediary.wadl;

import com.ixderio.APIException;

import org.xml.sax.InputSource;

/**
 * Locates the base WADL document and any documents it imports, as SAX input sources for the
 * reader.
 */
public interface IWadlLocator
{
    /**
     * Returns an input source to read the wadl message from, or null if none has been
     * specified.
     * 
     * @throws APIException
     */
    public InputSource getBaseInputSource() throws APIException;

    /**
     * Returns an input source to read an imported wadl message from, or null if it can't be
     * found.
     */
    public InputSource getImportInputSource(String baseLocation, String location);
}
