/*
 * Defines the contract of an alert notifier plug-in. The caller passes a context that describes
 * one alert, and the plug-in reads from it the alert's fields, call sites and links, and can build
 * an e-mail message from it. Severity is a closed set of two constants.
 */
package com.ixderio.alert.plugin;

import com.ixderio.lg.plugin.ICallSite;

import java.util.Date;

/**
 * An alert notifier plug-in: notify is called for each alert of the policies it is configured
 * on, with the alert's details in the context.
 */
public interface IAlertNotifierPlugin extends IAlertNotifierCommon {

    /**
     * The severity of an alert.
     */
    public static final class AlertSeverity {
        /**
         * The constructor is private, so these two are the only instances and severities can be
         * compared with ==. toString gives the name.
         */
        public static final AlertSeverity ALARM = new AlertSeverity("ALARM");
        public static final AlertSeverity WARNING = new AlertSeverity("WARNING");

        private final String itsName;

        private AlertSeverity(String theName) {
            itsName = theName;
        }

        public String toString() {
            return itsName;
        }
    }

    /**
     * The alert being notified.
     */
    public interface IAlertNotifierContext {
        public String getAlertId() throws Exception;
        public Date getTimeOccured() throws Exception;
        public AlertSeverity getSeverity() throws Exception;
        public String getMessage() throws Exception;
        public String getFailureConditionText() throws Exception;
        public String getHostAddress() throws Exception;
        public String getLogicalThreadId() throws Exception;
        public String getPolicyGroupName() throws Exception;
        public String getRuleTypeText() throws Exception;
        public String getStatisticTypeId() throws Exception;
        public boolean hasFlowMap() throws Exception;
        public ICallSite getAlertOriginCallSite() throws Exception;
        public ICallSite getConsumerCallSite() throws Exception;
        public ICallSite getProviderCallSite() throws Exception;
        public String generateAlertDetailsUrl() throws Exception;
        public String generateViewApplicationLogUrl() throws Exception;
        public String generateViewAuditLogUrl() throws Exception;
        public boolean isEmailEnabled() throws Exception;
        public IEmailMessage newEmailMessage() throws Exception;
    }

    /**
     * Every context getter is declared to throw Exception, so an implementation must handle or
     * pass on failures from any of them. Notify itself may throw to its caller.
     */
    public void notify(IAlertNotifierContext theContext) throws Exception;
}
