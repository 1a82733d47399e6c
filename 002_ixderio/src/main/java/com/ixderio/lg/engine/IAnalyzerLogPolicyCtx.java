/*
 * Policy context for analyzer rules fed by a log event. It exposes the log time, message, logger,
 * numeric severity, class and method, thread ID and name, categories and security ID, plus the raw
 * log event message.
 */
package com.ixderio.lg.engine;

import com.ixderio.lg.agent.LogEventMessage;

import java.util.List;

public interface IAnalyzerLogPolicyCtx extends IAnalyzerPolicyCtx {
    public long   getLogTime();
    public String getLogMessage();

    public String getLoggerName();
    public int    getLogLevelSeverity();
    public String getLogClassName();
    public String getLogMethodName();
    public String getLogThreadID();
    public String getLogThreadName();
    public List<String> getLogCategories();
    public String getSecurityID();    		
	
    public LogEventMessage getLogEventMsg();
}
