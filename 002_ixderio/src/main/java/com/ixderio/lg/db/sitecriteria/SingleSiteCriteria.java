/*
 * Defines a site criterion whose specification is a path of level IDs, and answers whether a given
 * site matches it, which site it resolves to, and what matching function it produces. Sites are
 * compared by converting them to an IDObjectTarget and matching that against the specification,
 * optionally without rejecting a site that has fewer levels than the path. Resolution goes through
 * a helper loaded by class name when the class initializes, and the first site found is cached in
 * a transient field that any change of specification clears. The factory methods build the
 * specification from a call site or from another holder's path and assign keys to both objects.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.lg.db.IDObjectPatternHolder;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A SingleSiteCriteria contains a group name and then optionally also a service name and operation
 * name, which are used to identify a Site to which policy is applied.
 */
public final class SingleSiteCriteria extends AbstractSiteCriteria {

    /**
     * Null when the named class cannot be loaded or instantiated; any Throwable is caught, so
     * class initialization never fails here, and resolve and fetchUtil then work without a helper.
     */
    private static final ISiteCriteriaUtil itsUtil;
    static {
        ISiteCriteriaUtil util = null;
        try {
            String className = "com.ixderio.lg.server.sitecriteria.SingleSiteCriteriaUtil";
            util = (ISiteCriteriaUtil) Class.forName(className).newInstance();
        } catch (Throwable exc) {
            // Class not available: carry on without it.
        }
        itsUtil = util;
    }

    private IDObjectHolder itsSpecification;
    /**
     * Transient, so a deserialized instance starts with no cached site and resolve looks it up
     * again.
     */
    private transient IDObject itsConcreteSite;

    public static class VectorOf extends TypedVector<SingleSiteCriteria> {
        public VectorOf() {
            super();
        }

        public VectorOf(int size) {
            super(size);
        }

        public VectorOf(Collection<? extends SingleSiteCriteria> c) {
            super(c);
        }

        public SingleSiteCriteria typedGet(int i) {
            return get(i);
        }
    }

    public final IDObjectHolder getSpecification()
            throws APIException {
        // get() must precede reading the field.
        get();
        return itsSpecification;
    }

    public final void setSpecification(IDObjectHolder value)
            throws APIException {
        preSet();
        itsSpecification = value;
        postSet();
        // Runs after the assignment so that a site cached for the old specification is dropped.
        resetCacheMembers();
    }


    public static SingleSiteCriteria createFromCallSite(LGCallSite site)
            throws APIException {
        // Step 1 - Create the SiteCriterion instance
        SingleSiteCriteria result = new SingleSiteCriteria();

        // Step 2 - Create it's specification
        IDObjectHolder specification = site.truncate();
        // site.truncate produces the holder used as the specification, and it gets its own key
        // before being attached.
        specification.generateKey();
        // setSpecification clears itsConcreteSite through resetCacheMembers, so the call site must
        // be cached after this call or it would be lost.
        result.setSpecification(specification);

        // Step 3 - Pre-cache the concrete site found matching this specification.
        result.itsConcreteSite = site;

        // Step 4 - Give this criterion a key.
        result.generateKey();

        return result;
    }

    public static SingleSiteCriteria createFromIDObjectHolder(IDObjectHolder idObj)
        throws APIException {
        return createFromIDObjectHolder(idObj, null);
    }

    public static SingleSiteCriteria createFromIDObjectHolder(IDObjectHolder idObj, String prefix)
            throws APIException {
        // Step 1 - Create the SiteCriterion instance
        SingleSiteCriteria result = new SingleSiteCriteria();

        // Step 2 - Create it's specification
        IDObjectHolder specification = new IDObjectHolder();
        // Only the path is taken from idObj; the specification is a new holder built around it.
        specification.setPath(new VectorOfString(idObj.getPath()));
        // With no prefix both keys are generated; with a prefix both are fixed. For example,
        // prefix "p1" gives the specification key "sscWrapped_p1" and the criterion key "SSC_p1",
        // so the same prefix always yields the same keys.
        if (prefix == null) {
            specification.generateKey();
        } else {
            specification.setKeyID("sscWrapped_" + prefix);
        }
        result.setSpecification(specification);

        // Step 3 - Give this criterion a key.
        if (prefix == null) {
            result.generateKey();
        } else {
            result.setKeyID("SSC_" + prefix);
        }

        return result;
    }

    // APIs.

    @Override
    public boolean matches(ISite site)
            throws APIException {
        return matches(site, false);
    }

    @Override
    public boolean appliesToSiteAndChildren(ISite site)
            throws APIException {
        return matches(site, true);
    }

    /**
     * Shared by matches (acceptFewerLevels false) and appliesToSiteAndChildren (true).
     */
    private boolean matches(ISite site, boolean acceptFewerLevels)
            throws APIException {
        if (site == null) {
            return false;
        }

        IDObjectTarget siteID;
        if (site instanceof IDObjectTarget) {
            siteID = (IDObjectTarget) site;
        } else {
            // Active only when assertions are enabled; pattern holders must not reach this
            // conversion.
            assert !(site instanceof IDObjectPatternHolder) : "";
            siteID = SiteCriteriaHelper.buildIDObjectTarget(site);
            // A site without level IDs cannot be converted and never matches.
            if (siteID == null) {
                return false;
            }
        }
        IDObjectHolder thisSpec = getSpecification();

        // Example: a three-level specification against a two-level site returns false here for
        // matches, while appliesToSiteAndChildren skips this check and leaves the decision to
        // siteID.matches.
        if (!acceptFewerLevels && thisSpec.Path().size() > siteID.pathAsArray().length) {
            return false;
        }

        return siteID.matches(thisSpec, true);
    }

    @Override
    protected boolean nodeMatch(LGNode node) throws APIException {
        return getSpecification().matches(node);
    }


    @Override
    public List<ISite> resolve() throws APIException {
        // With no cached site, the helper resolves this criterion and its first entry is cached. A
        // missing helper, an empty result or a null first entry each return null and cache
        // nothing.
        if (itsConcreteSite == null) {
            if (itsUtil == null) {
                return null;
            }

            List<ISite> sites = itsUtil.resolve(this);

            // this site is a unique object.
            if (BaseUtil.isBlank(sites)) {
                return null;
            }
            IDObject site = (IDObject) sites.get(0);
            if (site == null) {
                return null;
            }
            itsConcreteSite = site;
        }

        // A new one-element list is built around the cached site on every call.
        List<ISite> result = new ArrayList<ISite>();
        result.add((ISite) itsConcreteSite);
        return result;
    }

    // Overrides for the cache.

    @Override
    protected void resetCacheMembers() {
        super.resetCacheMembers();
        // Clears the resolved site so the next resolve looks it up again for the current
        // specification.
        itsConcreteSite = null;
    }

    @Override
    protected ISiteCriteriaUtil fetchUtil() {
        return itsUtil;
    }

    VectorOfString fetchPath() throws APIException {
        return getSpecification().getPath();
    }

    @Override
    public IDObject computeReferenceSiteID() throws APIException {
        List<ISite> sites = resolve();
        // Yields null unless resolve gives exactly one site.
        if (BaseUtil.size(sites) != 1) {
            return null;
        }

        return (IDObject) sites.get(0);
    }

    @Override
    public boolean describesSingleSite() {
        return true;
    }


    @Override
    protected ILFunctionDef doComputeSiteMatchingLogic() throws APIException {
        return SiteCriteriaHelper.computeMatchingLogic(getSpecification());
    }

    @Override
    public BaseData.VectorOf _getDeployCustInstances() throws APIException {
        // fetchPath goes through getSpecification and so calls get() before itsSpecification is
        // read directly below.
        VectorOfString path = fetchPath();
        if (path.size() > 0) {
            // A first level of "*" yields null instead of the specification.
            if ("*".equals(path.get(0))) {
                return null;
            }
        }

        // If we got here, we just need to return the specification.
        BaseData.VectorOf instances = new BaseData.VectorOf();
        // Context needs to be set into the specification as well.
        itsSpecification._setContextSerializationInfo(itsContextSerializationInfo);
        // The context serialization info is copied onto the specification just before it is added.
        instances.add(itsSpecification);
        return instances;
    }

    @Override
    protected void subValidate(List<APIException> problems) throws APIException {
        super.subValidate(problems);
        // Reports a blank specification into problems after the parent's checks have run.
        Util.validateNotIsBlank(problems, this, "specification", itsSpecification, false);
    }

    public static final FieldInfo itsSpecificationInfo = new FieldInfo(false, true)
            .addGraphFlag(8);
}
