/*
 * Implements the tiered administration task as a remote object. Rights conversion packs three
 * rights levels into nibble-wide class and instance bit masks and unpacks them again.
 * Configuration calls read and write TieredAdminGroupConfig through the design configuration
 * manager, and role operations go to TieredAdminHelper. Rights reset and class-set recreation go
 * to a product-specific implementation, chosen by class name when this class loads. applyMatrix
 * recreates class sets and then installs a fresh role table factory, either locally or through a
 * cluster message.
 */
package com.ixderio.tieredadmin.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.IClusterMessage;
import com.ixderio.cluster.IClusterMessageCtx;
import com.ixderio.config.BDAccessControl;
import com.ixderio.config.BaseData;
import com.ixderio.tieredadmin.BDRoleTableFactoryFromConfig;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.tieredadmin.db.TieredAdminGroupConfig;
import com.ixderio.tieredadmin.db.TieredAdminRights;
import com.ixderio.tieredadmin.db.TieredAdminRole;
import com.ixderio.util.Shared;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TieredAdminTask extends RMIUnicastRemoteObject implements ITieredAdminTask
{
    private static final long serialVersionUID = 1L;

    /**
     * Created once at class load; null when the product is neither the intermediary nor the
     * server, or when the named class cannot be loaded or instantiated.
     */
    private static final ITieredAdminTaskImpl itsImpl = createImpl();
    // Bits representing the rwx permissions
    private static int ALL_BITS = 0x000F;       // 1111
    /**
     * Each 4-bit nibble is one rights group, read as READ 8, READ_WRITE 8+4 = 12 and ALL 15. Class
     * bits hold the others group in nibble 0 and the owner group in nibbles 1 and 2, so 0x998 is
     * nibbles 9, 9 and 8. The two LIMITED masks are recognised only together.
     */
    public static int LIMITED_CLASS_BITS = 0x998;       // 1001 1001 1000
    public static int LIMITED_INSTANCE_BITS = 0x0880;   // 1000 1000 0000
    private static int READ_WRITE_BITS = 0x0008 + 0x0004 + 0x0000 + 0x0000;    // 1100
    private static int READ_BITS = 0x0008 + 0x0000 + 0x0000 + 0x0000;          // 1000

    public TieredAdminTask()
    {
        super();
    }


    public TieredAdminRights fromRightsTypeSet(TieredAdminRights tiredAdminRights, RightsTypeSet rightsTypeSet)
            throws APIException
    {

        // LIMITED writes both fixed masks and ignores the other two fields.
        if (rightsTypeSet.getClassOwnerRights() == RightsType.LIMITED)
        {
            tiredAdminRights.setClassBits(new Integer(LIMITED_CLASS_BITS));
            tiredAdminRights.setInstanceBits(new Integer(LIMITED_INSTANCE_BITS));
        }
        else
        {

            // Class Rights
            int classOwnerBits = 0;
            if (rightsTypeSet.getClassOwnerRights() == RightsType.FULL)
            {
                classOwnerBits = ALL_BITS;
            }
            else if (rightsTypeSet.getClassOwnerRights() != RightsType.LIMITED && rightsTypeSet.getClassOwnerRights() != RightsType.NONE)
            {
                throw new IllegalArgumentException("classOwnerRights=" + rightsTypeSet.getClassOwnerRights());
            }
            int classOtherBits = 0;
            if (rightsTypeSet.getClassOtherRights() == RightsType.FULL)
            {
                classOtherBits = ALL_BITS;
            }
            else if (rightsTypeSet.getClassOtherRights() == RightsType.READ_WRITE)
            {
                classOtherBits = READ_WRITE_BITS;
            }
            else if (rightsTypeSet.getClassOtherRights() == RightsType.READ)
            {
                classOtherBits = READ_BITS;
            }
            else if (rightsTypeSet.getClassOtherRights() != RightsType.NONE)
            {
                throw new APIInvalidParamException("classOtherRights", rightsTypeSet.getClassOtherRights());
            }

            // Owner bits fill nibbles 1 and 2. Example: owner FULL with others READ gives 8 | 0xF0
            // | 0xF00 = 0xFF8, and owner NONE with others READ_WRITE gives 0x00C.
            tiredAdminRights.setClassBits(new Integer(classOtherBits
                                                      | (classOwnerBits << 4)
                                                      | (classOwnerBits << 8)));

            // Instance Rights
            int instanceOtherBits = 0;
            if (rightsTypeSet.getInstanceOtherRights() == RightsType.FULL)
            {
                instanceOtherBits = ALL_BITS;
            }
            else if (rightsTypeSet.getInstanceOtherRights() == RightsType.READ_WRITE)
            {
                instanceOtherBits = READ_WRITE_BITS;
            }
            else if (rightsTypeSet.getInstanceOtherRights() == RightsType.READ)
            {
                instanceOtherBits = READ_BITS;
            }
            else if (rightsTypeSet.getInstanceOtherRights() != RightsType.NONE)
            {
                throw new APIInvalidParamException("instanceOtherRights", rightsTypeSet.getInstanceOtherRights());
            }

            // Instance bits always set nibbles 1 and 2 to 0xFF regardless of the owner field, e.g.
            // instance READ gives 0xFF8.
            tiredAdminRights.setInstanceBits(new Integer(instanceOtherBits | 0x0FF0));

        }
        return tiredAdminRights;
    }

    /**
     * Inverse of fromRightsTypeSet; any field not matched below stays NONE.
     */
    public RightsTypeSet toRightsTypeSet(TieredAdminRights tiredAdminRights) throws APIException
    {
        RightsTypeSet rightsTypeSet = new RightsTypeSet();

        // Default all rights to NONE
        rightsTypeSet.setClassOwnerRights(RightsType.NONE);
        rightsTypeSet.setClassOtherRights(RightsType.NONE);
        rightsTypeSet.setInstanceOtherRights(RightsType.NONE);

        int b = BaseData.intValue(tiredAdminRights.getClassBits());
        int i = BaseData.intValue(tiredAdminRights.getInstanceBits());
        // Both masks must match exactly: 0x998 with 0x880 gives owner LIMITED and class READ, with
        // instance rights left NONE.
        if (b == LIMITED_CLASS_BITS && i == LIMITED_INSTANCE_BITS)
        {
            rightsTypeSet.setClassOwnerRights(RightsType.LIMITED);
            rightsTypeSet.setClassOtherRights(RightsType.READ);
        }
        else
        {
            // Class Rights
            // Check for the bit in bit 9 (x--- --- ---)
            if (((b & 0x00000F00) >> 8 & 0x0000001) == 1)
            {
                rightsTypeSet.setClassOwnerRights(RightsType.FULL);
            }

            // Others nibble: exactly 15 is FULL, else containing 12 is READ_WRITE, else containing
            // 8 is READ. For example, 0xD reads as READ_WRITE, 0x9 as READ, and 0x4 stays NONE.
            int otherBits = b & 0x0000000F;
            if (otherBits == ALL_BITS)
            {
                rightsTypeSet.setClassOtherRights(RightsType.FULL);
            }
            else if ((otherBits & READ_WRITE_BITS) == READ_WRITE_BITS)
            {
                rightsTypeSet.setClassOtherRights(RightsType.READ_WRITE);
            }
            else if ((otherBits & READ_BITS) == READ_BITS)
            {
                rightsTypeSet.setClassOtherRights(RightsType.READ);
            }

            // Instance Rights
            otherBits = i & 0x0000000F;
            // The instance others nibble is decoded the same way; its upper nibbles are not read.
            if (otherBits == ALL_BITS)
            {
                rightsTypeSet.setInstanceOtherRights(RightsType.FULL);
            }
            else if ((otherBits & READ_WRITE_BITS) == READ_WRITE_BITS)
            {
                rightsTypeSet.setInstanceOtherRights(RightsType.READ_WRITE);
            }
            else if ((otherBits & READ_BITS) == READ_BITS)
            {
                rightsTypeSet.setInstanceOtherRights(RightsType.READ);
            }
        }
        return rightsTypeSet;
    }

    /**
     * Returns the stored config or, when none exists, a new one keyed with KEY_ID that is not
     * saved until it is passed to setConfig.
     */
    public final TieredAdminGroupConfig getConfig() throws APIException
    {
        TieredAdminGroupConfig config = (TieredAdminGroupConfig) Shared.designConfigMgr().findByKey(TieredAdminGroupConfig.KEY_ID);
        if (config == null)
        {
            config = new TieredAdminGroupConfig();
            config.setKeyID(TieredAdminGroupConfig.KEY_ID);
            config.setKeyName("Administative Group Attribute configuration");
        }
        return config;
    }

    public final void setConfig(TieredAdminGroupConfig config) throws APIException
    {
        if (config == null)
        {
            throw new APIInvalidParamException("config", "null");
        }
        // The audit message wraps only the put; the finally block pops it even when put throws.
        AuditChanges.pushMsg(new Object[]{"Updating Administrative Rights configuration"});
        try
        {
            Shared.designConfigMgr().put(config);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void resetRightsToDefaults(String roleName) throws APIException
    {
        itsImpl.resetRightsToDefaults(roleName);
    }

    public TieredAdminRole copyRole(String roleName) throws APIException
    {
        return TieredAdminHelper.copyRole(roleName);
    }

    public void deleteRole(String roleName) throws APIException
    {
        TieredAdminHelper.deleteRole(roleName);
    }

    public void reassignUserObjects(String oldRoleName, String newRoleName) throws APIException
    {
        TieredAdminHelper.reassignUserObjects(oldRoleName, newRoleName);
    }

    /**
     * Class sets are recreated once here, and the role table factory must then be replaced on each
     * cluster member. A clustered server therefore sends ApplyMatrixMsg, while a single server
     * replaces the factory directly.
     */
    public void applyMatrix() throws APIException
    {
        itsImpl.recreateClassSets();
        if (ClusterManager.SINGLETON.isClustered())
        {
            ClusterManager.SINGLETON.send(ApplyMatrixMsg.SINGLETON);
        }
        else
        {
            applyMatrixOnMemberOnly();
        }
    }

    // Must be executed on all members of the cluster. If not clustered, only on member.
    private static void applyMatrixOnMemberOnly() throws APIException
    {
        // Installs a new BDRoleTableFactoryFromConfig on this member only.
        BDAccessControl.setRoleTableFactory(new BDRoleTableFactoryFromConfig());
    }

    private static ITieredAdminTaskImpl createImpl()
    {
        String impl;
        // The implementation class is chosen by product and loaded by name, so only the selected
        // class has to be present at runtime.
        if (ProductInfo.isIxderioIntermediary())
        {
            // Product specific solution
            impl = "com.ixderio.soapstation.task.SSTTieredAdminTask";
        }
        else if (ProductInfo.isIxderioServer())
        {
            // Product specific solution
            impl = "com.ixderio.lg.server.task.LGServerTieredAdminTask";
        }
        else
        {
            Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"Tiered admin is not supported by this Product"});
            return null;
        }

        try
        {
            // Class-not-found and instantiation errors are logged and fall through to the null
            // return.
            return (ITieredAdminTaskImpl) BaseUtil.newInstance(Class.forName(impl));
        }
        catch (java.lang.ClassNotFoundException e)
        {
            Log.log(ApplicationMessages.CLASS_NOT_FOUND_EX, e);
        }
        catch (APIException e)
        {
            Log.log(e);
        }
        return null;
    }

    /**
     * Update the security roles in the specified deployment descriptor.
     *
     * @param inputFileName  Existing deployment descriptor.
     * @param outputFileName New deployment descriptor.
     * @throws com.ixderio.APIException
     */
    public void updateWebArchive(String inputFileName, String outputFileName)
        throws APIException
        {
        // A missing or unreadable input or an unwritable output surfaces as IOException from the
        // stream constructors and is rethrown as APIIOException.
        try
        {
            TieredAdminHelper.updateWarSecurityRoles(new FileInputStream(inputFileName),
                                                     new FileOutputStream(outputFileName));
        }
        catch (IOException e)
        {
            throw new APIIOException(e);
        }
    }


//---------------------------------- Private Message Objects ----------------------------------//

    /**
     * Private class used to redeploy the security Matrix in a cluster environment because it is using a special Cluster Message.
     */
    private static class ApplyMatrixMsg implements IClusterMessage
    {
        /**
         * One shared instance without fields serves every send; execute runs
         * applyMatrixOnMemberOnly on the member that receives it.
         */
        private static final ApplyMatrixMsg SINGLETON = new ApplyMatrixMsg();

        public void execute(IClusterMessageCtx messageCtx) throws APIException
        {
            applyMatrixOnMemberOnly();
        }

    }

}
