package com.ixderio.soapstation.db;

/**
 * The names the transports go by (see Transport.fetchTransportName()).
 */
public class TransportConstants
{
    /**
     * A new transport name belongs in TRANSPORT_NAMES as well.
     */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String JMS = "jms";

    /** Every transport an access point can listen on. */
    public static final String[] TRANSPORT_NAMES = { HTTP, HTTPS, JMS };
}
