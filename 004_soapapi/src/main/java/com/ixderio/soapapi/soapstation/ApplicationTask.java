package com.ixderio.soapapi.soapstation;

import com.ixderio.soapstation.db.Application;

/**
 * Holds the application used when a service group is created without one. Instances are cached per
 * config, so this value is shared by every caller of that config.
 */
public class ApplicationTask extends SSTTask {
    /**
     * The application to pass in when creating new Service Groups. Default is null.
     */
    public void setDefaultApplication(Application app) {
        itsDefaultApplication = app;
    }

    public Application getDefaultApplication() {
        return itsDefaultApplication;
    }


    protected Application itsDefaultApplication;
}
