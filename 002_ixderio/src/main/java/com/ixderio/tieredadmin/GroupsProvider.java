/*
 * Answers which groups a user belongs to by reading one directory attribute named in the stored
 * TieredAdminGroupConfig. getUserGroups runs under superuser impersonation and lazily calls
 * initialize. initialize registers this object once for design-configuration change callbacks and
 * loads a Members snapshot from the runtime configuration manager. retrieveUserGroups then asks
 * the configured provider's directory plugin for that attribute. The callbacks only clear
 * isInitialized, which forces a reload on the next lookup.
 */
package com.ixderio.tieredadmin;

import com.ixderio.APIException;
import com.ixderio.AccessControlHelper;
import com.ixderio.AccessControlState;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackReceiver;
import com.ixderio.config.ICallback;
import com.ixderio.config.IConfigMgr;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetUserContext;
import com.ixderio.tieredadmin.db.TieredAdminGroupConfig;
import com.ixderio.util.Shared;

import java.util.List;
import java.util.Map;

/**
 * Returns the list of groups that a user belongs to, as defined by
 * the directory attribute, specified by the administrator.
 * <p>
 * This provider is illustrative of how tiered administrations works.
 * Other implementation of the Group Provider can be written to
 * retrieve the groups to which a user belongs to from alternative
 * sources.
 *
 */
public class GroupsProvider implements AccessControlHelper.IGroupsProvider, ICallback
{
    /**
     * Read without a lock; cleared by the callbacks and set true only in synchronized initialize,
     * after the snapshot is published.
     */
    private volatile boolean isInitialized = false;
    /**
     * Guarded by the initialize lock, so registration happens at most once although initialize
     * reruns after every config change.
     */
    private boolean isCallbackRegistered = false;
    /**
     * Replaced whole on each load and never changed in place, so readers see one consistent load.
     */
    private volatile Members itsVolatileMembers;

    /**
     * configured is true only when the config exists and names an authentication provider; the
     * config field is then non-null.
     */
    private static class Members
    {
        public TieredAdminGroupConfig tieredAdminGroupConfig;
        public boolean configured;

    }

    public GroupsProvider()
    {

    }

    // =============================================================================================
    // IGroupsProvider

    public String[] getUserGroups(String userName)
    {
        // Every exit, including early null returns and caught throwables, passes the finally
        // block, so this impersonation is always ended.
        AccessControlState.startImpersonateSuperuser();
        try
        {
            if (!isInitialized)
            {
                initialize();
            }
            // Read once so the check and the use below see the same snapshot even if it is
            // republished meanwhile.
            Members volatileMembers = itsVolatileMembers;
            if (!volatileMembers.configured)
            {
                // Null means not configured, unlike the empty array returned for a configured
                // lookup that finds no groups.
                return null;
            }
            return retrieveUserGroups(volatileMembers.tieredAdminGroupConfig, userName);
        }
        catch (Throwable e)
        {
            // Any failure, from initialize or from the directory lookup, is logged and answered
            // with null like the unconfigured case.
            Log.log(ApplicationMessages.EXCEPTION, e);
            return null;
        }
        finally
        {
            AccessControlState.endImpersonate();
        }
    }

    private synchronized void initialize() throws APIException
    {
        if (isInitialized)
        {
            return; // Double check
        }

        if (!isCallbackRegistered)
        {
            CallbackReceiver callbackReceiver = new CallbackReceiver(this);
            Shared.designConfigMgr().register(TieredAdminGroupConfig.class.getName(), callbackReceiver);
            isCallbackRegistered = true;
        }

        IConfigMgr configMgr = Shared.runtimeConfigMgr(1);
        Members volatileMembers = new Members();

        // Retrieve from the database
        TieredAdminGroupConfig tieredAdminGroupConfig = (TieredAdminGroupConfig) configMgr.findByKey(TieredAdminGroupConfig.KEY_ID);
        // A config without an authentication provider counts as unconfigured, so getUserGroups
        // returns null.
        if ((tieredAdminGroupConfig != null) && (tieredAdminGroupConfig.getAuthenticationProvider() != null))
        {
            volatileMembers.configured = true;
            volatileMembers.tieredAdminGroupConfig = tieredAdminGroupConfig;
        }

        // The snapshot is published before the volatile flag is set, so a thread that reads
        // isInitialized as true also sees this snapshot.
        itsVolatileMembers = volatileMembers; //Refresh the configuration
        isInitialized = true;

        if (Log.debugOn())
        {
            StringBuffer debugMsg = new StringBuffer();
            debugMsg.append("=== Initialized the Tiered Administation Group Provider ===\n");
            debugMsg.append("Tiered Admin Configured: ").append(volatileMembers.configured);
            if (volatileMembers.configured)
            {
                debugMsg.append("\nTiered Admin Group attribute: ");
                debugMsg.append(volatileMembers.tieredAdminGroupConfig.getGroupAttribute()).append('\n');
                debugMsg.append("Tiered Admin Group cached: ");
            }
            Log.debug(SecurityMessages.CATALOG, new Object[]{debugMsg});
        }
    }

    /**
     * A List value gives its elements, a String a one-element array, and any other value, a
     * missing attribute or a missing user gives an empty array; null comes back only when the
     * provider has no directory plugin.
     */
    private String[] retrieveUserGroups(TieredAdminGroupConfig configuration, String userName) throws APIException
        {

        // Retrieve the user from LDAP
        SecurityPluginMgr pluginMgr = SecurityPluginMgr.getInstance();
        AuthenticatorLC authenticatorLC = configuration.getAuthenticationProvider();
        IDirectoryService identityProvider = (IDirectoryService) pluginMgr.getPlugin(authenticatorLC);
        if (identityProvider == null)
        {
            return null;
        }
        String idpLDAPAttributeToMatch = configuration.getGroupAttribute();

        DirectoryServiceGetUserContext context = new DirectoryServiceGetUserContext(userName,
                                                                                    new String[]{idpLDAPAttributeToMatch});

        Map ldapAttributes = null;
        try
        {
            identityProvider.getUser(context);
            ILdapUser ldapUser = (ILdapUser) context.getUser();
            if (ldapUser != null)
            {
                ldapAttributes = ldapUser.getAttributes();
            }
        }
        catch (APIException e)
        {
            // APIException passes through unchanged and other exceptions are wrapped;
            // getUserGroups catches both.
            throw e;
        }
        catch (Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }

        String[] groups;
        if (ldapAttributes == null)
        {
            return new String[0];
        }
        else
        {
            Object value = ldapAttributes.get(idpLDAPAttributeToMatch);
            if (value == null)
            {
                // Retries the lower-cased name, e.g. memberOf as memberof, to cover a map keyed in
                // lower case.
                value = ldapAttributes.get(idpLDAPAttributeToMatch.toLowerCase());
            }
            if (value instanceof List)
            {
                List list = (List) value;
                // Elements must be Strings, or toArray throws ArrayStoreException and
                // getUserGroups returns null.
                groups = (String[]) list.toArray(new String[list.size()]);
            }
            else if (value instanceof String)
            {
                String str = (String) value;
                groups = new String[]{str};
            }
            else
            {
                groups = new String[0];
            }
        }
        if (Log.debugOn())
        {
            if (groups.length == 0)
            {
                Log.debug(SecurityMessages.CATALOG, new Object[]{"Didn't find a tiered admin group for user ", userName});
            }
            else
            {
                StringBuffer sb = new StringBuffer(80);
                sb.append(groups[0]);
                for (int i = 1; i < groups.length; i++)
                {
                    sb.append(',').append(groups[i]);
                }
                Log.debug(SecurityMessages.CATALOG, new Object[]{"Found tiered group(s) for user ", userName, ": ", sb});
            }
        }
        return groups;
    }

    // =============================================================================================
    // ICallback

    public void isChanged(Object original) throws APIException
        {
        // Force to recompute the configuration
        isInitialized = false;
    }

    /**
     * Each callback only clears isInitialized, and isDeleted ignores its key and type; the next
     * getUserGroups call reloads, while calls already past the flag check keep the old snapshot.
     */
    public void isNew(Object original) throws APIException
    {
        // Force to recompute the configuration
        isChanged(original);
    }

    public void isDeleted(String key, Class<? extends BaseData> type) throws APIException
    {
        isInitialized = false;
    }
}
