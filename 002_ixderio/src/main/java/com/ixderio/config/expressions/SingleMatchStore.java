package com.ixderio.config.expressions;

import com.ixderio.config.BaseData;

/**
 * Keeps the first match and stops the search.
 */
public class SingleMatchStore implements IMatchesGatherer {

	private BaseData itsMatch;

	public boolean addMatch(BaseData pMatch, BaseData pCandidate) {
		itsMatch = pMatch;
		// False stops the search, so this keeps the first match.
		return false;
	}

	/**
	 * Null until a match is added.
	 */
	public BaseData getMatch() {
		return itsMatch;
	}
}
