/*
 * Holds the LDAP directory settings of a SOAPstation as plain fields with getters and setters, and
 * adapts them to the security plugin interfaces through toILdapSettings. The inner
 * LdapSettingsImpl reads most values straight from the enclosing config on each call. It copies
 * the authentication attributes and certificate mappings into arrays only once, when it is built,
 * so later setter calls on those two lists do not reach a view that already exists. clone
 * deep-copies the mutable members, and equals compares the inherited settings and then each LDAP
 * field in turn.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.ICertificateMapping;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.ILdapSettingsExt;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.security.SSTUserPassCredential;

// The LDAP settings for a SOAPstation

public class LDAPConfig extends ConfigData{


    public static final Class[] DEPENDENCIES = {
       GenericLDAPConfig.class
    };

    /**
     * A fresh view is built on each call, so call it again after changing the authentication
     * attributes or certificate mappings to see the new lists.
     */
    public ILdapSettings toILdapSettings() {
        return new LdapSettingsImpl();
    }
    /**
     * Non-static inner class: each instance is bound to the LDAPConfig that created it and
     * forwards its scalar getters to that object.
     */
    public class LdapSettingsImpl implements ILdapSettings, ILdapSettingsExt
    {

        /**
         * Snapshot filled once by the constructor and never null afterwards.
         */
        private String[] itsAuthnAttribs;
        /**
         * Snapshot filled once by the constructor, with entries already converted to the plugin
         * interface; never null afterwards.
         */
        private ICertificateMapping[] itsCertificateMappings;
        public LdapSettingsImpl(){


            // copy the authentication attributes into a simple string array
            VectorOfString myAuthnAttribs = LDAPConfig.this.getAuthnAttribs();
            // A blank vector becomes an empty array, so getAuthnAttribs never hands out null.
            if(BaseUtil.isBlank(myAuthnAttribs))
            {
                itsAuthnAttribs = new String[0];
            }
            else
            {
                itsAuthnAttribs = new String[myAuthnAttribs.size()];
                // The result of toArray is assigned back, so whichever array it returns is the one
                // kept; the pre-sized array gives it room for every element.
                itsAuthnAttribs = myAuthnAttribs.toArray(itsAuthnAttribs);
            }

            // copy the certificate mappings into a simple array
            CertificateMapping.VectorOf myCertificateMappings = LDAPConfig.this.getCertificateMappings();
            // As with the attributes, a blank vector yields a zero-length array rather than null.
            if(BaseUtil.isBlank(myCertificateMappings))
            {
                itsCertificateMappings = new ICertificateMapping[0];
            }
            else
            {
                itsCertificateMappings = new ICertificateMapping[myCertificateMappings.size()];
                for(int i = 0; i < myCertificateMappings.size(); i++)
                {
                    // Each mapping is converted in turn, keeping the vector's order, so index i
                    // here matches the Certificate Mapping[i] label that toString prints.
                    itsCertificateMappings[i] = myCertificateMappings.typedGet(i).toICertificateMapping();
                }
            }

        }



        public String getType() {
            // Throws NullPointerException when no directory service type has been set, since
            // toString is called on the stored value directly.
            return getDirectoryServiceType().toString();
        }

        /**
         * Reads live from the enclosing config, so a setter call there shows up here at once,
         * unlike the two snapshot arrays.
         */
        public String getHost() {
          return LDAPConfig.this.getHost();
        }

        public int getPort() {
            return LDAPConfig.this.getPort();
        }

        public IUsernamePasswordCredential getAdminCredential() {
           // Builds a new credential carrying the clear-text password on every call, or returns
           // null when no admin credential is set. If reading
           // the password throws APIException, the error is logged and null is returned.
           Credentials myCredential = LDAPConfig.this.getAdminCredential();
           if(myCredential == null)
           {
              return null;
           }
           try{
             return new SSTUserPassCredential(myCredential.getName(), myCredential._getClearPassword(), null);
           }catch(APIException e)
           {
              Log.log(e);
           }
           return null;
        }

        public String getBaseSearchDN() {
            return LDAPConfig.this.getBaseSearchDN();
        }

        public boolean getUseLDAPCaching() {
            return LDAPConfig.this.getUseLDAPCaching();
        }

        /**
         * The plugin asks for minutes, and the stored cache timeout is already kept in minutes, so
         * it passes through unchanged.
         */
        public int getCacheTimeoutMin() {
            return LDAPConfig.this.getCacheTimeout();
        }

        public int getMaxConnections() {
            return LDAPConfig.this.getMaxConnections();
        }

        /**
         * The plugin's query timeout is served from the connection timeout stored in seconds.
         */
        public int getQueryTimeoutSec() {
            return LDAPConfig.this.getConnectionTimeoutSec();
        }

        public String getDNAttributeName()
        {
            return LDAPConfig.this.getDNAttributeName();
        }

        public boolean getUsePseudoPassword()
        {
            return LDAPConfig.this.getUsePseudoPassword();
        }

        public String getPseudoPasswordAttribute()
        {
            return LDAPConfig.this.getPseudoPasswordAttribute();
        }

        public String[] getAuthnAttribs()
        {
            // Returns the internal array itself, so writing into it changes what later callers of
            // this view see.
            return itsAuthnAttribs;
        }

        public ICertificateMapping[] getCertificateMappings()
        {
            return itsCertificateMappings;
        }

        public boolean getUseSSL()
        {
            return LDAPConfig.this.getUseSSL();
        }

        public String getSSLClientCertificateAlias()
        {
            // The alias value is the SSL client certificate setting of the enclosing config.
            return LDAPConfig.this.getSSLClientCertificate();
        }

        public String getRoleMembershipBaseSearchDN()
        {
            return LDAPConfig.this.getRoleMembershipBaseSearchDN();
        }

        public String toString() {
            // The initial capacity of 256 only avoids early regrowth; the content comes from the
            // two-argument toString.
            StringBuffer buf = new StringBuffer(256);
            toString(buf, "LDAPConfig");
            return buf.toString();
        }

        /**
         * Writes one indented line per setting under the given heading; optional lines appear only
         * when their setting applies, so the output length varies with the configuration.
         */
        protected void toString(StringBuffer buf, String name) {
            buf.append(name).append(":");
            buf.append("\n  Type: ").append(getType());
            // Builds a full credential, clear password included, only to print its username; when
            // the credential is absent or its password cannot be read, the Admin DN line is left
            // out.
            IUsernamePasswordCredential adminCredential = getAdminCredential();
            if (adminCredential != null) {
                buf.append("\n  Admin DN: ").append(adminCredential.getUsername());
            }
            buf.append("\n  Host: ").append(getHost());
            buf.append("\n  Port: ").append(getPort());
            buf.append("\n  Use SSL: ").append(getUseSSL());
            // The alias line is printed only when SSL is on.
            if(getUseSSL())
            {
                buf.append("\n SSL Client Certificate Alias: ").append(getSSLClientCertificateAlias());
            }
            buf.append("\n  Base Search DN: ").append(getBaseSearchDN());
            // Blank pseudo password attributes and role membership DNs are skipped rather than
            // printed empty.
            if (!BaseUtil.isBlank(getPseudoPasswordAttribute())) {
                buf.append("\n  Pseudo Password: ").append(getPseudoPasswordAttribute());
            }
            if (!BaseUtil.isBlank(getRoleMembershipBaseSearchDN())) {
                buf.append("\n  Role Membership Base Search DN: ").append(getRoleMembershipBaseSearchDN());
            }
            buf.append("\n  DN Attribute Name: ").append(getDNAttributeName()) ;
            buf.append("\n  Query Timeout: ").append(getQueryTimeoutSec()).append("s");
            buf.append("\n  Max Connections: ").append(getMaxConnections());
            buf.append("\n  Caches Results: ").append(getUseLDAPCaching());
            if (getUseLDAPCaching()) {
                // The view has no getCacheTimeout of its own, so this resolves to the enclosing
                // config's value in minutes, hence the m suffix; for example, 30 prints "Cache
                // Timeout: 30m".
                buf.append("\n  Cache Timeout: ").append(getCacheTimeout()).append("m");
            }

            String [] myAuthnAttribs = getAuthnAttribs();
            // Entries are joined with ", ", so ["uid", "mail"] prints "uid, mail"; with no
            // attributes the whole line is omitted.
            if(myAuthnAttribs != null && myAuthnAttribs.length > 0)
            {
                buf.append("\n  Authentication Attributes: ");
                for(int i = 0; i < myAuthnAttribs.length; i++)
                {
                    if(i > 0)
                    {
                        buf.append(", ");
                    }
                    buf.append(myAuthnAttribs[i]);
                }

            }


            ICertificateMapping[] myCertificateMappings = getCertificateMappings();
            // Each mapping adds a numbered block with its type, its issuer and whether a matching
            // certificate must be in the store.
            if(myCertificateMappings != null)
            {
                for(int i = 0; i < myCertificateMappings.length; i++)
                {
                    buf.append("\n  Certificate Mapping[").append(i).append("]:");
                    buf.append("\n    Type: ").append(myCertificateMappings[i].getMappingType());
                    buf.append("\n    Issuer: ").append(myCertificateMappings[i].getCertificateIssuer());
                    buf.append("\n    Requires certificate in store: ").append(myCertificateMappings[i].getRequiresMatchingCertificate());
                }
            }
        }
    }


    private LDAPType itsDirectoryServiceType;
    private String itsHost;
    private int itsPort;
    /**
     * Read by the view's getAdminCredential and replaced with a copy by clone.
     */
    private Credentials itsAdminCredential;
    private String itsBaseSearchDN;
    private boolean itsUseLDAPCaching;
    private int itsCacheTimeout;// in minutes
    private int itsMaxConnections;
    public int connectionTimeout;
    private int itsConnectionTimeoutSec;
    private String itsDNAttributeName;
    /**
     * Mutable list that clone replaces with cloned entries and that the view snapshots at
     * construction.
     */
    private CertificateMapping.VectorOf itsCertificateMappings;
    private boolean itsUsePseudoPassword;
    private String itsPseudoPasswordAttribute;
    /**
     * Mutable list that clone copies and that the view snapshots into a String array.
     */
    private VectorOfString itsAuthnAttribs;
    /**
     * Backing field for getUseSSL and setUseSSL.
     */
    private boolean itUseSSL;
    private String itsSSLClientCertificate;
    private String itsRoleMembershipBaseSearchDN;

    public LDAPConfig() {
    }

    public LDAPType getDirectoryServiceType() {
        return itsDirectoryServiceType;
    }

    public void setDirectoryServiceType(LDAPType itsDirectoryServiceType) {
        this.itsDirectoryServiceType = itsDirectoryServiceType;
    }

    public String getHost() {
        return itsHost;
    }

    public void setHost(String host) {
        this.itsHost = host;
    }

    public int getPort() {
        return itsPort;
    }

    public void setPort(int port) {
        this.itsPort = port;
    }

    public Credentials getAdminCredential() {
        return itsAdminCredential;
    }

    public void setAdminCredential(Credentials adminCredential) {
        this.itsAdminCredential = adminCredential;
    }

    public String getBaseSearchDN() {
        return itsBaseSearchDN;
    }

    public void setBaseSearchDN(String base_search_dn) {
        this.itsBaseSearchDN = base_search_dn;
    }


    public boolean getUseLDAPCaching() {
        return itsUseLDAPCaching;
    }

    public void setUseLDAPCaching(boolean useLDAPCaching) {
        itsUseLDAPCaching = useLDAPCaching;
    }

    public int getCacheTimeout() {
        return itsCacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        itsCacheTimeout = cacheTimeout;
    }

    public int getMaxConnections() {
        return itsMaxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.itsMaxConnections = maxConnections;
    }


    public int getConnectionTimeoutSec() {
        return itsConnectionTimeoutSec;
    }

    public void setConnectionTimeoutSec(int connectionTimeoutSec) {
        this.itsConnectionTimeoutSec = connectionTimeoutSec;
    }

    public String getDNAttributeName() {
        return itsDNAttributeName;
    }

    public void setDNAttributeName(String DNAttributeName) {
        this.itsDNAttributeName = DNAttributeName;
    }

    public boolean getUsePseudoPassword() {
        return itsUsePseudoPassword;
    }

    public void setUsePseudoPassword(boolean itsUsePseudoPassword) {
        this.itsUsePseudoPassword = itsUsePseudoPassword;
    }

    public String getPseudoPasswordAttribute() {
        return itsPseudoPasswordAttribute;
    }

    public void setPseudoPasswordAttribute(String itsPseudoPasswordAttribute) {
        this.itsPseudoPasswordAttribute = itsPseudoPasswordAttribute;
    }

    public VectorOfString getAuthnAttribs()
    {
        return itsAuthnAttribs;
    }

    public void setAuthnAttribs(VectorOfString authnAttribs)
    {
        itsAuthnAttribs = authnAttribs;
    }

    public CertificateMapping.VectorOf getCertificateMappings()
    {
        return itsCertificateMappings;
    }

    public void setCertificateMappings(CertificateMapping.VectorOf certificateMappings)
    {
        itsCertificateMappings = certificateMappings;
    }

    public boolean getUseSSL()
    {
        return itUseSSL;
    }

    public void setUseSSL(boolean useSSL)
    {
        itUseSSL = useSSL;
    }
    
    public String getSSLClientCertificate()
    {
        return itsSSLClientCertificate;
    }

    public void setSSLClientCertificate(String sslClientCertificate)
    {
        itsSSLClientCertificate = sslClientCertificate;
    }

    public String getRoleMembershipBaseSearchDN()
    {
        return itsRoleMembershipBaseSearchDN;
    }

    public void setRoleMembershipBaseSearchDN(String roleMembershipBaseSearchDN)
    {
        itsRoleMembershipBaseSearchDN = roleMembershipBaseSearchDN;
    }

    /**
     * Short form with host, port, admin user name and base search DN. The password always shows as
     * a fixed row of asterisks, never its value, and both credential lines are omitted when no
     * admin credential is set.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append("Host: ").append(getHost()).append("\n");
        buf.append("Port: ").append(getPort()).append("\n");

        if (getAdminCredential() != null) {
            buf.append("User Name: ").append(getAdminCredential().getName()).append("\n");
            buf.append("Password: ").append("********" + "\n");
        }
        buf.append("Base Search DN: ").append(getBaseSearchDN()).append("\n");

        return buf.toString();
    }



    /**
     * super.clone copies fields shallowly, so the credential, the certificate mapping vector and
     * the authentication attribute vector are replaced with copies; without this, a clone and its
     * source would share and mutate the same lists. Strings, the type and primitives stay shared
     * or are copied by value.
     */
    public Object clone() throws CloneNotSupportedException
	{
		LDAPConfig myClone = (LDAPConfig)super.clone();
		if(itsAdminCredential != null)
		{
			myClone.itsAdminCredential = (Credentials)itsAdminCredential.clone();
		}
		if(itsCertificateMappings != null)
		{
			// A new vector sized to the source holds a clone of each mapping, in the same order.
			myClone.itsCertificateMappings = new CertificateMapping.VectorOf(itsCertificateMappings.size());
			for(int i = 0; i < itsCertificateMappings.size(); i++)
			{
				CertificateMapping myCloneCertificateMapping = (CertificateMapping)itsCertificateMappings.typedGet(i).clone();
				myClone.itsCertificateMappings.add(myCloneCertificateMapping);
			}			
		}
		
		// Runs even when the attribute vector is null, handing it to Util.cloneNoThrow as it
		// stands.
		myClone.itsAuthnAttribs = (VectorOfString)Util.cloneNoThrow(itsAuthnAttribs);
		return myClone;
	}

	/**
	 * Any object that is not an LDAPConfig, null included, is unequal. The inherited settings are
	 * compared first, then each LDAP field; primitives are compared with != and objects through
	 * BaseUtil.equals, and the first difference returns false.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof LDAPConfig))
		{
			return false;
		}
		LDAPConfig that = (LDAPConfig)other;
		if (!BaseUtil.equals(this.getSettings(), that.getSettings()))		
		{
			return false;
		}
		if (!BaseUtil.equals(this.getDirectoryServiceType(), that.getDirectoryServiceType()))		
		{
			return false;
		}
		if (!BaseUtil.equals(this.getHost(), that.getHost()))		
		{
			return false;
		}
		if (this.getPort() != that.getPort())
		{
			return false;
		}
		if (!BaseUtil.equals(this.getAdminCredential(), that.getAdminCredential()))		
		{
			return false;
		}
		if (!BaseUtil.equals(this.getBaseSearchDN(), that.getBaseSearchDN()))		
		{
			return false;
		}
		if (this.getUseLDAPCaching() != that.getUseLDAPCaching())
		{
			return false;
		}
		if (this.getCacheTimeout() != that.getCacheTimeout())
		{
			return false;
		}
		if (this.getMaxConnections() != that.getMaxConnections())
		{
			return false;
		}
		if (this.getConnectionTimeoutSec() != that.getConnectionTimeoutSec())
		{
			return false;
		}
		if (!BaseUtil.equals(this.getDNAttributeName(), that.getDNAttributeName()))		
		{
			return false;
		}
		if (this.getUsePseudoPassword() != that.getUsePseudoPassword())
		{
			return false;
		}
		if (!BaseUtil.equals(this.getPseudoPasswordAttribute(), that.getPseudoPasswordAttribute()))		
		{
			return false;
		}
		// The attribute and mapping lists are compared as whole vectors by BaseUtil.equals.
		if (!BaseUtil.equals(this.getAuthnAttribs(), that.getAuthnAttribs()))		
		{
			return false;
		}
		if (!BaseUtil.equals(this.getCertificateMappings(), that.getCertificateMappings()))		
		{
			return false;
		}
		if (this.getUseSSL() != that.getUseSSL())
		{
			return false;
		}
		if (!BaseUtil.equals(this.getSSLClientCertificate(), that.getSSLClientCertificate()))		
		{
			return false;
		}
		if (!BaseUtil.equals(this.getRoleMembershipBaseSearchDN(), that.getRoleMembershipBaseSearchDN()))		
		{
			return false;
		}
		return true;
	}
}
