package com.ixderio.config.expressions;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

/**
 * Receives the matches of an operand; returns false to stop the search.
 */
public interface IMatchesGatherer {

	/** pMatch is the object kept for the match of pCandidate. */
	public boolean addMatch(BaseData pMatch, BaseData pCandidate) throws APIException;
}
