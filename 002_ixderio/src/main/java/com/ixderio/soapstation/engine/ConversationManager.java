/*
 * Keeps a process-wide map from a conversation ID to per-managed-service entries that record the
 * endpoint location chosen for that conversation. The conversation ID is a WS-RM sequence
 * identifier or the context's conversation ID. Tracking happens only when the application has more
 * than one endpoint prefix. setEndpointLocation records a location for a request,
 * findEndpointLocation reads it back, and handleReply adds an entry on a CreateSequence reply and
 * removes one on a last message or a FINISH-phase operation. In a cluster, start registers a
 * handler that ships the whole map to other nodes and pulls in theirs; later additions and
 * removals are broadcast as cluster messages that receivers apply without re-broadcasting.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.IClusterMessage;
import com.ixderio.cluster.IClusterMessageCtx;
import com.ixderio.cluster.IReceiveStateHandler;
import com.ixderio.cluster.ISendStateHandler;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.TransitionPhase;
import com.ixderio.wsrm.Sequence;
import com.ixderio.wsrm.WsrmUtil;
import com.ixderio.wsrm.WsrmValues;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maintains a list of all ongoing conversations that are being managed by this connector,
 * as well as the endpoint locations that the connector uses for each conversation.
 */
public class ConversationManager {
    /**
     * Name under which the map is both offered to the cluster and requested from it, so the send
     * handler and getState must use the same key.
     */
    private static final String CONVERSATION_STATE = "Conversation";

    /**
     * Classes that make up the conversation state exchanged between cluster nodes.
     */
    private static final Set<String> STATE_CLASSES = new HashSet<String>(Arrays.asList(
            HashMap.class.getName(),
            ArrayList.class.getName(),
            String.class.getName(),
            Date.class.getName(),
            ConversationEntry.class.getName()));

    /**
     * Maps Conversation IDs to lists of ConversationEntry objects.
     */
    private final static Map<String, List<ConversationEntry>> itsMap = new HashMap<String, List<ConversationEntry>>();

    /**
     * Not instantiable; all state and behaviour are static.
     */
    private ConversationManager() {
    }

    /**
     * Does nothing on a non-clustered node; otherwise registers the state sender first and then
     * asks the cluster for its current conversation state.
     */
    public static void start() {
        ClusterManager cnxManager = ClusterManager.SINGLETON;
        if (!cnxManager.isClustered())
            return;
        // Writes the entire map as one Java-serialized object; holding the itsMap lock during the
        // write keeps the snapshot consistent with concurrent register and unregister calls.
        cnxManager.registerStateHandler(CONVERSATION_STATE, new ISendStateHandler() {
            @Override
            public void send(OutputStream itsOutputStream) throws APIException, IOException {
                try {
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(itsOutputStream);
                    synchronized (itsMap) {
                        objectOutputStream.writeObject(itsMap);
                    }
                    // Closing the object stream flushes its buffer; the finally block closes the
                    // underlying stream even when the write fails and ignores an IOException from
                    // that second close.
                    objectOutputStream.close();
                } finally {
                    try {
                        itsOutputStream.close();
                    } catch (IOException ignore) {}
                }
            }
        });

        // Request an update of the Conversation list for this stateID
        //
        ReceiveConversationState receiveConversationState = new ReceiveConversationState();
        try {
            // A failed state request is only logged, so the node keeps running with whatever its
            // local map holds.
            cnxManager.getState(CONVERSATION_STATE, receiveConversationState);
        } catch (APIException ex) {
            Log.log(ex);
        }
    }

    /**
     * Reads another node's serialized map and merges it into the local one.
     */
    private static class ReceiveConversationState implements IReceiveStateHandler {
        ReceiveConversationState() {
        }

        @Override
        public void accept(InputStream itsInputStream) throws APIException {
            Map<String, List<ConversationEntry>> state;
            try {
                // Deserialization accepts only the class names in STATE_CLASSES; any other class
                // in the stream raises InvalidClassException, an IOException, which is rethrown
                // below as APIIOException.
                ObjectInputStream objectInputStream = new ObjectInputStream(itsInputStream) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!STATE_CLASSES.contains(desc.getName()))
                            throw new InvalidClassException(desc.getName(), "Unexpected class in conversation state");
                        return super.resolveClass(desc);
                    }
                };
                state = (Map<String, List<ConversationEntry>>)objectInputStream.readObject();
                objectInputStream.close();
            } catch (IOException ex) {
                throw new APIIOException(ex);
            } catch (ClassNotFoundException ex) {
                throw new APIException(ApplicationMessages.CLASS_NOT_FOUND_EX, new Object[] {ex});
            }

            // Update the current conversation map with the state read from the remote node
            //
            synchronized (itsMap) {
                // Unknown conversation IDs adopt the received list as is, and known ones get the
                // received entries appended. The one-entry-per-key check in registerConversation
                // is not applied here, so a list may hold two entries for one managed service, and
                // findEndpointLocation then returns whichever comes first.
                for (Map.Entry<String, List<ConversationEntry>> entry : state.entrySet()) {
                    String conversationID = entry.getKey();
                    List<ConversationEntry> existingEntries = itsMap.get(conversationID);
                    if (existingEntries == null) {
                        itsMap.put(conversationID, entry.getValue());
                    } else {
                        existingEntries.addAll(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * If this Bus has multiple endpoint prefixes and this request belongs to a conversation, remember the eventual endpoint location on which the reply will be sent out.
     */
    public static void setEndpointLocation(BusCtx ctx) throws APIException {
        // Returns without recording anything unless the application has two or more endpoint
        // prefixes, or when the request carries no conversation ID.
        if (!hasMultipleEndpointPrefixes(ctx.getManagedServiceNode().getApplication()))
            return;
        String conversationID = _getConversationID(ctx);
        if (conversationID != null)
            setEndpointLocation(ctx.getManagedServiceNode().getKeyID(), conversationID, ctx.getManagedServiceEndpointLocation());
    }

    /**
     * Registers locally first and broadcasts only when the entry is new, so repeating the call for
     * the same key and conversation sends no further cluster message.
     */
    private static void setEndpointLocation(final String managedServiceKeyID, String conversationID, String endpointLocation) throws APIException {
        if (!registerConversation(managedServiceKeyID, conversationID, endpointLocation))
            return;
        ClusterManager cnxManager = ClusterManager.SINGLETON;
        if (cnxManager.isClustered()) {
            cnxManager.send(new RememberEndpointLocationMsg(managedServiceKeyID, conversationID, endpointLocation));
        }
    }

    /**
     * Cluster message that carries one new conversation registration to the other nodes.
     */
    private static class RememberEndpointLocationMsg implements IClusterMessage {
        private final String itsMsKeyID;
        private final String itsConversationID;
        private final String itsEndpointLocation;

        private RememberEndpointLocationMsg(String msKeyID, String conversationID, String endpointLocation) {
            itsMsKeyID = msKeyID;
            itsConversationID = conversationID;
            itsEndpointLocation = endpointLocation;
        }

        @Override
        public void execute(IClusterMessageCtx itsCluster) throws APIException {
            // The sending node already registered the entry before broadcasting, so it skips its
            // own message.
            if (itsCluster.isMine())
                return;
            Log.debug(RuntimeMessages.CATALOG, new Object[] {"CONVERSATION: Got notified that conversation ", itsConversationID, " for Managed Service KEYID ", itsMsKeyID, " endpoint location is ", itsEndpointLocation});
            // Calls registerConversation directly rather than setEndpointLocation, so applying the
            // message never broadcasts it again.
            registerConversation(itsMsKeyID, itsConversationID, itsEndpointLocation);
        }
    }

    /**
     * If this Bus has multiple endpoint prefixes, retrieve from the conversation map the endpoint location to be used for this request.  If no conversation, return null.
     */
    public static String findEndpointLocation(BusCtx ctx) throws APIException {
        // Returns null when tracking is off, when the request has no conversation ID, when the
        // conversation is unknown, or when no entry matches this managed service.
        if (!hasMultipleEndpointPrefixes(ctx.getManagedServiceNode().getApplication()))
            return null;
        String conversationID = _getConversationID(ctx);
        if (conversationID == null)
            return null;

        // Retrieve endpoint location from the map
        synchronized (itsMap) {
            List<ConversationEntry> entries = itsMap.get(conversationID);
            if (entries == null)
                return null;
            String msKeyID = ctx.getManagedServiceNode().getKeyID();
            // Only the entry for the request's own managed service key ID counts; entries that
            // other managed services keep for the same conversation are skipped.
            for (ConversationEntry entry : entries) {
                if (entry.getManagedServiceKeyID().equals(msKeyID)) {
                    if (Log.debugOn())
                        Log.debug(RuntimeMessages.CATALOG, new Object[] {"CONVERSATION: retrieved location ", entry.getEndpointLocation(), " for conversation ", conversationID, " and Managed Service KEYID ", msKeyID});
                    return entry.getEndpointLocation();
                }
            }
        }
        return null;
    }

    /**
     * If this Bus has multiple endpoint prefixes, examine the reply for the final leg of a conversation and, if so, remove the conversation from our map. If this is the reply to CreateSequence, add conversation to our map.
     */
    public static void handleReply(BusCtx ctx) {
        // Every failure is caught and logged, APIException separately from any other Throwable, so
        // conversation tracking never makes reply handling fail.
        try {
            if (!hasMultipleEndpointPrefixes(ctx.getManagedServiceNode().getApplication()))
                return;
            // For a CreateSequence reply, the new sequence identifier is read from the response
            // DOM. Later requests carry that identifier in their Sequence header, and
            // _getConversationID returns it as their conversation ID.
            if (WsrmUtil.isCreateSequenceOperation(ctx.getCurrentServiceOperation())) {
                // Remember the connector endpoint for the newly created sequence
                Sequence seq = WsrmUtil.sequenceFromCreateSequenceResponse(MessageUtils.getXmlInfoset(ctx.getReply().getMessage()).getDOM(false), null, null);
                setEndpointLocation(ctx.getManagedServiceNode().getKeyID(), seq.getIdentifier(), ctx.getManagedServiceEndpointLocation());
            } else {
                WsrmValues wsrm = ctx.wsrm();
                if (wsrm.getRequestSequenceHeader() != null) {
                    // A WS-RM request flagged as the last message of its sequence ends the
                    // conversation.
                    if (wsrm.getRequestSequenceHeader().getLastMessage())
                        // Conversation terminating
                        _conversationTerminated(ctx.getManagedServiceNode().getKeyID(), wsrm.getRequestSequenceHeader().getSequence().getIdentifier());
                } else if (ctx.conv().getConversationID() != null) {
                    // Without a WS-RM Sequence header, a context conversation ends when the
                    // current operation's transition phase is FINISH.
                    if (ctx.getCurrentServiceOperation().getTransitionPhase() == TransitionPhase.FINISH) {
                        // Conversation terminating
                        _conversationTerminated(ctx.getManagedServiceNode().getKeyID(), ctx.conv().getConversationID());
                    }
                }
            }
        } catch (APIException ex) {
            Log.log(ex);
        } catch (Throwable t) {
            Log.log(ApplicationMessages.EXCEPTION, t);
        }
    }

    /**
     * Counterpart of setEndpointLocation: broadcasts the termination only when a local entry was
     * actually removed.
     */
    private static void _conversationTerminated(String managedServiceKeyID, String conversationID) throws APIException {
        if (!unregisterConversation(managedServiceKeyID, conversationID))
            return;
        ClusterManager cnxManager = ClusterManager.SINGLETON;
        if (cnxManager.isClustered()) {
            cnxManager.send(new ConversationTerminatedMsg(managedServiceKeyID, conversationID));
        }
    }

    /**
     * Start keeping track of the specified conversation.
     * @param managedServiceKeyID Managed Service's SvcManServKEYID
     * @param conversationID Conversation ID
     * @param endpointLocation Endpoint location to use for the conversation
     * @return true if conversation was just added to the list; otherwise false
     */
    public static boolean registerConversation(String managedServiceKeyID, String conversationID, String endpointLocation) {
        // Keeps at most one entry per conversation and managed service key ID. A repeated call
        // returns false and keeps the first location; for example, registering conversation c for
        // key k with location B after A leaves A in place.
        synchronized (itsMap) {
            List<ConversationEntry> entries = itsMap.get(conversationID);
            int length = BaseUtil.size(entries);
            for (int i = 0; i < length; i++) {
                if (entries.get(i).getManagedServiceKeyID().equals(managedServiceKeyID)) {
                    return false;
                }
            }

            if (Log.debugOn()) {
                Log.debug(RuntimeMessages.CATALOG, new Object[] {"CONVERSATION: Setting endpoint location of conversation ", conversationID,
                          " to ", endpointLocation, " and Managed Service KEYID ", managedServiceKeyID});
            }

            // entries is null for a conversation not yet in the map, so its list is created here
            // on the first registration.
            if (entries == null) {
                entries = new ArrayList<ConversationEntry>();
                itsMap.put(conversationID, entries);
            }
            entries.add(new ConversationEntry(managedServiceKeyID, endpointLocation));
            return true;
        }
    }

    /**
     * Returns false when the conversation is unknown or has no entry for the key; otherwise
     * removes that entry and reports true.
     */
    private static boolean unregisterConversation(String managedServiceKeyID, String conversationID) {
        synchronized (itsMap) {
            List<ConversationEntry> entries = itsMap.get(conversationID);
            int length = BaseUtil.size(entries);
            for (int i = 0; i < length; i++) {
                if (entries.get(i).getManagedServiceKeyID().equals(managedServiceKeyID)) {
                    if (Log.debugOn()) {
                        Log.debug(RuntimeMessages.CATALOG, new Object[] {"CONVERSATION: Conversation ", conversationID, " and Managed Service KEYID ", managedServiceKeyID, " terminated"});
                    }
                    // remove(int) deletes by index; the loop returns right away, so the shifted
                    // indices are never reused.
                    entries.remove(i);
                    // Drops the conversation ID once its last entry is gone, so the map never
                    // keeps empty lists.
                    if (entries.size() == 0)
                        itsMap.remove(conversationID);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If request belongs to a conversation, return its conversation ID. Otherwise, return null.
     * @return String    conversation ID or null.
     */
    private static String _getConversationID(BusCtx ctx) throws APIException {
        // When both are present, the WS-RM sequence identifier takes precedence over the context
        // conversation ID.
        if (ctx.wsrm().getRequestSequenceHeader() != null)
            return ctx.wsrm().getRequestSequenceHeader().getSequence().getIdentifier();
        if (ctx.conv().getConversationID() != null)
            return ctx.conv().getConversationID();
        return null;
    }

    /**
     * @return true if Bus has multiple Bus Endpoint Prefixes
     */
    private static boolean hasMultipleEndpointPrefixes(Application app) throws APIException {
        // One prefix or none means every reply leaves through the same endpoint, so there is
        // nothing to track.
        return BaseUtil.size(app.getEndpointPrefixes()) > 1;
    }


    /**
     * Serializable so that it can travel inside the cluster state map. The fixed serialVersionUID
     * keeps streams written by one node readable by another, and the creation time is read only by
     * toString.
     */
    private static class ConversationEntry implements Serializable {
        public static final long serialVersionUID = 1L;
        private final String itsManagedServiceKeyID;
        private final String itsEndpointLocation;
        private final Date itsCreationTime;
        
        private ConversationEntry(String msKeyID, String endpointLocation) {
            itsManagedServiceKeyID = msKeyID;
            itsEndpointLocation = endpointLocation;
            itsCreationTime = new Date(System.currentTimeMillis());
        }

        private String getManagedServiceKeyID() {
            return itsManagedServiceKeyID;
        }

        private String getEndpointLocation() {
            return itsEndpointLocation;
        }


        public String toString() {
            StringBuilder b = new StringBuilder(128);
            b.append("[ConversationEntry:");
            b.append(" managedServiceKeyID=").append(itsManagedServiceKeyID);
            b.append(" endpointLocation=").append(itsEndpointLocation);
            b.append(" entryCreationTime=").append(itsCreationTime);
            b.append(']');
            return b.toString();
        }

    }

    /**
     * Cluster message that tells the other nodes a conversation has ended for one managed service.
     */
    private static class ConversationTerminatedMsg implements IClusterMessage {
        final String itsMsKeyID;
        final String itsConversationID;

        ConversationTerminatedMsg(String managedServiceKeyID, String conversationID) {
            itsMsKeyID = managedServiceKeyID;
            itsConversationID = conversationID;
        }

        @Override
        public void execute(IClusterMessageCtx itsCluster) {
            // The sending node removed its entry before broadcasting, so it ignores its own
            // message.
            if (itsCluster.isMine())
                return;
            Log.debug(RuntimeMessages.CATALOG, new Object[] {"CONVERSATION: Got notified that conversation ", itsConversationID, " for Managed Service KEYID ", itsMsKeyID, " is terminated"});
            // Calls unregisterConversation directly, so handling the message never triggers
            // another broadcast.
            unregisterConversation(itsMsKeyID, itsConversationID);
        }

    }

}
