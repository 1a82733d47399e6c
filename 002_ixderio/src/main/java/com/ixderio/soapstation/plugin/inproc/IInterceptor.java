package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that is run on each message of a call.
 */
public interface IInterceptor
{
    public interface IInvokeContext
    {
        ICallInfo getCallInfo();

        /**
         * Tells the intermediary to continue, to reply with the message in place, or to stop with
         * an error.
         */
        void setReturnStatus(ReturnStatusType status);

        /** Leaves work to be run after the call, outside of its time. */
        void setRunnable(IRunnable runnable);
    }

    void invoke(IInvokeContext context) throws Exception;
}
