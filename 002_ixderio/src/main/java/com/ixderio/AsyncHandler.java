package com.ixderio;

/**
 * Receives the outcome of a call whose reply comes later: the reply value or the exception. Once
 * the outcome is handed on, the handler is disposed of, which runs its dispose logic (the sender
 * forgets the pending call).
 */
public abstract class AsyncHandler
{
    private Runnable itsDisposeLogic;
    /**
     * True by default: a handler abandoned without an outcome is told unless the sender turns this
     * off.
     */
    private boolean itMustCallAcceptReply = true;
    private boolean itIsDone;

    /** The reply value of the call. */
    public abstract void acceptReply(Object _result);

    /** The exception the call ended with. */
    public abstract void acceptException(APIException _exception);

    /** What to run when the handler is disposed of. */
    public synchronized void setDisposeLogic(Runnable _logic)
    {
        itsDisposeLogic = _logic;
    }

    /**
     * Whether a handler disposed of without an outcome must still be told (with an exception) that
     * none will come.
     */
    public synchronized void setMustCallAcceptReply(boolean _must)
    {
        itMustCallAcceptReply = _must;
    }

    public synchronized boolean getMustCallAcceptReply()
    {
        return itMustCallAcceptReply;
    }

    /** Hands on the reply value (once) and disposes of the handler. */
    public void reply(Object _result)
    {
        // markDone lets only the first of reply and reportException hand on an outcome; later ones
        // are dropped.
        if (markDone()) {
            try {
                acceptReply(_result);
            }
            finally {
                // In finally, so the dispose logic runs even when acceptReply throws; itIsDone is
                // already set, so dispose adds no second exception.
                dispose();
            }
        }
    }

    /** Hands on an exception (once) and disposes of the handler. */
    public void reportException(APIException _exception)
    {
        if (markDone()) {
            try {
                acceptException(_exception);
            }
            finally {
                dispose();
            }
        }
    }

    /** Any throwable is handed on as an APIException. */
    public void reportException(Throwable _t)
    {
        // Any other throwable is wrapped.
        reportException(_t instanceof APIException ? (APIException) _t : new APIException(_t));
    }

    private synchronized boolean markDone()
    {
        if (itIsDone) {
            return false;
        }
        itIsDone = true;
        return true;
    }

    /**
     * Runs the dispose logic; a handler still waiting for its outcome that must be told is given
     * an exception.
     */
    public void dispose()
    {
        Runnable logic;
        boolean tell;
        // Read and cleared under the lock so the dispose logic runs at most once; it and
        // acceptException then run outside the lock.
        synchronized (this) {
            logic = itsDisposeLogic;
            itsDisposeLogic = null;
            // Told only when no outcome was handed on before.
            tell = !itIsDone && itMustCallAcceptReply;
            itIsDone = true;
        }
        if (logic != null) {
            logic.run();
        }
        if (tell) {
            acceptException(new APIException("The call was abandoned before its reply came"));
        }
    }
}
