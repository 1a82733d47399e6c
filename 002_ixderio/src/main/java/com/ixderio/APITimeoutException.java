package com.ixderio;

/**
 * A call that got no answer in the time it was given (milliseconds).
 */
public class APITimeoutException extends APIException
{
    private static final long serialVersionUID = 1L;

    private final long itsTimeout;

    public APITimeoutException(long _timeout)
    {
        super("Timed out after " + _timeout + " ms");
        itsTimeout = _timeout;
    }

    public long getTimeout()
    {
        return itsTimeout;
    }

    /**
     * Waits on <code>_lock</code> (whose monitor the caller holds) until it is notified or
     * <code>_timeout</code> ms have passed; 0 or less waits without limit.
     * @throws APITimeoutException when the time ran out without a notification
     */
    public static void wait(Object _lock, long _timeout) throws APITimeoutException, InterruptedException
    {
        if (_timeout <= 0) {
            // wait(0) also waits without limit, but a negative time would throw
            // IllegalArgumentException, hence this branch.
            _lock.wait();
            return;
        }
        long start = System.currentTimeMillis();
        _lock.wait(_timeout);
        // wait(long) does not say why it returned, so the elapsed time decides: a notification
        // coming after the full timeout still counts as one.
        if (System.currentTimeMillis() - start >= _timeout) {
            throw new APITimeoutException(_timeout);
        }
    }
}
