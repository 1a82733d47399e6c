package com.ixderio.cluster;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * The cluster this server is a member of. This build has no transport between the members of a
 * cluster, so every server is a cluster of one: it is the master, a message sent to the cluster
 * is carried out here only (as the sender's own), and no other member holds a state to ask for.
 */
public final class ClusterManager
{
    /**
     * The only instance; the constructor is private.
     */
    public static final ClusterManager SINGLETON = new ClusterManager();

    private final Map<String, ISendStateHandler> itsStateHandlers = new HashMap<String, ISendStateHandler>();
    private boolean itIsStarted;

    private ClusterManager()
    {
    }

    public synchronized void start()
    {
        itIsStarted = true;
    }

    public synchronized void stop()
    {
        itIsStarted = false;
    }

    public synchronized boolean isStarted()
    {
        return itIsStarted;
    }

    /** Whether other members share the work of this one; never, without a cluster transport. */
    public boolean isClustered()
    {
        return false;
    }

    /** Whether this member does the work that only one member of the cluster does. */
    public boolean isMaster()
    {
        return true;
    }

    public ClusterInfo getClusterInfo()
    {
        // Always one member: this server, with no URL, alive.
        return new ClusterInfo(new ClusterMemberInfo[] {
            new ClusterMemberInfo(ProductInfo.getMemberID(), null, true) });
    }

    /** Has every member (this one only) carry out the message. */
    public void send(IClusterMessage _message) throws APIException
    {
        final String me = ProductInfo.getMemberID();
        try {
            // The message runs on the caller's thread before send returns, with this member as
            // both sender and receiver.
            _message.execute(new IClusterMessageCtx() {
                public boolean isMine()
                {
                    return true;
                }

                public String getSenderMemberId()
                {
                    return me;
                }
            });
        }
        catch (Exception e) {
            // Whatever execute throws is logged and not rethrown, so the caller of send never sees
            // it.
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    /** Registers the handler that writes the state of that name for members that ask for it. */
    public synchronized void registerStateHandler(String _stateId, ISendStateHandler _handler)
    {
        // A later handler for the same id replaces the earlier one.
        itsStateHandlers.put(_stateId, _handler);
    }

    /**
     * Asks the other members for the state of that name; with no other member there is none to
     * receive, and the handler is not called.
     */
    public void getState(String _stateId, IReceiveStateHandler _handler) throws APIException
    {
    }
}
