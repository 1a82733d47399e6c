package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.config.BaseData;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.ivo.LGCallSiteIVO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A decorator for a IBaseDataMatcher which captures the LGCallSite-derived
 * instances matched by the delegate and collects them as LGCallSiteIVO values,
 * available through getValues(). findMatches itself reports no matches.
 */
public final class LGCallSiteValuesCollectorMatcher implements IBaseDataMatcher {

  private final IBaseDataMatcher itsDelegate;
  private final Set<LGCallSiteIVO> itsValues;

  public LGCallSiteValuesCollectorMatcher(IBaseDataMatcher aDelegate, boolean aRestrictToLGCLass) {
    itsDelegate = aDelegate;
    itsValues = new HashSet<LGCallSiteIVO>();
  }

  public Set<LGCallSiteIVO> getValues() {
    return itsValues;
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  // implementation of IBaseDataMatcher
  //////////////////////////////////////////////////////////////////////////////////////////

  public List<? extends BaseData> findMatches(BaseData aSample, MatcherContext aContext) throws APIException {
    // Each delegate match must be an LGCallSite or the cast fails; null entries are skipped. The
    // set keeps each IVO once, as judged by its equals and hashCode.
    Iterator<? extends BaseData> recordMatches = BaseUtil.iterator(itsDelegate.findMatches(aSample, aContext));
    while (recordMatches.hasNext()) {
      LGCallSite cs = (LGCallSite)recordMatches.next();
      if (cs == null) {
        continue;
      }
      itsValues.add(LGCallSiteIVO.fromLGCallSite(cs));
    }
    // Callers read the collected sites through getValues, never from this return value.
    return null; // we return nothing since the sites are extracted by the constructed instance
  }

  /**
   * Every match must go through the delegate's findMatches; calling this always throws.
   */
  public boolean objectMatch(BaseData aSample, BaseData anObj, MatcherContext aContext) throws APIException {
    throw new InternalErrorException("Not implemented since delegate should have handled it.");
  }

}
