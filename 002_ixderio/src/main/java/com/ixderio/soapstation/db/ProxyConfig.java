/*
 * Stores an optional proxy host, port and credentials, with validation that checks the host and
 * port only when they are set; VectorOf gives a typed list of these records.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * Proxy host, port and credentials settings.
 */
public class ProxyConfig extends BaseData {

    private String itsHost;
    private Integer itsPort;
    private Credentials itsCredentials;

    public String getHost() throws APIException {
        get();
        return itsHost;
    }
    public void setHost( String itsHost ) throws APIException {
        preSet();
        this.itsHost = itsHost;
        postSet();
    }

    public Integer getPort() throws APIException {
        get();
        return itsPort;
    }
    public void setPort( Integer itsPort ) throws APIException {
        preSet();
        this.itsPort = itsPort;
        postSet();
    }

    public Credentials getCredentials() throws APIException {
        get();
        return itsCredentials;
    }
    public void setCredentials( Credentials itsCredentials ) throws APIException {
        preSet();
        this.itsCredentials = itsCredentials;
        postSet();
    }

    /**
     * Reads the fields directly rather than through the getters, so get() is not called here.
     * Problems are appended to exceptions rather than thrown, and credentials are not checked at
     * all.
     */
    @Override
    protected void subValidate(List<APIException> exceptions) throws APIException {
        Util.validateContainsText(exceptions,
                                  this,
                                  "host",
                                  itsHost,
                                  false /* false=not required */);
        // A port of 0 or 70000 falls outside the 1 to 65535 bounds and adds an exception, while a
        // null port passes because the field is not required.
        Util.validateInRange(exceptions,
                             this,
                             "port",
                             itsPort,
                             false /* false=not required */,
                             new Integer(1),
                             new Integer(65535));
    }

    public static class VectorOf extends TypedVector<ProxyConfig> {
        public VectorOf() {
            super();
        }
        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }
        /**
         * Wraps a single record in a vector sized for exactly one element.
         */
        public VectorOf(ProxyConfig values) {
            super(1);
            add(values);
        }
        public VectorOf(Collection<? extends ProxyConfig> col) {
            super(col);
        }

        /**
         * Returns the element already typed as ProxyConfig, so callers need no cast.
         */
        public ProxyConfig typedGet(int index) {
            return get(index);
        }
    }

}
