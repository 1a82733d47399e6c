package com.ixderio.config;

import com.ixderio.APIException;

/**
 * Matches the IDObjects at or above the filter in the tree: the stored object's path is a prefix
 * of the filter's path (a setting of a node applies to everything below it).
 */
public class IDObjectTemplateMatcher extends BaseMatcher {

	/**
	 * The matcher holds no state, so one instance serves every caller.
	 */
	private static final IDObjectTemplateMatcher INSTANCE = new IDObjectTemplateMatcher();

	public static IDObjectTemplateMatcher getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean objectMatch(BaseData pFilter, BaseData pObject, MatcherContext pContext) throws APIException {
		if (!(pFilter instanceof IDObject) || !(pObject instanceof IDObject)) {
			return false;
		}
		// The filter path goes first, as this target's path does in IDObjectTarget.matches, so the
		// stored object must be the filter or above it. Swapped arguments would match the objects
		// below.
		return IDObject.pathMatches(((IDObject) pFilter).pathAsArray(), ((IDObject) pObject).pathAsArray(), true);
	}
}
