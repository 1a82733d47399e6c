package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that works out a point in time for a call, such as the end of a delay.
 */
public interface IDateCalculator
{
    public interface IComputeContext
    {
        ICallInfo getCallInfo();

        /** The time, in milliseconds, the computation starts from. */
        long getStartingFrom();

        /** The time computed, in milliseconds since the epoch. */
        void setTimeout(long absoluteTimeoutTime);
    }

    /**
     * The result goes back through setTimeout as an absolute time, not as a delay from
     * getStartingFrom.
     */
    void compute(IComputeContext context) throws Exception;
}
