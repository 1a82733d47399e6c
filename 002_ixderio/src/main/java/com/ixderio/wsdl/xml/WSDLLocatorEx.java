package com.ixderio.wsdl.xml;

import com.ixderio.APIException;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import javax.wsdl.xml.WSDLLocator;

import org.xml.sax.InputSource;

/**
 * A WSDL locator that reads from the stored web service metadata: it also gives the metadata and
 * its resources, the imports by namespace, and the last failure to get a resource.
 */
public interface WSDLLocatorEx extends WSDLLocator
{
    WsResource getBaseResource() throws APIException;

    /** The exception that made the last resource unavailable, or null. */
    Throwable getGetResourceException();

    /**
     * Like the two-argument WSDLLocator form, with the import's namespace added so it can be found
     * by namespace as well as by location.
     */
    InputSource getImportInputSource(String parentLocation, String importLocation, String namespace);

    WsMetadata getMetadata() throws APIException;

    WsResource.VectorOf getResources() throws APIException;

    /** Nothing is held open. */
    default void close()
    {
    }
}
