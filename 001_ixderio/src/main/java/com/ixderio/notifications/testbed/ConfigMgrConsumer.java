/*
 * Consumer-side handler for configuration notifications that prints each add, change or delete
 * event as one line stamped with the sender's time and process ID. All three event methods share
 * one formatter and differ only in a three-letter operation tag, while init logs the start and
 * hands back the class names given at construction.
 */
package com.ixderio.notifications.testbed;

import com.ixderio.notifications.IConfigMgrConsumer;

import java.util.Date;

class ConfigMgrConsumer implements IConfigMgrConsumer {
    private String[] itsBaseDataClasses;

    ConfigMgrConsumer(String[] baseDataClasses) {
        itsBaseDataClasses = baseDataClasses;
    }

    public void configAdded(String processID, long millisUTC, String className, String configID, String configData) {
        configNotification("ADD", processID, millisUTC, className, configID, configData);
    }

    public void configChanged(String processID, long millisUTC, String className, String configID, String configData) {
        configNotification("DIF", processID, millisUTC, className, configID, configData);
    }

    public void configDeleted(String processID, long millisUTC, String className, String configID, String configData) {
        configNotification("DEL", processID, millisUTC, className, configID, configData);
    }

    /**
     * Returns the constructor's array itself, so the caller gets exactly the names listed on the
     * command line.
     */
    public String[] init(String processID, long millisUTC) {
        System.out.println(new Date(millisUTC).toString() + ' ' + processID + ' ' + " init");
        return itsBaseDataClasses;
    }
    
    private void configNotification(String operation, String processID, long millisUTC,
                String className, String configID, String configData) {
        System.out.println(new Date(millisUTC).toString() + ' ' + processID + ' ' + operation + ' ' + className + ' ' + configID + ' ' + configData);
    }
}
