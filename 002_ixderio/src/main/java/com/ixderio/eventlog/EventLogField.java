package com.ixderio.eventlog;

/**
 * The fields of an entry of the event log: its date and message, and the keywords that it can
 * carry, naming what the logging thread was working on.
 */
public enum EventLogField
{
    /** when the entry was logged */
    DATE,
    /** the text of the entry */
    MSG,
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
