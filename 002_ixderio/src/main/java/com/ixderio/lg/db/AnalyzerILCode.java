/*
 * Stores provider and consumer filter definitions as UTF-8 text inside two Blob fields, and turns
 * that text into runtime filter objects through ILInteractionPrimitiveFactory. At run time,
 * applyProvider and applyConsumer look up the configured instance under KEY_ID and parse its
 * filters. They cache the result in the agent map as a RuntimeInfo, then run the filters through a
 * FilterCtx. FilterCtx exposes and rewrites the fields of an ISiteCallData, and it carries the
 * matched provider filter ID from the provider pass into the later consumer pass. Validation
 * parses the same text and walks the parsed objects reflectively with ValidatePFFunctions,
 * reporting every blank property by its dotted path.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.IPropertyDescriptor;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.AgentEventMsgFields;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.engine.MsgFieldsStack;
import com.ixderio.lg.interceptor.internal.BaseFilterPrimitive;
import com.ixderio.lg.interceptor.internal.ConsumerFilters;
import com.ixderio.lg.interceptor.internal.ILInteractionEvalCtx;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ProviderFilters;
import com.ixderio.util.ICache;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Configuration object whose two blobs hold the filter source text; the static methods use the
 * instance registered under KEY_ID, not the one they are called on.
 */
public class AnalyzerILCode extends BaseData {
    /**
     * When you look up an instance of this class, use this objectKeyID
     */
    public static final String KEY_ID = "AnalyzerILCode.KEY";

    /**
     * Key to the runtime info stored in the agent value cache
     */
    private static final String AGENT_CACHE_KEY = "AnalyzerILCode";
    /**
     * Holds the provider filter text encoded as UTF-8 bytes; read and written as a String through
     * fetchProviderFilters and updateProviderFilters.
     */
    private Blob itsProviderFilters;
    /**
     * Consumer counterpart of itsProviderFilters, with the same encoding.
     */
    private Blob itsConsumerFilters;

    /**
     * Typed list of AnalyzerILCode whose constructors pass straight to TypedVector.
     */
    public static class VectorOf extends TypedVector<AnalyzerILCode> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialSize) {
            super(initialSize);
        }

        public VectorOf(Collection<? extends AnalyzerILCode> c) {
            super(c);
        }

        public AnalyzerILCode typedGet(int i) {
            return get(i);
        }
    }

    /**
     * Fetch ProviderFilters
     *
     * @return the current value of ProviderFilters
     */
    public Blob getProviderFilters() throws APIException {
        get();
        return itsProviderFilters;
    }

    /**
     * Set the ProviderFilters
     *
     * @param value the value to set ProviderFilters to.
     */
    public void setProviderFilters(Blob value) throws APIException {
        // Every setter brackets the assignment with preSet and postSet, and the getters call get
        // first, as BaseData subclasses do here.
        preSet();
        itsProviderFilters = value;
        postSet();
    }

    public Blob getConsumerFilters() throws APIException {
        get();
        return itsConsumerFilters;
    }

    public void setConsumerFilters(Blob value) throws APIException {
        preSet();
        itsConsumerFilters = value;
        postSet();
    }

    @Override
    protected void subValidate(List<APIException> fieldExceptions) throws APIException {
        // Base validation runs first, then each non-blank filter blob is parsed and its object
        // tree is checked for blank properties.
        super.subValidate(fieldExceptions);

        if (!BaseUtil.isBlank(itsProviderFilters)) {
            // A fresh validator per blob keeps the visited set and path stack of the provider walk
            // apart from the consumer walk.
            ValidatePFFunctions pfValidator = new ValidatePFFunctions(this, fieldExceptions);
            ProviderFilters filters = buildRuntimeProviderFilters();
            // The build method returns null when the decoded text is blank, so nothing is
            // traversed in that case.
            if (filters != null) {
                pfValidator.traverse(filters.itsProviderFilters);
            }
        }

        if (!BaseUtil.isBlank(itsConsumerFilters)) {
            ValidatePFFunctions pfValidator = new ValidatePFFunctions(this, fieldExceptions);
            ConsumerFilters filters = buildRuntimeConsumerFilters();
            if (filters != null) {
                pfValidator.traverse(filters.itsConsumerFilters);
            }
        }
    }


    /**
     * Helper function to set/fetch the ProviderFilters, we have to convert back/forward with Strings
     */
    public String fetchProviderFilters() throws APIException {
        // Decodes the stored bytes as UTF-8; null when there is no blob or it has no bytes.
        return fetchFilterString(getProviderFilters());
    }

    public void updateProviderFilters(String providerFilters) throws APIException {
        Blob blob = getProviderFilters();
        // The blob is created lazily with a key ID built from this object's key, e.g. key "X"
        // gives "PF-Blob-X", and is attached before bytes are written.
        if (blob == null) {
            blob = new Blob();
            blob.setKeyID("PF-Blob-" + getKeyID());
            setProviderFilters(blob);
        }

        // When the blob already exists, only its bytes are replaced; setProviderFilters is not
        // called again.
        updateFilterString(providerFilters, blob);
    }

    public String fetchConsumerFilters() throws APIException {
        return fetchFilterString(getConsumerFilters());
    }

    /**
     * Same flow as updateProviderFilters, using a "CF-Blob-" key ID prefix.
     */
    public void updateConsumerFilters(String consumerFilters) throws APIException {
        Blob blob = getConsumerFilters();
        if (blob == null) {
            blob = new Blob();
            blob.setKeyID("CF-Blob-" + getKeyID());
            setConsumerFilters(blob);
        }

        updateFilterString(consumerFilters, blob);
    }


    /**
     * Shared decoder for both blobs; a null blob and a blob with null bytes both yield null rather
     * than an empty string.
     */
    private String fetchFilterString(Blob blob) throws APIException {
        if (blob == null) {
            return null;
        }
        byte[] bytes = blob.getBytes();
        if (bytes == null) {
            return null;
        }
        String val;
        try {
            val = new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is checked by name, so the checked exception is wrapped in an APIException
            // with the encoding message.
            throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
        }
        return val;
    }

    private void updateFilterString(String filterString, Blob blob) throws APIException {
        byte[] bytes = null;
        // A null string stores null bytes, so a later fetchFilterString returns null again rather
        // than an empty string.
        if (filterString == null) {
             bytes = null;
        }
        else {
            try {
                bytes = filterString.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
            }
        }
        blob.setBytes(bytes);
    }


    /**
     * Parse the stored filter strings into runtime filters
     */
    private ProviderFilters buildRuntimeProviderFilters() throws APIException {
        // Blank filter text yields null, which both validation and RuntimeInfo treat as "no
        // provider filters".
        String providerFilters = fetchProviderFilters();
        if (BaseUtil.isBlank(providerFilters)) {
            return null;
        }

        // The parser receives the in-memory text through a line-counting reader.
        LineNumberReader in = new LineNumberReader(new StringReader(providerFilters));
        ProviderFilters filters;
        try {
            // Parsing can fail reflectively; each checked exception is mapped to an APIException
            // with its own message, and IOException to APIIOException.
            filters = ILInteractionPrimitiveFactory.parseProviderFilters(in);
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
        catch (InvocationTargetException e) {
            throw new APIException(e, ApplicationMessages.INVOCATION_TARGET_EX);
        }
        catch (IllegalAccessException e) {
            throw new APIException(e, ApplicationMessages.ILLEGAL_ACCESS_EX);
        }
        catch (InstantiationException e) {
            throw new APIException(e, ApplicationMessages.INSTANTIATION_EX);
        }
        return filters;
    }

    /**
     * Consumer twin of buildRuntimeProviderFilters, differing only in the factory method called.
     */
    private ConsumerFilters buildRuntimeConsumerFilters() throws APIException {
        String consumerFilters = fetchConsumerFilters();
        if (BaseUtil.isBlank(consumerFilters)) {
            return null;
        }

        LineNumberReader in = new LineNumberReader(new StringReader(consumerFilters));
        ConsumerFilters filters;
        try {
            filters = ILInteractionPrimitiveFactory.parseConsumerFilters(in);
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
        catch (InvocationTargetException e) {
            throw new APIException(e, ApplicationMessages.INVOCATION_TARGET_EX);
        }
        catch (IllegalAccessException e) {
            throw new APIException(e, ApplicationMessages.ILLEGAL_ACCESS_EX);
        }
        catch (InstantiationException e) {
            throw new APIException(e, ApplicationMessages.INSTANTIATION_EX);
        }
        return filters;
    }


    /**
     * @return the single instance of the primary filters
     * @throws APIException if we failed to find the instance
     */
    private static AnalyzerILCode locateRuntimeFilters() throws APIException {
        // Returns whatever the runtime config manager holds under KEY_ID; a null result makes
        // locateRuntimeInfo run with no filters.
        return (AnalyzerILCode) Shared.runtimeConfigMgr().findByKey(KEY_ID);
    }

    /**
     * Encapsulates information needed to execute filters
     */
    private static class RuntimeInfo {
        /**
         * Parsed provider filters, or null when none were configured; the consumer field below
         * follows the same rule.
         */
        private final ProviderFilters itsProviderFilterPrimitives;
        private final ConsumerFilters itsConsumerFilterPrimitives;
        private final ICache itsProviderCache;
        private final ICache itsConsumerCache;

        RuntimeInfo(ProviderFilters runtimeProviderFilters, ConsumerFilters runtimeConsumerFilters) {
            itsProviderFilterPrimitives = runtimeProviderFilters;
            // Provider and consumer each get their own cache, created with identical arguments, so
            // the two filter sets never share cache entries.
            itsProviderCache = UBCache.create(true, 256, GeneralUtil.CACHE_SIZE);

            itsConsumerFilterPrimitives = runtimeConsumerFilters;
            itsConsumerCache = UBCache.create(true, 256, GeneralUtil.CACHE_SIZE);
        }

        /**
         * Null when no provider filters were parsed; otherwise the primitives map handed to
         * FilterCtx.
         */
        public Map fetchProviderPrimitives() {
            if (itsProviderFilterPrimitives == null) {
                return null;
            }
            return itsProviderFilterPrimitives.itsPrimitives;
        }

        public Map fetchConsumerPrimitives() {
            if (itsConsumerFilterPrimitives == null) {
                return null;
            }
            return itsConsumerFilterPrimitives.itsPrimitives;
        }

        public void applyProviderFilters(ILInteractionEvalCtx ctx) throws Exception {
            // When no provider filters exist, a null filter list is passed together with the
            // provider cache.
            ctx.applyFilters(itsProviderCache, itsProviderFilterPrimitives == null ? null :
                    itsProviderFilterPrimitives.itsProviderFilters);
        }

        public void applyConsumerFilters(ILInteractionEvalCtx ctx) throws Exception {
            ctx.applyFilters(itsConsumerCache, itsConsumerFilterPrimitives == null ? null :
                    itsConsumerFilterPrimitives.itsConsumerFilters);
        }
    }

    /**
     * Fetch from agent cache
     */
    @SuppressWarnings({"unchecked"})
    private static RuntimeInfo locateRuntimeInfo(Map<Object, Object> agentCache) throws APIException {
        // The agent map serves as a per-agent cache; the first call builds RuntimeInfo and later
        // calls reuse it.
        Object runtimeInfo = agentCache.get(AGENT_CACHE_KEY);
        if (runtimeInfo == null) {
            AnalyzerILCode filters = locateRuntimeFilters();
            ProviderFilters runtimeProviderFilters;
            ConsumerFilters runtimeConsumerFilters;
            // With no registered instance, a RuntimeInfo holding nulls is still built and cached,
            // so the config lookup is not repeated on later calls.
            if (filters != null) {
                runtimeProviderFilters = filters.buildRuntimeProviderFilters();
                runtimeConsumerFilters = filters.buildRuntimeConsumerFilters();
            }
            else {
                runtimeProviderFilters = null;
                runtimeConsumerFilters = null;
            }

            runtimeInfo = new RuntimeInfo(runtimeProviderFilters, runtimeConsumerFilters);
            // Once stored, the same RuntimeInfo is returned for this map, so the filter text is
            // parsed only on first use.
            agentCache.put(AGENT_CACHE_KEY, runtimeInfo);
        }

        return (RuntimeInfo) runtimeInfo;
    }

    /**
     * Run filters associated with the AnalyzerILCode instance
     *
     * @param agentCache for caching objects within the agent
     * @param cds        callData
     * @param url        only non-null for provider filters
     * @return true if the event is kept, false if it is discarded
     */
    @SuppressWarnings({"unchecked"})
    public static boolean applyProvider(Map<Object, Object> agentCache, ISiteCallData cds, String url) throws APIException {
        RuntimeInfo runtimeInfo = locateRuntimeInfo(agentCache);
        // The provider pass carries the URL and no earlier provider filter ID; the consumer pass
        // does the opposite.
        FilterCtx filterCtx = new FilterCtx(cds, runtimeInfo.fetchProviderPrimitives(), agentCache, url, null);
        try {
            runtimeInfo.applyProviderFilters(filterCtx);
        }
        catch (Exception e) {
            // Any failure from the filter engine is rethrown as an InternalErrorException carrying
            // the cause.
            throw new InternalErrorException("Failed to execute provider filters: ", e);
        }
        finally {
            // Runs even when filtering throws, so the call data always records the matched
            // provider ID, possibly null, for the later consumer pass.
            cds.updateProviderFilterID(filterCtx.getMatchedFilterID());
            // Failures collected through handleFilterException are logged as one entry after the
            // run.
            filterCtx.dumpFailedFilters();
        }

        // return the inverse of the discard flag
        return !filterCtx.getDiscardEvent();
    }

    @SuppressWarnings({"unchecked"})
    public static boolean applyConsumer(Map<Object, Object> agentCache, ISiteCallData cds) throws APIException {
        RuntimeInfo runtimeInfo = locateRuntimeInfo(agentCache);
        // Passes the provider filter ID recorded by applyProvider, so consumer filters can see
        // which provider filter matched.
        FilterCtx filterCtx = new FilterCtx(cds, runtimeInfo.fetchConsumerPrimitives(), agentCache, null, cds.fetchProviderFilterID());
        try {
            runtimeInfo.applyConsumerFilters(filterCtx);
        }
        catch (Exception e) {
            throw new InternalErrorException("Failed to execute consumer filters: ", e);
        }
        finally {
            // Consumer filters have no matched ID to save back; only collected failures are
            // logged.
            filterCtx.dumpFailedFilters();
        }

        // A FilterCtx whose discard flag was never set returns true, so the event is kept.
        return !filterCtx.getDiscardEvent();
    }

    /**
     * Evaluation context handed to the filters; nearly every getter and setter reads or writes the
     * wrapped ISiteCallData directly.
     */
    public static class FilterCtx extends ILInteractionEvalCtx {
        /**
         * URL fixed at construction; setUrlPath changes the call data, not this value.
         */
        private final String itsOriginalURL;
        private final ISiteCallData itsCDS;

        // lets us lookup information
        @SuppressWarnings({"unchecked"})
        private final Map<Object, Object> itsAgentCache;

        // realName associated with this call
        private String itsRealName;

        // filter id matched by this interaction
        private String itsMatchedFilterID;

        // set to true if we detect a discard
        private boolean itsDiscardEvent;

        // set on return interaction, if we've already called provider filters
        private final String itsProviderFilterID;

        // lets us track filters that fail
        private StringBuilder itsFailedFilters;

        @SuppressWarnings({"unchecked"})
        public FilterCtx(ISiteCallData cds, Map primitives, Map<Object, Object> agentCache, String originalURL,
                         String providerFilterID) {
            // The primitives map goes to the base context and the second base argument is null.
            super(primitives, null);
            itsCDS = cds;
            itsAgentCache = agentCache;
            itsOriginalURL = originalURL;
            itsProviderFilterID = providerFilterID;
        }

        // collect failures; they are reported together by dumpFailedFilters()
        protected void handleFilterException(BaseFilterPrimitive filter, Throwable t) {
            // The first failure creates the buffer with a header and a dump of the call data;
            // later failures only append.
            if (itsFailedFilters == null) {
                itsFailedFilters = new StringBuilder();
                itsFailedFilters.append("At least one filter failed to execute.\n");
                itsFailedFilters.append(itsCDS.dump());
            }

            String message = GeneralUtil.stackTrace(t);
            // Each failure adds the filter's string form and its full stack trace, separated by
            // newlines.
            itsFailedFilters.append('\n').append(filter).append('\n').append(message);
        }

        /**
         * If we ended up getting some failures when processing filters in place, combine all these into a big
         * string and present to the user.
         */
        void dumpFailedFilters() {
            // Nothing is logged when no filter failed.
            if (itsFailedFilters != null) {
                Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[]{itsFailedFilters});
            }
        }

        public boolean getDiscardEvent() {
            return itsDiscardEvent;
        }

        public boolean isClientInteraction() {
            return itsCDS.fetchIsClient();
        }

        public String fetchUrlPath() {
            return itsCDS.fetchUrl();
        }

        /**
         * The real name is looked up once per context and cached; setPeerAddr and setSelfAddr
         * clear it when the provider address changes.
         */
        public String fetchProviderRealName() {
            if (itsRealName != null) {
                return itsRealName;
            }

            String serviceEP = fetchProviderAddr();
            // lookup from agent
            boolean isIndirect = GeneralUtil.specialPeer(fetchProviderType());
            itsRealName = LGNodeStub.fetchRealNameByEndpoint(itsAgentCache, serviceEP, isIndirect);
            return itsRealName;
        }

        /**
         * On a client call the peer is the provider; on a service call this side is, so the self
         * address is returned.
         */
        public String fetchProviderAddr() {
            if (itsCDS.fetchIsClient()) {
                return itsCDS.fetchPeerAddress();
            }
            return itsCDS.fetchSelfAddr();
        }

        /**
         * Provider and consumer types follow the same rule: peer type for the remote side,
         * platform type for the local side.
         */
        public short fetchProviderType() {
            if (itsCDS.fetchIsClient()) {
                return (short) itsCDS.fetchPeerType();
            }
            return (short) itsCDS.fetchPlatformType();
        }

        public short fetchConsumerType() {
            if (itsCDS.fetchIsClient()) {
                return (short) itsCDS.fetchPlatformType();
            }
            return (short) itsCDS.fetchPeerType();
        }

        // negative values overflow, correct here
        private static int unsignedShort(short val) {
            // Maps a short to 0..65535 for the call data, e.g. 100 stays 100.
            if (val >= 0) {
                return val;
            }
            // Negative shorts wrap, e.g. -1 gives 65535 and -32768 gives 32768.
            return 65536 + val;
        }

        /**
         * Writes the provider type to the peer on a client call and to the platform otherwise,
         * mirroring fetchProviderType.
         */
        public void updateProviderType(short typeVal) {
            if (isClientInteraction()) {
                itsCDS.updatePeerType(unsignedShort(typeVal));
            }
            else {
                itsCDS.updatePlatformType(unsignedShort(typeVal));
            }
        }

        public void updateConsumerType(short typeVal) {
            if (isClientInteraction()) {
                itsCDS.updatePlatformType(unsignedShort(typeVal));
            }
            else {
                itsCDS.updatePeerType(unsignedShort(typeVal));
            }
        }

        /**
         * Adds one named field only where the call data's fields are agent-based; other kinds of
         * field holders are left untouched.
         */
        public void setMsgField(String name, String value, boolean setInternal) {
            // fields are stored as agent attributes
            IMsgFieldsInternal mfi = itsCDS.fetchMsgFieldsInternal();
            // One-entry map, because addFields and the AgentEventMsgFields constructor take maps.
            Map map = new HashMap();
            map.put(name, value);

            if (mfi instanceof AgentEventMsgFields) {
                ((AgentEventMsgFields) mfi).addFields(map);
            }
            else if (mfi instanceof MsgFieldsStack) {
                // walk the stack and add to every agent-based entry
                MsgFieldsStack mfStack = (MsgFieldsStack) mfi;
                // Walks stack entries by index, adding the field to every AgentEventMsgFields
                // entry it finds.
                int i = 0;
                do {
                    // Peeking continues until peek returns null, which ends the loop; null fails
                    // the instanceof check, so it is never cast.
                    mfi = mfStack.peek(i++);
                    if (mfi instanceof AgentEventMsgFields) {
                        ((AgentEventMsgFields) mfi).addFields(map);
                    }
                }
                while (mfi != null);
            }
            else if (mfi == null) {
                // With no fields yet, a new agent field holder containing just this field is
                // installed on the call data.
                itsCDS.updateMsgFieldsInternal(new AgentEventMsgFields(map));
            }

            // don't set for non-agent based cases
        }

        public Object getMsgField(String key) {
            try {
                IMsgFieldsInternal mfi = itsCDS.fetchMsgFieldsInternal();
                if (mfi == null) {
                    return null;
                }
                // Reads through the call data's current field holder; any exception is logged and
                // turned into null.
                return mfi.getValueAsString(null, key);
            }
            catch (Exception e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
                return null;
            }
        }

        /**
         * Set by the filter engine; applyProvider copies it into the call data afterwards.
         */
        public void setMatchedFilterID(String matchedFilterID) {
            itsMatchedFilterID = matchedFilterID;
        }

        public String getMatchedFilterID() {
            return itsMatchedFilterID;
        }

        public String getProviderFilterID() {
            return itsProviderFilterID;
        }


        // copy L2/Platform values into CDS
        public void setL2Name(String name) {
            // The L2 setters write group values; type values pass through unsignedShort first.
            itsCDS.updateGroupName(name);
        }

        public void setL2Type(short type) {
            itsCDS.updateGroupType(unsignedShort(type));
        }

        public void setL2ID(String id) {
            itsCDS.updateGroupID(id);
        }

        // copy L3/interface values into CDS
        public void setL3Name(String name) {
            // L3 setters write the service values in the same way.
            itsCDS.updateServiceName(name);
        }

        public void setL3Type(short type) {
            itsCDS.updateServiceType(unsignedShort(type));
        }

        public void setL3ID(String id) {
            itsCDS.updateServiceID(id);
        }

        // copy L4/operation values
        public void setL4Name(String name) {
            // L4 setters write the operation values in the same way.
            itsCDS.updateOperationName(name);
        }

        public void setL4Type(short type) {
            itsCDS.updateOperationType(unsignedShort(type));
        }

        /**
         * Before the operation ID is overwritten, the current ID becomes the sole upstream ID if
         * none are recorded yet.
         */
        public void setL4ID(String id) {
            // before we write the op ID, do we need to set the UpstreamOpIds?
            if (itsCDS.fetchOperationID() != null && BaseUtil.size(itsCDS.fetchUpstreamOpIDs()) == 0) {
                VectorOfString upstreamOpIDs = new VectorOfString(1);
                upstreamOpIDs.add(itsCDS.fetchOperationID());
                itsCDS.updateUpstreamOpIDs(upstreamOpIDs);
            }
            itsCDS.updateOperationID(id);
        }

        /**
         * Read back values
         */
        public String getL2Name() {
            return itsCDS.fetchGroupName();
        }

        /**
         * Getters cast the stored int type back to short, so 65535 reads back as -1.
         */
        public short getL2Type() {
            return (short) itsCDS.fetchGroupType();
        }

        public String getL2ID() {
            return itsCDS.fetchGroupID();
        }

        public String getL3Name() {
            return itsCDS.fetchServiceName();
        }

        public short getL3Type() {
            return (short) itsCDS.fetchServiceType();
        }

        public String getL3ID() {
            return itsCDS.fetchServiceID();
        }

        public String getL4Name() {
            return itsCDS.fetchOperationName();
        }

        public short getL4Type() {
            return (short) itsCDS.fetchOperationType();
        }

        public String getL4ID() {
            return itsCDS.fetchOperationID();
        }

        /**
         * Returns the construction-time URL, which is null for consumer contexts; fetchUrlPath
         * reads the possibly rewritten value from the call data.
         */
        public String getUrl() {
            return itsOriginalURL;
        }

        public void setUrlPath(String value) {
            itsCDS.updateUrl(value);
        }

        /**
         * Peer fields can be updated, forcing a change on the client/service endpoint
         */
        public String getPeerAddr() {
            return itsCDS.fetchPeerAddress();
        }

        // when modifying Peer, must reset real name (if a client)
        public void setPeerAddr(String peerAddr) {
            // On a client call the peer is the provider, so the cached provider real name must be
            // looked up again.
            if (itsCDS.fetchIsClient()) {
                itsRealName = null;
            }
            itsCDS.updatePeerAddress(peerAddr);
        }

        public String getSelfAddr() {
            return itsCDS.fetchSelfAddr();
        }

        // when modifying Self, must reset real name (if a service)
        public void setSelfAddr(String selfAddr) {
            // On a service call this side is the provider, so a change of self address clears the
            // cached real name.
            if (!itsCDS.fetchIsClient()) {
                itsRealName = null;
            }
            itsCDS.updateSelfAddr(selfAddr);
        }

        /**
         * Sets the discard flag; true makes applyProvider or applyConsumer return false.
         */
        public void setInternal(boolean discard) {
            itsDiscardEvent = discard;
        }
    }

    /**
     * Walks a parsed filter object graph and adds an APIFieldValidateException for each blank
     * property or collection element, naming it by its path.
     */
    private static class ValidatePFFunctions {
        private final AnalyzerILCode itsParent;
        private final List<APIException> itsInvalidList;

        @SuppressWarnings({"unchecked"})
        private final Map<Object, Boolean> itsVisited;

        private final Stack<String> itsVisitStack;

        ValidatePFFunctions(AnalyzerILCode parent, List<APIException> invalidList) {
            itsParent = parent;
            itsInvalidList = invalidList;
            // Identity-based, so distinct but equal objects are each checked, and a cycle in the
            // graph stops at the first repeat.
            itsVisited = new IdentityHashMap<Object, Boolean>();
            // Holds the path segments from the root to the value being checked.
            itsVisitStack = new Stack<String>();
        }

        @SuppressWarnings({"unchecked"})
        public void traverse(Object data) throws APIException {
            synchronized (itsVisitStack) {
                process(data);
            }
        }

        @SuppressWarnings({"unchecked"})
        private void process(Object obj) throws APIException {
            // Null and already-visited objects are skipped.
            if (!shouldProcess(obj)) {
                return;
            }

            // Collections are walked by element; any other object is walked by its writable
            // properties.
            if (obj instanceof Collection) {
                processCollection((Collection) obj);
            }
            else {
                processObject(obj);
            }
        }

        @SuppressWarnings({"unchecked"})
        private void processObject(Object value) throws APIException {
            // Each writable property's value is checked under the property's name and then walked
            // in turn.
            IPropertyDescriptor[] pds = Util.getWritableProperties(value.getClass());
            int len = BaseUtil.length(pds);

            for (int i = 0; i < len; i++) {
                IPropertyDescriptor pd = pds[i];
                Object propValue = pd.get(value);
                validateValue(pd.getName(), propValue);
            }
        }

        private void processCollection(Collection<?> collection) throws APIException {
            int i = 0;
            for (Object value : collection) {
                // Elements are named by position, e.g. the third element gets "[2]".
                validateValue("[" + (i++) + "]", value);
            }
        }

        @SuppressWarnings({"unchecked"})
        private boolean shouldProcess(Object obj) {
            if (obj == null) {
                return false; // null's don't need to be visited
            }

            if (itsVisited.containsKey(obj)) {
                return false; // already visited
            }

            // remember it so it is handled only once
            itsVisited.put(obj, Boolean.TRUE);
            return true;
        }

        private void validateValue(String fieldName, Object value) throws APIException {
            itsVisitStack.push(fieldName);
            try {
                // A blank value is reported, then still passed to process, which stops at nulls
                // and walks any non-null value.
                if (BaseUtil.isBlank(value)) {
                    String fieldNamePath = buildFieldNamePath();
                    itsInvalidList.add(
                            new APIFieldValidateException(itsParent, fieldNamePath, CfgmgrMessages.VAL_NEED_A_VALUE, new Object[]{fieldNamePath})
                    );
                }

                process(value);
            }
            finally {
                // Popping in finally keeps the path stack in step even when validation throws.
                itsVisitStack.pop();
            }
        }

        /**
         * Joins the stack with dots from the root down, e.g. ["[0]", "name"] gives "[0].name".
         */
        private String buildFieldNamePath() {
            StringBuffer fieldNamePath = new StringBuffer(128);
            synchronized (fieldNamePath) {
                String fieldName;
                int len = BaseUtil.size(itsVisitStack);
                for (int i = 0; i < len; i++) {
                    fieldName = itsVisitStack.get(i);
                    if (i > 0) {
                        fieldNamePath.append('.');
                    }

                    fieldNamePath.append(fieldName);
                }
                return fieldNamePath.toString();
            }
        }
    }

}
