/*
 * Declares how call-site IVOs are built from database sites or key ids, singly or in batches.
 * LGCallSiteIVO.getFactory returns an implementation that delegates to LGCallSiteIVO's static
 * factory methods.
 */
package com.ixderio.lg.ivo;

import com.ixderio.APIException;
import com.ixderio.lg.db.LGCallSite;

import java.util.Collection;
import java.util.List;

public interface ISiteIvoFactory {
   ICallSiteIVO create(LGCallSite site) throws APIException;

   ICallSiteIVO create(String keyId) throws APIException;

   ICallSiteIVO create(String keyId, boolean includeAncestors) throws APIException;

   List<ICallSiteIVO> createMany(Collection<LGCallSite> sites, boolean includeAncestors) throws APIException;

   List<ICallSiteIVO> createManyFromKeys(Collection<String> keys) throws APIException;
}
