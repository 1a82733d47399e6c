/*
 * Remote task contract for tiered administration. It converts a stored TieredAdminRights bit
 * pattern to and from a three-field RightsTypeSet, reads and stores the group configuration, and
 * copies, deletes and reassigns roles. It also reapplies the rights matrix and rewrites the
 * security roles of a web archive descriptor.
 */
package com.ixderio.tieredadmin.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.tieredadmin.db.TieredAdminGroupConfig;
import com.ixderio.tieredadmin.db.TieredAdminRights;
import com.ixderio.tieredadmin.db.TieredAdminRole;

import java.io.Serializable;

public interface ITieredAdminTask extends ITask
{
    /**
     * Fills the given rights object and returns it; in TieredAdminTask an owner value of LIMITED
     * overrides both other fields.
     */
    public TieredAdminRights fromRightsTypeSet(TieredAdminRights tiredAdminRights, RightsTypeSet rightsTypeSet) throws APIException;

    /**
     * Not every bit pattern has an exact RightsType; TieredAdminTask maps a partial pattern to the
     * strongest level whose bits it fully contains.
     */
    public RightsTypeSet toRightsTypeSet(TieredAdminRights tiredAdminRights) throws APIException;

    public TieredAdminGroupConfig getConfig() throws APIException;

    public void setConfig(TieredAdminGroupConfig config) throws APIException;

    public void resetRightsToDefaults(String roleName) throws APIException;

    public TieredAdminRole copyRole(String roleName) throws APIException;

    public void deleteRole(String roleName) throws APIException;

    public void reassignUserObjects(String oldRoleName, String newRoleName) throws APIException;

    public void applyMatrix() throws APIException;

    public void updateWebArchive(String inputFileName, String outputFileName) throws APIException;

    /**
     * TieredAdminTask accepts only NONE, FULL and LIMITED for class owner rights, and only NONE,
     * FULL, READ_WRITE and READ for the other two fields.
     */
    public static class RightsType extends com.ixderio.Enum
    {
        private static final long serialVersionUID = 1L;

        public static final String _NONE = "NONE";
        public static final String _FULL = "FULL";
        public static final String _LIMITED = "LIMITED";
        public static final String _READ_WRITE = "READ_WRITE";
        public static final String _READ = "READ";

        public static final RightsType NONE = new RightsType(_NONE);
        public static final RightsType FULL = new RightsType(_FULL);
        public static final RightsType LIMITED = new RightsType(_LIMITED);
        public static final RightsType READ_WRITE = new RightsType(_READ_WRITE);
        public static final RightsType READ = new RightsType(_READ);

        protected RightsType(String pv)
        {
            super(pv);
        }

        public final static RightsType fromValue(String value) throws IllegalStateException
        {
            return (RightsType) com.ixderio.Enum.fromValue(RightsType.class, value);
        }

        public final static RightsType fromString(String s) throws IllegalStateException
        {
            return (RightsType) com.ixderio.Enum.fromString(RightsType.class, s);
        }
    }

    /**
     * Fields start null. TieredAdminTask.fromRightsTypeSet throws IllegalArgumentException for a
     * null owner value and APIInvalidParamException for a null class-other or instance-other value
     * unless the owner is LIMITED, so callers set all three.
     */
    public static class RightsTypeSet implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private RightsType itsClassOwnerRights;
        private RightsType itsClassOtherRights;
        private RightsType itsInstanceOtherRights;

        public void setClassOwnerRights(RightsType classOwnerRights)
        {
            this.itsClassOwnerRights = classOwnerRights;
        }

        public RightsType getClassOwnerRights()
        {
            return itsClassOwnerRights;
        }

        public void setClassOtherRights(RightsType classOtherRights)
        {
            this.itsClassOtherRights = classOtherRights;
        }

        public RightsType getClassOtherRights()
        {
            return itsClassOtherRights;
        }

        public void setInstanceOtherRights(RightsType instanceOtherRights)
        {
            this.itsInstanceOtherRights = instanceOtherRights;
        }

        public RightsType getInstanceOtherRights()
        {
            return itsInstanceOtherRights;
        }

    }
}
