/*
 * Adapts the incoming IRequest for security plugins, giving one way to read transport headers and,
 * depending on the concrete request type, the underlying servlet request or JMS message. Getters
 * that apply only to HTTP or only to JMS return null for other request kinds.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.intermediary.runtime.IRequest;
import com.ixderio.intermediary.runtime.JmsRequest;
import com.ixderio.security.plugin.ITransport;

import javax.jms.Message;
import javax.servlet.http.HttpServletRequest;

public class Transport implements ITransport
{
  private IRequest itsRequest;

  public Transport(IRequest request)
  {
    itsRequest = request;
  }

  public Object getTransportHeader(String name)
  {
    return itsRequest.getMessage().getTransportHeader(name);
  }

  public HttpServletRequest getHttpServletRequest()
  {
    if (itsRequest instanceof HttpRequest)
    {
      return ((HttpRequest)itsRequest).getServletRequest();
    }
    return null;
  }

  public Message getJmsMessage()
  {
    if (itsRequest instanceof JmsRequest)
    {
      return ((JmsRequest)itsRequest).getJmsMessage();
    }
    return null;
  }



  /**
   * @return address of the client.
   */
  public String getOriginAddress()
  {
    IRequest request = itsRequest;
    // HTTP requests report the servlet's remote address. JMS requests ask the JmsRequest, and if
    // that throws APIException the error is logged and null is returned, as for any other request
    // type.
    if (request instanceof HttpRequest)
    {
      return ((HttpRequest)request).getServletRequest().getRemoteAddr();
    }
    else if (request instanceof JmsRequest)
    {
      try
      {
        return ((JmsRequest)request).getOriginAddress();
      }
      catch (APIException ae)
      {
        Log.log(ae);
      }
    }
    return null;
  }
}
