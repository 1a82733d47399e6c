package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/*******************************************************************************
* Meta data to describe the exit endpoints for a node.
*******************************************************************************/
public class ExitNode extends SvcNode {

    public static class VectorOf extends TypedVector<ExitNode> {
        public VectorOf() {}
        public VectorOf(int theCapacity) { super(theCapacity); }
        public VectorOf(Collection<? extends ExitNode> aCollection) { super(aCollection); }
        public ExitNode typedGet(int i) { return get(i); }
    }

    protected IDestination _handleRequest(BusCtx theBusCtx) throws APIException {
        // On a request, the destination of the exit node is expected on top of
        // the destination stack.
        IDestination result = IDestination.DESTINATION_DEADEND;
        // The exit node's target is expected on top of the destination stack; an empty stack gives
        // DESTINATION_DEADEND.
        IDestination savedDest = theBusCtx.peekDest();
        if (savedDest != null) {
            SvcNode node = savedDest.getNode();
            // A global exit node entry is popped and the next destination is used instead; if none
            // remains, the global node's own node is still used.
            if ((node != null) && (node.getKeyID().equals("SvcNode.GLOBAL_EXIT_NODE"))) {
                // skip global exit nodes...
                theBusCtx.popDest();
                savedDest = theBusCtx.peekDest();
                if (savedDest != null)
                    node = savedDest.getNode();
            }
            if (node != null) {
                // For the exit node we take behaviors from both this node
                // and the destination node....
                List<NodeBehavior> behaviors = _mergeBehaviors(node, theBusCtx);
                // Behaviors always start again from index 0 on both request and reply.
                result = _runBehaviors(behaviors, theBusCtx.setSavedBehaviorIndex(0), theBusCtx, true);
            }
        }
        return result;
    }

    protected IDestination _handleReply(BusCtx theBusCtx) throws APIException {
        IDestination lastDest = theBusCtx.peekDest();
        if (lastDest != null) {
            SvcNode node = lastDest.getNode();
            if (node != null) {
                // For the exit node we take behaviors from both this node
                // and the destination node....
                List<NodeBehavior> behaviors = _mergeBehaviors(node, theBusCtx);
                _runBehaviors(behaviors, theBusCtx.setSavedBehaviorIndex(0), theBusCtx, false);
            }
        }
        return null;
    }

    /**
     * Returns the saved or cached behaviors if available. Otherwise merges them: the given node's
     * behaviors before its "send", this node's behaviors before its "send default", then the given
     * node's "send", then this node's behaviors after its "send default". The result is cached on
     * the given node.
     */
    private List<NodeBehavior> _mergeBehaviors(SvcNode theExitNode, BusCtx theBusCtx) throws APIException {
        // Saved behaviors on the context come first, then the list cached on the target node, so a
        // merge happens only once per node.
        List behaviors = savedBehaviors(theBusCtx);
        if (behaviors != null) return behaviors;
        behaviors = theExitNode._getMergedExitBehaviors();
        if (behaviors != null) return behaviors;

        List exitBehaviors = theExitNode.fetchBehaviors(theBusCtx);
        List swgBehaviors = fetchBehaviors(theBusCtx);
        behaviors = new ArrayList(exitBehaviors.size() + swgBehaviors.size());

        int sendIndex = -1;
        // Only the first SEND of the target node is kept; the target behaviors after it are
        // dropped.
        for (int index = 0; (sendIndex == -1) && (index < exitBehaviors.size()); index++) {
            NodeBehavior nb = (NodeBehavior) exitBehaviors.get(index);
            if (nb._getType() == NodeBehaviorType.SEND)
                sendIndex = index; // found one!
            else
                behaviors.add(nb);
        }

        int defaultIndex = -1;
        // Behaviors of this node up to SEND_DEFAULT come before the target's SEND, and those after
        // it come after; SEND_DEFAULT itself is never added.
        for (int index = 0; (defaultIndex == -1) && (index < swgBehaviors.size()); index++) {
            NodeBehavior nb = (NodeBehavior) swgBehaviors.get(index);
            if (nb._getType() == NodeBehaviorType.SEND_DEFAULT)
                defaultIndex = index; // found one!
            else
                behaviors.add(nb);
        }

        // With no SEND and no SEND_DEFAULT the result is all target behaviors followed by all of
        // this node's behaviors.
        if (sendIndex > -1)
            behaviors.add(exitBehaviors.get(sendIndex));

        if (defaultIndex > -1) {
            for (int index = defaultIndex + 1; index < swgBehaviors.size(); index++) {
                behaviors.add(swgBehaviors.get(index));
            }
        }

        theExitNode._setMergedExitBehaviors(behaviors);
        return behaviors;
    }

    /**
     * For configurations older than 6.0 remove the LG exit interceptor behavior.
     */
    public void finishConversion(ConfigReader theReader, Map<String, Object> theBDGraph) throws APIException {
        super.finishConversion(theReader, theBDGraph);

        if (theReader.compareVersion("6.0") < 0) {
            NodeBehavior.VectorOf behaviors = getBehaviors();
            // The loop runs backward so that removing an item does not shift indexes still to be
            // checked; it returns after the first match, so only one is removed.
            for (int index = BaseUtil.size(behaviors) - 1; index >= 0; index--) {
                NodeBehavior behavior = behaviors.typedGet(index);
                if ("Config.LGExitInterceptor.JavaInterceptorBehavior".equals(behavior.getKeyID())) {
                    behaviors.remove(index);
                    return;
                }
            }
        }
    }
}
