package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.SSTPolicy;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.util.Shared;

/**
 * Remote task object for saving, loading and deleting security policies.
 */
public class PolicyTask extends RMIUnicastRemoteObject
    implements IPolicyTask
{
    public PolicyTask()
        throws APIException
    {
    }


    /*
     * Load, create the policy object
     */
    @Override
    public String createPolicy(SSTPolicy sstPolicy)
        throws APIException
    {
        // A key is generated only when absent, so a caller-supplied key is kept.
        if (sstPolicy.getKeyID() == null) {
            // All new policies must have a key
            sstPolicy.generateKey();
        }
        updatePolicy(sstPolicy);
        return sstPolicy.getKeyID();
    }


    /*
     * Save, update the policy object
     */
    @Override
    public void updatePolicy(SSTPolicy sstPolicy)
        throws APIException
    {
        // Both checks run before put, so an invalid policy is never saved.
        sstPolicy.validate();
        validateUserDirectory(sstPolicy);
        Shared.designConfigMgr().put(sstPolicy);
    }

    /*
     * Delete a policy from SST
     */
    @Override
    public void deletePolicy(String keyID)
        throws APIException
    {
        Shared.designConfigMgr().delete(keyID);
    }

    
    /*
     * retrieve a policy from SST
     */
    @Override
    public SSTPolicy retrievePolicy(String policyID)
        throws APIException
    {
    	 return (SSTPolicy) Shared.designConfigMgr().get(policyID);

    }

    /**
     * Throws unless every role in the policy uses the same user directory; the policy must have at
     * least one role.
     */
    private void validateUserDirectory(SSTPolicy policy)
        throws APIException
    {
        SecurityPluginLC lastUserDir = null;
        // Check that all User Directories in the roles are the same
        SSTRole.VectorOf roles = policy.getRoles();
        // roles cannot be empty
        SSTRole role = roles.typedGet(0);
        lastUserDir = role.getUserDirectory();
        for (int i=1; i<policy.getRoles().size(); i++) {
            role = roles.typedGet(i);
            SecurityPluginLC tmpUserDir = role.getUserDirectory();
            if (!lastUserDir.equals(tmpUserDir)) {
                throw new APIException(SecurityMessages.POLICY_UNMATCHED_USER_DIRECTORY);
            }
            lastUserDir = tmpUserDir;
        }
    }
}
