/*
 * Ant task that connects to a SOAPstation. It builds and initialises an SSTConfig from the
 * username, password and endpoint. Other tasks then reach that config through SOAPstationRef or as
 * the default.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.soapstation.SSTConfig;

public class SOAPstationTask extends SOAPstationTaskBase {
    private SSTConfig itsSSTConfig;
    private String itsUsername,
                   itsPassword,
                   itsEndpoint;

    /**
     * This is null until executeEx has run.
     */
    public SSTConfig getConfig() {
        return itsSSTConfig;
    }
    public static SSTConfig getDefaultConfig() {
        return SSTConfig.getDefaultConfig();
    }

    public void setUsername(String aVal) {
        itsUsername = aVal;
    }

    public void setPassword(String aVal) {
        itsPassword = aVal;
    }

    public void setEndpoint(String aVal) {
        itsEndpoint = aVal;
    }

    @Override
    public void executeEx() throws Exception {
        itsSSTConfig = new SSTConfig(itsUsername, itsPassword, itsEndpoint);
        itsSSTConfig.init();
        // The config is offered as the default through setDefaultConfigIfNotSet. Tasks without a
        // SOAPstationRef fall back to that default.
        SSTConfig.setDefaultConfigIfNotSet(itsSSTConfig);
    }
}
