package com.ixderio.lg.plugin;

import com.ixderio.alert.plugin.IAlertNotifierCommon;

/**
 * The older form of alert notifier plug-in: invoke gets the alert as an AlertInfo and the
 * plug-in's settings as strings.
 */
public interface IAlertPlugin extends IAlertNotifierCommon {

    /**
     * The details of an alert; fields the alert does not have stay null.
     */
    public static class AlertInfo {
        public String ID;
        /**
         * A primitive, so it is 0, not null, when the alert has no time.
         */
        public long timeOccurred;
        public String severity;
        public String message;
        public String failureCondition;
        public String hostAddr;
        public String LTID;
        public String upstreamSite;
        public String downstreamSite;
        public String nodeInfo;
        public String serviceGroup;
        public String accessPoint;
        public String operation;
        public IContact contact;
        public String statisticType;
        public String ruleType;
        public String policyGroup;
    }

    public void invoke(AlertInfo theInfo, String[] theParams) throws Exception;
}
