/*
 * Product-specific operations that TieredAdminTask delegates to: resetting a role's rights and
 * recreating class sets.
 */
package com.ixderio.tieredadmin.task;

import com.ixderio.APIException;

public interface ITieredAdminTaskImpl
{
    public static final String ALL_COMPONENTS_CS_KEYID = "ClassSetKeyID.AllComponents";
    public void resetRightsToDefaults(String roleName) throws APIException;
    public void recreateClassSets() throws APIException;
}
