package com.ixderio.soapstation.db;

/**
 * The API's CorsAllowableOrigin setting of the SOAPstation settings, kept as the SDK sends it
 * (it carries no properties).
 */
public class CorsAllowableOrigin implements java.io.Serializable
{
    /**
     * Fixed so serialized instances stay readable while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
