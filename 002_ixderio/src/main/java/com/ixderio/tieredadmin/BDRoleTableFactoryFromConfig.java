/*
 * Builds the role access table from the stored rights records, starting by giving the superuser
 * role all bits on BaseData. Each record is then merged per role and class, with class bits and
 * instance bits OR-ed separately, and the merged pair is written to the table once per role and
 * class. The configuration is read under superuser impersonation, which ends in finally; a read
 * failure is logged and the table keeps whatever was merged before it.
 */
package com.ixderio.tieredadmin;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.config.BDRoleTable;
import com.ixderio.config.BaseBDRoleTableFactory;
import com.ixderio.config.BaseData;
import com.ixderio.tieredadmin.db.TieredAdminRights;
import com.ixderio.util.Shared;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the access table of tiered administration from the rights stored in the design
 * configuration: each role gets the bits of its rights on every class of the class sets (the bits
 * of several sets on one class add up). The superuser has every right.
 */
public class BDRoleTableFactoryFromConfig extends BaseBDRoleTableFactory
{
    /**
     * 4095 is 0xFFF, with the low twelve bits all set.
     */
    private static final int ALL_BITS = 4095;

    public BDRoleTable newBDRoleTable()
    {
        BDRoleTable table = new BDRoleTable();
        setBits(table, BaseData.class, ALL_BITS, TieredAdminHelper.SUPERUSER_ROLE);

        // role -> class -> {class bits, instance bits}
        Map<String, Map<Class<?>, int[]>> bits = new LinkedHashMap<String, Map<Class<?>, int[]>>();
        // Superuser impersonation lets every rights record be read, whatever the current user may
        // see.
        AccessControlState.startImpersonateSuperuser();
        try {
            BaseData.VectorOf rightsList = Shared.designConfigMgr().findInstancesOf(TieredAdminRights.class);
            for (int i = 0; i < BaseUtil.size(rightsList); i++) {
                TieredAdminRights rights = (TieredAdminRights) rightsList.typedGet(i);
                // A record missing its role or its class set is skipped rather than failing the
                // whole table.
                if (rights.getRole() == null || rights.getClassSet() == null)
                    continue;
                String role = rights.getRole().getKeyName();
                int classBits = BaseData.intValue(rights.getClassBits());
                // A null instance-bits value falls back to the class bits, so class bits 8 with
                // null instance bits give the pair {8, 8}.
                int instanceBits = rights.getInstanceBits() == null ? classBits : rights.getInstanceBits().intValue();
                Map<Class<?>, int[]> byClass = bits.get(role);
                if (byClass == null) {
                    byClass = new HashMap<Class<?>, int[]>();
                    bits.put(role, byClass);
                }
                VectorOfString classNames = rights.getClassSet().getClassNames();
                for (int j = 0; j < BaseUtil.size(classNames); j++) {
                    Class<?> c;
                    try {
                        // Class names that cannot be loaded here are skipped one by one; the rest
                        // of the set still counts.
                        c = Class.forName(classNames.get(j));
                    }
                    catch (ClassNotFoundException e) {
                        // a class of another product: nothing to guard here
                        continue;
                    }
                    int[] b = byClass.get(c);
                    if (b == null)
                        byClass.put(c, new int[] { classBits, instanceBits });
                    else {
                        // Sets that give one class {8, 0} and {4, 4} for the same role end as {12,
                        // 4}.
                        b[0] |= classBits;
                        b[1] |= instanceBits;
                    }
                }
            }
        }
        catch (APIException e) {
            Log.log(e);
        }
        finally {
            AccessControlState.endImpersonate();
        }
        // Roles are written in the order they were first seen, as the LinkedHashMap keeps them;
        // the classes within a role come in no set order.
        for (Map.Entry<String, Map<Class<?>, int[]>> role : bits.entrySet()) {
            for (Map.Entry<Class<?>, int[]> entry : role.getValue().entrySet())
                setBits(table, entry.getKey(), entry.getValue()[0], entry.getValue()[1], role.getKey());
        }
        return table;
    }
}
