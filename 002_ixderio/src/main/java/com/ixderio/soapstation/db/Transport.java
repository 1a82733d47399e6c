/*
 * Base configuration record for a transport, holding a description and a runtime-usable flag, with
 * fetch methods for listener, sender, name and type that subclasses can override. Deletion is
 * refused while an access point, a managed service endpoint, a heartbeat or a consumer console
 * still refers to the transport; each case raises its own integrity message, and these checks run
 * before the inherited delete check. Two names are reserved except when running as the server
 * product.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class Transport extends BaseData
{
    public static class VectorOf extends TypedVector<Transport>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int a_capacity)
        {
            super(a_capacity);
        }

        public VectorOf(Collection<? extends Transport> a_collection)
        {
            super(a_collection);
        }

        public Transport typedGet(int a_index)
        {
            return get(a_index);
        }
    }    

    /**
     * Reserved names; isReservedName compares against them with exact, case-sensitive equals.
     */
    public static final String API_NAME = "IXDERIO-JMS-TRANSPORT"; 
    public static final String JMS_AUDITING_NAME = "IXDERIO-JMS-AUDITING-TRANSPORT";

    /**
     * Lists the concrete JMS, HTTPS and HTTP transport classes.
     */
    public static final Class<?>[] DEPENDENCIES = new Class<?>[]
    {
            JmsTransport.class,
            HttpsTransport.class,
            HttpTransport.class
    };

    protected String itsDescription;
    protected Boolean itIsUsableForRuntime;

    public Transport()
    {
        // New transports start unpublished, whereas the Transports container marks itself
        // published.
        _setIsPublished(false);
    }

    public String getDescription() throws APIException
    {
        get();
        return itsDescription;
    }

    public void setDescription(final String a_description) throws APIException
    {
        preSet();
        itsDescription = a_description;
        postSet();
    }

    public Boolean getUsableForRuntime() throws APIException
    {
        get();
        return itIsUsableForRuntime;
    }

    public void setUsableForRuntime(final Boolean a_usableForRuntime) throws APIException
    {
        preSet();
        itIsUsableForRuntime = a_usableForRuntime;
        postSet();
    }

    @Override
    protected void subValidate(final List<APIException> a_optionalOutput) throws APIException
    {
        // Validation here checks only that the key name contains text; the description and the
        // usable flag are not checked.
        Util.validateContainsText(a_optionalOutput, this, "keyName", itsKeyName, false);
    }

    public String toString()
    {
        try
        {
            // On a load failure the method returns a fixed message instead of throwing, because
            // toString cannot declare APIException.
            load();
        }
        catch (APIException e)
        {
            return "Transport.toString() failed";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Name=").append(itsKeyName);
        sb.append(" Description=").append(itsDescription);
        // Prints the flag as true or false through booleanValue rather than printing the raw
        // Boolean.
        sb.append(" UsableForRuntime=").append((booleanValue(itIsUsableForRuntime)) ? "true" : "false");

        return sb.toString();
    }

    /**
     * Return the name of this transport.
     *
     * @return the name of this transport, or null if the name cannot be determined.
     */
    public String fetchTransportName()
    {
        return null;
    }

    /**
     * Return the type of this transport.
     *
     * @return the type of this transport.
     * @throws UnsupportedOperationException if not supported in this context.
     */
    public String fetchTransportType()
    {
        throw new UnsupportedOperationException();
    }

    public IListener fetchListener() throws APIException
    {
        // The base version throws IllegalStateException; Transports.retrieveListeners calls this
        // on every stored transport and catches only APIException.
        throw new IllegalStateException("This should have been overriden by a subclass");
    }

    /**
     * Return the sender of this transport.
     *
     * @return the sender, or null if there is none.
     */
    public ISender fetchSender() throws APIException
    {
        return null;
    }

    protected void doCanDelete() throws APIException
    {
        // See if any Access Point references this Transport

        BaseData ap;

        // The assignment inside the test keeps the referrer found, so its key name can be named in
        // the error.
        if (!BaseUtil.isBlank(ap = inUseBy(AccessPointNode.class)))
            throw new APIException(IntegrityMessages.TRSP_REFERENCED_BY_AP, new Object[]{ ap.getKeyName() });

        // See if any Managed Service references this Transport

        BaseData ms;

        // For an endpoint referrer, the message names the managed service that owns the endpoint,
        // found by a second inUseBy lookup; "<unknown>" is used when no owner is found.
        if (!BaseUtil.isBlank(ms = inUseBy(Endpoint.class)))
        {
            BaseData app = ms.inUseBy(ManagedServiceNode.class);

            String appName = "<unknown>";

            if (app != null)
                appName = app.getKeyName(); 

            throw new APIException(IntegrityMessages.TRSP_REFERENCED_BY_MS, new Object[]{ appName  });
        }

        // See if any HeartBeat references this Transport

        BaseData heartBeat;

        // For a heartbeat, the owning application's name is reported, falling back to the
        // heartbeat's own key when it has no application.
        if (!BaseUtil.isBlank(heartBeat = inUseBy(HeartBeat.class)))
        {           
            HeartBeat hb = (HeartBeat) heartBeat;

            Application application = hb._getApplication();

            String appName;

            if (application == null)
            {
                appName = hb.getKeyName();
            }
            else
            {
                appName = application.getKeyName();
            }

            throw new APIException(IntegrityMessages.TRSP_REFERENCED_BY_HB, new Object[]{ appName });
        }

        // See if any ConsumerConsole references this Transport

        BaseData consumerConsole;

        if (!BaseUtil.isBlank(consumerConsole = inUseBy(ConsumerConsole.class)))
            throw new APIException(IntegrityMessages.TRSP_REFERENCED_BY_CC, new Object[]{ consumerConsole.getKeyName() });

        // Inherited checks run last, after all four reference checks here have passed.
        super.doCanDelete();
    }

    public static boolean isReservedName(String  a_name)
    {
        // On the server product no name is reserved, so both names are accepted there.
        if ((ProductInfo.isIxderioServer()))
            return false;
        
        // Putting the constant first in each equals call makes a null name return false.
        return (JMS_AUDITING_NAME.equals(a_name) || API_NAME.equals(a_name));
    }

}
