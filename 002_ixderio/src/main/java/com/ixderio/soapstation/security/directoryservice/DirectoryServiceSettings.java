/*
 * Declares the "Directory Service" settings group and, in it, a persistent boolean setting that
 * turns directory-service debug messages on or off.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;

public interface DirectoryServiceSettings 
{
   final Group DIRECTORY_SERVICE_GROUP = new Group("Directory Service");
    
   final BooleanSetting DIRECTORY_SERVICE_DEBUG  = new BooleanSetting(DIRECTORY_SERVICE_GROUP, "Enable or disable directory services related debug messages.")
                                                       .PersistentProperty("com.ixderio.directoryService.debug");
}
