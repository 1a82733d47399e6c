package com.ixderio;

import java.lang.reflect.Method;

/**
 * Carries out the calls made on an interface obtained from an {@link APISession}: locally, over
 * SOAP or over JMS.
 */
public interface APISessionHandler
{
    /** Carries out one call; returns its result or throws what the call threw. */
    Object invoke(Context aContext) throws Throwable;

    /**
     * One call: the method, its arguments and, when the first argument is a {@link CallContext},
     * that context.
     */
    public static class Context
    {
        private final APISession itsSession;
        private final Method itsMethod;
        private final Object[] itsArgs;

        public Context(APISession _session, Method _method, Object[] _args)
        {
            itsSession = _session;
            itsMethod = _method;
            // A proxy passes null for a method without parameters; it becomes an empty array, so
            // getArgs never returns null.
            itsArgs = _args == null ? new Object[0] : _args;
        }

        public APISession getSession()
        {
            return itsSession;
        }

        public Method getMethod()
        {
            return itsMethod;
        }

        public String getMethodName()
        {
            return itsMethod.getName();
        }

        public Class<?> getInterface()
        {
            // The declaring class, which may be a super-interface of the one the session was asked
            // for.
            return itsMethod.getDeclaringClass();
        }

        public Object[] getArgs()
        {
            return itsArgs;
        }

        public CallContext getCallContext()
        {
            // Only the first argument is looked at.
            return itsArgs.length > 0 && itsArgs[0] instanceof CallContext ? (CallContext) itsArgs[0] : null;
        }

        /** Whether the caller expects no reply ({@link APIFactory#isOneway}). */
        public boolean isOneway()
        {
            return APIFactory.isOneway(itsMethod);
        }
    }
}
