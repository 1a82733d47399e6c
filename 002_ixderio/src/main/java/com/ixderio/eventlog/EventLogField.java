package com.ixderio.eventlog;

/**
 * The keywords that an entry of the log can carry, naming what the logging thread was working on.
 */
public enum EventLogField
{
    /** service group */
    SG,
    /** access point */
    AP,
    /** security contract of the access point */
    AP_SEC_CONTRACT,
    /** access point operation */
    APOP,
    /** managed service */
    MS,
    /** managed service operation */
    MSOP,
    /** application */
    APPL,
    /** security contract of the managed service */
    MS_SEC_CONTRACT,
    /** WS-ReliableMessaging sequence id */
    WSRM_SEQ_ID
}
