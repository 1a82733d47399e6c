package com.ixderio;

/**
 * What goes with one call of the API besides its arguments: the handler that receives its outcome
 * when the caller does not wait for it.
 */
public class CallContext
{
    private final AsyncHandler itsAsyncHandler;

    public CallContext(AsyncHandler _handler)
    {
        itsAsyncHandler = _handler;
    }

    public AsyncHandler getAsyncHandler()
    {
        return itsAsyncHandler;
    }

    /**
     * The handler of a caller that waits for the outcome of its call: getReturnValue blocks until
     * the reply or the exception has come, or the time is up.
     */
    public static class SingleReplyAsyncHandler extends AsyncHandler
    {
        private Object itsResult;
        private APIException itsException;
        private boolean itHasOutcome;

        /**
         * A later reply or exception overwrites the earlier one. notifyAll wakes every thread
         * blocked in getReturnValue.
         */
        public synchronized void acceptReply(Object _result)
        {
            itsResult = _result;
            itHasOutcome = true;
            notifyAll();
        }

        public synchronized void acceptException(APIException _exception)
        {
            itsException = _exception;
            itHasOutcome = true;
            notifyAll();
        }

        /**
         * Waits (at most <code>_timeout</code> ms, 0 or less: without limit) for the outcome:
         * returns the reply or throws the exception.
         * @throws APITimeoutException when no outcome came in time
         */
        public synchronized Object getReturnValue(long _timeout) throws APIException, InterruptedException
        {
            // An end of 0 means there is no limit. For example, a timeout of 5000 at time 1000
            // gives an end of 6000.
            long end = _timeout > 0 ? System.currentTimeMillis() + _timeout : 0;
            // Loops because wait can return before any outcome, either on a spurious wakeup or
            // when a timed wait runs out.
            while (!itHasOutcome) {
                if (end == 0) {
                    wait();
                }
                else {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        setMustCallAcceptReply(false);
                        dispose();
                        throw new APITimeoutException(_timeout);
                    }
                    // Waits only for the time still left, so the total wait never passes the end.
                    wait(left);
                }
            }
            // If both an exception and a reply came, the exception is thrown.
            if (itsException != null) {
                throw itsException;
            }
            return itsResult;
        }
    }
}
