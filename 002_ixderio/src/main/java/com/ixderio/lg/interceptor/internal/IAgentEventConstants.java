package com.ixderio.lg.interceptor.internal;

/**
 * Constants shared by the agent events (BaseEvent and its subclasses) and the interceptors that
 * produce them.
 */
public interface IAgentEventConstants {
}
