/*
 * Remote task that manages user directories (authenticator configurations) and the users stored
 * against them, keeping everything in the design config manager. Directory create, update and
 * remove, and user create, update and delete, each push an audit message first and pop it in a
 * finally block, so the audit stack stays balanced even when a step throws. User, group and entity
 * lookups resolve an AuthenticatorLC, ask SecurityPluginMgr for its plugin, and use that plugin
 * only if it implements IDirectoryService. The plugin fills a context object, which is then
 * unwrapped into UserEntity objects. User writes go through saveUser, which publishes the entity,
 * digests SSTUser passwords and checks new certificates for duplicates before storing.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.IConfigMgr;
import com.ixderio.contact.db.ContactSettings;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IEntity;
import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.IBaseDataProvider;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.db.LDAPEntity;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPType;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.UserCertificateEntry;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.soapstation.security.SOAPstationAuthenticator;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetGroupsContext;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetUsersContext;
import com.ixderio.soapstation.security.plugin.DirectoryServiceValidateEntityContext;
import com.ixderio.util.Shared;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectoryServiceTask extends RMIUnicastRemoteObject implements IDirectoryServiceTask
{
    /**
     * Directory kinds offered to clients, filled once by the static block below;
     * getSupportedExternalUserDirectories hands out this same shared vector rather than a copy.
     */
    private static ExternalDirectoryDef.VectorOf itsExternalDirectoryDefs = new ExternalDirectoryDef.VectorOf();

    static {
        // Each entry pairs a display name with an LDAPType constant; the order of addElement calls
        // is the order callers see: Active Directory, iPlanet, then generic LDAP v3.
        ExternalDirectoryDef active = new ExternalDirectoryDef( "Active Directory", LDAPType.DS_ACTIVEDIRECTORY );
        ExternalDirectoryDef iPlanet = new ExternalDirectoryDef( "iPlanet Directory Server 5.x", LDAPType.DS_IPLANET );
        ExternalDirectoryDef generic = new ExternalDirectoryDef( "Generic LDAP Version 3", LDAPType.DS_GENERIC_V3 );
        itsExternalDirectoryDefs.addElement( active );
        itsExternalDirectoryDefs.addElement( iPlanet );
        itsExternalDirectoryDefs.addElement( generic );
    }

    public DirectoryServiceTask() throws APIException {
    }

    /**
     * Protected so a subclass can supply another config manager; removeExternalUserDirectory,
     * getUserEntities and getGroups call Shared.designConfigMgr() directly instead, so an override
     * does not reach those lookups.
     */
    protected IConfigMgr getConfigMgr() {
        return Shared.designConfigMgr();
    }

    // ---------------------------------------------------------------------------
    //
    // Users implementation
    //
    // ---------------------------------------------------------------------------
    public ExternalDirectoryDef.VectorOf getSupportedExternalUserDirectories() throws APIException {
        return itsExternalDirectoryDefs;
    }

    /**
     * Creating uses the same path as updating: it validates and stores prov through
     * updateExternalUserDirectory, then returns whatever key ID prov carries, which this method
     * does not generate. The audit stack holds both the "Creating" and the nested "Updating"
     * message while the store runs.
     */
    public String createExternalUserDirectory( AuthenticatorLC prov ) throws APIException {
        if (prov == null) {
            throw new APIException( SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "prov" } );
        }
        AuditChanges.pushMsg( new Object[] { "Creating External Directory: ", prov.getKeyName() } );
        try {
            updateExternalUserDirectory( prov );
            return prov.getKeyID();
        } finally { 
            AuditChanges.popMsg();
        }
    }


    public void updateExternalUserDirectory( AuthenticatorLC prov ) throws APIException {
        if (prov == null) {
            throw new APIException( SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "prov" } );
        }
        
        AuditChanges.pushMsg( new Object[] { "Updating External Directory: ", prov.getKeyName() } );
        try {
            // A default class-loader environment is attached before validation, so both the
            // validator and the stored configuration see a non-null environment.
            if (prov.getEnvironment() == null) {
                prov.setEnvironment( new DynamicClassLoaderEnvironment() );
            }
            // Validation comes before publishing and storing; if validate throws, put is never
            // reached and nothing is saved.
            validateUserDirectory( prov );
            prov._setIsPublished( true );
            getConfigMgr().put( prov );
        } finally { 
            AuditChanges.popMsg();
        }
    }

    /**
     * A null key is rejected up front; any other key goes to the config manager, and the result is
     * cast to AuthenticatorLC, so a key naming another kind of object ends in a
     * ClassCastException.
     */
    public AuthenticatorLC retrieveUserDirectory( String keyID ) throws APIException {
        if (keyID == null) {
            throw new APIInvalidParamException( "keyID", "null" );
        } else
            return (AuthenticatorLC) getConfigMgr().get( keyID );
    }

    /**
     * Removal order matters: canDelete runs first so it can veto, then every UserEntity found by
     * _findUnirefUsers is deleted, and only then the directory itself.
     */
    public void removeExternalUserDirectory( String keyID ) throws APIException {
        if (keyID == null) {
            throw new APIInvalidParamException( "keyID", "null" );
        }
        AuthenticatorLC prov = (AuthenticatorLC) Shared.designConfigMgr().get( keyID );
        AuditChanges.pushMsg( new Object[] { "Deleting External Directory: ", prov.getKeyName() } );
        try {
            prov.canDelete();
            
            List users = prov._findUnirefUsers( UserEntity.class );
            if (users != null) {
                UserEntity user;
                for (Iterator uitr = users.iterator(); uitr.hasNext();) {
                    user = (UserEntity) uitr.next();
                    Shared.designConfigMgr().delete( user.getKeyID() );
                }
            }
            getConfigMgr().delete( keyID );
        } finally { 
            AuditChanges.popMsg();
        }
    }

    /**
     * Keeps only the directories from getAllUserDirectory whose config data is an LDAPConfig; for
     * example, if three directories are listed and one holds an LDAPConfig, the result has one
     * entry.
     */
    public AuthenticatorLC.VectorOf getAllExternalUserDirectory() throws APIException {
        AuthenticatorLC.VectorOf allUserDirectory = getAllUserDirectory();
        AuthenticatorLC.VectorOf ret = new AuthenticatorLC.VectorOf();
        for (int i = 0; i < allUserDirectory.size(); ++i) {
            if (allUserDirectory.typedGet( i )._getConfigData() instanceof LDAPConfig) {
                ret.add( allUserDirectory.typedGet( i ) );
            }
        }
        return ret;
    }
    
    /**
     * Returns all external directories that are not contact directories.
     * 
     * @return the user directories available
     * @throws APIException if an error occurred with the config mgr
     */
    public AuthenticatorLC.VectorOf getAllExternalUserDirectoryWithNoContactSettings() 
        throws APIException
    {
        AuthenticatorLC.VectorOf allExternalDirectories = getAllExternalUserDirectory();
        List contacts = getConfigMgr().find( new ContactSettings() );
        int numContacts = BaseUtil.size( contacts );
        // With no contact settings there is nothing to exclude, so the full external list is
        // returned as is.
        if ( numContacts == 0 ) {
            return allExternalDirectories;
        }
        // Collects the key ID of each contact's user directory; a directory is then dropped if its
        // key ID appears in this list, checked with a linear List.contains per directory.
        List contactDirectories = new ArrayList( numContacts );
        ContactSettings contact;
        for ( int i = 0; i < numContacts; ++i ) { 
            contact = (ContactSettings) contacts.get( i );
            contactDirectories.add( contact.getUserDirectory().getKeyID() );
        }
        AuthenticatorLC.VectorOf ret = new AuthenticatorLC.VectorOf();
        for ( int i = 0; i < allExternalDirectories.size(); ++i ) {
            if ( !contactDirectories.contains( allExternalDirectories.typedGet( i ).getKeyID() ) ) {
                ret.add( allExternalDirectories.typedGet( i ) );
            }
        }
        return ret;
    }

    public AuthenticatorLC getSOAPstationUserDirectory() throws APIException {
        // The built-in directory is always fetched by the fixed key
        // SOAPstationAuthenticator.KEY_ID.
        return (AuthenticatorLC) getConfigMgr().get( SOAPstationAuthenticator.KEY_ID );
    }

    /**
     * Lists every stored AuthenticatorLC and keeps those whose plugin implements
     * IDirectoryService. If the plugin manager throws an APIException, a fresh plugin from
     * newPluginInstance is tested instead. Any failure there, or any other Throwable, is logged
     * and that entry is skipped, so one broken directory does not fail the whole listing.
     */
    public AuthenticatorLC.VectorOf getAllUserDirectory() throws APIException {
        List provs = getConfigMgr().find( new AuthenticatorLC() );

        SecurityPluginMgr spm = SecurityPluginMgr.getInstance();
        AuthenticatorLC.VectorOf ret = new AuthenticatorLC.VectorOf();
        int len = BaseUtil.size( provs );
        for (int j = 0; j < len; ++j) {
            AuthenticatorLC auth= (AuthenticatorLC) provs.get( j );
            try {
                ISecurityPlugin plugin= spm.getPlugin( auth );
                if (plugin instanceof IDirectoryService) {
                    ret.add( auth );
                }
            } catch ( APIException e ) {
                try {
                    Object plugin= auth.newPluginInstance();
                    if (plugin instanceof IDirectoryService) {
                        ret.add( auth );
                    }
                } catch ( APIException e2 ) {
                    Log.log( e2 ); // bad user dir so dont add
                }
            } catch ( Throwable t ) {
                Log.log( ApplicationMessages.EXCEPTION, t ); // bad user dir so dont add
            }
        }
        return ret;
    }

    /**
     * Requires a key name. For SSTUser, a lookup by key name must find nothing, so two SSTUsers
     * with the same name cannot be created. A blank enabled flag defaults to true, and a blank key
     * ID gets a generated key before saveUser stores the user and its stored key ID is returned.
     */
    public String createUser( UserEntity user ) throws APIException {
        if (user == null) {
            throw new APIException( SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "user" } );
        }

        if (BaseUtil.isBlank( user.getKeyName() )) {
            throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED,
                    new Object[] { "UserEntity", "itsKeyName" } );
        }
        AuditChanges.pushMsg( new Object[] { "Creating User: ", user.getKeyName() } );
        
        try {
            if (user instanceof SSTUser) {
                // First, ensure another entry with same keyname does not exist in DB
                SSTUser usertofind = new SSTUser();
                usertofind.setKeyName( user.getKeyName() );
                List users = getConfigMgr().find( usertofind );
                if (users != null && !users.isEmpty()) {
                    throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[] { "SSTUser" } );
                }
            }

            if (BaseUtil.isBlank( user.getIsEnabled() )) {
                user.setIsEnabled( new Boolean( true ) );
            }

            if (BaseUtil.isBlank( user.getKeyID() )) {
                user.generateKey();
            }

            return saveUser( user ).getKeyID();
        } finally { 
            AuditChanges.popMsg();
        }
    }

    public void updateUser( UserEntity user ) throws APIException {
        if (user == null) {
            throw new APIException( SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "user" } );
        }
        // Unlike create, update needs an existing key ID; without one there is nothing to update.
        if (user.getKeyID() == null) {
            throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED,
                    new Object[] { "UserEntity", "itsKeyID" } );
        }
        AuditChanges.pushMsg( new Object[] { "Updating User: ", user.getKeyName() } );
        try {
            if (user instanceof SSTUser) {
                SSTUser reqUser = (SSTUser) user;

                // Must use keyname to lookup.
                if (BaseUtil.isBlank( user.getKeyName() )) {
                    throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED,
                            new Object[] { "SSTUser", "itsKeyName" } );
                }
                SSTUser usertofind = new SSTUser();
                usertofind.setKeyName( reqUser.getKeyName() );
                // Check whether an entry with same key name other than the given
                // object exists in DB
                List existing = getConfigMgr().find( usertofind );
                if (existing != null && !existing.isEmpty()) {
                    SSTUser found = ((SSTUser) existing.get( 0 ));
                    // Only the first match by key name is compared; if it is not equal to the
                    // request (by SSTUser.equals), the name belongs to another user and the update
                    // is refused.
                    if (!found.equals( reqUser )) {
                        throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[] { "SSTUser" } );
                    }
                    UserCertificateEntry reqCertificate = reqUser.getCertificate();
                    UserCertificateEntry existingCertificate = found.getCertificate();
                    // When the request carries no certificate (null or marked null) but the stored
                    // user has one, the stored certificate entry is deleted, so clearing a
                    // certificate on update does not leave its entry behind.
                    if ((reqCertificate == null || reqCertificate._getIsNull())
                            && (existingCertificate != null && !existingCertificate._getIsNull())) {
                        getConfigMgr().delete( existingCertificate.getKeyID() );
                    }
                }
            }
            saveUser( user );
        } finally { 
            AuditChanges.popMsg();
        }
    }

    public void deleteUser( String keyID ) throws APIException {
        if (keyID == null) {
            throw new APIInvalidParamException( "keyID", "null" );
        } else {
            // The user is looked up before deletion only to put its key name in the audit message.
            AuditChanges.pushMsg( new Object[] { "Deleting User: ", retrieveUser( keyID ).getKeyName() } );
            try {
                getConfigMgr().delete( keyID );
            } finally { 
                AuditChanges.popMsg();
            }
        }
    }

    public UserEntity retrieveUser( String keyID ) throws APIException {
        if (keyID == null) {
            throw new APIInvalidParamException( "keyID", "null" );
        } else
            return (UserEntity) getConfigMgr().get( keyID );
    }

    /**
     * Queries by example: a role whose allowed entities hold a single UserEntity carrying only the
     * key ID, so find fills roles with every role granted to that user.
     */
    public SSTRole.VectorOf retrieveUserRoles( String keyID ) throws APIException {
        if (BaseUtil.isBlank( keyID )) {
            throw new APIInvalidParamException( "keyID", "<<blank>>" );
        }

        SSTRole role = new SSTRole();
        UserEntity user = new UserEntity();
        UserEntity.VectorOf users = new UserEntity.VectorOf( 1 );
        user.setKeyID( keyID );
        users.add( user );
        role.setAllowedEntities( users );

        SSTRole.VectorOf roles = new SSTRole.VectorOf();
        getConfigMgr().find( role, roles );
        return roles;
    }

    public UserEntity.VectorOf getUserEntities( String userDirectoryID, String filter, DirectoryFilterType filterType )
            throws APIException {
        if (BaseUtil.isBlank( userDirectoryID )) {
            throw new APIInvalidParamException( "userDirectoryID", "<<blank>>" );
        }

        // The directory is resolved by key; an unknown ID is reported as an invalid parameter
        // rather than passed on to the plugin.
        AuthenticatorLC prov = (AuthenticatorLC) Shared.designConfigMgr().findByKey( userDirectoryID );
        if (prov == null) {
            throw new APIInvalidParamException( "userDirectoryID", userDirectoryID );
        }

        IDirectoryService dsProvider = getDSProvider( prov );

        // filter type codes expected by DirectoryServiceGetUsersContext
        int filterType0;
        // Maps the enum to the numeric code the context takes, for example LAST_NAME becomes 2;
        // any other value, including null, throws IllegalArgumentException.
        if (filterType == DirectoryFilterType.FIRST_NAME) {
            filterType0 = 1;
        } else if (filterType == DirectoryFilterType.LAST_NAME) {
            filterType0 = 2;
        } else if (filterType == DirectoryFilterType.UID) {
            filterType0 = 3;
        } else {
            throw new IllegalArgumentException( "filterType=" + filterType );
        }

        DirectoryServiceGetUsersContext context = new DirectoryServiceGetUsersContext( filter, filterType0 );
        // A plugin's APIException propagates unchanged; any other exception is wrapped with
        // DS_GET_USERS_EX so callers only deal with APIException.
        try {
            dsProvider.getUsers( context );
        } catch ( APIException e ) {
            throw e;
        } catch ( Exception e ) {
            throw new APIException( e, SecurityMessages.DS_GET_USERS_EX );
        }

        // Each result is an IBaseDataProvider whose base data is cast to UserEntity; a null result
        // list gives an empty vector only if BaseUtil.size reports zero for it.
        List users0 = context.getUsers();
        UserEntity.VectorOf ret = new UserEntity.VectorOf();
        IBaseDataProvider provider;
        int len = BaseUtil.size( users0 );
        for (int j = 0; j < len; j++) {
            provider = (IBaseDataProvider) users0.get( j );
            ret.add( (UserEntity) provider.getBaseData() );
        }
        return ret;
    }

    /**
     * Same flow as getUserEntities, but there is no filter type and failures are wrapped with
     * DS_GET_GROUPS_EX; groups come back as UserEntity objects.
     */
    public UserEntity.VectorOf getGroups( String userDirectoryID, String filter ) throws APIException {
        if (BaseUtil.isBlank( userDirectoryID )) {
            throw new APIInvalidParamException( "userDirectoryID", "<<blank>>" );
        }

        AuthenticatorLC prov = (AuthenticatorLC) Shared.designConfigMgr().findByKey( userDirectoryID );
        if (prov == null) {
            throw new APIInvalidParamException( "userDirectoryID", userDirectoryID );
        }
        IDirectoryService dsProvider = getDSProvider( prov );

        DirectoryServiceGetGroupsContext context = new DirectoryServiceGetGroupsContext( filter );
        try {
            dsProvider.getGroups( context );
        } catch ( APIException e ) {
            throw e;
        } catch ( Exception e ) {
            throw new APIException( e, SecurityMessages.DS_GET_GROUPS_EX );
        }

        List groups = context.getGroups();
        UserEntity.VectorOf ret = new UserEntity.VectorOf();
        IBaseDataProvider provider;
        int len = BaseUtil.size( groups );
        for (int i = 0; i < len; i++) {
            provider = (IBaseDataProvider) groups.get( i );
            ret.add( (UserEntity) provider.getBaseData() );
        }

        return ret;
    }

    public void validateEntity( UserEntity entity ) throws APIException {
        if (entity == null) {
            throw new APIInvalidParamException( "entity", "null" );
        }

        // The plugin comes from the entity's own user directory, not from a directory ID passed by
        // the caller.
        IDirectoryService dsProvider = getDSProvider( entity.getUserDirectory() );
        IEntity ent = null;
        try {
            // Converts to the plugin's entity type; only SSTUser, LDAPUser and LDAPGroup are
            // accepted, and any other class is rejected by name.
            if (entity instanceof SSTUser) {
                ent = ((SSTUser) entity).toIUserEntity();
            } else if (entity instanceof LDAPUser) {
                ent = ((LDAPUser) entity).toILdapUser();
            } else if (entity instanceof LDAPGroup) {
                ent = ((LDAPGroup) entity).toILdapGroup();
            } else {
                throw new APIInvalidParamException( "entity.getClass()", entity.getClass().getName() );
            }

            dsProvider.validateEntity( new DirectoryServiceValidateEntityContext( ent ) );
        } catch ( APIException e ) {
            throw e;
        } catch ( Exception e ) {
            // ent is still null here if the conversion itself threw, so the message argument is
            // null in that case.
            throw new APIException( e, SecurityMessages.DS_VALIDATE_ENTITY_EX, new Object[] { ent } );
        }
    }

    /**
     * Validation is left entirely to the security plugin manager; updateExternalUserDirectory
     * relies on this throwing to stop a bad directory from being stored.
     */
    public void validateUserDirectory( AuthenticatorLC userDirectory ) throws APIException {
        SecurityPluginMgr spm = SecurityPluginMgr.getInstance();
        spm.validate( userDirectory );
    }

    //
    // Private APIs
    //

    private UserEntity saveUser( UserEntity user ) throws APIException {
        // Only SSTUser and LDAPEntity users are marked published; other UserEntity types keep
        // their existing flag.
        if (user instanceof SSTUser || user instanceof LDAPEntity) {
            user._setIsPublished( true );
        }
        if (user instanceof SSTUser) {
            ISecurityTask sectask = getSecurityTask();

            // Digest the password before storing.
            ((SSTUser) user).setPassword( sectask.digest( ((SSTUser) user).getPassword() ) );

            // Find out if certificate is new or not. If it is, check whether a
            // certificate
            // with the same fingerprint does not exist in the database. If it
            // does then
            // fail.
            SSTUser sstuser = (SSTUser) user;
            UserCertificateEntry userCert = sstuser.getCertificate();
            // A certificate counts as new only when it is present, not marked null, and has no key
            // ID yet; stored certificates skip the duplicate check.
            if (userCert != null && !userCert._getIsNull() && userCert.getKeyID() == null) {
                if (userCert.getCertificate() == null) {
                    throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED,
                            new Object[] { "UserCertificateEntry", "itsCertificate" } );
                } else {
                    // A null decode result means the bytes are not a valid certificate. Otherwise
                    // the first certificate in the decoded array gives the search key. A stored
                    // entry with that key name is a duplicate, and the key is then saved as the
                    // entry's key name so later checks can find it.
                    Certificate[] decodedCert = SSTCertificateService.decodeCertificate( userCert.getCertificate() );
                    if (decodedCert == null) {
                        throw new APIException( SecurityMessages.CS_INVALID_CERTIFICATE );
                    } else {
                        String searchfor = SSTCertificateService.buildCertificateSearchKey( (X509Certificate) decodedCert[0] );
                        UserCertificateEntry certtofind = new UserCertificateEntry();
                        certtofind.setKeyName( searchfor );
                        List certificates = getConfigMgr().find( certtofind );
                        if (certificates != null && !certificates.isEmpty()) {
                            throw new APIException( SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST,
                                    new Object[] { "UserCertificateEntry" } );
                        }

                        userCert.setKeyName( SSTCertificateService.buildCertificateSearchKey( (X509Certificate) decodedCert[0] ) );
                        sstuser.setCertificate( userCert );
                    }
                }
            }
        }
        // set returns the stored entity, whose key ID createUser hands back to its caller.
        return (UserEntity) getConfigMgr().set( user );
    }

    /**
     * Unlike getAllUserDirectory, there is no fallback to newPluginInstance: a plugin that is not
     * an IDirectoryService fails with DS_INVALID_SECURITY_PROVIDER.
     */
    private IDirectoryService getDSProvider( AuthenticatorLC userDir ) throws APIException {
        SecurityPluginMgr spm = SecurityPluginMgr.getInstance();
        ISecurityPlugin plugin;
        plugin = spm.getPlugin( userDir );
        if (plugin instanceof IDirectoryService) {
            return (IDirectoryService) plugin;
        } else
            throw new APIException( SecurityMessages.DS_INVALID_SECURITY_PROVIDER );
    }

    private ISecurityTask getSecurityTask() throws APIException {
        // A new ISecurityTask is created from the design session on each call.
        return Shared.designSession().create( ISecurityTask.class );
    }
}
