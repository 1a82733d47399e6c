package com.ixderio.alert.plugin;

/**
 * Base of the alert notifier plug-ins: a Java plug-in of the alert notifier type implements
 * IAlertNotifierPlugin, or the older com.ixderio.lg.plugin.IAlertPlugin.
 */
public interface IAlertNotifierCommon {
}
