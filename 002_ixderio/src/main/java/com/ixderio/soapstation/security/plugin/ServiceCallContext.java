/*
 * Describes the called service to a security plugin, reading everything from the BusCtx: the
 * managed service node's endpoint reference, the SOAP version of the request message, and named
 * node properties. The endpoint reference is built on the first call and cached for the life of
 * the context.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.NVPair;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.MessageKind;
import com.ixderio.security.plugin.IServiceCallContext;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.IEndpointReference;

public class ServiceCallContext
    implements IServiceCallContext
{
  private IEndpointReference itsEPR;
  private BusCtx itsBusCtx;

  public ServiceCallContext(BusCtx busCtx)
  {
    itsBusCtx = busCtx;
  }

  public IEndpointReference getServiceEPR()
    throws Exception
  {
    if (itsEPR == null)
    {
      // Use the endpoint's EPR, or build one from the endpoint location if it has none.
      Endpoint endpoint = itsBusCtx.getManagedServiceNode().getEndpoint();

      EndpointReference ep = endpoint.fetchWsaEndpointReference();
      if (ep == null)
      {
        ep = EndpointReference.create();
        ep.setAddress(endpoint.fetchEndpointLocation());
      }

      // Cached so later calls return the same object without reading the endpoint again.
      itsEPR = ep;
    }
    return itsEPR;
  }

  public String getSoapVersion()
    throws Exception
  {
    // Only SOAP 1.1 and 1.2 request messages are handled; any other message kind throws
    // IllegalStateException naming that kind.
    IMessageKind msgKind = itsBusCtx.getRequest().getMessage().getKind();
    if (MessageKind.isSoap11(msgKind))
    {
      return SoapVersion.SOAP11.toString();
    }
    else if (MessageKind.isSoap12(msgKind))
    {
      return SoapVersion.SOAP12.toString();
    }
    else
    {
      throw new IllegalStateException("msgKind="+msgKind);
    }
  }

  public Object getProperty(String propertyName)
    throws Exception
  {
    NVPair.VectorOf properties = itsBusCtx.getManagedServiceNode().getProperties();
    // A node with no property list gives null instead of an exception.
    return properties == null?null:NVPair.findValue(properties,propertyName);
  }
}
