/*
 * Adds a group name to an LDAP entity, normalizes the DN when older data is loaded, and hands
 * plugins an ILdapGroup view that also gives back the underlying group through getBaseData. The
 * group name accessors follow the same get, preSet and postSet pattern as the DN.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.security.plugin.ILdapGroup;
import com.ixderio.util.X500Principal;

import java.util.Collection;
import java.util.Map;

public class LDAPGroup extends LDAPEntity {

    public static class VectorOf extends TypedVector<LDAPGroup>
    {
        public VectorOf() {
        }

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends LDAPGroup> collection) {
            super((Collection) collection);
        }

        public LDAPGroup typedGet(int i) {
            return get(i);
        }
    }


    private String itsGroupName;


    public String getGroupName() throws APIException
    {
        get();
        return itsGroupName;
    }


    public void setGroupName(String groupName) throws APIException
	{
		preSet();
        itsGroupName = groupName;
        postSet();
	}

     /**
      * The base conversion runs first so the DN is in place; when the reader reports
      * isLoading50DB, the DN is rewritten as the lower-cased name from X500Principal.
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

    public ILdapGroup toILdapGroup()
    {
        return new LdapGroupImpl();
    }

    public class LdapGroupImpl extends LdapEntityImpl implements ILdapGroup, IBaseDataProvider
    {


        public LdapGroupImpl(){
        }

        /**
         * An APIException from reading the group name becomes null, so toString can return null as
         * well.
         */
        public String getName()
        {
            try{
                return getGroupName();
            }catch(APIException e)
            {
                return null;
            }
        }

        /**
         * Lets callers reach the LDAPGroup that sits behind the plugin view.
         */
        public BaseData getBaseData()
        {
            return LDAPGroup.this;
        }

        public String toString()
        {
            return getName();
        }

    }

}
