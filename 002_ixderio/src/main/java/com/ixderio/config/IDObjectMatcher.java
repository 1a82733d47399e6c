package com.ixderio.config;

import com.ixderio.APIException;

/**
 * Matches the IDObjects that name the same object as the filter: the stored object's path, with
 * its "*" segments, names the filter's path.
 */
public class IDObjectMatcher extends BaseMatcher {

	/**
	 * One shared instance, since the matcher keeps no fields of its own.
	 */
	private static final IDObjectMatcher INSTANCE = new IDObjectMatcher();

	public static IDObjectMatcher getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean objectMatch(BaseData pFilter, BaseData pObject, MatcherContext pContext) throws APIException {
		// Anything but an IDObject never matches, and neither does a null, since instanceof is
		// false for it.
		if (!(pFilter instanceof IDObject) || !(pObject instanceof IDObject)) {
			return false;
		}
		// The filter's path is the path and the stored path the pattern, without descending. A
		// stored ["a", "*"] matches the filter ["a", "b"] but not ["a", "b", "c"]; a stored "*"
		// alone matches every filter.
		return IDObject.pathMatches(((IDObject) pFilter).pathAsArray(), ((IDObject) pObject).pathAsArray(), false);
	}
}
