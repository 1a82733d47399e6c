/*
 * LDAP user entity that adds a unique ID and first and last names to the DN, each read after get()
 * and written between preSet and postSet. fetchAttribute asks the user's directory plugin for one
 * attribute on demand, while LdapUserImpl adapts the stored fields to ILdapUser and carries no
 * attribute map of its own.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.DirectoryServiceGetUserContext;
import com.ixderio.util.X500Principal;

import java.util.Collection;
import java.util.Map;

public class LDAPUser extends LDAPEntity {

   public static class VectorOf extends TypedVector<LDAPUser>
    {
        public VectorOf() {
        }

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends LDAPUser> collection) {
            super((Collection) collection);
        }

        public LDAPUser typedGet(int i) {
            return get(i);
        }
    }

    private String itsUserUniqueID;
    private String itsFirstName;
    private String itsLastName;


    public String getUserUniqueID() throws APIException
    {
        get();
        return itsUserUniqueID;
    }


    public void setUserUniqueID(String value) throws APIException
	{
		preSet();
		itsUserUniqueID = value;
		postSet();
	}

    public String getFirstName() throws APIException
    {
        get();
        return itsFirstName;
    }


    public void setFirstName(String value) throws APIException
	{
		preSet();
		itsFirstName = value;
		postSet();
	}

    public String getLastName() throws APIException
    {
        get();
        return itsLastName;
    }


    public void setLastName(String value) throws APIException
	{
		preSet();
		itsLastName = value;
		postSet();
	}


    /**
     * Same DN normalization as LDAPGroup: after the base conversion, data loaded under
     * isLoading50DB gets its DN replaced by the lower-cased X500Principal name.
     */
    public void finishConversion(ConfigReader reader, Map<String, Object> contexts) throws APIException
    {
        super.finishConversion(reader, contexts);
        if(reader.isLoading50DB())
        {
            String theDN = getDN();
            setDN(new X500Principal(theDN).getName().toLowerCase());
        }
    }

    /**
     * Looks up the directory service plugin for this user's directory, asks it for the user by
     * unique ID, and reads the answer back from the context. A missing user, a missing attribute
     * map or an attribute absent from the map each yield null.
     */
    public Object fetchAttribute(String attrName) throws APIException
    {
        AuthenticatorLC userDirectory = getUserDirectory();
        IDirectoryService directoryService  = (IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(userDirectory);
        // The attribute list holds only attrName, so only that one attribute is requested.
        DirectoryServiceGetUserContext getUserContext = new DirectoryServiceGetUserContext(this.getUserUniqueID(), new String[]{attrName});
        try{

            directoryService.getUser(getUserContext);
            ILdapUser ldapUser = (ILdapUser) getUserContext.getUser();
            if(ldapUser == null)
            {
                return null;
            }

            Map valueMap = ldapUser.getAttributes();
            if(valueMap == null)
            {
                return null;
            }
            return valueMap.get(attrName);

        }catch(APIException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }


    public ILdapUser toILdapUser()
    {
        return new LdapUserImpl();
    }

    public class LdapUserImpl extends LdapEntityImpl implements ILdapUser, IBaseDataProvider
    {
        public LdapUserImpl()
        {
        }

        public String getFirstName() throws Exception
        {
            return LDAPUser.this.getFirstName();
        }

        public String getLastName() throws Exception
        {
            return LDAPUser.this.getLastName();
        }

        public String getUserUniqueID() throws Exception
        {
            return LDAPUser.this.getUserUniqueID();
        }

        /**
         * Always null, because this view holds no attribute map.
         */
        public Map<String, Object> getAttributes() throws Exception
        {
            return null;
        }

        public BaseData getBaseData()
        {
            return LDAPUser.this;
        }

        /**
         * First and last name joined by a space; a missing name prints as null, and any exception
         * gives an empty string.
         */
        public String toString()
        {
            try{
                return getFirstName() + " " + getLastName();
            }catch(Exception e)
            {
                return "";
            }
        }
    }




}
