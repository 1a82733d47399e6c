package com.ixderio.config;

import com.ixderio.APIException;

import java.util.List;

/**
 * A search over the objects of a config manager, run by IConfigMgr.executeMatcher. The matcher
 * reads the objects through its MatcherContext and returns the ones it matched (or null when it
 * collects its results itself).
 */
public interface IBaseDataMatcher {

	/**
	 * The config manager a matcher runs in.
	 */
	public static class MatcherContext {
		private final IConfigMgr itsConfigMgr;
		/**
		 * 0, meaning no limit, until setMaxResults is called.
		 */
		private int itsMaxResults;

		public MatcherContext(IConfigMgr pConfigMgr) {
			itsConfigMgr = pConfigMgr;
		}

		/** The matches wanted at most (0: all). */
		public int getMaxResults() {
			return itsMaxResults;
		}

		public void setMaxResults(int pMaxResults) {
			itsMaxResults = pMaxResults;
		}

		public IConfigMgr getConfigMgr() {
			return itsConfigMgr;
		}
	}

	/**
	 * pPattern is the template to match; the result may be null when the matcher collects its
	 * results itself.
	 */
	public List<? extends BaseData> findMatches(BaseData pPattern, MatcherContext pContext) throws APIException;
}
