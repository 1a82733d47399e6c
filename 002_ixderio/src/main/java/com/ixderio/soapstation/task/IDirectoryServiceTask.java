/*
 * Declares user and directory management: create, change, remove and fetch users and their roles,
 * search entities and groups in a named directory, validate entities and directories, and manage
 * external user directories. ExternalDirectoryDef pairs a directory name with an LDAPType and is
 * returned in a typed list of supported external directories.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPType;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.UserEntity;

import java.io.Serializable;
import java.util.Collection;

/**
 * Directory Service Task interface.
 */
public interface IDirectoryServiceTask extends ITask {

    /**
     * The no-argument constructor sets both fields to null, the same as the field defaults, while
     * the second constructor sets both at once.
     */
    public static class ExternalDirectoryDef implements Serializable {
        private String itsName;
        private LDAPType itsType;

        public static class VectorOf extends TypedVector<ExternalDirectoryDef> {
            public VectorOf() {
            }
            public VectorOf(int i_initSize) {
                super(i_initSize);
            }
            public VectorOf(Collection<? extends ExternalDirectoryDef> i_vec) {
                super(i_vec);
            }
            /**
             * Delegates to the inherited get and returns the element typed as
             * ExternalDirectoryDef.
             */
            public ExternalDirectoryDef typedGet(int i_index) {
                return get(i_index);
            }
        }

        public ExternalDirectoryDef() {
            itsName = null;
            itsType = null;
        }
        public ExternalDirectoryDef(String i_name, LDAPType i_type) {
            itsName = i_name;
            itsType = i_type;
        }
        public String getName() {
            return itsName;
        }
        public void setName(String i_name) {
            itsName = i_name;
        }
        public LDAPType getType() {
            return itsType;
        }
        public void setType(LDAPType i_type) {
            itsType = i_type;
        }
    }

    // Internal directory account
    public String createUser(UserEntity i_userEntity) throws APIException;
    public void updateUser(UserEntity i_userEntity) throws APIException;
    public void deleteUser(String i_id) throws APIException;
    public UserEntity retrieveUser(String i_id) throws APIException;
    public SSTRole.VectorOf retrieveUserRoles(String i_id) throws APIException;

    public AuthenticatorLC.VectorOf getAllUserDirectory() throws APIException;
    /**
     * The entity search takes a directory, a pattern and a DirectoryFilterType; the group search
     * takes no filter type.
     */
    public UserEntity.VectorOf getUserEntities(String i_directory, String i_pattern, DirectoryFilterType i_filterType) throws APIException;
    public UserEntity.VectorOf getGroups(String i_directory, String i_pattern) throws APIException;
    /**
     * Both validate calls return nothing, so besides a normal return the only declared outcome is
     * an APIException.
     */
    public void validateEntity(UserEntity i_userEntity) throws APIException;
    public void validateUserDirectory(AuthenticatorLC i_directory) throws APIException;

    // External directory
    public ExternalDirectoryDef.VectorOf getSupportedExternalUserDirectories() throws APIException;
    /**
     * External directories are created and updated from an AuthenticatorLC, but fetched and
     * removed by name.
     */
    public String createExternalUserDirectory(AuthenticatorLC i_directory) throws APIException;
    public void updateExternalUserDirectory(AuthenticatorLC i_directory) throws APIException;
    public AuthenticatorLC retrieveUserDirectory(String i_name) throws APIException;
    public void removeExternalUserDirectory(String i_name) throws APIException;
    public AuthenticatorLC.VectorOf getAllExternalUserDirectory() throws APIException;
    public AuthenticatorLC.VectorOf getAllExternalUserDirectoryWithNoContactSettings() throws APIException;
    /**
     * Takes no argument and returns a single AuthenticatorLC.
     */
    public AuthenticatorLC getSOAPstationUserDirectory() throws APIException;

}
