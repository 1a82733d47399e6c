/*
 * Configuration for an HTTP listener, also used as the base of HttpsListener, holding a disabled
 * flag, a port and an optional service location. Getters call get() before reading a field, and
 * setters wrap the assignment in preSet() and postSet(). The two validation passes check that the
 * port lies in 1..65535. They differ in the boolean passed to Util.validateInRange, and the full
 * pass skips the check for a disabled listener. _getUrl returns the service location, or builds a
 * URL from the local host name and port when none is set.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * Configuration for an HTTP listener.
 * <br><br>
*/
public class HTTPListener
extends BaseData
implements IListener
{

    //
    // see HttpsListener, its our subclass.
    //
    public static final Class<?>[] DEPENDENCIES = new Class<?>[]
    {
        HttpsListener.class,
    };

    public static class VectorOf extends TypedVector<HTTPListener> {
        public VectorOf() { }
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(Collection<? extends HTTPListener> c) { super((Collection) c); }
        public HTTPListener typedGet(int index) {
            //noinspection SuspiciousMethodCalls
            return get(index);
        }
    }

    /**
     * This flag is nullable and is read through booleanValue wherever a decision depends on it.
     */
    private Boolean itIsDisabled;

    public Boolean getIsDisabled()
        throws APIException
    {
        get();
        return itIsDisabled;
    }

    public void setIsDisabled(Boolean enabled)
        throws APIException
    {
        preSet();
        itIsDisabled = enabled;
        postSet();
    }

    private Integer itsPort = null; // Port to listen on

    public Integer getPort()
        throws APIException
    {
        get();
        return itsPort;
    }

    public void setPort(Integer port)
        throws APIException
    {
        preSet();
        itsPort = port;
        postSet();
    }

    private String itsServiceLocation = null;

    public String getServiceLocation()
        throws APIException
    {
        get();
        return itsServiceLocation;
    }

    public void setServiceLocation(String port)
        throws APIException
    {
        preSet();
        itsServiceLocation = port;
        postSet();
    }

    public HTTPListener()
    {
    }

    /**
     * Reads itsPort directly rather than through getPort.
     */
    @Override
    protected void lightValidate(List<APIException> exceptions)
        throws APIException
    {
        Util.validateInRange(exceptions, this, "port",
                        itsPort, true, new Integer(1), new Integer(65535));
    }

    /**
     * When the disabled flag is true, no port check runs, so a disabled listener passes this pass
     * whatever its port.
     */
    protected void subValidate(List<APIException> exceptions)
        throws APIException
    {
        // Skip all further checks if we're disabled.
        if ( booleanValue(getIsDisabled()) )
            return;

        // Check the port for sanity.
        Util.validateInRange(exceptions, this, "port",
                        itsPort, false, new Integer(1), new Integer(65535));
    }

    public String _getUrl()
        throws APIException
    {
        if ( Util.isBlank(getServiceLocation()) ) {
            StringBuffer sbuf = new StringBuffer(64);

            // Because the test uses instanceof, HttpsListener and any of its subclasses get the
            // https scheme.
            if ( this instanceof HttpsListener ) {
                sbuf.append("https://");
            } else {
                sbuf.append("http://");
            }

            sbuf.append(BaseUtil.getCanonicalHostNameAPIEx());
            sbuf.append(':').append(getPort());

            return sbuf.toString();
        } else {
            return getServiceLocation();
        }
    }

    /**
     * load() runs first so the fields are filled in. A failure there returns fixed text instead of
     * an exception, since toString cannot throw APIException.
     */
    public String toString()
    {
        try {
            load();
        } catch ( APIException ex ) {
            return "Http/sListener.toString() failed";
        }

        StringBuffer sb = new StringBuffer();

        if ( this instanceof HttpsListener ) {
            sb.append("HTTPS");
        } else {
            sb.append("HTTP");
        }

        sb.append(" listener: port=")
        .append((itsPort == null) ? "<unkown>" : itsPort.toString());

        return sb.toString();
    }
    public boolean _isDisabled()
    	throws APIException
    {
    	return booleanValue(getIsDisabled());
    }
    /**
     * Requires the exact same class, so an HTTP and an HTTPS listener on the same port are not
     * equivalent. A null port is never equivalent, even to another listener whose port is also
     * null.
     */
    public boolean _isEquivalent(Object vhost)
        throws APIException
    {
        if ( (vhost != null) &&
             (vhost.getClass() == getClass()) ) {
            HTTPListener hvhost = (HTTPListener)vhost;
            return ( (getPort() != null) &&
                     getPort().equals(hvhost.getPort()) ); 
        }

        return false;
    }

    public boolean _isNull() {
        return _getIsNull();
    }
}
