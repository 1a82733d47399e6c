/*
 * Serializable record of one request's access point ID, operation, SOAP endpoint and raw bytes, in
 * public fields; the byte array is kept as passed.
 */
package com.ixderio.soapstation.security;

import java.io.Serializable;

public class RequestContext implements Serializable {
    public String itsAccessPointID;
    public String itsOperation;
    public String itsSoapEndpoint;
    public byte[] itsRequestBytes;

    public RequestContext(String accessPointID, String operation, String soapEndpoint, byte[] requestBytes) {
        itsAccessPointID = accessPointID;
        itsOperation = operation;
        itsSoapEndpoint = soapEndpoint;
        itsRequestBytes = requestBytes;
    }
}
