/*
 * Holds the user and group schema and attribute names for a generic LDAP directory on top of
 * LDAPConfig, and exposes them through an inner settings view. toILdapSettings hands out a new
 * inner object on each call. The getters of that object read the outer config's fields at call
 * time, so later setter calls show up in settings objects already handed out. equals adds the nine
 * fields declared here to the superclass comparison.
 */
package com.ixderio.soapstation.db;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.IGenericLdapSettings;
import com.ixderio.security.plugin.ILdapSettings;

public class GenericLDAPConfig
extends LDAPConfig

{
    /**
     * This is a non-static inner class, so each instance is tied to the GenericLDAPConfig that
     * created it. Every getter forwards to that outer instance instead of keeping its own copy.
     */
    public class GenericLdapSettingsImpl
    extends LdapSettingsImpl
    implements IGenericLdapSettings
    {

        public String getUserSchema()
        {
            return GenericLDAPConfig.this.getUserSchema();
        }

        public String getUserUIDAttribute()
        {
            return GenericLDAPConfig.this.getUserUIDAttribute();
        }

        public String getUserFirstnameAttribute()
        {
            return GenericLDAPConfig.this.getUserFirstnameAttribute();
        }

        public String getUserLastnameAttribute()
        {
            return GenericLDAPConfig.this.getUserLastnameAttribute();
        }

        public String getUserAccountLockAttribute()
        {
            return GenericLDAPConfig.this.getUserAccountLockAttribute();
        }

        public String getUserCertificateAttribute()
        {
            return GenericLDAPConfig.this.getUserCertificateAttribute();
        }

        public String getGroupSchema()
        {
            return GenericLDAPConfig.this.getGroupSchema();
        }

        public String getGroupAttribute()
        {
            return GenericLDAPConfig.this.getGroupAttribute();
        }

        public String getGroupMembershipAttribute()
        {
            return GenericLDAPConfig.this.getGroupMembershipAttribute();
        }

       /**
        * Produces the description through the protected toString hook, passing "GenericLDAPConfig"
        * as the label used by the superclass part.
        */
       @Override
       public String toString()
       {
                StringBuffer sbuf = new StringBuffer(256);
                toString(sbuf, "GenericLDAPConfig");
                return sbuf.toString();
       }

        /**
         * Appends after the superclass text, one field per line, each indented by two spaces.
         * Unset fields are appended by StringBuffer as the text "null".
         */
        @Override
        protected void toString(StringBuffer sbuf, String className)
        {
            super.toString(sbuf, className);

            sbuf.append("\n  User Schema: ").append(getUserSchema());
            sbuf.append("\n  User UID Attribute: ").append(getUserUIDAttribute());
            sbuf.append("\n  User First Name Attribute: ").append(getUserFirstnameAttribute());
            sbuf.append("\n  User Last Name Attribute: ").append(getUserLastnameAttribute());
            sbuf.append("\n  User Certificate Attribute: ").append(getUserCertificateAttribute());
            sbuf.append("\n  Group Attribute: ").append(getGroupAttribute());
            sbuf.append("\n  User Account Lock Attribute: ").append(getUserAccountLockAttribute());
            sbuf.append("\n  Group Schema: ").append(getGroupSchema());
            sbuf.append("\n  Group Membership Attribute: ").append(getGroupMembershipAttribute());
        }
    }

    /**
     * Returns a new view on each call. All views read the same fields of this config.
     */
    public ILdapSettings toILdapSettings() {
        return new GenericLdapSettingsImpl();
    }

    /**
     * Each of these fields stays null until its setter is called. The setters store the given
     * value without any checks.
     */
    private String itsUserSchema;
    private String itsUserUIDAttribute;
    private String itsUserFirstnameAttribute;
    private String itsUserLastnameAttribute;
    private String itsUserAccountLockAttribute;
    private String itsUserCertificateAttribute;

    private String itsGroupSchema;
    private String itsGroupAttribute;
    private String itsGroupMembershipAttribute;

    /**
     * Leaves all nine fields null; they are filled through the setters.
     */
    public GenericLDAPConfig()
    {
    }

    public String getUserSchema()
    {
        return itsUserSchema;
    }

    public void setUserSchema(String schema)
    {
        itsUserSchema = schema;
    }

    public String getUserUIDAttribute()
    {
        return itsUserUIDAttribute;
    }

    public void setUserUIDAttribute(String userUIDAttribute)
    {
        itsUserUIDAttribute = userUIDAttribute;
    }

    public String getUserFirstnameAttribute()
    {
        return itsUserFirstnameAttribute;
    }

    public void setUserFirstnameAttribute(String userFirstname)
    {
        itsUserFirstnameAttribute = userFirstname;
    }

    public String getUserLastnameAttribute()
    {
        return itsUserLastnameAttribute;
    }

    public void setUserLastnameAttribute(String userLastname)
    {
        itsUserLastnameAttribute = userLastname;
    }

    public String getUserAccountLockAttribute()
    {
        return itsUserAccountLockAttribute;
    }

    public void setUserAccountLockAttribute(String itsUserAccountLock)
    {
        itsUserAccountLockAttribute = itsUserAccountLock;
    }

    public String getUserCertificateAttribute()
    {
        return itsUserCertificateAttribute;
    }

    public void setUserCertificateAttribute(String attribute)
    {
        itsUserCertificateAttribute = attribute;
    }

    public String getGroupSchema()
    {
        return itsGroupSchema;
    }

    public void setGroupSchema(String schema)
    {
        itsGroupSchema = schema;
    }

    public String getGroupAttribute()
    {
        return itsGroupAttribute;
    }

    public void setGroupAttribute(String groupAttribute)
    {
        itsGroupAttribute = groupAttribute;
    }

    public String getGroupMembershipAttribute()
    {
        return itsGroupMembershipAttribute;
    }

    public void setGroupMembershipAttribute(String groupMembershipAttrib)
    {
        itsGroupMembershipAttribute = groupMembershipAttrib;
    }

    @Override
    public boolean equals(Object other)
    {
        // The instanceof test comes first, so a null or foreign argument returns false before the
        // cast.
        if (!(other instanceof GenericLDAPConfig))
            return false;

        GenericLDAPConfig o = (GenericLDAPConfig)other;

        // Inherited state must match before the fields declared here are compared.
        if (!super.equals(other))
            return false;

        // The remaining fields are compared pairwise with BaseUtil.equals, and the first
        // difference returns false.
        if ( !BaseUtil.equals(getUserSchema(), o.getUserSchema()) )
            return false;

        if ( !BaseUtil.equals(getUserUIDAttribute(), o.getUserUIDAttribute()) )
            return false;

        if ( !BaseUtil.equals(getUserFirstnameAttribute(), o.getUserFirstnameAttribute()) )
            return false;

        if ( !BaseUtil.equals(getUserLastnameAttribute(), o.getUserLastnameAttribute()) )
            return false;

        if ( !BaseUtil.equals(getUserAccountLockAttribute(), o.getUserAccountLockAttribute()) )
            return false;

        if ( !BaseUtil.equals(getUserCertificateAttribute(), o.getUserCertificateAttribute()) )
            return false;

        if ( !BaseUtil.equals(getGroupSchema(), o.getGroupSchema()) )
            return false;

        if ( !BaseUtil.equals(getGroupAttribute(), o.getGroupAttribute()) )
            return false;

        if ( !BaseUtil.equals(getGroupMembershipAttribute(), o.getGroupMembershipAttribute()) )
            return false;

        return true;
    }
}
