package com.ixderio.lg.interceptor.internal;

/**
 * An event that carries a log message of a monitored node.
 */
public interface ILogEventSource extends IBaseEventSource {

    /**
     * The severity of the level of the message this event carries.
     */
    public int getLogLevelSeverity();
}
