/*
 * Remote task for managed-service nodes: it splits a node into a ManagedServiceDef holding the
 * node and its Java interceptor behavior, and it checks or clears the node's cached WS-Policy
 * entries in the WspPolicyCache singleton.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.WspPolicyCache;

import java.util.Iterator;

public class ManagedServiceTask extends RMIUnicastRemoteObject implements IManagedServiceTask
{
    // --------------------------------------------------------------------------
   	public ManagedServiceDef decomposeNode(ManagedServiceNode serviceNode) throws APIException 
    // --------------------------------------------------------------------------
    {
    	// A blank node is rejected before anything is built.
    	if(BaseUtil.isBlank(serviceNode))
    	{
    		throw new APIInvalidParamException("msNode", "<<blank>>");
    	}
    	
    	// get the logic for the interceptors
    	ManagedServiceDef managedServiceDef = new ManagedServiceDef();
    	managedServiceDef.setNode(serviceNode);
    	
    	// Only the first JavaInterceptorBehavior in the behavior list is used and later ones are
    	// ignored; with none, the definition carries only the node.
    	NodeBehavior.VectorOf behaviors = serviceNode.getBehaviors();
    	if (!BaseUtil.isBlank(behaviors))
    	{
    		for (Iterator iter = behaviors.iterator(); iter.hasNext(); )
    		{
    			NodeBehavior nodeBehavior = (NodeBehavior)iter.next();
    			if (nodeBehavior instanceof JavaInterceptorBehavior)
    			{
    				managedServiceDef.setInterceptors((JavaInterceptorBehavior)nodeBehavior);
    				break;
    			}
    		}
    	}
    	
    	return managedServiceDef;
    }
    
    // --------------------------------------------------------------------------
	public void removeManagedServiceWsPolicyFromCache(String nodeKey) throws APIException
	// --------------------------------------------------------------------------
	{
		// Asks the cache to drop the node's policies and tags the removal with the user-action
		// reason.
		WspPolicyCache.getInstance().removePoliciesByNode(nodeKey, WspolicyMessages.POLICY_UNCACHING_REASON_USER_ACTION);
		
	}


	// --------------------------------------------------------------------------
	public boolean isManagedServiceWsPolicyCached(String nodeKey) throws APIException
	// --------------------------------------------------------------------------
	{
		// Only queries the cache's current state; nothing is loaded or changed.
		return WspPolicyCache.getInstance().isManagedServicePolicyCached(nodeKey);
		
	}

	
}
