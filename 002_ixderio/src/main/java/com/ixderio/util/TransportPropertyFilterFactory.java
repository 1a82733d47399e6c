/*
 * Hands out cached filters that decide which transport property names, such as HTTP headers or JMS
 * properties, pass through, keyed by transport class, protocol marker and relay flag. Every filter
 * rejects a shared set of lowercased reserved names plus the load-balancer headers read from
 * CommonSettings.LB_FILTER_HEADERS. A settings listener swaps in a new header array whenever that
 * setting changes. The HTTP filter lowercases names before checking; the JMS filter adds its own
 * exclusions, a case-sensitive "JMS" prefix rule and an optional name validity check.
 */
package com.ixderio.util;

import com.ixderio.CommonSettings;
import com.ixderio.settings.event.ChangeEvent;
import com.ixderio.settings.event.IChangeListener;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsTransport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TransportPropertyFilterFactory
{
  public interface IProtocol
  {
  }

  /**
   * Marker objects whose only role is their toString text, which becomes part of the cache key in
   * getFilter.
   */
  public static final IProtocol NON_REST_PROTOCOL = new IProtocol(){
    public String toString()
    {
      return "NON_REST_PROTOCOL";
    }
  };
  public static final IProtocol REST_PROTOCOL = new IProtocol(){
    public String toString()
    {
      return "REST_PROTOCOL";
    }
  };

  private final static Map<String, ITransportPropertyFilter> itsFiltersMap;
  /**
   * Lowercased header names, or null when the setting is empty; the listener replaces the whole
   * array rather than changing it in place.
   */
  private static String[] itsLBHeaders;

  static
  {
    IChangeListener listener = new IChangeListener(){
      public void valueChanged(final ChangeEvent event)
      {
        itsLBHeaders = commaSeparatedSettingToArrayString((String) event.getValue());
      }
    };
    // The listener is registered before the initial read, so a change arriving between the two
    // steps still reaches the field.
    CommonSettings.LB_FILTER_HEADERS.addListener(listener);
    itsLBHeaders = commaSeparatedSettingToArrayString(CommonSettings.LB_FILTER_HEADERS._getValue());
    itsFiltersMap = new HashMap<String, ITransportPropertyFilter>();
  }

  private static String[] commaSeparatedSettingToArrayString(final String s)
  {
    // A null or empty setting yields null, which accept treats as no extra headers; for example
    // "X-LB-Id,X-Fwd" becomes ["x-lb-id", "x-fwd"].
    if(s != null && s.length() != 0)
    {
      String[] result = s.split(",");
      for(int i = 0; i < result.length; i++)
      {
        result[i] = result[i].toLowerCase();
      }

      return result;
    }
    return null;
  }

  private static class BaseTransportPropertyFilter implements ITransportPropertyFilter
  {
    /**
     * Holds lowercased names only, so accept gives the right answer only when the name it receives
     * is already lowercased.
     */
    protected Set<String> itsPropertiesToFilter = new HashSet<String>();

    protected BaseTransportPropertyFilter(final IProtocol protocol)
    {
      itsPropertiesToFilter.add("jmsredelivered");
      itsPropertiesToFilter.add("jmsdeliverymode");
      itsPropertiesToFilter.add("jmsexpiration");
      itsPropertiesToFilter.add("jmstimestamp");
      itsPropertiesToFilter.add("jmspriority");
      itsPropertiesToFilter.add("jmsdestination");
      itsPropertiesToFilter.add("jmsreplyto");
      itsPropertiesToFilter.add("jmsmessageid");
      itsPropertiesToFilter.add("jmscorrelationid");
      itsPropertiesToFilter.add("jmstype");
      itsPropertiesToFilter.add("Connection".toLowerCase());
      itsPropertiesToFilter.add("Content-Length".toLowerCase());
      itsPropertiesToFilter.add("Content-Type".toLowerCase());
      itsPropertiesToFilter.add("Host".toLowerCase());
      itsPropertiesToFilter.add("User-Agent".toLowerCase());
      itsPropertiesToFilter.add("Authorization".toLowerCase());
      itsPropertiesToFilter.add("Transfer-Encoding".toLowerCase());
      itsPropertiesToFilter.add("accept-encoding");
      itsPropertiesToFilter.add("expect");
      itsPropertiesToFilter.add("Cookie".toLowerCase());
      itsPropertiesToFilter.add("vsdebuggercausalitydata");
    }

    public boolean accept(final String name)
    {
      // This is an exact, case-sensitive match, which is why subclasses lowercase the name before
      // calling.
      if(itsPropertiesToFilter.contains(name))
      {
        return false;
      }

      // Copies the field into a local so the whole loop uses one array, even if the listener
      // replaces the field meanwhile.
      String[] lbHeaders = itsLBHeaders;
      if(lbHeaders != null)
      {
        for(int i = 0; i < lbHeaders.length; i++)
        {
          if(lbHeaders[i].equals(name))
          {
            return false;
          }
        }
      }
      return true;
    }
  }

  private static class HttpTransportPropertyFilter extends BaseTransportPropertyFilter
  {
    public HttpTransportPropertyFilter(IProtocol isSoapProtocol, boolean isRelayEndPoint)
    {
      super(isSoapProtocol);
    }

    public boolean accept(final String part)
    {
      // Lowercasing means "Content-Type" and "content-type" are both rejected.
      String name = part.toLowerCase();
      if(!super.accept(name))
      {
        return false;
      }

      return true;
    }
  }

  private static class JmsTransportPropertyFilter extends BaseTransportPropertyFilter
  {
    public JmsTransportPropertyFilter(IProtocol isSoapProtocol, boolean isRelayEndPoint)
    {
      super(isSoapProtocol);
      // Added after the shared set, so only JMS filters reject these names.
      itsPropertiesToFilter.add("AccessPointID".toLowerCase());
      itsPropertiesToFilter.add("wsif.syncrequest.timeout".toLowerCase());
      itsPropertiesToFilter.add("wsif.asyncrequest.timeout".toLowerCase());
    }

    /**
     * Checks to see if the given property should be included in the outcome. Properties starting with
     * "JMS" are rejected, except JMSXGroupID and JMSXGroupSeq which are always accepted.
     * 
     * @param name Field to check.
     * @return true if the property should be returned to the caller.
     */
    public boolean accept(final String name)
    {
      // Checked before the prefix rule below, which would otherwise reject them; the match is
      // exact-case, so "jmsxgroupid" gets no exemption.
      if("JMSXGroupID".equals(name) || "JMSXGroupSeq".equals(name))
      {
        return true;
      }

      // Case-sensitive: "JMSType" is rejected here, while a name such as "jmsfoo" goes on to the
      // checks below.
      if(name.startsWith("JMS"))
      {
        return false;
      }

      if(!super.accept(name.toLowerCase()))
      {
        return false;
      }

      // Unless this setting disables filtering, names must also pass JmsProperty's validity check.
      if(!CommonSettings.JMS_DISABLE_PROPERTY_FILTERING.isTrue())
      {
        if(!JmsProperty.isValidJMSPropertyName(name))
        {
          return false;
        }
      }

      return true;
    }
  }

  public static ITransportPropertyFilter getFilter(final Class<?> transportImplClass,
                                                   final IProtocol protocol, final boolean isRelayEndPoint)
  {
    // For example, the HttpTransport class name + "REST_PROTOCOL" + "true"; calls with the same
    // three inputs share one filter.
    String key = transportImplClass.getName() + protocol + isRelayEndPoint;
    // Lookup and insertion happen under one lock, so concurrent callers create at most one filter
    // per key.
    synchronized(TransportPropertyFilterFactory.class)
    {
      ITransportPropertyFilter rc = itsFiltersMap.get(key);
      if(rc == null)
      {
        // Identity comparison, so only these exact classes match and subclasses do not.
        if(transportImplClass == HttpTransport.class || transportImplClass == HttpsTransport.class)
        {
          rc = new HttpTransportPropertyFilter(protocol, isRelayEndPoint);
        }
        else if(transportImplClass == JmsTransport.class)
        {
          rc = new JmsTransportPropertyFilter(protocol, isRelayEndPoint);
        }
        else
        {
          // Nothing is cached for an unsupported class, so each such call throws again.
          throw new IllegalArgumentException("transportClass=" + transportImplClass.getName());
        }
        itsFiltersMap.put(key, rc);
      }
      return rc;
    }
  }

}
