package com.ixderio.soapstation;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.IConfigConverter;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.Ruleset;

import java.util.Iterator;
import java.util.List;

/**
 * This upgrade converter handles the Shared policy group of configurations older than 8.0.
 * <p/>
 * It performs the following operations:
 * - On agents: remove the shared policy group revision manager
 * - On intermediaries: remove the Audit policy and ruleset from the Shared policy group.
 *
 * <nodoc/>
 */
public class SharedPolicyConverter implements IConfigConverter {

  /**
   * Converts the specified configuration data.
   */
  @SuppressWarnings({"CallToSuspiciousStringMethod"})
  public List<BaseData> convert(ConfigReader configReader, List<BaseData> list) throws APIException {

    // If the configuration is imported from before version 8.0, perform the following steps:
    // - delete the shared revision manager
    // - remove the audit policy and ruleset from the shared policy group.
    //
    if (configReader.compareVersion("8.0000") < 0) {
      // Agents and intermediaries hold different shared-policy data, so only one branch applies;
      // any other product type leaves the list untouched.
      if (ProductInfo.isIxderioAgent()) {
        // Remove the shared revision manager.
        PolicyGroupRevsMgr revsMgr = new PolicyGroupRevsMgr();
        // Matching relies on indexOf, so a blank instance keyed by ID finds the stored entry only
        // if equality is decided by key ID.
        revsMgr.setKeyID("Config.PolicyGroupRevsMgr.SHARED");
        int pos = list.indexOf(revsMgr);
        if (pos >= 0) {
          // Only the first matching entry is removed; a duplicate with the same key would remain.
          list.remove(pos);
        }

      }
      else if (ProductInfo.isIxderioIntermediary()) {
        // Remove the audit policy & ruleset from Shared Policy Group.
        PolicyGroup policyGroup = new PolicyGroup();
        policyGroup.setKeyID("Config.PolicyGroupRevsMgr.SHARED.PolicyGroup");
        int pos = list.indexOf(policyGroup);
        if (pos >= 0) {
          // Swap the lookup probe for the real group from the list so the edits below change the
          // imported data in place.
          policyGroup = (PolicyGroup) list.get(pos);
          // Remove the audit policy.
          Iterator pIter = BaseUtil.iterator(policyGroup.getPolicies());
          while (pIter.hasNext()) {
            Policy policy = (Policy) pIter.next();
            // The key is compared with equals on the stored ID, so a policy with a null key ID
            // would throw here.
            if (policy.getKeyID().equals("Config.PolicyGroupRevsMgr.SHARED.Audit.Policy")) {
              // Removal goes through the iterator, which changes the group only if
              // BaseUtil.iterator walks the live collection rather than a copy.
              pIter.remove();
            }
          }
          // Remove the audit ruleset.
          Iterator rsIter = BaseUtil.iterator(policyGroup.getRulesets());
          while (rsIter.hasNext()) {
            Ruleset ruleset = (Ruleset) rsIter.next();
            if (ruleset.getKeyID().equals("Config.PolicyGroupRevsMgr.SHARED.Audit.Ruleset")) {
              rsIter.remove();
            }
          }
        }
      }
    }
    // The same list is returned, modified in place; versions 8.0 and later pass through unchanged.
    return list;
  }
}
