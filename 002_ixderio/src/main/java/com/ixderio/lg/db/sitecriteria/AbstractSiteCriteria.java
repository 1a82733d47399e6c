package com.ixderio.lg.db.sitecriteria;

import com.ixderio.db.sitecriteria.ISiteDetails;

import java.util.List;

/**
 * This class captures the specifications to determine if a set of runtime category levels, taken
 * from a log record, matches a particular device/site/metasite/application/etc.
 * <p>
 * Please don't call most methods in this class when running in the server.
 */
public class AbstractSiteCriteria
    extends com.ixderio.config.BaseData
    implements ISiteCriteria, com.ixderio.lg.db.IExportable
{

    public static class VectorOf extends com.ixderio.TypedVector<AbstractSiteCriteria>
    {
        public VectorOf()   { super(); }
        public VectorOf(int initialSize)   { super(initialSize); }
        public VectorOf(java.util.Collection<? extends AbstractSiteCriteria> valuesToCopy) {  super(valuesToCopy); }
        public AbstractSiteCriteria typedGet(int index)  { return get(index); }
    }

    /**
     * Lists the concrete criteria types that may appear wherever this base type is stored or
     * exported.
     */
    public static final Class<?>[]   DEPENDENCIES = {
        MatchAllSites.class,
        SingleSiteCriteria.class,
        AnyNodeSiteCriteria.class,
        RulesSiteCriteria.class,
        ILSiteCriteria.class,
    };

    /** @see #setPriority */
    private java.lang.Integer itsPriority;

    /**
     * @see #getLastKnownDisplayString
     */
    private String itsLastKnownDisplayString;

    /**
     * Caches the matching logic tree evaluated against a site.
     *
     * @see #matches
     * @see #resetCacheMembers
     * @see #doComputeSiteMatchingLogic
     */
    private transient com.ixderio.il.ILFunctionDef     itsLogic;

    /**
     * Context serialization info, set through _setContextSerializationInfo.
     */
    protected transient String itsContextSerializationInfo;

    /**
     * Set the sorting priority for when a Call is compared against a collection of SiteCriteria.
     */
    public void setPriority(java.lang.Integer newVal)
        throws com.ixderio.APIException
    {
        // Setters bracket every change with preSet and postSet, so the base data can track the
        // change; keep that order when adding fields.
        preSet();
        itsPriority = newVal;
        postSet();
    }

    public java.lang.Integer getPriority()
        throws com.ixderio.APIException
    {
        get();
        return itsPriority;
    }

    /**
     * The last known human-readable text that describes this criteria.
     */
    public String getLastKnownDisplayString()
        throws com.ixderio.APIException
    {
        get();
        return itsLastKnownDisplayString;
    }

    public void setLastKnownDisplayString(String newVal)
        throws com.ixderio.APIException
    {
        preSet();
        itsLastKnownDisplayString = newVal;
        postSet();
    }

    public static   AbstractSiteCriteria createAllSitesCriteria()
    {
        return new MatchAllSites();
    }

    // implementation of ISiteCriteria

    /**
     * Different for the different types under this abstact base class.
     * <p>
     * You can not expect to call this when writing code meant to run in the server directly.
     */
    public boolean matches(com.ixderio.db.sitecriteria.ISite currSite)
        throws com.ixderio.APIException
    {
        // Assertions are only checked when enabled, so in the server with assertions off this
        // method still runs rather than failing here.
        assert (!com.ixderio.ProductInfo.isIxderioServer()) : "This code is not expected to be running in the server.";

        // A plain ISite lacks the URL, side and level details the evaluation context reads, so
        // such sites never match.
        if (!(currSite instanceof com.ixderio.db.sitecriteria.ISiteDetails))
        {
            // Only site details carry the data needed to evaluate the logic.
            return   false;
        }

        final com.ixderio.db.sitecriteria.ISiteDetails  lookInHere = (com.ixderio.db.sitecriteria.ISiteDetails)currSite;
        // The logic is cached in itsLogic; a subclass must call resetCacheMembers when any input
        // to it changes, or stale logic keeps being used.
        final com.ixderio.il.ILFunctionDef              tryThis = computeSiteMatchingLogic();

        try
        {
            // The function is invoked with no arguments; all inputs come from the evaluation
            // context.
            final com.ixderio.il.ILCorePrimitive.FunctionCall fc = new com.ixderio.il.ILCorePrimitive.FunctionCall(tryThis, null);

            final Object result = fc.eval(createEvalContext(lookInHere));
            // Only a Boolean true counts as a match; null, false or any other result type means no
            // match.
            if ( result instanceof Boolean )
            {
                if (((Boolean)result).booleanValue())
                {
                    return   true;
                }
            }
        }
        catch (com.ixderio.APIException apiE)
        {
            // API exceptions pass through unchanged; any other failure during evaluation is
            // wrapped as an internal error.
            throw   apiE;
        }
        catch (Exception eE)
        {
            throw   new com.ixderio.InternalErrorException("Error processing site matching logic.", eE);
        }

        return   false;
    }

    /**
     * Whether this criteria applies to the site or its children.  By default the same as
     * {@link #matches}.
     */
    public boolean appliesToSiteAndChildren (com.ixderio.db.sitecriteria.ISite currSite)
        throws com.ixderio.APIException
    {
        return  matches(currSite);
    }

    public List<com.ixderio.db.sitecriteria.ISite> resolve()
        throws com.ixderio.APIException
    {
        throw  new com.ixderio.InternalErrorException("Derived classes must implement this method.");
    }

    /**
     * Returns the site matcher from the util, or an empty matcher when there is no util.
     * 
     * @see #fetchUtil
     */
    SiteMatcherUtil getSiteMatcherUtil()
        throws com.ixderio.APIException
    {
        final ISiteCriteriaUtil  util = fetchUtil();
        // With no helper, an empty matcher is returned rather than null, so callers need no null
        // check.
        return (util != null)  ?  util.getSiteMatcherUtil(this)  :  SiteMatcherUtil.getEmptySiteMatcher();
    }

    /**
     * @return  Whether any of the nodes in this collection matches this SiteCriteria.
     *
     * @see #nodeMatch(LGNode)
     */
    public final boolean nodeMatch(final List<com.ixderio.lg.db.LGNode> v)
        throws com.ixderio.APIException
    {
        // A null or empty list never matches.
        if ( com.ixderio.BaseUtil.isBlank(v) )
        {
            return   false;
        }

        // Stops at the first matching node; later nodes are not checked.
        for (final com.ixderio.lg.db.LGNode checkMe : v )
        {
            if (nodeMatch(checkMe))
            {
                return   true;
            }
        }

        return   false;
    }

    /**
     * @return  Whether this node matches this SiteCriteria.
     *
     * @see #nodeMatch(List)
     */
    protected   boolean nodeMatch (com.ixderio.lg.db.LGNode n)
        throws com.ixderio.APIException
    {
        throw  new com.ixderio.InternalErrorException("Derived classes must implement this method.");
    }

    public boolean describesSingleSite()
    {
        return   false;
    }

    public boolean describesAnyNodeTemplate()
    {
        return   false;
    }

    public boolean describesMatchingPattern()
    {
        return   false;
    }

    public boolean matchesAllSites()
    {
        return  false;
    }

    public com.ixderio.config.IDObject computeReferenceSiteID()
        throws com.ixderio.APIException
    {
        return null;
    }

    /**
     * Reset all internally-cached data so that it is recomputed when next needed.
     * 
     * @see #itsLogic
     */
    protected   void    resetCacheMembers()
    {
        itsLogic = null;
    }
    
    /**
     * @return  The helper for this type of criteria, or null if there is none.
     */
    protected ISiteCriteriaUtil   fetchUtil()
    {
        return null;
    }

    /**
     * Compute our preferred display name.
     *
     * @see ISiteCriteriaUtil#computeDisplayString
     * @see #getLastKnownDisplayString
     */
    public String computeDisplayString()
        throws com.ixderio.APIException
    {
        String    retval = null;

        final ISiteCriteriaUtil  u = fetchUtil();
        if ( u != null )
        {
            retval = u.computeDisplayString(this);
        }

        // Order of fallbacks: helper result, then the stored display string, then a fixed
        // placeholder, so this never returns null.
        if ( retval == null )
        {
            // Fall back to the last known one.
            retval = itsLastKnownDisplayString;
        }

        if ( retval == null )
        {
            // Make something up.
            retval = "(unknown)";
        }

        return retval;
    }
    
    /**
     * Returns the cached matching logic, computing it first if needed.
     */
    final com.ixderio.il.ILFunctionDef computeSiteMatchingLogic()
        throws com.ixderio.APIException
    {
        // Not synchronized; two threads may both compute the logic, and the last assignment wins.
        if ( itsLogic != null )
        {
            return   itsLogic;
        }

        // A null result is not cached, so a criteria whose logic computes to null recomputes it on
        // every call.
        itsLogic = doComputeSiteMatchingLogic();

        return   itsLogic;
    }

    /**
     * Sub-classes must override this.
     */
    protected com.ixderio.il.ILFunctionDef doComputeSiteMatchingLogic()
        throws com.ixderio.APIException
    {
        throw   new com.ixderio.InternalErrorException("Derived classes must implement this method.");
    }

    /**
     * Creates an instance of an evaluation context, that will be able to evaluate logic
     * under itsLogic against the given site details.
     * 
     * @see #itsLogic
     */
    private com.ixderio.il.ILEvalCtx createEvalContext(final com.ixderio.db.sitecriteria.ISiteDetails lookInHere)
    {
        // Builds a read-only view of the site details: every setter is a no-op, and only the side,
        // URL, level names, types and IDs are exposed.
        return
            new com.ixderio.lg.interceptor.internal.ILInteractionEvalCtx(
                ILSiteCriteriaFactory.getILFunctions(),
                null)
            {
                ISiteDetails itsDetails = lookInHere;

                protected void handleFilterException(com.ixderio.lg.interceptor.internal.BaseFilterPrimitive f, Throwable error)
                {
                    // Filtering never happens in this context.
                    throw   new RuntimeException("Should never be called in this context.");
                }

                public boolean isClientInteraction()
                {
                    return   itsDetails.isClientSide();
                }

                public String fetchUrlPath()
                {
                    return   itsDetails.fetchUrl();
                }

                public void updateProviderType(short t) {}
                public short fetchConsumerType()        { return   0; }
                public void updateConsumerType(short t) {}

                public void setMsgField(String k, String v, boolean f) {}
                public Object getMsgField(String k)    { return  null; }

                public String fetchProviderAddr()   { return   null; }
                public String fetchProviderRealName()
                {
                    try
                    {
                        // The first level ID is used as the provider real name; an empty list or a
                        // non-string entry falls back to an empty string.
                        return   itsDetails.fetchLevelIDs().get(0);
                    }
                    catch ( Throwable t )
                    {
                        return   "";
                    }
                }
                // Level types are narrowed to short; values outside the short range wrap.
                public short fetchProviderType()   { return  (short)itsDetails.fetchLevel1Type(); }

                public void setMatchedFilterID(String matchedFilterID) {}
                public String getProviderFilterID()                    { return   null; }

                public void setL2Name(String v)     {}
                public void setL2Type(short v)      {}
                public void setL2ID(String v)       {}
                public void setL3Name(String v)     {}
                public void setL3Type(short v)      {}
                public void setL3ID(String v)       {}
                public void setL4Name(String v)     {}
                public void setL4Type(short v)      {}
                public void setL4ID(String v)       {}

                public String   getL2Name() { return  itsDetails.fetchLevel2Name(); }
                public short    getL2Type() { return  (short)itsDetails.fetchLevel2Type(); }
                public String   getL2ID()
                {
                    try
                    {
                        final List  l = itsDetails.fetchLevelIDs();
                        // Level IDs are zero-based in the list, so level 2 is index 1 and is null
                        // when the list has fewer than two entries; levels 3 and 4 follow the same
                        // rule.
                        if ( com.ixderio.BaseUtil.size(l) < 2 )   return   null;
                        return   (String)l.get(1);
                    }
                    catch ( Throwable t )   {}
                    return   null;
                }
                public String   getL3Name() { return  itsDetails.fetchLevel3Name(); }
                public short    getL3Type() { return  (short)itsDetails.fetchLevel3Type(); }
                public String   getL3ID()
                {
                    try
                    {
                        final List  l = itsDetails.fetchLevelIDs();
                        if ( com.ixderio.BaseUtil.size(l) < 3 )   return   null;
                        return   (String)l.get(2);
                    }
                    catch ( Throwable t )   {}
                    return   null;
                }
                public String   getL4Name() { return  itsDetails.fetchLevel4Name(); }
                public short    getL4Type() { return  (short)itsDetails.fetchLevel4Type(); }
                public String   getL4ID()
                {
                    try
                    {
                        final List  l = itsDetails.fetchLevelIDs();
                        if ( com.ixderio.BaseUtil.size(l) < 4 )   return   null;
                        return   (String)l.get(3);
                    }
                    catch ( Throwable t )   {}
                    return   null;
                }

                public String getUrl() { return   itsDetails.fetchUrl(); }
                public void setUrlPath(String v)    {}

                public String getPeerAddr()         { return null; }
                public void setPeerAddr(String v)   {}
                public String getSelfAddr()         { return null; }
                public void setSelfAddr(String v)   {}

                public void setInternal(boolean v)  {}
            };
    }

    public void _setContextSerializationInfo(String newVal)
    {
        itsContextSerializationInfo  = newVal;
    }

    public void prepareForExport()
        throws com.ixderio.APIException
    {
        final String newDisplayName = computeDisplayString();
        // Given the fallbacks in computeDisplayString this is never null, so the stored string is
        // always refreshed when it differs.
        if  ( newDisplayName == null )   return;

        final String oldDisplayName = getLastKnownDisplayString();
        // Skips the setter when nothing changed, so an unchanged criteria does not go through
        // preSet and postSet.
        if  (   (oldDisplayName != null)  &&  (com.ixderio.BaseUtil.equals(newDisplayName, oldDisplayName))   )
        {
            return;
        }

        // Refresh the stored display string.
        setLastKnownDisplayString(newDisplayName);
    }

}
