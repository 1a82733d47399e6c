/*
 * Lists the role names for access control: the superuser role first, then the stored roles sorted
 * by ascending priority number. The roles are read from the design configuration under superuser
 * impersonation, which ends in finally. A read failure is logged, and the superuser role is still
 * returned first.
 */
package com.ixderio.tieredadmin;

import com.ixderio.APIException;
import com.ixderio.AccessControlHelper;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.config.BaseData;
import com.ixderio.tieredadmin.db.TieredAdminRole;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The roles of tiered administration, superuser first and then by priority, so that a user in
 * several roles acts in the first of them.
 */
public class RolesProvider implements AccessControlHelper.IRolesProvider
{
    public String[] getRoles()
    {
        List<TieredAdminRole> roles = new ArrayList<TieredAdminRole>();
        AccessControlState.startImpersonateSuperuser();
        try {
            BaseData.VectorOf found = Shared.designConfigMgr().findInstancesOf(TieredAdminRole.class);
            for (int i = 0; i < BaseUtil.size(found); i++)
                roles.add((TieredAdminRole) found.typedGet(i));
            Collections.sort(roles, new Comparator<TieredAdminRole>() {
                public int compare(TieredAdminRole r1, TieredAdminRole r2)
                {
                    try {
                        // A null priority counts as Integer.MAX_VALUE and sorts last. Priorities 1
                        // and 3 give -2, so the role with priority 1 comes first.
                        return BaseData.intValue(r1.getPriority(), Integer.MAX_VALUE) - BaseData.intValue(r2.getPriority(), Integer.MAX_VALUE);
                    }
                    catch (APIException e) {
                        // An unreadable priority counts as equal, and since Collections.sort is
                        // stable, such a pair keeps its order.
                        return 0;
                    }
                }
            });
        }
        catch (APIException e) {
            Log.log(e);
        }
        finally {
            AccessControlState.endImpersonate();
        }
        List<String> names = new ArrayList<String>();
        // The superuser role goes ahead of the sorted roles whatever priority is stored.
        names.add(TieredAdminHelper.SUPERUSER_ROLE);
        for (TieredAdminRole role : roles)
            names.add(role.getKeyName());
        return names.toArray(new String[0]);
    }
}
