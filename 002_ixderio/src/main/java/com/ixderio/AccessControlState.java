package com.ixderio;

/**
 * The access control state of the current thread: the user making the request, the role and the
 * group they act in, and whether the thread temporarily acts as superuser (to read what the user
 * may not, on the server's own behalf).
 */
public final class AccessControlState
{
    private static final class State
    {
        String itsUserName;
        String itsRoleName;
        String itsGroup;
        int itsImpersonateDepth;
    }

    /**
     * initialValue makes get never return null, so on a fresh thread the getters give null fields
     * instead of throwing.
     */
    private static final ThreadLocal<State> itsState = new ThreadLocal<State>() {
        protected State initialValue()
        {
            return new State();
        }
    };

    private AccessControlState()
    {
    }

    /** Sets the user, role and group of the thread. */
    public static void set(String _userName, String _roleName, String _group)
    {
        // The impersonation depth is left as it is.
        State s = itsState.get();
        s.itsUserName = _userName;
        s.itsRoleName = _roleName;
        s.itsGroup = _group;
    }

    /** Forgets the state of the thread (at the end of a request). */
    public static void clear()
    {
        // remove rather than clearing the fields, so the impersonation depth goes back to zero
        // too.
        itsState.remove();
    }

    /** The user of the thread, or null when no user is set. */
    public static String getUserName()
    {
        return itsState.get().itsUserName;
    }

    /** The same as getUserName, for the queries that filter on it. */
    public static String _getUserName()
    {
        return getUserName();
    }

    public static String getUserRoleName()
    {
        return itsState.get().itsRoleName;
    }

    public static String getUserGroup()
    {
        return itsState.get().itsGroup;
    }

    /** From here to the matching endImpersonate the thread acts as superuser; calls nest. */
    public static void startImpersonateSuperuser()
    {
        // A counter, not a flag: two starts need two ends before the thread stops acting as
        // superuser.
        itsState.get().itsImpersonateDepth++;
    }

    public static void endImpersonate()
    {
        State s = itsState.get();
        // An end without a start is ignored; the depth never goes below zero.
        if (s.itsImpersonateDepth > 0) {
            s.itsImpersonateDepth--;
        }
    }

    /** Whether the thread acts as superuser now. */
    public static boolean isImpersonatingSuperuser()
    {
        return itsState.get().itsImpersonateDepth > 0;
    }
}
