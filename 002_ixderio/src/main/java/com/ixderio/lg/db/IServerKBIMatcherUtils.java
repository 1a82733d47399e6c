/*
 * Lookup contract linking KBIs and call sites. It finds a KBI's locations as objects or key IDs,
 * finds the KBI for a site, and tells whether a site has an assignment or whether the site or its
 * descendants relate to given KBIs.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;

import java.util.List;

public interface IServerKBIMatcherUtils {


    List<IDObject> findLocations(KBI pKbi, boolean pForceBrutal) throws APIException;
    
    List<String> findLocationsKeyIDs(KBI pKbi, boolean pForceBrutal) throws APIException;

    KBI findKBI(LGCallSite pSite, boolean pResetBlacklist, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException;

    boolean siteHasAssignment(LGCallSite pSite, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException;

    boolean siteOrDescendentsAreKbiRelated(LGCallSite pSite, KBI pKbi, List<String> pSeed)  throws APIException;

    boolean siteOrDescendentsAreKbiRelated(LGCallSite pSite, List<String> pBiKeyIDs, List<String> pSeed)  throws APIException;

}
