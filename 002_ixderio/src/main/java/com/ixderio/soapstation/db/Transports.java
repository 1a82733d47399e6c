/*
 * Top-level transports configuration: a list of Transport records plus a JMS listener count, JMS
 * and HTTP timeouts, a timestamp and proxy settings, each read through get() and written between
 * preSet() and postSet(). retrieveListeners walks the transports and collects their enabled,
 * non-null listeners of a requested class. Validation checks HTTP listener port conflicts, the
 * timeout and listener-count ranges, and that at most one enabled dead-letter JMS producer exists.
 * The dead-letter and listener checks throw the first error when no output list is given, and
 * otherwise append each error to that list.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.List;

/**
 *  The Transports configuration object is a container for VirtualTransport objects.
 */
public class Transports extends BaseData
{
    public static final String KEY_ID = "Config.Transports";

    private Transport.VectorOf itsTransports;

    private Integer itsJmsListenersPerDest;

    private Integer itsJmsTimeoutSec;
    private Integer itsHttpTimeoutSec;

    private Long itsTimeStamp;
    private ProxyConfig itsProxyConfig;

    /**
     * A static value shared by all instances, separate from the per-object itsJmsListenersPerDest;
     * it is 0 until setDefaultJmsListenersPerDest is called.
     */
    private static int itsClassDefaultJmsListenersPerDest;

    public static int getDefaultJmsListenersPerDest()
    {
        return itsClassDefaultJmsListenersPerDest;
    }

    public static void setDefaultJmsListenersPerDest(int a_value)
    {
        itsClassDefaultJmsListenersPerDest = a_value;
    }

    public Transport.VectorOf getTransports() throws APIException
    {
        get();
        return itsTransports;
    }

    public void setTransports(Transport.VectorOf a_transports) throws APIException
    {
        preSet();
        itsTransports = a_transports;
        postSet();
    }    

    public Integer getJmsListenersPerDest() throws APIException
    {
        get();
        return itsJmsListenersPerDest;
    }

    public void setJmsListenersPerDest(Integer a_jmsListenersPerDest) throws APIException
    {
        preSet();
        itsJmsListenersPerDest = a_jmsListenersPerDest;
        postSet();
    }

    /**
     * Maps null, zero or negative input to 1 (for example 0 becomes 1 and 8 stays 8), and assigns
     * the field directly without the preSet/postSet pair.
     */
    @Deprecated
    public void setJmsThreadsPerQueue(Integer a_jmsListenersPerDest)
    {
        if (a_jmsListenersPerDest != null && a_jmsListenersPerDest.intValue() > 0)
            itsJmsListenersPerDest = a_jmsListenersPerDest;
        else
            itsJmsListenersPerDest = new Integer(1);
    }

    public Integer getJmsTimeoutSec() throws APIException
    {
        get();
        return itsJmsTimeoutSec;
    }

    public void setJmsTimeoutSec(Integer a_jmsTimeoutSec) throws APIException
    {
        preSet();
        itsJmsTimeoutSec = a_jmsTimeoutSec;
        postSet();
    }

    public Integer getHttpTimeoutSec() throws APIException
    {
        get();
        return itsHttpTimeoutSec;
    }

    public void setHttpTimeoutSec(Integer a_httpTimeoutSec) throws APIException
    {
        preSet();
        this.itsHttpTimeoutSec = a_httpTimeoutSec;
        postSet();
    }

    public Long getTimeStamp() throws APIException
    {
        get();
        return itsTimeStamp;
    }

    public void setTimeStamp(Long a_timeStamp) throws APIException
    {
        preSet();
        itsTimeStamp = a_timeStamp;
        postSet();
    }


    public ProxyConfig getProxyConfig() throws APIException
    {
        get();
        return itsProxyConfig;
    }

    public void setProxyConfig(final ProxyConfig a_proxyConfig) throws APIException
    {
        preSet();
        itsProxyConfig = a_proxyConfig;
        postSet();
    }

    @Deprecated
    public void setProxyHost(String a_host) throws APIException
    {
        // Creates a ProxyConfig on first use and sets the host on it; a blank host leaves the
        // proxy settings untouched.
        if (!BaseUtil.isBlank(a_host))
        {
            if (getProxyConfig() == null)
                setProxyConfig(new ProxyConfig());

            getProxyConfig().setHost(a_host);
        }
    }

    @Deprecated
    public void setProxyPort(Integer a_port) throws APIException
    {
        // A port of zero is ignored; any other value creates the ProxyConfig if needed and stores
        // the port.
        if (intValue(a_port) != 0)
        {
            if (getProxyConfig() == null)
                setProxyConfig(new ProxyConfig());

            getProxyConfig().setPort(a_port);
        }
    }

    @Deprecated
    public void setProxyCredentials(Credentials a_credentials) throws APIException
    {
        // Null or blank credentials are skipped, so they never create an empty ProxyConfig.
        if (a_credentials != null && !a_credentials._isBlank())
        {
            if (getProxyConfig() == null)
                setProxyConfig(new ProxyConfig());

            getProxyConfig().setCredentials(a_credentials);
        }
    }

    public Transports()
    {
        // Unlike individual Transport records, the container is created as published.
        _setIsPublished(true);
    }

    /**
     * Returns null when no transport list is set, and otherwise an array that may be empty. A null
     * class accepts every listener, while a non-null class admits listeners of that class or a
     * subclass. A transport whose fetchListener throws APIException is skipped, so one failing
     * transport does not hide the rest.
     */
    public IListener[] retrieveListeners(final Class<?> a_listenerClass) throws APIException
    {
        List<Transport> transports = getTransports();

        if (transports == null)
            return null;

        List<IListener> listeners = new ArrayList<IListener>();

        for (int i = 0; i < transports.size(); i++)
        {
            try
            {
                IListener listener;

                if ((listener = transports.get(i).fetchListener()) != null
                        && (a_listenerClass == null || a_listenerClass.isAssignableFrom(listener.getClass())))
                {
                    // Disabled listeners and those reporting _isNull are left out of the result.
                    if (!listener._isDisabled() && !listener._isNull())
                        listeners.add(listener);
                }
            }
            catch (APIException ignore)
            {
                // Silently consume
            }
        }
        return listeners.toArray(new IListener[listeners.size()]);
    }

    @Override
    protected void subValidate(final List<APIException> a_optionalOutput) throws APIException
    {
        // HTTP listeners come from retrieveListeners, so disabled ones are removed before the port
        // conflict check.
        IListener[] httpListeners = retrieveListeners(HTTPListener.class);

        validateHttpListeners(httpListeners, a_optionalOutput);

        // A null timeout skips validation; a set one is checked against the bounds 1 and 65536
        // passed to validateInRange.
        if (itsHttpTimeoutSec != null)
        {
            Util.validateInRange(a_optionalOutput, this, "httpTimeoutSec",
                itsHttpTimeoutSec,
                    false,  new Integer(1), new Integer(65536));
        }

        // Only one enabled dead letter destination is allowed
        int count = 0;
        int ptrHighest = BaseUtil.size(itsTransports);

        // Example: with three JMS transports whose producers are enabled dead-letter destinations,
        // the first raises count to 1, the second triggers the error, and the break stops the loop
        // so the third adds no second error.
        for (int i = 0; i < ptrHighest; i++)
        {
            Object transportObject = itsTransports.get(i);

            if (transportObject instanceof JmsTransport)
            {
                JmsProducer producer = ((JmsTransport) transportObject).getProducer();
                // A producer counts only if it is both enabled and marked dead-letter; non-JMS
                // transports and JMS transports without a producer are ignored.
                if (producer != null && booleanValue(producer.getIsEnabled())
                    && booleanValue(producer.getIsDeadLetter()))
                {
                    if (count > 0)
                    {
                        APIException deadLetterException = new APIException(IntegrityMessages.MUTILPLE_DEAD_LETTER_DESTINATIONS);

                        if (a_optionalOutput == null)
                            throw deadLetterException;

                        a_optionalOutput.add(deadLetterException);

                        break;
                    }
                    count++;
                }
            }
        }

        if (itsJmsTimeoutSec != null)
        {
            Util.validateInRange(a_optionalOutput, this, "jmsTimeoutSec",
                itsJmsTimeoutSec,
                    false, new Integer(1),
                    new Integer(65536));
        }

        if (itsJmsListenersPerDest != null)
        {
            // The listener count per destination is checked against the bounds 1 and 512.
            Util.validateInRange(a_optionalOutput, this, "jmsListenersPerDest", itsJmsListenersPerDest, false, new Integer(1), new Integer(512));
        }
    }

    /**
     * Compares every pair of enabled listeners once, with j starting after i. Each element is cast
     * to HTTPListener, and a null array skips the check.
     */
    public static void validateHttpListeners(Object[] a_httpListeners, List<APIException> a_optionalOutput) throws APIException
    {
        if (a_httpListeners == null)
            return;

        for (int i = 0; i < a_httpListeners.length; i++)
        {
            HTTPListener listener0 = (HTTPListener) a_httpListeners[i];
            boolean enabled0 = !BaseData.booleanValue(listener0.getIsDisabled());

            if (enabled0)
            {
                for (int j = i + 1; j < a_httpListeners.length; j++)
                {
                    HTTPListener listener1 = (HTTPListener) a_httpListeners[j];
                    boolean enabled1 = !BaseData.booleanValue(listener1.getIsDisabled());

                    if (enabled1)
                    {
                        // Same port on different listener types, or on non-equivalent listeners of one type
                        if (listener0.getClass() != listener1.getClass() && intValue(listener0.getPort()) == intValue(listener1.getPort()) || (listener0.getClass() == listener1.getClass() && intValue(listener0.getPort()) == intValue(listener1.getPort()) && !listener0._isEquivalent(listener1)))
                        {
                            Log.debug(IntegrityMessages.CATALOG, new Object[]{ "Conflicting listeners ", listener0, " conflicts with ", listener1 });

                            // Example: two listeners of different classes both on port 8080 always
                            // conflict, while two of the same class on 8080 conflict only when
                            // _isEquivalent returns false.
                            APIException apiException = new APIException(IntegrityMessages.CONFLICTING_LISTENERS, new Object[]{ listener0.getKeyName(), listener1.getKeyName() });

                            if (a_optionalOutput == null)
                            {
                                // No output list: throw the exception directly
                                throw apiException;
                            }

                            // With an output list, the loops continue so every conflicting pair is
                            // reported, not only the first.
                            a_optionalOutput.add(apiException);
                        }
                    }
                }
            }
        }
    }
}
