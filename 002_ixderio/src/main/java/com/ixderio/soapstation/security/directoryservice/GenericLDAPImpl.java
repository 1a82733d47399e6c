/*
 * Adapts the shared LDAP directory-service base to a directory whose user and group object classes
 * and attribute names all come from IGenericLdapSettings. A user lookup first fetches the user's
 * attributes with getUserAttributes, then adds the DNs of the user's groups, then rejects locked
 * accounts, and finally wraps the map in a GenericLDAPIdentity. That same map is later read by
 * both authenticate overloads. getUsers, getGroups and expandGroups each wrap their search in a
 * local ILdapTx, pass it to the inherited execute, and read the tx's result field only after
 * execute returns. Every user-supplied value placed in a search filter goes through
 * escapeFilterValue.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IGenericLdapSettings;
import com.ixderio.security.plugin.ILdapGroup;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.GenericLDAPIdentity;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SecurityCertificate;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Principal;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Implementation of Generic LDAP.
 */
public class GenericLDAPImpl extends LDAPDirectoryService {
    /**
     * The constructor fills this from the inherited itsLdapSettings, after checking that those
     * settings implement the generic interface.
     */
    private final IGenericLdapSettings  itsGenericLdapSettings;
    /**
     * Built on the first getUserAttributes call and reused after that, so later changes to the
     * settings do not alter this list.
     */
    private List<String>                itsBaseAttribs;
    /**
     * The group schema and the membership attribute joined with no separator; for example
     * "groupOfNames" and "member" give "groupOfNamesmember". getUser stores the expanded group DN
     * list under this key.
     */
    private final String                itsGroupAttributeName;

    public GenericLDAPImpl(ILdapSettings ldapSettings, IInit.IInitContext authenticationPlugin) throws APIException {
        super(ldapSettings, authenticationPlugin);

        // Settings of any other type are rejected with the offending class name, so every later
        // cast to IGenericLdapSettings holds.
        if(!(itsLdapSettings instanceof IGenericLdapSettings)) {
            throw new APIInvalidParamException("ldapSettings", ldapSettings.getClass().getName());
        }

        itsGenericLdapSettings  = (IGenericLdapSettings) itsLdapSettings;

        itsGroupAttributeName = itsGenericLdapSettings.getGroupSchema()+
                                itsGenericLdapSettings.getGroupMembershipAttribute();
    }

    /**
     * Returns the user groups attribute name to extract from an LDAP geneic user object.
     */
    @Override
    public String groupAttributeName() {
        return itsGroupAttributeName;
    }

    /**
     * Returns the user firstname attribute name to extract from LDAP Server.
     */
    @Override
    public String firstNameAttributeName() {
        return itsGenericLdapSettings.getUserFirstnameAttribute();
    }

    /**
     * Returns the user lastname attribute name to extract from an LDAP Server.
     */
    @Override
    public String lastNameAttributeName() {
        return itsGenericLdapSettings.getUserLastnameAttribute();
    }

    /**
     * Retrieves LDAP Attributes for a given filter and extraAttributes.
     * @param filter - filter string used to search LDAP.
     * @param extraAttributes An Array containing extra attributes to extract from the LDAP object.
     * @param saveIdentity
     * @return GenericLDAPIdentity created using attributes, or null if nothing was found.
     * @throws APIException
     */
    @Override
    protected LdapUserImpl getUser(String filter, String[] extraAttributes, boolean saveIdentity) throws APIException {
        // Asks for the base user attributes plus any caller extras; saveIdentity is passed
        // straight through to the inherited lookup.
        Map<String, Object> attributes = getAttributes(filter, addAttribs(getUserAttributes(), extraAttributes), saveIdentity);
        // A blank result means no entry matched, and callers receive null rather than an
        // exception.
        if (BaseUtil.isBlank(attributes)){
            return null;
        }

        String dn = (String)(attributes).get(itsGenericLdapSettings.getDNAttributeName());
        if(!Util.isBlank(dn)){
            // First get groups/roles from LDAP directly related to the user
            List<String> groups = getUserGroupsDN(dn, attributes);
            // Only a non-empty list is stored, so a user with no groups has no entry under
            // groupAttributeName.
            if(!Util.isBlank(groups)){
                attributes.put(groupAttributeName(), groups);
            }
        }

        // Runs after the group lookup, so a locked account still costs the group searches before
        // it is rejected.
        verifyDisableAccount(attributes);

        return new GenericLDAPIdentity(this, itsGenericLdapSettings, attributes, itsPluginKeyID);
    }

    /**
     * Authenticates a give User and its password against ldap.
     * @param user - LDAPUser
     * @param usernamePassword - IUsernamePasswordCredential
     * @throws APIException
     */
    @Override
    protected void authenticate(LdapUserImpl user, IUsernamePasswordCredential usernamePassword) throws APIException {
        Map<String, Object> attributes = user.getAttributes();
        String dn = (String)(attributes).get(itsGenericLdapSettings.getDNAttributeName());
        // The DN is required because doAuthenthicate uses it as the bind identity for the password
        // check.
        if(Util.isBlank(dn)){
            throw new AuthenticationException(
                    FaultCodeType.CLIENT, SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
        }

        doAuthenthicate(usernamePassword, dn, attributes);
    }

    /**
     * Authenticates a certificate against ldap.
     * @param user - LDAPUser
     * @param cert - ICertificateCredential
     * @throws AuthenticationException
     */
    @Override
    protected void authenticate(LdapUserImpl user, ICertificateCredential cert) throws APIException{
        Map<String, Object> attributes = user.getAttributes();
        if(Util.isBlank((String)(attributes).get(itsGenericLdapSettings.getDNAttributeName()))){
            throw new AuthenticationException(
                    FaultCodeType.CLIENT, SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
        }

        // Compare the certificates.
        X509Certificate certificate  = cert.getClientCertificate();
        // When the certificate mapping does not require an exact match, a user entry with a DN is
        // accepted without comparing certificate bytes.
        if(!getCertificateMapping(certificate).getRequiresMatchingCertificate()) {
            return;
        }

        Object userCertObj           = attributes.get(itsGenericLdapSettings.getUserCertificateAttribute());

        if(userCertObj == null) {
            throw new AuthenticationException(
                    FaultCodeType.CLIENT, SecurityMessages.RT_UNKNOWN_USER_CERTIFICATE);
        }

        SecurityCertificate userCertificate;
        // A multi-valued certificate attribute arrives as a list of byte arrays, while a single
        // value arrives as one byte array; both forms are wrapped for the comparison.
        if(userCertObj instanceof List){
            @SuppressWarnings("unchecked")
            List<byte[]> list = (List<byte[]>)userCertObj;
            userCertificate = new SecurityCertificate(list);
        }else{
            userCertificate = new SecurityCertificate((byte[])userCertObj);
        }

        // A mismatch reports the user's UID value to help identify the account.
        if(!userCertificate.equals(certificate)){
            throw new AuthenticationException(FaultCodeType.CLIENT,
                    SecurityMessages.RT_CERTIFICATE_NOT_MATCHED,
                    attributes.get(itsGenericLdapSettings.getUserUIDAttribute()));
        }
    }

    /**
     * Lists directory users matching the context filter and hands them to the context as ILdapUser
     * objects, reusing repository records where they exist.
     */
    public void getUsers(final IDirectoryService.IGetUsersContext context) throws Exception{
        class LdapTx implements ILdapTx {
            private List<ILdapUser> users;

            public void execute(LDAPConnection ldapConnection) throws NamingException, APIException {
                // Requests the literal "givenName" and "sn" attributes alongside the configured
                // names.
                final String[] atts = new String[]{
                                        itsGenericLdapSettings.getDNAttributeName(),
                                        "givenName",
                                        "sn",
                                        itsGenericLdapSettings.getUserUIDAttribute(),
                                        itsGenericLdapSettings.getUserFirstnameAttribute(),
                                        itsGenericLdapSettings.getUserLastnameAttribute() };


                String filter;
                String ldapUsername         = context.getFilter();
                int filterType              = context.getFilterType();

                // A blank filter or a lone "*" lists every entry of the user object class,
                // whatever the filter type is.
                if(BaseUtil.isBlank(ldapUsername) || ldapUsername.equals("*")){
                    filter  = "(objectclass="+itsGenericLdapSettings.getUserSchema()+")";
                }else{
                    // '*' is kept so that callers can search with wildcards. For example, filter
                    // type 2 with "Sm*" gives (&(objectclass=S)(L=Sm*)), where S is the user
                    // schema and L is the last-name attribute.
                    ldapUsername = escapeFilterValue(ldapUsername, false);
                    // Filter type 3 matches the UID, type 1 the first name and type 2 the last
                    // name.
                    if(filterType == 3){
                        // filter on the user ID
                        filter  = "(&(objectclass="+itsGenericLdapSettings.getUserSchema()+")"+
                                    "("+itsGenericLdapSettings.getUserUIDAttribute()+
                                    "="+ldapUsername+"))";
                    }else if(filterType == 1){
                        // filter on the first name
                        filter  = "(&(objectclass="+itsGenericLdapSettings.getUserSchema()+")"+
                                    "("+itsGenericLdapSettings.getUserFirstnameAttribute()+
                                    "="+ldapUsername+"))";
                    }else if(filterType == 2){
                        // filter on the last name
                        filter  = "(&(objectclass="+itsGenericLdapSettings.getUserSchema()+")"+
                                    "("+itsGenericLdapSettings.getUserLastnameAttribute()+
                                    "="+ldapUsername+"))";
                    }else{
                        // unknown filter type, no users are returned.
                        return;
                    }
                }

                // Results are capped at itsSearchLimit.
                final List<?> foundUsers = ldapConnection.searchGenericUsers(itsLdapSettings.getBaseSearchDN(),
                                                                        filter, atts, false, itsSearchLimit,
                                                                        itsGenericLdapSettings);
                // An empty search also leaves users null.
                if(Util.isBlank(foundUsers)){
                    return;
                }

                LDAPUser ldapUser;
                // A single directory reference, keyed by this plugin's key ID, is shared by every
                // user returned in this call.
                final AuthenticatorLC authenticatorLC = new AuthenticatorLC();
                authenticatorLC.setKeyID(itsPluginKeyID);

                users = new ArrayList<ILdapUser>();

                // attach each returned LDAPUser to this directory
                for(int i = 0; i < foundUsers.size(); i++){
                    ldapUser = (LDAPUser) foundUsers.get(i);
                    ldapUser.setUserDirectory(authenticatorLC);

                    //
                    // Now, look up the the user in repository. If it doesn't exist, then generate a new one.
                    //
                    List mList = new ArrayList();
                    // When the repository already holds this user, the stored record replaces the
                    // one just found; otherwise the new record gets a freshly generated key.
                    Shared.designConfigMgr().find(ldapUser, mList);
                    if(Util.isBlank(mList)) {
                        ldapUser.generateKey();
                    } else {
                        ldapUser = (LDAPUser) mList.get(0);
                    }
                    users.add(ldapUser.toILdapUser());
                }
            }
        }

        LdapTx ldapTx  = new LdapTx();
        // execute must run the transaction before ldapTx.users is read.
        execute(ldapTx);
        context.setUsers(ldapTx.users);
    }

    /**
     * Lists groups whose cn matches the context filter, names each group, and hands them to the
     * context as ILdapGroup objects backed by repository records.
     */
    public void getGroups(final IDirectoryService.IGetGroupsContext context) throws Exception{
        final String groupFilter = context.getFilter();

        class LdapTx implements ILdapTx {
            public List<ILdapGroup> groups;

            public void execute(LDAPConnection ldapConnection) throws NamingException, APIException {

                final String[] attribs = new String[1];
                attribs[0] = itsGenericLdapSettings.getDNAttributeName();

                String filter;
                // Only null or a lone "*" lists every group. Any other value, with '*' kept as a
                // wildcard, is matched against cn.
                if((groupFilter == null) || groupFilter.equals("*")){
                    filter = "(objectclass="+itsGenericLdapSettings.getGroupSchema()+")";
                }else{
                    filter = "(&(objectclass="+itsGenericLdapSettings.getGroupSchema()+")"+
                                "(cn="+escapeFilterValue(groupFilter, false)+"))";
                }

                List<String> groupsDN  = ldapConnection.searchGroups(itsLdapSettings.getBaseSearchDN(),
                                                    filter, attribs, false, itsSearchLimit);

                if((groupsDN == null) || groupsDN.isEmpty()) {
                    return;
                }

                // We will atleast need this many groups.
                Map<String, String> groupNameDNMap = new HashMap<String, String>(groupsDN.size());

                // if group attribute name is DN also, just extract from DN instead of trying to get attribute from ldap.
                if(itsGenericLdapSettings.getGroupAttribute().equalsIgnoreCase(
                        itsGenericLdapSettings.getDNAttributeName())) {
                    int size = BaseUtil.size(groupsDN);
                    for(int i=0; i<size; i++){
                        final String dnName = groupsDN.get(i);
                        groupNameDNMap.put(dnName, extractFirstNameFromDN(dnName));
                    }
                } else {
                    int size = BaseUtil.size(groupsDN);
                    for (int i = 0; i < size; i++) {
                        final String dnName = groupsDN.get(i);
                        // Otherwise each group costs one attribute read, and when several values
                        // come back, the first one becomes the group name.
                        List<String> groupAttributes = (List<String>)ldapConnection.getAttributes(dnName, 
                                itsGenericLdapSettings.getGroupAttribute());

                        if (Util.isBlank(groupAttributes)) {
                            // no group attribute found, so fall back to the name taken from the DN.
                            groupNameDNMap.put(dnName, extractFirstNameFromDN(dnName));
                        } else {
                            // take the first string of the list that is returned.
                            groupNameDNMap.put(dnName, groupAttributes.get(0));
                        }
                    }
                }

                final AuthenticatorLC authenticatorLC = new AuthenticatorLC();
                authenticatorLC.setKeyID(itsPluginKeyID);

                groups = new ArrayList<ILdapGroup>(groupsDN.size());

                // create LDAPGroup
                for(int i = 0; i < groupsDN.size(); i++){
                    final String dnName = groupsDN.get(i);
                    LDAPGroup group = new LDAPGroup();
                    group.setUserDirectory(authenticatorLC);
                    // The DN is normalised through X500Principal and lowercased, while the key
                    // name keeps the DN exactly as the directory returned it.
                    group.setDN(new X500Principal(dnName).getName().toLowerCase());
                    group.setKeyName(dnName);
                    group.setGroupName(groupNameDNMap.get(dnName));

                    //
                    // Look up the the group in repository. If it doesn't exist, then generate a new one.
                    //
                    List mList = new ArrayList();
                    // When the repository already holds this group, the stored record replaces the
                    // new one; otherwise the new record gets a freshly generated key.
                    Shared.designConfigMgr().find(group, mList);
                    if(Util.isBlank(mList)) {
                        group.generateKey();
                    } else {
                        group = (LDAPGroup)mList.get(0);
                    }
                    
                    groups.add(group.toILdapGroup());
                }
            }
        }

        LdapTx ldapTx   = new LdapTx();
        execute(ldapTx);

        context.setGroups(ldapTx.groups);
    }


    public void validateEntity(final IDirectoryService.IValidateEntityContext context) throws Exception{
        // Delegates to the inherited check, passing the configured DN attribute and the user and
        // group object classes.
        validateEntity(context,
                        itsGenericLdapSettings.getDNAttributeName(),
                        itsGenericLdapSettings.getUserSchema(),
                        itsGenericLdapSettings.getGroupSchema() );
    }

    @Override
    protected String buildUserFilterString(String userName) {
        StringBuffer sb = new StringBuffer(64);
        final String filter;
        synchronized(sb){
            sb.append("(&(objectclass=").append(itsGenericLdapSettings.getUserSchema()).append(")(");

            // Check if user name contains '='. If it does use DNAttributeName, else use UserName.
            if (userName.indexOf('=') > 0){
                sb.append(itsGenericLdapSettings.getDNAttributeName());
            }else{
                sb.append(itsGenericLdapSettings.getUserUIDAttribute());
            }
            // Here '*' is escaped as well, so a user name can never act as a wildcard.
            sb.append("=").append(escapeFilterValue(userName)).append("))");
            filter = sb.toString();
        }
        return filter;
    }

    // Escapes the characters that would change the structure of an LDAP search filter.
    private static String escapeFilterValue(String value) {
        return escapeFilterValue(value, true);
    }

    // Same as above; when escapeWildcard is false, '*' is kept as a substring wildcard.
    private static String escapeFilterValue(String value, boolean escapeWildcard) {
        StringBuilder escaped = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '*':
                    if (escapeWildcard) {
                        escaped.append("\\2a");
                    } else {
                        escaped.append(c);
                    }
                    break;
                case '\\': escaped.append("\\5c"); break;
                case '(':  escaped.append("\\28"); break;
                case ')':  escaped.append("\\29"); break;
                case '\0': escaped.append("\\00"); break;
                default:   escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    protected String buildCertificateFilterString(X509Certificate cert) throws APIException{
        // The certificate's mapping type decides how the certificate is turned into a filter, and
        // the UID attribute names the field it is matched against.
        return getCertificateFilter(cert, itsGenericLdapSettings.getUserUIDAttribute(),
                                    getCertificateMapping(cert).getMappingType());
    }

    /**
     * Returns the DNs of the groups the user belongs to, or null when there are none.
     */
    private List<String> getUserGroupsDN(String userDN, Map<String, Object> attributes) throws APIException{
        // When users and groups share one object class, the user entry carries its own membership
        // attribute, which getUserAttributes requests under the same condition. That attribute is
        // read from the map already fetched, and no search is made.
        if(itsGenericLdapSettings.getUserSchema().equalsIgnoreCase(
                itsGenericLdapSettings.getGroupSchema())){

            final Object groupsObject
                = attributes.get(itsGenericLdapSettings.getGroupMembershipAttribute());

            // the user is not a member of any group
            if(groupsObject == null){
                return null;
            }

            if(groupsObject instanceof List){
                @SuppressWarnings("unchecked")
                final List<String> groups = (List<String>)groupsObject;
                return groups;
            }

            // A single-valued attribute is wrapped in a list so that callers always get a list.
            final List<String> singleItemList = new ArrayList<String>();
            singleItemList.add(groupsObject.toString());
            return singleItemList;
        }
        // Otherwise the groups that name this user as a member are searched for, and each group
        // found is then followed in turn.
        return expandGroups(userDN, new HashSet<String>());
    }

    /**
     * Returns the DNs of groups that list dn as a member, followed by the groups found from each
     * of those in turn. Returns null when the first search finds nothing.
     */
    private List<String> expandGroups(final String dn, final Set<String> dnVisited) throws APIException {

        class LdapTx implements ILdapTx {
            public List<String> results;

            public void execute(LDAPConnection ldapConnection) throws NamingException, APIException {
                final String[] atts = new String[1];

                atts[0]     = itsGenericLdapSettings.getDNAttributeName();
                // The DN is escaped including '*', so the member match is always exact.
                final String filter = "(&("+itsGenericLdapSettings.getGroupMembershipAttribute()+"="+escapeFilterValue(dn)+")"+
                                            "(objectclass="+itsGenericLdapSettings.getGroupSchema()+"))";

                // This search passes no search limit argument.
                results     = ldapConnection.searchGroups(itsGenericLdapSettings.getBaseSearchDN(), filter, atts, false);
            }
        }


        final LdapTx ldapTx = new LdapTx();
        this.execute(ldapTx);

        if(BaseUtil.isBlank(ldapTx.results)){
            return null;
        }

        final List<String> dns;
        final List<String> results  = ldapTx.results;
        int rSize = BaseUtil.size(results);
        dns = new ArrayList<String>();
        dns.addAll(results);

        String rDn  = null;
        for(int i=0; i<rSize; i++){
            rDn = results.get(i);

            // dnVisited stops a membership cycle from recursing forever. A group reached by two
            // paths is listed each time it is found, but it is expanded only once.
            if(!dnVisited.contains(rDn)){
                dnVisited.add(rDn);
                List<String> innerResults   = expandGroups(rDn, dnVisited);

                if(!BaseUtil.isBlank(innerResults)){
                    dns.addAll(innerResults);
                }
            }
        }
        return dns;
    }

    /**
     * Throws when the configured lock attribute holds "true" in any letter case. A missing
     * attribute name, a missing value or any other value lets the account through.
     */
    private void verifyDisableAccount(Map<String,Object> attributes) throws APIException{
        final String lockAttrib = itsGenericLdapSettings.getUserAccountLockAttribute();
        if(Util.isBlank(lockAttrib)){
            return;
        }

        String value    = (String)attributes.get(lockAttrib);
        if (Util.isBlank(value)) {
            return;
        }
        // The string "true" in any letter case locks the account; "1" does not.
        if(value.equalsIgnoreCase("true")){
            throw new APIException(
                    SecurityMessages.RT_DISABLE_USER_ACCOUNT,
                        new Object[] {attributes.get(itsGenericLdapSettings.getUserUIDAttribute())});
        }
    }

    /**
     * Builds the base attribute list once: DN, UID, the optional certificate and lock attributes,
     * the membership attribute when users and groups share a schema, and objectClass.
     */
    private String[] getUserAttributes() throws APIException{
        if(itsBaseAttribs == null){
            final List<String> tmpList      = new ArrayList<String>();
            tmpList.add(itsGenericLdapSettings.getDNAttributeName());
            tmpList.add(itsGenericLdapSettings.getUserUIDAttribute());

            if(!Util.isBlank(itsGenericLdapSettings.getUserCertificateAttribute())) {
                tmpList.add(itsGenericLdapSettings.getUserCertificateAttribute());
            }

            if(!Util.isBlank(itsGenericLdapSettings.getUserAccountLockAttribute())){
                tmpList.add(itsGenericLdapSettings.getUserAccountLockAttribute());
            }

            if(itsGenericLdapSettings.getUserSchema().equalsIgnoreCase(
                    itsGenericLdapSettings.getGroupSchema())){
                tmpList.add(itsGenericLdapSettings.getGroupMembershipAttribute());
            }

            tmpList.add("objectClass");


            itsBaseAttribs          = tmpList;
        }

        // The cached list is passed through the inherited overload, which produces the array
        // actually requested.
        return getUserAttributes(itsBaseAttribs);
    }


}
