package com.ixderio.lg.db.sitecriteria;

import com.ixderio.BaseUtil;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.Util;
import com.ixderio.lg.db.LGCallSite;

import java.util.List;

/**
 * This class is used to indicate a pattern for identifying a template of a site,
 * relative to some template site, that is found anywhere in the category
 * hierarchy.
 */
public final class AnyNodeSiteCriteria
    extends AbstractSiteCriteria
{

    public static class VectorOf extends com.ixderio.TypedVector<AnyNodeSiteCriteria>
    {
        public VectorOf()   { super(); }
        public VectorOf(int initialSize)   { super(initialSize); }
        public VectorOf(java.util.Collection<? extends AnyNodeSiteCriteria> valuesToCopy) { super(valuesToCopy); }

        public AnyNodeSiteCriteria  typedGet(int index)  { return get(index); }
    }

    /**
     * Helper loaded by name; null when it is not available.
     */
    private static final ISiteCriteriaUtil   itsUtil;

    /**
     * @see #getSpecification
     */
    private IDObjectHolder   itsSpecification;

    /**
     * Cached template site; cleared whenever the specification changes.
     *
     * @see #setSpecification
     * @see #createFromTemplateSite
     * @see #lookupTemplateSite
     */
    private transient LGCallSite   itsTemplateSite;

    /**
     * The helper is loaded by name so this class still loads where that class is absent; any
     * failure leaves the helper null.
     */
    static
    {
        ISiteCriteriaUtil    temp = null;
        try        { temp = (ISiteCriteriaUtil) Class.forName("com.ixderio.lg.server.sitecriteria.AnyNodeSiteCriteriaUtil").newInstance(); }
        catch (Throwable ignore) {}
        itsUtil = temp;
    }

    public static  final   FieldInfo   itsSpecificationInfo
        = new FieldInfo(false, true)
                .addGraphFlag(8);

    /**
     * @return  The template specification, or null if not set.
     * 
     * @see #itsSpecification
     * @see #setSpecification
     */
    public IDObjectHolder   getSpecification()
        throws com.ixderio.APIException
    {
        get();
        return itsSpecification;
    }

    /**
     * Also clears the cached template site and matching logic.
     * 
     * @see #itsSpecification
     */
    public void setSpecification(IDObjectHolder newVal)
        throws com.ixderio.APIException
    {
        preSet();
        itsSpecification = newVal;
        postSet();
        // Must follow the set, so the next match and template lookup rebuild from the new
        // specification.
        resetCacheMembers();
    }


    /**
     * @see #itsSpecification
     */
    public static AnyNodeSiteCriteria createFromTemplateID (com.ixderio.config.IDObject  newVal)
        throws  com.ixderio.APIException
    {
        final AnyNodeSiteCriteria   realRetval = new AnyNodeSiteCriteria();

        final IDObjectHolder temp = new IDObjectHolder();

        // Only the path of the given ID is copied; a null argument fails here.
        temp.setPath(new com.ixderio.VectorOfString(newVal.Path()));
        temp.generateKey();

        realRetval.setSpecification(temp);
        realRetval.generateKey();
        return   realRetval;
    }

    /**
     * Creates a criteria from the given template site, which is kept as the cached
     * template site.
     * 
     * @see #itsSpecification
     */
    public static AnyNodeSiteCriteria createFromTemplateSite (LGCallSite newVal)
        throws  com.ixderio.APIException
    {
        final AnyNodeSiteCriteria   realRetval = new AnyNodeSiteCriteria();

        final IDObjectHolder temp = newVal.truncate();
        temp.generateKey();

        realRetval.setSpecification(temp);
        // Set after setSpecification, because that call clears the cached template site.
        realRetval.itsTemplateSite = newVal;
        realRetval.generateKey();

        return   realRetval;
    }

    public boolean  matches (com.ixderio.db.sitecriteria.ISite s)
        throws com.ixderio.APIException
    {
        return   matches(s, false);
    }

    /**
     * @see AbstractSiteCriteria#appliesToSiteAndChildren
     */
    public boolean  appliesToSiteAndChildren (com.ixderio.db.sitecriteria.ISite s)
        throws com.ixderio.APIException
    {
        return   matches(s, true);
    }

    private boolean matches (com.ixderio.db.sitecriteria.ISite s, boolean useBelowChildren)
        throws com.ixderio.APIException
    {
        final IDObjectHolder   checkMe = getSpecification();
        if ( checkMe == null )
        {
            return   false;
        }

        // A site with no level IDs matches nothing.
        final List                                  myLevels = s.fetchLevelIDs();
        if  ( com.ixderio.BaseUtil.isBlank(myLevels) )
        {
            return   false;
        }
        final com.ixderio.config.IDObjectTarget      target;
        if  ( s instanceof com.ixderio.config.IDObjectTarget )
        {
            target   = (com.ixderio.config.IDObjectTarget)s;
        }
        else
        {
            target   = SiteCriteriaHelper.buildIDObjectTarget(s);
        }

        // Use the specification's path with the site's own first level.
        final com.ixderio.VectorOfString   replacingPath = new com.ixderio.VectorOfString(checkMe.Path());
        // The site's own first level replaces the specification's first level, so the pattern
        // matches under any first level and only the deeper levels are compared.
        replacingPath.set(0, (String) myLevels.get(0));

        // Unless children are included, the pattern can't be deeper than the site.
        if ( ( useBelowChildren == false )  &&  ( replacingPath.size() > target.pathAsArray().length ) )
        {
            return   false;
        }

        final IDObjectHolder   pattern = new IDObjectHolder();
        pattern.setPath(replacingPath);

        return   target.matches(pattern, true);
    }

    public List<com.ixderio.db.sitecriteria.ISite>  resolve()
        throws com.ixderio.APIException
    {
        // Returns null rather than an empty list when the helper is not available.
        if  ( itsUtil == null )   return   null;
        return  itsUtil.resolve(this);
    }

    protected   boolean nodeMatch (com.ixderio.lg.db.LGNode n)
        throws com.ixderio.APIException
    {
        return   true;
    }

    protected   void    resetCacheMembers()
    {
        super.resetCacheMembers();

        itsTemplateSite = null;
    }
    protected ISiteCriteriaUtil   fetchUtil()
    {
        return itsUtil;
    }

    public com.ixderio.config.IDObject computeReferenceSiteID()
        throws com.ixderio.APIException
    {
        return   lookupTemplateSite();
    }

    public boolean describesAnyNodeTemplate()
    {
        return   true;
    }

    /**
     * @return  The template site, or null if it can't be resolved.
     *
     * @see #itsTemplateSite
     */
    private LGCallSite lookupTemplateSite()
        throws com.ixderio.APIException
    {
        if ( itsTemplateSite != null )
        {
            return  itsTemplateSite;
        }
        // Falls back to resolving the specification as a single site and caches the first result;
        // nothing is cached when nothing resolves, so the lookup repeats.
        final SingleSiteCriteria s = SingleSiteCriteria.createFromIDObjectHolder(getSpecification());
        final List    scs = s.resolve();
        if ( BaseUtil.isBlank(scs) )   return   null;
        itsTemplateSite = (LGCallSite)scs.get(0);
        return   itsTemplateSite;
    }

    protected com.ixderio.il.ILFunctionDef doComputeSiteMatchingLogic()
        throws com.ixderio.APIException
    {
        return   SiteCriteriaHelper.computeMatchingLogic(getSpecification());
    }

    protected void subValidate(java.util.List<com.ixderio.APIException> v)
        throws com.ixderio.APIException
    {
        super.subValidate(v);

        Util.validateNotIsBlank(v, this, "specification", itsSpecification, false);
    }

}
