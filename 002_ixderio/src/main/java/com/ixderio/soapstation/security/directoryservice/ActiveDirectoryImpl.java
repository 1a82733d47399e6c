/*
 * Looks up, authenticates and lists users and groups in an Active Directory through the LDAP base
 * class, building filters on sAMAccountName, distinguishedName, cn, givenName and sn. Each query
 * runs as a local ILdapTx object passed to the inherited execute, which fills a results field that
 * the caller reads once execute returns. getUser fetches a user's attributes, rejects disabled
 * accounts and replaces memberOf with the full chain of nested groups found by expandGroups and
 * expandGroup. getGroups and getUsers turn search hits into LDAPGroup and LDAPUser records,
 * reusing any record the design configuration already holds so that stored keys stay the same.
 * Every value placed in a filter first goes through escapeFilterValue.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.ADIdentity;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityCertificate;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Principal;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

public class ActiveDirectoryImpl extends LDAPDirectoryService {
    
    /**
     * Attribute names used by the filters and lookups below; USER_DN_ATTRIB also names the entry
     * that getUser hands to ADIdentity as the identity's name.
     */
    private static final String USER_ACCOUNT_ATTRIB = "sAMAccountName";
    private static final String USER_ROLE_ATTRIB    = "memberOf";
    private static final String DOMAIN_ROOT_ATTRIB  = "rootdomainnamingcontext";
    private static final String USER_DN_ATTRIB      = "distinguishedName";
    
    /*
     * Attributes fetched for every user lookup.
     */
    private static final List<String> ATTRIBS_LIST =  Arrays.asList(
            new String[] {
                    "userCertificate",
                    "userAccountControl",
                    USER_ROLE_ATTRIB,
                    "accountExpires",
                    USER_DN_ATTRIB,
                    "userPrincipalName",
                    "userCertificate",
                    USER_ACCOUNT_ATTRIB,
                    "objectClass"
            }
    );

    /**
     * Settings and the init context go straight to the base class; itsLdapSettings, itsSearchLimit
     * and itsPluginKeyID, used throughout, are not declared in this class.
     */
    public ActiveDirectoryImpl(ILdapSettings theSettings, IInit.IInitContext theInitContext) throws APIException {
        super(theSettings, theInitContext);
    }

    /*
     * Names of the LDAP attributes holding group membership and user names.
     */
    
    public String groupAttributeName() {
        return USER_ROLE_ATTRIB;
    }

	/**
	 * These names match the givenName and sn filters that getUsers builds for filter types 1 and
	 * 2.
	 */
	public String firstNameAttributeName() {
		return "givenName";
	}

	public String lastNameAttributeName() {
		return "sn";
	}
		
    /*-------------------------------------------------------------------------+
    |                                                                          |
    |                       Authentication and Authorization                   |
    |                                                                          |
    +-------------------------------------------------------------------------*/

    protected LdapUserImpl getUser(String theUserIdentifier, String[] theAttributes, boolean theCheckGroup) 
        throws APIException 
    {
        // Merges the fixed attribute list with the caller's extra names; theCheckGroup is passed
        // on to the base lookup unchanged.
        Map<String, Object>   adObject = getAttributes(theUserIdentifier, addAttribs(getUserAttributes(), theAttributes), theCheckGroup);
        
        // No matching entry gives null rather than an exception, so callers must check for it.
        if (BaseUtil.isBlank(adObject))
            return null;

        // Fail if the user account is disabled.
        isUserAccountEnabled(adObject);
        
        // Expand the list of user groups.
        adObject.put(groupAttributeName(), expandGroups(adObject.get(groupAttributeName())));
        // The DN attribute must be present here, since its toString becomes the identity's name;
        // the map now holds the expanded memberOf list instead of the raw value.
        return new ADIdentity(this, adObject.get(USER_DN_ATTRIB).toString(), adObject, itsPluginKeyID);
    }
    
    protected void authenticate(LdapUserImpl theUser, IUsernamePasswordCredential theUserCredential) 
        throws APIException 
    {
        // The password check is delegated to the base class, using the DN and attributes that
        // getUser already read.
        doAuthenthicate(theUserCredential, theUser.getDistinguishedName(), theUser.getAttributes());
    }

    public void authenticate(LdapUserImpl theUser, ICertificateCredential theUserCredential) 
        throws APIException
    {
        Map<String, Object>  adObject;
        // Any failure while reading the user's attributes is wrapped as an APIException, so
        // callers see one exception type.
        try {
            adObject = theUser.getAttributes();
        } catch (Exception ex) {
            throw new APIException(ex, ApplicationMessages.EXCEPTION);
        }
        
        // Get the client certificate attribute from AD.
        final Object adCertAttrib = adObject.get("userCertificate");
        // A user with no stored certificate cannot log in by certificate and gets a client fault.
        if (adCertAttrib == null) {
            throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_UNKNOWN_USER_CERTIFICATE);
        }
        
        // There could be multiple client certificates stored under the user's AD profile.
        // Construct the SecurityCertificate object based on the data type of the cert returned from AD.
        SecurityCertificate adCert;
        // A multi-valued attribute arrives as a List and a single value as a byte array;
        // SecurityCertificate has a constructor for each, and the match test is left to its
        // equals.
        if (adCertAttrib instanceof List)
            adCert = new SecurityCertificate((List)adCertAttrib);
        else
            adCert = new SecurityCertificate((byte[])adCertAttrib);
        
        // Now, verify if the user's profile in AD contains the matching certificate.
        if (!adCert.equals(theUserCredential.getClientCertificate())) {
            // The fault names the account by its sAMAccountName, which the fixed attribute list
            // requests.
            throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_CERTIFICATE_NOT_MATCHED, adObject.get(USER_ACCOUNT_ATTRIB).toString());
        }
    }
    
    /*-------------------------------------------------------------------------+
    |                                                                          |
    |                          Directory Service  Interface                    |
    |                                                                          |
    +-------------------------------------------------------------------------*/

    public void getGroups(final IDirectoryService.IGetGroupsContext theGroupsContext)
        throws Exception
    {
        final String grpFilter = theGroupsContext.getFilter();
        
        class LdapTx implements ILdapTx
        {
            /**
             * Set by execute to the DNs of the matching groups; stays null if the search never
             * assigns it.
             */
            private List<String> results;
            
            public void execute(final LDAPConnection theLdapCxt)
                throws NamingException, APIException
            {
                String filterStr;
                
                // A null or "*" filter lists every group; otherwise wildcards stay active, so
                // "Sales*" yields (&(objectclass=group)(cn=Sales*)).
                if ((grpFilter == null) || (grpFilter.equals("*")))
                    filterStr = "(objectclass=group)";
                else
                    filterStr = "(&(objectclass=group)(cn=" + escapeFilterValue(grpFilter, true) +"))";
                    
                String[] attribNames = {"distinguishedName"};                
                
                // Only the DN attribute is requested and the search is capped at itsSearchLimit
                // hits, so results holds group DNs.
                results = theLdapCxt.searchGroups(itsLdapSettings.getBaseSearchDN(), filterStr, attribNames, false, itsSearchLimit);
            }
        };

        // execute the LDAP transaction object.
        LdapTx ldapTxObj = new LdapTx();
        // getGroups sets nothing on the context when this search finds no groups.
        execute(ldapTxObj);
        
        /*
         * Prepare a List of LDAPGroup objects...
         */
        if (ldapTxObj.results == null || ldapTxObj.results.isEmpty())
            return;
        
        // Create Authenticator LC for searching
        AuthenticatorLC auth = new AuthenticatorLC();
        // The authenticator record carries this plugin's key, so stored groups and users are
        // matched per directory.
        auth.setKeyID(itsPluginKeyID);
        
        List ldapGroups = new ArrayList(ldapTxObj.results.size());
        for (int i = 0; i < ldapTxObj.results.size(); i++)
        {
            String groupName = ldapTxObj.results.get(i);
            
            // Create your ldap group.
            LDAPGroup grp = new LDAPGroup();
            grp.setUserDirectory(auth);
            // The DN is normalised through X500Principal and lowercased for matching, while the
            // raw DN is kept as the key name and its first RDN value as the group name.
            grp.setDN(new X500Principal(groupName).getName().toLowerCase());
            grp.setKeyName(groupName);
            grp.setGroupName(extractFirstNameFromDN(groupName));

            List<LDAPGroup> foundGroups = new ArrayList<LDAPGroup>();

            // find fills foundGroups with stored matches; a new key is generated only when nothing
            // matches, otherwise the first stored group replaces grp so its existing key is
            // reused.
            Shared.designConfigMgr().find(grp, foundGroups);
             
            if( BaseUtil.isBlank(foundGroups) ) 
            {
                grp.generateKey();
            }
            else
            {
                grp = foundGroups.get(0);
            }

            // Add your group to the list
            ldapGroups.add(grp.toILdapGroup());
        }
        
        theGroupsContext.setGroups(ldapGroups);
    }
    
    /**
     * This method recursively expands all the group names.
     * 
     * @throws APIException 
     */
    private List<String> expandGroups(Object theObject) 
        throws APIException 
    {
        // One seen set is shared across all of the user's direct groups, so an ancestor reached
        // through two of them is expanded only once.
        Set<String>         seenGroups = new HashSet<String>();
        List<String>        newGrpsList = new ArrayList<String>();
        
        // memberOf arrives as a List when multi-valued and as a single String otherwise; a null
        // value yields an empty list.
        if (theObject instanceof List) {
        
            List<String> grpList = (List<String>)theObject;
            int size = BaseUtil.size(grpList);
            
            for (int i = 0; i < size; i++) {
                String grpDN = grpList.get(i);
                
                // Each direct group is followed by its ancestors; the same DN can appear more than
                // once in the result.
                newGrpsList.add(grpDN);
                
                List<String> newGrps = expandGroup(grpDN, seenGroups);
                if (newGrps != null)
                    newGrpsList.addAll(newGrps);
            }
        } else if (theObject != null) {
            // Single-valued attribute.
            newGrpsList.add((String)theObject);
            List<String> newGrps = expandGroup((String)theObject, seenGroups);
            if (newGrps != null)
                newGrpsList.addAll(newGrps);
        }
        
        return newGrpsList;
    }

    private List<String> expandGroup(final String theGroupDN, Set<String> theSeenGroups) 
        throws APIException 
    {
        class LdapTx implements ILdapTx
        {
            public List<String> results;
            
            public void execute(LDAPConnection LdapConn)
                throws NamingException, APIException
            {
                // The DN is escaped without wildcards, so it matches only that exact group.
                String grpFilter = "(&(objectclass=group)(distinguishedName=" + escapeFilterValue(theGroupDN, false) +"))";

                String [] attributes = {"memberOf"};
                 
                // Requesting only memberOf makes results the DNs of the group's direct parents;
                // this search passes no size limit.
                results = LdapConn.searchGroups(itsLdapSettings.getBaseSearchDN(), grpFilter, attributes, false);

            }
 
        };

        // execute the LDAP transaction object.
        LdapTx ldapTxObj = new LdapTx();
        execute(ldapTxObj);
        
        /*
         * Collect the DNs of the parent groups...
         */
        if (BaseUtil.isBlank(ldapTxObj.results))
            return null;
         
        List<String> ldapGroups = new ArrayList<String>();
        ldapGroups.addAll(ldapTxObj.results);   //Add the direct parent groups.
        
        // recursively expand each parent group not yet visited
        
        int size = BaseUtil.size(ldapTxObj.results);
        for (int i = 0; i < size; i++) {
        
            String groupName = ldapTxObj.results.get(i);
            // A group already seen is skipped, which ends recursion on cyclic membership: with A
            // in B and B in A, expanding A visits B, then A, then stops at B.
            if (theSeenGroups.contains(groupName)) {
                continue;
            }
            
            // Marking the group before recursing is what stops a cycle from leading back here.
            theSeenGroups.add(groupName);

            List<String> newGrps = expandGroup(groupName, theSeenGroups);
            if (!BaseUtil.isBlank(newGrps))
                ldapGroups.addAll(newGrps);
        }
        
        // The result holds the direct parents followed by their ancestors; a group with no parents
        // gives null instead.
        return ldapGroups;
    }

    public void getUsers(final IDirectoryService.IGetUsersContext theUsersContext)
        throws Exception
    {
        final String userFilter = theUsersContext.getFilter();
        final int filterType    = theUsersContext.getFilterType();
        
        class LdapTx implements ILdapTx
        {
            private List<LDAPUser> results;

            public void execute(LDAPConnection LdapConn)
                throws NamingException, APIException
            {
                // The NOT clause drops computer entries, which Active Directory also classes as
                // user objects.
                String filterStr = "(&(objectclass=user)(!(objectclass=computer))";

                // A null, empty or "*" filter only closes the AND and lists every user; otherwise
                // type 3 with "j*" yields
                // (&(objectclass=user)(!(objectclass=computer))(sAMAccountName=j*)), and any other
                // type returns early, leaving results null so no users are set.
                if ((userFilter == null) || (userFilter.equals("")) || (userFilter.equals("*")) )
                    filterStr = filterStr + ")";
                else {
                    
                    // filter type: 3 = account name, 1 = first name, 2 = last name
                    if (filterType == 3)
                         filterStr = filterStr + "(sAMAccountName=" + escapeFilterValue(userFilter, true) +"))";
                  
                    else if (filterType == 1)
                         filterStr = filterStr + "(givenName=" + escapeFilterValue(userFilter, true) +"))"; 
                                   
                    else if (filterType == 2)
                        filterStr = filterStr + "(sn=" + escapeFilterValue(userFilter, true) +"))"; 
                    
                    else return;
                }

                String [] attributes = {"distinguishedName", "sAMAccountName", "givenName", "sn"};   

                // Hits come back already built as LDAPUser objects and are capped at
                // itsSearchLimit.
                results = LdapConn.searchUsers(itsLdapSettings.getBaseSearchDN(), filterStr, attributes, 
                                               false, "distinguishedName", "sAMAccountName", "givenName", "sn",itsSearchLimit);         
            }
        };

        // execute the LDAP transaction object.
        LdapTx ldapTxObj = new LdapTx();
        execute(ldapTxObj);
        
        /*
         * Prepare a List of LDAPUser objects...
         */
        if (ldapTxObj.results == null || ldapTxObj.results.isEmpty())
            return;
        
        // Create Authenticator LC for searching
        AuthenticatorLC auth = new AuthenticatorLC();
        auth.setKeyID(itsPluginKeyID);
        
        List ldapUsers = new ArrayList(ldapTxObj.results.size());
        for (int i = 0; i < ldapTxObj.results.size(); i++)
        {
         
            LDAPUser ldapUser = ldapTxObj.results.get(i);
            // Each user is tagged with this plugin's authenticator before the lookup, so find
            // matches only users from this directory.
            ldapUser.setUserDirectory(auth);
 
            List<LDAPUser> foundUser = new ArrayList<LDAPUser>();
            
            // As in getGroups, a stored match supplies the existing key; otherwise a new key is
            // generated.
            Shared.designConfigMgr().find(ldapUser, foundUser);
             
            if((foundUser==null) || foundUser.isEmpty())  
            {
                ldapUser.generateKey();
            }
            else 
            {
                ldapUser = foundUser.get(0);
            }
            
            // Add your User to the list
            ldapUsers.add(ldapUser.toILdapUser());
         }
         
        theUsersContext.setUsers(ldapUsers);
    }
     
    public void validateEntity(IDirectoryService.IValidateEntityContext theValidateContext) 
        throws Exception 
    {
        // The base class validates the entity using the DN attribute and Active Directory's object
        // class names for users and groups.
        super.validateEntity(theValidateContext, USER_DN_ATTRIB, "user", "group");
    }
    
    public Object[] getRootContext()
        throws APIException
    {
        // The root context comes from Active Directory's rootdomainnamingcontext attribute.
        return doGetRootContext(DOMAIN_ROOT_ATTRIB);
    }
    
    private void isUserAccountEnabled(Map<String, Object> theAttribs) 
        throws APIException
    {
        Object intAttrib = theAttribs.get("userAccountControl");
        
        // A missing userAccountControl is rejected with the same disabled-account error.
        if (intAttrib == null)
            throw new APIException(SecurityMessages.RT_DISABLE_USER_ACCOUNT, new Object[] {theAttribs.get("sAMAccountName").toString()});
            
        // The second lowest bit of userAccountControl marks a disabled account.
        String val = Integer.toBinaryString(new Integer(intAttrib.toString()));
        // For example, 514 is 1000000010 in binary, so the second-last character is '1' and the
        // account is rejected; 512 (1000000000) passes.
        if (val.charAt(val.length()-2) == '1')
            throw new APIException(SecurityMessages.RT_DISABLE_USER_ACCOUNT, new Object[] {theAttribs.get("sAMAccountName").toString()});
    }
    
    @Override
    protected String buildUserFilterString(String theUserIdentifier) 
    {
        // Build the user filter string for use in LDAP search operations.
        StringBuffer buffer = new StringBuffer(64);
        synchronized (buffer) {
            buffer.append("(");
            // An '=' after the first character marks a DN, so "CN=User1,DC=example,DC=com" gives
            // (distinguishedName=CN=User1,DC=example,DC=com), while "user1" gives
            // (sAMAccountName=user1); in both cases '*' is escaped.
            if (theUserIdentifier.indexOf('=') > 0) {
                buffer.append(USER_DN_ATTRIB).append("=").append(escapeFilterValue(theUserIdentifier, false)).append(")");
            } else {
                buffer.append(USER_ACCOUNT_ATTRIB).append("=").append(escapeFilterValue(theUserIdentifier, false)).append(")");
            }
             
            return buffer.toString();
        }
    }
    
    @Override
    protected String buildCertificateFilterString(X509Certificate theCert) 
        throws APIException 
    {
        StringBuilder buffer = new StringBuilder(64);
        
        // Use the subject principal of the client certificate to build the search filter.
        buffer.append("(altSecurityIdentities=*<S>");
        // The subject DN goes through SSTSecurityUtil.reverseDN and is escaped, so only the outer
        // asterisks act as wildcards; the filter matches any altSecurityIdentities value that
        // contains "<S>" followed by that string.
        buffer.append(escapeFilterValue(SSTSecurityUtil.reverseDN(theCert.getSubjectX500Principal().toString()), false));
        buffer.append("*)");
        
        return buffer.toString();
    }
    
    private String[] getUserAttributes() 
        throws APIException 
    {
        // Passes the fixed attribute list to the base class's getUserAttributes; getUser then adds
        // the caller's names to the result.
        return getUserAttributes(ATTRIBS_LIST);
    }

    /**
     * Escapes the LDAP filter special characters in a value; '*' is kept when wildcards are allowed.
     */
    private static String escapeFilterValue(String theValue, boolean theAllowWildcard)
    {
        // A null value gives null, so callers get no escaped text for it.
        if (theValue == null)
            return null;

        StringBuilder escaped = new StringBuilder(theValue.length());
        for (int i = 0; i < theValue.length(); i++) {
            char c = theValue.charAt(i);
            // Each special character becomes a backslash and two hex digits, and the output is
            // never rescanned, so escapes are not escaped twice; for example "a(b*" becomes
            // a\28b\2a without wildcards and a\28b* with them.
            switch (c) {
                case '\\': escaped.append("\\5c"); break;
                case '(':  escaped.append("\\28"); break;
                case ')':  escaped.append("\\29"); break;
                case '\0': escaped.append("\\00"); break;
                case '*':  escaped.append(theAllowWildcard ? "*" : "\\2a"); break;
                default:   escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
