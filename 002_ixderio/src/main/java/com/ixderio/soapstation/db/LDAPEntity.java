/*
 * Base for LDAP-backed user entities that stores a distinguished name and exposes it to the plugin
 * layer through LdapEntityImpl. Reads call get() before returning the field, and writes wrap the
 * change in preSet and postSet.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.security.plugin.ILdapEntity;

import java.util.Collection;

public abstract class LDAPEntity extends UserEntity {

    public static final Class<?>[] DEPENDENCIES = {
       		LDAPGroup.class,
    		LDAPUser.class
       };

    public static class VectorOf extends TypedVector<LDAPEntity>
    {
        public VectorOf() {
        }

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends LDAPEntity> collection) {
            super((Collection) collection);
        }
    }

    /**
     * Inner view bound to its entity, reading the DN through getDN on each call.
     */
    public class LdapEntityImpl implements ILdapEntity
    {
        public String getDistinguishedName() throws Exception
        {

            return getDN();
        }
    }

    private String itsDN;


    public String getDN() throws APIException
    {
        get();
        return itsDN;
    }


    public void setDN(String DN) throws APIException
	{
		preSet();
		itsDN = DN;
		postSet();
	}

    /**
     * Returns the DN, or null when reading it throws any exception.
     */
    public String toString() {
        try {
            return getDN();
        } catch (Exception e) {
        }

        return null;
    }
}
