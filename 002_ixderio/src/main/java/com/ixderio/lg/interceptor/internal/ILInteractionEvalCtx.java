package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.util.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The evaluation context of the interaction primitives: the interaction (one call side, as the
 * agent sees it) whose fields they read and change, and the running of the provider and consumer
 * filters over it. A subclass gives access to the interaction.
 * <p>
 * The provider is the peer of a client interaction and this node on a server interaction; the
 * consumer is the other side.
 */
public abstract class ILInteractionEvalCtx extends ILEvalCtx {

    /**
     * Set by the first match and never cleared, so it holds across later applyFilters calls on
     * this context. It decides whether a filter that does not overwrite may still record its name.
     */
    private boolean itHasMatchedFilter;

    /**
     * @param theFunctions the functions that FunctionLookup may find, by name; may be null
     * @param theMoreFunctions further functions, by name; may be null
     */
    public ILInteractionEvalCtx(Map<String, ? extends ILPrimitiveFactory> theFunctions,
                                Map<String, ? extends ILPrimitiveFactory> theMoreFunctions) {
        super(merge(theFunctions, theMoreFunctions));
    }

    private static Map<String, ? extends ILPrimitiveFactory> merge(Map<String, ? extends ILPrimitiveFactory> theFunctions,
                                                                  Map<String, ? extends ILPrimitiveFactory> theMoreFunctions) {
        // When one map is null, the other is used as is, not copied.
        if (theMoreFunctions == null) {
            return theFunctions;
        }
        if (theFunctions == null) {
            return theMoreFunctions;
        }
        Map<String, ILPrimitiveFactory> aAll = new HashMap<String, ILPrimitiveFactory>(theFunctions);
        // On a name in both maps, theMoreFunctions wins.
        aAll.putAll(theMoreFunctions);
        return aAll;
    }

    /**
     * Runs the filters in turn over the interaction; those limited to other providers are left
     * out (the cache keeps, by provider, the filters that apply). A filter that gives null did not
     * match; one that matched records its name as the matched filter, unless an earlier match
     * holds it and this filter does not overwrite, and the processing goes on only when it gave
     * true. A filter that fails is handed to handleFilterException and the next one runs.
     */
    public void applyFilters(ICache theCache, List<? extends BaseFilterPrimitive> theFilters) throws Exception {
        // With nothing to run, the provider name is not fetched and the cache is not touched.
        if (theFilters == null || theFilters.isEmpty()) {
            return;
        }
        for (BaseFilterPrimitive aFilter : applicableFilters(theCache, theFilters)) {
            Object aResult;
            try {
                aResult = aFilter.eval(this);
            } catch (Throwable t) {
                handleFilterException(aFilter, t);
                continue;
            }
            if (aResult == null) {
                continue;
            }
            // The first match always records its name, and later ones only if they overwrite. E.g.
            // A matches and gives true, then B matches without overwrite: A stays the matched
            // filter.
            if (!itHasMatchedFilter || aFilter.getAllowsOverwrite()) {
                setMatchedFilterID(aFilter.getName());
                itHasMatchedFilter = true;
            }
            // After a match, anything but Boolean.TRUE, such as false or a string, ends the
            // filtering.
            if (!Boolean.TRUE.equals(aResult)) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<BaseFilterPrimitive> applicableFilters(ICache theCache, List<? extends BaseFilterPrimitive> theFilters) {
        String aProvider = fetchProviderRealName();
        // The cache is keyed by provider name alone, and a null name is stored under "". A cache
        // must therefore serve a single filter list, or it hands out another list's filters.
        String aKey = aProvider == null ? "" : aProvider;
        List<BaseFilterPrimitive> aList = theCache == null ? null : (List<BaseFilterPrimitive>) theCache.get(aKey);
        if (aList == null) {
            // Without a cache, the applicable filters are worked out again on every call.
            aList = new ArrayList<BaseFilterPrimitive>(theFilters.size());
            for (BaseFilterPrimitive aFilter : theFilters) {
                if (aFilter.appliesTo(aProvider)) {
                    aList.add(aFilter);
                }
            }
            if (theCache != null) {
                theCache.put(aKey, aList);
            }
        }
        return aList;
    }

    /** A filter failed while it ran over this interaction. */
    protected abstract void handleFilterException(BaseFilterPrimitive theFilter, Throwable theError);

    public abstract boolean isClientInteraction();

    /** The path of the interaction's URL. */
    public abstract String fetchUrlPath();

    /** The URL the interaction had before any filter changed its path. */
    public abstract String getUrl();

    public abstract void setUrlPath(String theValue);

    public abstract String fetchProviderAddr();

    public abstract String fetchProviderRealName();

    public abstract short fetchProviderType();

    public abstract void updateProviderType(short theType);

    public abstract short fetchConsumerType();

    public abstract void updateConsumerType(short theType);

    public abstract String getPeerAddr();

    public abstract void setPeerAddr(String theValue);

    public abstract String getSelfAddr();

    public abstract void setSelfAddr(String theValue);

    /** The consumer's address: this node's on a client interaction, the peer's on a server one. */
    public String fetchConsumerAddr() {
        return isClientInteraction() ? getSelfAddr() : getPeerAddr();
    }

    public void updateConsumerAddr(String theValue) {
        // Mirrors fetchConsumerAddr: this node's address is written on a client interaction and
        // the peer's on a server one.
        if (isClientInteraction()) {
            setSelfAddr(theValue);
        } else {
            setPeerAddr(theValue);
        }
    }

    public abstract void setMsgField(String theName, String theValue, boolean isInternal);

    public abstract Object getMsgField(String theName);

    public abstract void setMatchedFilterID(String theFilterID);

    /** The provider filter that matched the interaction, on the consumer filters' pass. */
    public abstract String getProviderFilterID();

    /** Marks the interaction internal: its event is discarded. */
    public abstract void setInternal(boolean isInternal);

    // L2: the group (application), L3: the service, L4: the operation

    public abstract String getL2Name();
    public abstract void setL2Name(String theValue);
    public abstract short getL2Type();
    public abstract void setL2Type(short theValue);
    public abstract String getL2ID();
    public abstract void setL2ID(String theValue);

    public abstract String getL3Name();
    public abstract void setL3Name(String theValue);
    public abstract short getL3Type();
    public abstract void setL3Type(short theValue);
    public abstract String getL3ID();
    public abstract void setL3ID(String theValue);

    public abstract String getL4Name();
    public abstract void setL4Name(String theValue);
    public abstract short getL4Type();
    public abstract void setL4Type(short theValue);
    public abstract String getL4ID();
    public abstract void setL4ID(String theValue);
}
