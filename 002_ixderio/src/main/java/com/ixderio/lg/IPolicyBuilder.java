package com.ixderio.lg;

import com.ixderio.APIException;
import com.ixderio.config.IConfigTask;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.soapstation.db.NodeBehavior;

import java.util.List;

/**
 * This service can be used to hook-in some policies associated with the
 * rules built for an endpoint operation.
 */
public interface IPolicyBuilder {
	/**
	 * Main interface for getting the policy
	 * 
	 * @param theConfigTask
	 *            is a configuration task. It can be used to retrieve additional
	 *            information to the runtimes.
	 * @param theRules
	 *            the rules built for an endpoint operation.
	 * @param theEntity
	 *            the entity for which the rules were built.
	 * @param theSite
	 *            The site that defines the endpoint of the virtual endpoint.
	 * @param theSequenceValue
	 *            The next sequence value to assign to likely new added rules.
	 * @param theSessionSupport
	 *            whether session support is enabled on the site.
	 * @return All rules after they have been modified to reflect policy
	 *         updates. This should include all the rules that needs to go live.
	 *         If a rule need to be removed, then set its status to ABANDONED
	 *         and don't put it in the list.
	 */
	public List<NodeBehavior> addRules(IConfigTask theConfigTask,
			List<NodeBehavior> theRules, Object theEntity, ISite theSite,
			Integer theSequenceValue, boolean theSessionSupport)
			throws APIException;

	/**
	 * Property key for selecting the IPolicyBuilder implementation. Its value is the interface's
	 * fully qualified name.
	 */
	public static final String IMPL_PROPERTY_NAME = "com.ixderio.lg.IPolicyBuilder";
}
