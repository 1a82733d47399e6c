package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.config.IDObject;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.lg.db.LGNode;

import java.util.List;

/**
 * Describes which sites a rule set, deployment or policy applies to; every query may fail with
 * APIException.
 */
public interface ISiteCriteria {
	public boolean matches( ISite node) throws APIException;
	public boolean appliesToSiteAndChildren( ISite site) throws APIException;

	/**
	 * @return the sites that match the current criteria; may be null if the implementation is not capable to perform the resolution.
	 */
	public List<ISite> resolve() throws APIException;

	/**
	 * Returns true when the node path given by the list satisfies this criteria.
	 */
	public boolean nodeMatch( List<LGNode> nodes) throws APIException;
	
	public String computeDisplayString() throws APIException;
	public void setPriority( Integer priority) throws APIException;
	public Integer getPriority() throws APIException;

	/**
	 * @return Returns Null if site criteria does not contains a single site reference ID.
	 */
	public IDObject computeReferenceSiteID() throws APIException;

	/**
	 * @return true if this criteria contains only one site reference
	 */
	public boolean describesSingleSite() throws APIException;

	public boolean describesAnyNodeTemplate() throws APIException;
	
	public boolean describesMatchingPattern() throws APIException;
	
	/**
	 * True when the criteria imposes no restriction, so every site matches.
	 */
	public boolean matchesAllSites() throws APIException;
}
