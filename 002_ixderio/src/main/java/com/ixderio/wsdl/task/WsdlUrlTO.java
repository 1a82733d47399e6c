/*
 * Serializable holder for one WSDL URL string, returned by computeWsdlUrl. The no-argument
 * constructor leaves the URL null until setUrl is called.
 */
package com.ixderio.wsdl.task;

import java.io.Serializable;

/*******************************************************************************
 * Transfer object for WSDL URL.
 ******************************************************************************/
public class WsdlUrlTO implements Serializable {

    protected String itsUrl;

    public WsdlUrlTO() {
    }

    public WsdlUrlTO(String url) {
        itsUrl = url;
    }

    public String getUrl() {
        return itsUrl;
    }

    public void setUrl(String url) {
        itsUrl = url;
    }
}
