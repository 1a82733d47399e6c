package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.db.sitecriteria.ISite;

import java.util.List;

/**
 * Server-side helper for a criteria, kept apart so the criteria classes can load it by name.
 */
public interface ISiteCriteriaUtil {
	public String computeDisplayString( ISiteCriteria siteCriteria) throws APIException;

	/**
	 * @return may be null if matching through a SiteMatcherUtil is not supported.
	 */
	public SiteMatcherUtil getSiteMatcherUtil( ISiteCriteria siteCriteria) throws APIException;
	
	public List<ISite> resolve( ISiteCriteria siteCriteria) throws APIException;
}
