package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that checks whether a service answers as it should.
 */
public interface IWatchdog
{
    public interface IInvokeWatchdogContext
    {
        ISettings getSettings() throws Exception;

        /**
         * Report the outcome through setSuccess, or through setFailure with its reason.
         */
        void setSuccess() throws Exception;

        void setFailure(String reason) throws Exception;

        void setReplyPayloadSize(int size) throws Exception;
    }

    void invokeWatchdog(IInvokeWatchdogContext context) throws Exception;
}
