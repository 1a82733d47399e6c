/*
 * Manages the transport configuration stored under the "Config.Transports" entry of the design
 * config manager. Create and update read that Transports object, change its list and put the whole
 * object back, each inside an AuditChanges push/pop pair that labels the change. Delete and
 * retrieve address a single transport by its own key. The class also supplies configured timeouts
 * with a fallback to the global call timeout, picks transports whose senders can serve a WSDL
 * binding and endpoint address, reports JMS consumer and producer status, and can write a Windows
 * internet-shortcut file pointing at the admin console.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpsListener;
import com.ixderio.soapstation.db.IListener;
import com.ixderio.soapstation.db.ISender;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.util.Shared;

import java.io.FileOutputStream;
import java.io.IOException;

public class TransportsTask
    extends BaseTask
    implements ITransportsTask
{
    public
    TransportsTask()
        throws APIException
    {
        super(true);
    }

    public void
    validateHttpListeners(HTTPListener.VectorOf httpListeners)
        throws APIException
    {
        Transports.validateHttpListeners(httpListeners.toArray(new HTTPListener[httpListeners.size()]), null);
    }

    public String
    createTransport( Transport itsTransport )
        throws APIException
    {
        // The audit message is pushed before any work and popped in finally, so the audit stack
        // stays balanced even when a step throws.
        AuditChanges.pushMsg( new Object[] { "Creating Transport: ", itsTransport.getKeyName() } );
        try
        {
            // A key is generated only when missing, so callers may pre-assign one; that key is
            // what the method returns.
            if (itsTransport.getKeyID() == null)
                itsTransport.generateKey();

            BaseData   itsListener = (BaseData) itsTransport.fetchListener();
            if (itsListener != null)
            {
                // A listener or sender without its own name inherits the transport's name.
                if (itsListener.getKeyName() == null)
                    itsListener.setKeyName(itsTransport.getKeyName());
            }
            BaseData   itsSender   = (BaseData) itsTransport.fetchSender();

            if (itsSender != null)
            {
                if (itsSender.getKeyName() == null)
                    itsSender.setKeyName(itsTransport.getKeyName());
            }
            Transports itsConfig =
               (Transports) Shared.designConfigMgr().get( "Config.Transports" );

            Transport.VectorOf itsTransports = itsConfig.getTransports();
            // The first transport ever created finds no list, so a new one is started.
            if (itsTransports == null)
            {
                itsTransports = new Transport.VectorOf();
            }
            // The config object is stored whole with put, so the extended list is persisted only
            // by that call.
            itsTransports.add( itsTransport );
            itsConfig.setTransports( itsTransports );
            Shared.designConfigMgr().put( itsConfig );
            return itsTransport.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void
    updateTransport( Transport itsTransport )
        throws APIException
    {
        AuditChanges.pushMsg( new Object[] { "Updating Transport: ", itsTransport.getKeyName() } );
        try
        {
            // Applies the same name defaulting as createTransport before the replacement is
            // stored.
            BaseData   itsListener = (BaseData) itsTransport.fetchListener();
            if (itsListener != null)
            {
                if (itsListener.getKeyName() == null)
                    itsListener.setKeyName(itsTransport.getKeyName());
            }
            BaseData   itsSender   = (BaseData) itsTransport.fetchSender();

            if (itsSender != null)
            {
                if (itsSender.getKeyName() == null)
                    itsSender.setKeyName(itsTransport.getKeyName());
            }

            Transports itsConfig =
               (Transports) Shared.designConfigMgr().get( "Config.Transports" );

            Transport.VectorOf itsTransports = itsConfig.getTransports();

            /* Try to find the provided transport */
            int  itsSize = BaseUtil.size( itsTransports );

            // This is a linear search by key ID. The first transport with the same key is replaced
            // in place, keeping its position, and the config timestamp is set to the current time
            // before storing.
            for (int ii = 0; ii < itsSize; ++ii)
            {
                Transport  itsTn = itsTransports.get( ii );
                if (itsTn.getKeyID().equals( itsTransport.getKeyID() ))
                {
                    itsTransports.set( ii, itsTransport );
                    itsConfig.setTransports( itsTransports );
                    itsConfig.setTimeStamp( new Long(System.currentTimeMillis()) );
                    Shared.designConfigMgr().put( itsConfig );
                    return;
                }
            }
            // Reached when no stored transport has that key, including when the list is empty.
            throw new APIInvalidParamException( "keyID" );
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void
    deleteTransport( String theTransportKey )
        throws APIException
    {

    	// The transport is fetched first so that its name can label the audit message.
    	Transport itsTransport =
            (Transport) Shared.designConfigMgr().get( theTransportKey );

        AuditChanges.pushMsg( new Object[] { "Deleting Transport: ", itsTransport.getKeyName() } );
        try
        {
            // canDelete runs before the delete, so an exception from it leaves the stored
            // configuration unchanged.
            itsTransport.canDelete();
            Shared.designConfigMgr().delete( itsTransport.getKeyID() );
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Writes an admin.url internet-shortcut file into the product config directory that points at
     * the admin console on localhost, using the protocol and port of the transport's listener. On
     * systems whose os.name does not start with "Windows" it returns without doing anything.
     */
    public static void
    setAdminConsoleShortcut(Transport transport)
        throws APIException
    {
        String osName = System.getProperty("os.name");

        if (!osName.startsWith("Windows")) {
            return;
        }

        com.ixderio.appctx.AppCtx appCtxBroker = AppCtxBroker.getDefaultCtx();
        String tomcatRootCtx = appCtxBroker.getRootCtx();

        String protocol;
        String portNo;

        IListener listener = transport.fetchListener();

        if (listener instanceof HTTPListener)
        {
            HTTPListener httpListener = (HTTPListener) listener;

            protocol = "http://";
            portNo = String.valueOf(httpListener.getPort());
        }
        else if (listener instanceof HttpsListener)
        {
            HttpsListener httpsListener = (HttpsListener) listener;

            protocol = "https://";
            portNo = String.valueOf(httpsListener.getPort());
        }
        else
        {
            // Only HTTP and HTTPS listeners can produce a console URL; any other listener, or
            // none, makes the transport an invalid parameter.
            throw new APIInvalidParamException("transport");
        }

        final String baseUrl = protocol + "localhost:" + portNo + tomcatRootCtx;

        // Write an 'admin.url' file for the relevant host/protocol/port
        String contents = "[DEFAULT]\n";
        contents += "BASEURL=" + baseUrl + "\n";
        contents += "[InternetShortcut]\n";
        contents += "URL=" + baseUrl + "\n";

        try
        {
            String configDir = ProductInfo.getConfigDir();
            // The file is opened with append false, so each call replaces the previous shortcut.
            FileOutputStream fos = new FileOutputStream(configDir + "/admin.url", false);

            fos.write(contents.getBytes());
            fos.close();
        }
        catch (IOException ex)
        {
            throw new APIIOException(ex);
        }
    }

    public Transport
    retrieveTransport( String theTransportKey )
        throws APIException
    {
        // Blank keys are refused before the config manager is consulted.
        if (BaseUtil.isBlank( theTransportKey ))
        {
            throw new APIInvalidParamException( "keyID" );
        }
        return (Transport) Shared.designConfigMgr().get( theTransportKey );
    }

    public Transport.VectorOf
    getAllTransports()
        throws APIException
    {
        Transports itsConfig =
           (Transports) Shared.designConfigMgr().get( "Config.Transports" );

        return itsConfig.getTransports();
    }

    public int
    getHttpTimeoutSec() throws APIException
    {
        Transports itsConfig =
           (Transports) Shared.designConfigMgr().get( "Config.Transports" );
        // A missing HTTP timeout falls back to the global call timeout of the SOAPstation task.
        if (itsConfig.getHttpTimeoutSec() == null)
        {
            return getSOAPstationTask().globalCallTimeoutSec();
        }
        return BaseData.intValue( itsConfig.getHttpTimeoutSec() );
    }

    public int
    getJmsTimeoutSec() throws APIException
    {
        Transports itsConfig =
           (Transports) Shared.designConfigMgr().get( "Config.Transports" );
        if (itsConfig.getJmsTimeoutSec() == null)
        {
            // Uses the same fallback as the HTTP timeout.
            return getSOAPstationTask().globalCallTimeoutSec();
        }
        return BaseData.intValue( itsConfig.getJmsTimeoutSec() );
    }

    public int
    getJmsListenersPerDest() throws APIException
    {
        Transports itsConfig =
           (Transports) Shared.designConfigMgr().get( "Config.Transports" );
        // Unlike the timeouts, there is no fallback here; the stored value is converted directly.
        return BaseData.intValue( itsConfig.getJmsListenersPerDest() );
    }

    /**
     * Obtained from the design session on every call rather than cached.
     */
    private static ISOAPstationTask
    getSOAPstationTask()
        throws APIException
    {
        return Shared.designSession().create( ISOAPstationTask.class );
    }

    /* Public Methods */

    public Transport.VectorOf
    findSenders(IWsdlTask.BindingType bindingType, String endpointAddress)
        throws APIException
    {
        // Filters the configured transports down to those with an enabled sender that suits the
        // binding type and endpoint address. The result is a new vector, except that a blank list
        // is returned as it is.
        Transports transports = (Transports)Shared.
                designConfigMgr().
                get( "Config.Transports" );

        Transport.VectorOf allTransports = transports.getTransports();
        if (BaseUtil.isBlank(allTransports))
        {
            return allTransports;
        }

        // The endpoint location is derived only when an address is given; a blank address leaves
        // it null, which no http or https transport matches.
        String endpointAddressScheme;
        if (BaseUtil.isBlank(endpointAddress))
        {
            endpointAddressScheme = null;
        }
        else
        {
            Endpoint endpoint = new Endpoint();
            endpoint.setAddress(endpointAddress);
            endpointAddressScheme = endpoint.fetchEndpointLocation();
        }

        Transport.VectorOf result = new Transport.VectorOf();

        for (Transport transport : (Iterable<Transport>) allTransports)
        {
            ISender sender = transport.fetchSender();

            if (sender == null || sender._isDisabled())
            {
                // Exclude missing or disabled senders
                continue;
            }

            // For SOAP, a location starting "https:" keeps https senders only, a blank address
            // keeps jms senders only, and a location with any other scheme keeps none.
            String endpointTransport = transport.fetchTransportName();
            // For a SOAP endpoint a jms sender needs a blank address; other transports must match the address scheme.
            // For other bindings we require a compatible (http, https, jms) transport
            if (bindingType == IWsdlTask.BindingType.SOAP || bindingType == IWsdlTask.BindingType.SOAP12)
            {
                if ("jms".equals(endpointTransport))
                {
                    if (BaseUtil.isBlank(endpointAddressScheme))
                    {
                        // Blank address can go via a jms sender
                        result.add(transport);
                    }
                }
                else if (endpointLocationIsCompatibleWithTransport(endpointAddressScheme, endpointTransport))
                {
                    result.add(transport);
                }
            }
            else
            {
                // A JMS binding accepts every enabled jms sender whatever the address, while an
                // HTTP binding accepts http or https senders whose scheme matches the location.
                if (bindingType == IWsdlTask.BindingType.JMS)
                {
                    if ("jms".equals(endpointTransport))
                    {
                        result.add(transport);
                    }
                }
                else if (bindingType == IWsdlTask.BindingType.HTTP)
                {
                    if (isHttpOrHttps(endpointTransport) && endpointLocationIsCompatibleWithTransport(endpointAddressScheme, endpointTransport))
                    {
                        result.add(transport);
                    }
                }
                // else not supported
            }
        }

        return result;
    }

    public static boolean
    isHttpOrHttps(final String endpointTransport)
    {
        return "http".equals(endpointTransport) || "https".equals(endpointTransport);
    }

    private boolean
    endpointLocationIsCompatibleWithTransport(String endpointAddressScheme, String endpointTransport)
    {
        // Only the scheme is compared, not the host, port or naming context
        if ("http".equals(endpointTransport))
        {
            return endpointAddressScheme != null && endpointAddressScheme.toLowerCase().startsWith("http:");
        }
        else if ("https".equals(endpointTransport))
        {
            return endpointAddressScheme != null && endpointAddressScheme.toLowerCase().startsWith("https:");
        }
        // else not supported
        return false;
    }

    public
    QName.VectorOf
    getJmsPropertyStandardTypes()
    {
        return JmsProperty.jmsPropertyStandardTypes();
    }

	/* Status Methods */

    @Override
    public GetConsumerStatusReturn
    getConsumerStatus( JmsConsumer jmsConsumer )
        throws APIException
    {
        // The base task's parameter validation runs before the status is fetched from the consumer
        // itself.
        validateUpdateParam( jmsConsumer,
                             "jmsConsumer" );

        return jmsConsumer.fetchStatus();
    }

    @Override
    public GetProducerStatusReturn
    getProducerStatus( JmsProducer jmsProducer )
        throws APIException
    {
        validateUpdateParam( jmsProducer,
                             "jmsProducer" );

        return jmsProducer.fetchStatus();
    }

	@Override
    public GetConsumerStatusReturn
    getConsumerStatusForID( String consumerID )
        throws APIException
    {
        // Looks up the consumer by ID through the base task, then delegates so that the same
        // validation applies.
        return getConsumerStatus( (JmsConsumer)get( consumerID,
                                                    "jmsConsumer" ) );
    }

	@Override
    public GetProducerStatusReturn
    getProducerStatusForID( String producerID )
        throws APIException
    {
        // Uses the same lookup-then-delegate pattern for producers.
        return getProducerStatus( (JmsProducer)get( producerID,
                                                    "jmsProducer" ) );
    }

    public boolean
    canEdit(Transport transport) throws APIException
    {
        validateUpdateParam(transport,
                            "transport");

        if (!(transport instanceof JmsTransport))
        {
            return true;
        }

        // Only in agent or intermediary products is the built-in JMS auditing transport locked;
        // every other transport, JMS or not, stays editable.
        if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary())
        {
            return !"IXDERIO-JMS-AUDITING-TRANSPORT".equals(transport.getKeyName());
        }

        return true;
    }

    public
    String
    getJmsProviderInfo(JmsTransport jmsTransport)
        throws APIException
    {
        return jmsTransport.fetchJmsProviderInfo();
    }
}
