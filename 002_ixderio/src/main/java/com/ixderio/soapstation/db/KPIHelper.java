/*
 * Turns a numeric message field into a fixed-point long with four decimal places. It finds which
 * message field to read either from the deepest KPI assignment covering a site target's path or
 * from the KPI attached to a dimension. Both lookups store their result in an ICache held in the
 * caller's per-message map under a fixed key, with a sentinel recording that no KPI was found, so
 * a repeated target or path skips the configuration search. The public compute methods chain a
 * lookup with eval and return null or a caller default when no field applies.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.IDObjectTemplateMatcher;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.KPIAssignment;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.util.ICache;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KPIHelper {
    
    /**
     * Scale factor for four decimal places: a stored value of 12346 stands for 1.2346.
     */
    private final static double KPI_PRECISION = 10000;
    /**
     * Half of one stored unit before scaling, so adding it and then truncating rounds non-negative
     * values to the nearest unit.
     */
    private final static double KPI_ROUNDING = 0.00005;

    private static String KPI_SITE_CACHE_KEY = "KPI_SITE_CACHE_KEY";
    private static String KPI_DIMENSION_CACHE_KEY = "KPI_DIMENSION_CACHE_KEY";
    
    private final static int CACHE_MIN = 512;
    private final static int CACHE_MAX = GeneralUtil.CACHE_SIZE;

    /**
     * Cached for a lookup that found no KPI, so it can be told apart from the null that a cache
     * miss returns.
     */
    private final static Object NULL__VALUE = new Object();

    /**
     * Given a node find its KPIAssignment.  If there is one with a site based path with a deeper match then return it, otherwise null;
     * 
     * Search for all KPI assignments that contain the node in its tree path.
     */
    private static String findKPI(IDObjectTarget target) throws APIException {
        KPIAssignment template = new KPIAssignment();
        template.updateBaseDataMatcher(IDObjectTemplateMatcher.getInstance());
        // Builds a query-by-template from the target's path and lets the runtime configuration
        // manager return the matching assignments.
        template.setPath(VectorOfString.create(target.pathAsArray()));
        List result = Shared.runtimeConfigMgr().find(template);

        KPIAssignment mostInterestingAssignment = null;
        int depth = -1;
        
        for (int i = 0, n = BaseUtil.size(result); i < n; i++) {
            // The one with the highest level of inheritance wins.
            KPIAssignment assignment = (KPIAssignment)result.get(i);
            int pathLen = BaseUtil.size(assignment.getPath());
            // The strict comparison keeps the first assignment found when two share the longest
            // path length.
            if (pathLen > depth) {
                mostInterestingAssignment = assignment;
                depth = pathLen;
            }
        }

        if (mostInterestingAssignment == null)
            return null;
        return mostInterestingAssignment.getKPI().getMsgField().getKeyName();            
    }
    
    public static Long eval(String kpiMsgFieldName, IMsgFields fields) {
        try {
            // Never throws: blank, NaN, infinite or unparseable values, and any other failure
            // (which is logged), all give null.
            String strValue = fields.getValueAsString(kpiMsgFieldName);
            if (BaseUtil.isBlank(strValue))
                return null;
            double kpiValue = Double.parseDouble (strValue);
            if (Double.isNaN(kpiValue))
                return null;
            if (Double.isInfinite(kpiValue))
                return null;
            // Example: "1.23456" gives (1.23456 + 0.00005) * 10000 = 12346.1, truncated to 12346.
            return BaseUtil.LongValue((long) ((kpiValue + KPI_ROUNDING) * KPI_PRECISION));
        } catch (Throwable t) {
            Log.log(ApplicationMessages.EXCEPTION, t);
            return null;            
        }
    }
    
    
    public static double _getDisplayValue(long kpiValue) {
        return _getDisplayValue((double)kpiValue);
    }
    
    public static double _getDisplayValue(double kpiValue) {
        // Reverses the scaling done by eval, e.g. 12346 becomes 1.2346.
        return kpiValue / KPI_PRECISION;
    }
    
    // ---------------------------------------------------------------
    // Site based KPI
    // ---------------------------------------------------------------
    
    private static String findSiteKPIMsgFieldName(IDObjectTarget target, Map perMessageCache) 
       throws APIException 
    {
        assert !BaseUtil.isBlank(target);

        // The cache is created on first use and stored back into the map, so it lasts as long as
        // that map and is shared by every site lookup made with it.
        ICache cache = (ICache)perMessageCache.get(KPI_SITE_CACHE_KEY);
        if (cache == null) {
            cache = UBCache.create(true, CACHE_MIN, CACHE_MAX);
            perMessageCache.put(KPI_SITE_CACHE_KEY, cache);
        }

        target.hashCode(); // hash code computed up front, before the cache lookup
        Object obj =  cache.get(target);
        if (obj == NULL__VALUE)
            return null;
        if (obj != null)
            return (String)obj;

        String kpiMsgFieldName = findKPI(target);
        if (kpiMsgFieldName == null) {
            cache.put(target, NULL__VALUE);
            return null;
        }
            
        cache.put(target, kpiMsgFieldName);
        return kpiMsgFieldName;
    }
    
    public static Long computeSiteKPIValue(IDObjectTarget target, IMsgFields fields, Map perMessageCache) 
        throws APIException 
    {
        String kpiMsgFieldName = findSiteKPIMsgFieldName(target, perMessageCache);
        if (kpiMsgFieldName == null)
            return null;
        
        return eval(kpiMsgFieldName, fields);
    }    
    
    // ---------------------------------------------------------------
    // Dimension based KPI
    // ---------------------------------------------------------------

    private static String findDimensionKPIMsgFieldName(String dimensionPath, Map perMessageCache) 
        throws APIException 
    {
        assert !BaseUtil.isBlank(dimensionPath);

        ICache cache = (ICache)perMessageCache.get(KPI_DIMENSION_CACHE_KEY);
        if (cache == null) {
            cache = UBCache.create(true, CACHE_MIN, CACHE_MAX);
            perMessageCache.put(KPI_DIMENSION_CACHE_KEY, cache);
        }

        Object obj = cache.get(dimensionPath);
        if (obj == NULL__VALUE)
            return null;
        if (obj != null)
            return (String)obj;
        
        // The matcher reports its result through a field rather than as matches, so the name is
        // read back after executeMatcher returns.
        DimensionKPIMatcher kpiMatcher = new DimensionKPIMatcher(dimensionPath);
        Shared.runtimeConfigMgr().executeMatcher(kpiMatcher, null);

        String kpiMsgFieldName = kpiMatcher.getMsgFieldName();
        if (BaseUtil.isBlank(kpiMsgFieldName)) {
            cache.put(dimensionPath, NULL__VALUE);
            return null;
        }
       
        cache.put(dimensionPath, kpiMsgFieldName);
        return kpiMsgFieldName;
    }

    private static class DimensionKPIMatcher extends BaseMatcher {
        private String itsDimensionID;
        private String itsMsgFieldName;
        
        public DimensionKPIMatcher(String dimensionID) {
            itsDimensionID = dimensionID;
        }
        
        public String getMsgFieldName() {
            return itsMsgFieldName;
        }
        
        /**
         * Always returns an empty list; the dimension's KPI message field name, if any, is kept in
         * itsMsgFieldName as a side effect.
         */
        public List<? extends BaseData> findMatches(BaseData start, IBaseDataMatcher.MatcherContext context) 
            throws APIException 
        {
            Dimension dim = (Dimension)getBaseData(itsDimensionID);
            if (BaseUtil.isBlank(dim))
                return Collections.emptyList();
            KPI kpi = dim.getKPI();
            if (!BaseUtil.isBlank(kpi)) {
                itsMsgFieldName = kpi.getMsgField().getKeyName();
            }
            return Collections.emptyList();
        }
    }
    
    public static Long computeDimensionKPIValue(String dimensionPath, IMsgFields fields, Map perMessageCache, Long defaultKPIValue) 
         throws APIException 
    {        
        // A blank path or a dimension without a KPI yields the caller's default, but a KPI field
        // whose value fails to evaluate yields null from eval, not the default.
        if (BaseUtil.isBlank(dimensionPath))
            return defaultKPIValue;

        String kpiMsgFieldName = findDimensionKPIMsgFieldName(dimensionPath, perMessageCache);
        if (kpiMsgFieldName == null)
            return defaultKPIValue;
        
        return eval(kpiMsgFieldName, fields);
    }
}
