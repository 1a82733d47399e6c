/*
 * Adapts a WsMetadataLocator to the WSDLLocatorEx interface used for WSDL reading, forwarding
 * every call to the wrapped locator. It is either built from WsMetadata with a standard locator
 * for the WSDL namespace, or it wraps a locator supplied by the caller. The connect timeout can be
 * set on the wrapped locator afterwards.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.ws.WsMetadataLocator;
import com.ixderio.ws.WsUtil;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.wsdl.xml.WSDLLocatorEx;

import org.xml.sax.InputSource;

public class WsdlLocator
    implements WSDLLocatorEx
{
    final private WsMetadataLocator itsImpl;

    public
    WsdlLocator(WsMetadata metadata)
        throws APIException
    {
        // The WSDL namespace URI is passed to the shared factory together with the metadata.
        itsImpl = WsUtil.createStdMetadataLocator(metadata, "http://schemas.xmlsoap.org/wsdl/");
    }

    public
    WsdlLocator(WsMetadataLocator impl)
    {
        itsImpl = impl;
    }

    /* Public Methods */

    public void
    setConnectTimeoutSec(int connTimeoutSec)
    {
        // The setting goes to the wrapped locator, which is the same object a caller handed to the
        // second constructor.
        itsImpl.setConnectTimeoutSec(connTimeoutSec);
    }

    /* Overridden Object Methods */

    @Override
    public boolean
    equals(Object obj)
    {
        // Equality, hash and text all come from the wrapped locator, so a wrapper is equal to
        // another wrapper around an equal locator.
        if (obj instanceof WsdlLocator)
        {
            obj = ((WsdlLocator) obj).itsImpl;
        }
        return itsImpl.equals(obj);
    }

    @Override
    public int
    hashCode()
    {
        return itsImpl.hashCode();
    }

    @Override
    public String
    toString()
    {
        return itsImpl.toString();
    }

    /* Interface WSDLLocatorEx */

    @Override
    public InputSource
    getBaseInputSource()
    {
        // This method declares no checked exception, so an APIException from the wrapped locator
        // is logged and null is returned instead.
        try
        {
            return itsImpl.getBaseInputSource();
        }
        catch (APIException ex)
        {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
        return null;
    }

    @Override
    public WsResource
    getBaseResource()
        throws APIException
    {
        // Unlike getBaseInputSource, errors here reach the caller as APIException.
        return itsImpl.getBaseResource();
    }

    @Override
    public String
    getBaseURI()
    {
        return itsImpl.getBaseURI();
    }

    @Override
    public Throwable
    getGetResourceException()
    {
        // Returns whatever Throwable the wrapped locator reports; the wrapper keeps no state
        // besides that locator.
        return itsImpl.getGetResourceException();
    }

    @Override
    public InputSource
    getImportInputSource( String parentLocation,
                          String importLocation,
                          String namespace )
    {
        return itsImpl.getImportInputSource(parentLocation,
                                            importLocation,
                                            namespace);
    }

    @Override
    public InputSource
    getImportInputSource( String parentLocation,
                          String importLocation )
    {
        return itsImpl.getImportInputSource(parentLocation,
                                            importLocation);
    }

    @Override
    public String
    getLatestImportURI()
    {
        return itsImpl.getLatestImportURI();
    }

    @Override
    public WsMetadata
    getMetadata()
        throws APIException
    {
        return itsImpl.getMetadata();
    }

    @Override
    public WsResource.VectorOf
    getResources()
        throws APIException
    {
        return itsImpl.getResources();
    }
}
