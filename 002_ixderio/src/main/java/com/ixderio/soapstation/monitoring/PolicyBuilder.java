/*
 * Adds the monitoring rules of a resolved configuration node to a caller's rule list and returns
 * the list sorted by Policy.PRIORITY_COMPARATOR. An operation contributes its own rules; an access
 * point contributes its local rules plus the rules its service group gives it. Any other node
 * type, or a non-monitoring node type, leaves the list unchanged.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.IDObject;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.lg.IPolicyBuilder;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.SvcNodeType;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.task.ServiceTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PolicyBuilder implements IPolicyBuilder {
	
	public List<NodeBehavior> addRules(IConfigTask callback, List<NodeBehavior> lRules, Object nodeType,
			ISite site, Integer groupId, boolean bRecursive) throws APIException {
		SvcNodeType svcNodeType = (SvcNodeType)nodeType;
		// A null node type is handled like MONITORING; any other type returns lRules as passed,
		// which may be null.
		if(svcNodeType == null || svcNodeType.equals(SvcNodeType.MONITORING)) {
			IDObject node  = ServiceTask._resolveIDObject(site, callback, bRecursive, BaseData.intValue(groupId));
			List lMonitorRules = null;
			if(node instanceof SvcOperation) {
				lMonitorRules = ((SvcOperation)node)._getMonitoringRules();
			} else if(node instanceof AccessPointNode) {
				AccessPointNode accessPointNode = (AccessPointNode)node;
				List lLocalRules = accessPointNode.getLocalMonitoringRules();
				List lParentRules = accessPointNode.getSvcGroup()._getAccessPointRules(accessPointNode);
				if(lLocalRules == null) {
					lMonitorRules = lParentRules;
				} else {
					if(lParentRules != null) {
						// Parent rules are appended to the list the access point returned, so
						// local rules come first.
						lLocalRules.addAll(lParentRules);
					}
					lMonitorRules = lLocalRules;
				}
			}
			if(lMonitorRules != null) {
				if(lRules == null) {
					// A null lRules is replaced by a new list, so callers must use the return
					// value.
					lRules = new ArrayList<>(lMonitorRules);
				} else {
					lRules.addAll(lMonitorRules);
				}
				// Collections.sort is stable, so rules of equal priority keep the order caller,
				// then local, then parent.
				Collections.sort(lRules, Policy.PRIORITY_COMPARATOR);
			}
		}
		
		return lRules;
	}
}
