/*
 * Directory service for an LDAP server whose user entries carry uid, entrydn, nsaccountlock and
 * memberOf, built on LDAPDirectoryService for connections and entry lookups. A user lookup reads a
 * fixed attribute set plus the names the caller asks for, rejects locked accounts, and wraps the
 * result in an iPlanetIdentity. Both authenticate overloads check the credential, then gather
 * group DNs from memberOf and from a uniquemember search and store them under groupofuniquenames.
 * Listing users and groups runs a local ILdapTx through the inherited execute, then swaps each hit
 * for a matching design-configuration entry or gives it a fresh key. Filter values are escaped
 * before they go into search strings.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICertificateMapping;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SecurityCertificate;
import com.ixderio.soapstation.security.iPlanetIdentity;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Principal;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

public class iPlanetImpl extends LDAPDirectoryService
{
  /**
   * Account-name attribute, used to build uid filters, as the certificate mapping target, and to
   * name the user in errors.
   */
  private static final String USER_ACCOUNT_ATTRIB = "uid";

  private static final String USER_DN_ATTRIB = "entrydn";

  /**
   * Attributes always fetched for a user: entrydn is the key for the identity and the group
   * search, nsaccountlock drives the lock check, and userCertificate and memberOf feed the two
   * authenticate paths.
   */
  private static final List<String> ATTRIBS_LIST =  Arrays.asList(
                  new String[]{ USER_DN_ATTRIB, 
                                "nsaccountlock",
                                USER_ACCOUNT_ATTRIB,
                                "objectClass",   
                                "userCertificate",
                                "memberOf"
                              });     

  public iPlanetImpl(ILdapSettings settings, IInit.IInitContext context) throws APIException
  {
    super(settings, context);
  }

  public String groupAttributeName()
  {
    return "groupofuniquenames";
  }

  public String firstNameAttributeName()
  {
    return "givenName";
  }

  public String lastNameAttributeName()
  {
    return "sn";
  }
  
  protected LdapUserImpl getUser(String userName, String[] attributeNames, boolean useProxyUser) throws APIException
  {
    // The fixed attribute set is merged with attributeNames before the lookup. A blank map means
    // no matching entry and gives null rather than an exception.
    Map attribsMap = getAttributes(userName, addAttribs(getUserAttributes(), attributeNames), useProxyUser);
    if (BaseUtil.isBlank(attribsMap))
    {
      return null;
    }
        // Runs before the identity is built, so a locked account never gets an iPlanetIdentity.
        verifyDisableAccount(attribsMap);  
    return new iPlanetIdentity(this, attribsMap.get(USER_DN_ATTRIB).toString(), attribsMap, itsPluginKeyID);
  }
  
  protected void authenticate(LdapUserImpl user, IUsernamePasswordCredential credential) throws APIException
  {
        Map attribsMap = user.getAttributes();
        // A missing entrydn is treated as an unknown user and ends authentication before any
        // credential check.
        String userEntryDN = (String)attribsMap.get(USER_DN_ATTRIB);
        if (Util.isBlank(userEntryDN))
        {
          // The user does not exist
          throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
        }
        
        // throws an exception on validation error
        doAuthenthicate(credential, userEntryDN, attribsMap);
        
        // Group DNs are appended in order: first the user's own memberOf values, then groups whose
        // uniquemember names the user. Values appearing in both sources are kept twice.
        List<Object> groupsList = new ArrayList<Object>();
        
        Object dirGroups = attribsMap.get("memberOf");
        if (dirGroups != null)
        {
          // may be a List or a single group
          if (dirGroups instanceof List)
          {
            groupsList.addAll((List) dirGroups);
          }
          else
          {
            groupsList.add(dirGroups);
          }
        }
        
        // This search only runs once doAuthenthicate has returned, so groups are looked up only
        // for a user whose credential passed.
        List userGroups = getUserGroups((String) attribsMap.get(USER_DN_ATTRIB));
        if (!Util.isBlank(userGroups))
        {
          groupsList.addAll(userGroups);
        }    
        
        // The attribute is added only when at least one group was found, so a user with no groups
        // gets no groupofuniquenames entry rather than an empty list.
        if (!groupsList.isEmpty())
        {
          user.addAttribute("groupofuniquenames", groupsList);
        }    
  }
  
  /*
   * When the certificate mapping requires it, the client certificate must match
   * the userCertificate attribute stored for the user.
   */
  protected void authenticate(LdapUserImpl user, ICertificateCredential credential) throws APIException
  {
    X509Certificate cert2 = credential.getClientCertificate();
    // The mapping chosen for the presented certificate decides whether the stored certificate must
    // also match.
    ICertificateMapping certMapping = getCertificateMapping(cert2);

    Map attribsMap = user.getAttributes();    
    
    if (certMapping.getRequiresMatchingCertificate())
    {
      // userCertificate may hold a single byte array or a list when the entry has several values.
      // Either form is turned into a SecurityCertificate and compared with the client's
      // certificate.
      Object userCertificate = attribsMap.get("userCertificate");
      if (userCertificate == null)
      {
        throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_UNKNOWN_USER_CERTIFICATE);
      } 

      SecurityCertificate cert;
      if (userCertificate instanceof List)
      {
        List userCertificateList = (List)userCertificate;
        cert = new SecurityCertificate(userCertificateList);        
      }
      else
      {
        cert = new SecurityCertificate((byte[])userCertificate);
      }

      if (!cert.equals(cert2))
      {
        // A mismatch fails with the user's uid in the message.
        throw new AuthenticationException(FaultCodeType.CLIENT, SecurityMessages.RT_CERTIFICATE_NOT_MATCHED, attribsMap.get("uid"));
      } 
    }        
      
    // Groups are collected the same way as on the password path: memberOf values first, then
    // uniquemember search results.
    List<Object> groupsList = new ArrayList<Object>();
    
    Object dirGroups = attribsMap.get("memberOf");
    if (dirGroups != null)
    {
      // may be a List or a single group
      if (dirGroups instanceof List)
      {
        List dirGroupsList = (List) dirGroups;
        if (!Util.isBlank(dirGroupsList))
        {
          groupsList.addAll(dirGroupsList);
        }
      }
      else
      {
        groupsList.add(dirGroups);
      }
    }
    
    List userGroups = getUserGroups((String) attribsMap.get(USER_DN_ATTRIB));
    if (!Util.isBlank(userGroups))
    {
      groupsList.addAll(userGroups);
    }    
    
    if (!groupsList.isEmpty())
    {
      user.addAttribute("groupofuniquenames", groupsList);
    }    
  }
  
  /**
   * The search runs inside a local ILdapTx handed to the inherited execute, which supplies the
   * connection. Results are read from the tx field after execute returns.
   */
  public void getUsers(final IDirectoryService.IGetUsersContext context) throws Exception
  {
    class LdapTx implements ILdapTx
    {
      public List<LDAPUser> results;
      
      public void execute(LDAPConnection connection) throws NamingException, APIException
      {
        String filterStr = context.getFilter();
        String filterString;
        int filterType = context.getFilterType();
        // A null, empty or lone '*' filter lists every inetorgperson. Otherwise filterType picks
        // uid, givenname or sn. Any other type returns with results still null, so no users are
        // set on the context.
        if (filterStr == null || filterStr.equals("") || filterStr.equals("*"))
        {
          filterString  = "(objectclass=inetorgperson)";
        }
        else
        {
          // filter types: 3 = user account, 1 = first name, 2 = last name
          if (filterType == 3)
          {
             // escapeSearchPattern keeps wildcards. For example, the pattern "j*(x" becomes
             // "(uid=j*\28x)" inside the AND.
             filterString  = "(&(objectclass=inetorgperson)(uid=" + escapeSearchPattern(filterStr) + "))";
          }
          else if (filterType == 1)
          {
             filterString  = "(&(objectclass=inetorgperson)(givenname=" + escapeSearchPattern(filterStr) + "))";
          }
          else if (filterType == 2)
          {
             filterString  = "(&(objectclass=inetorgperson)(sn=" + escapeSearchPattern(filterStr) + "))";
          }
          else 
          {
            return;
          }
        }
        String[] attribs =  new String[]{USER_DN_ATTRIB, "givenname", USER_ACCOUNT_ATTRIB, "sn"};
        // The number of entries returned is capped by itsSearchLimit.
        results = connection.searchUsers(itsLdapSettings.getBaseSearchDN(), filterString, attribs, false, USER_DN_ATTRIB, USER_ACCOUNT_ATTRIB, "givenName", "sn", itsSearchLimit);
      }   
    }
    LdapTx tx = new LdapTx();
    execute(tx);
    if (tx.results != null && !tx.results.isEmpty())
    {
      // One AuthenticatorLC carrying this plugin's key ID is set on every returned user before the
      // design-configuration lookup.
      AuthenticatorLC userDir = new AuthenticatorLC();
      userDir.setKeyID(itsPluginKeyID);
      
      List ldapUsers = new ArrayList(tx.results.size());
      for (int i=0; i < tx.results.size(); ++i)
      {
        LDAPUser user = tx.results.get(i);
        user.setUserDirectory(userDir);
        
        List found = new ArrayList();
        // If the design configuration already holds a matching entry, the first one found replaces
        // the search result. Otherwise the new user gets a freshly generated key.
        Shared.designConfigMgr().find(user, found);
        if (found != null && (!found.isEmpty()))
        {
          user = (LDAPUser) found.get(0);
        }
        else
        {
            user.generateKey();
        }
        
        ldapUsers.add(user.toILdapUser());
      }
      context.setUsers(ldapUsers);
    }
  }

  public void getGroups(final IDirectoryService.IGetGroupsContext context) throws Exception
  {
    class LdapTx implements ILdapTx
    {
      public List<String> results;
      
      public void execute(LDAPConnection connection) throws NamingException, APIException
      {
        String filterStr = context.getFilter();
        String filterString;
        // Only null or a lone '*' lists all groups. Any other value, an empty string included,
        // becomes a cn clause.
        if (filterStr == null || filterStr.equals("*"))
        {
          filterString  = "(objectclass=groupofuniquenames)";
        }
        else
        {
          filterString  = "(&(objectclass=groupofuniquenames)(cn=" + escapeSearchPattern(filterStr) + "))";
        }

        String[] attribs = new String[]{USER_DN_ATTRIB};
        results = connection.searchGroups(itsLdapSettings.getBaseSearchDN(), filterString, attribs, false, itsSearchLimit);
      }   
    }
    LdapTx tx = new LdapTx();
    execute(tx);
    if (tx.results != null && !tx.results.isEmpty())
    {
      AuthenticatorLC userDir = new AuthenticatorLC();
      userDir.setKeyID(itsPluginKeyID);
      
      List ldapGroups = new ArrayList(tx.results.size());
      for (int i=0; i < tx.results.size(); ++i)
      {
        // Each result is a group DN. The key name keeps it as returned, the stored DN is
        // normalized through X500Principal and lower-cased, and the group name is taken from the
        // DN by extractFirstNameFromDN.
        String dn = tx.results.get(i);
        LDAPGroup g = new LDAPGroup();
        g.setUserDirectory(userDir);
        g.setKeyName(dn);
        g.setDN(new X500Principal(dn).getName().toLowerCase());
        g.setGroupName(extractFirstNameFromDN(dn));
        
        List found = new ArrayList();
        // As with users, the first stored match replaces the new group; otherwise the group gets a
        // freshly generated key.
        Shared.designConfigMgr().find(g, found);
        if (found != null && (!found.isEmpty()))
        {
          g = (LDAPGroup) found.get(0);
        }
        else
        {
          g.generateKey();
        }
        
        ldapGroups.add(g.toILdapGroup());
      }
      context.setGroups(ldapGroups);
    }
  }

  public void validateEntity(final IDirectoryService.IValidateEntityContext context) throws Exception
  {
    // Hands the base validation the entrydn= prefix and the object classes that mark users and
    // groups in this directory.
    validateEntity(context, USER_DN_ATTRIB+"=", "inetorgperson", "groupofuniquenames");
  }
  
  protected String buildUserFilterString(String userName)
  {
    StringBuffer filter = new StringBuffer(64);
    synchronized(filter)
    {
      filter.append("(");
      // A name with '=' after its first character is read as a DN and matched on entrydn; anything
      // else is matched on uid. For example, "uid=jo,ou=people" gives "(entrydn=uid=jo,ou=people)"
      // and "jo*" gives "(uid=jo\2a)".
      if (userName.indexOf('=') > 0) // dn
      {
          filter.append(USER_DN_ATTRIB).append("=").append(escapeFilterValue(userName)).append(")");
      }
      else // uid
      {
          filter.append(USER_ACCOUNT_ATTRIB).append("=").append(escapeFilterValue(userName)).append(")");
      }
      
      return filter.toString();
    }
  }

  /**
   * Escapes the characters that have a special meaning in an LDAP search filter value.
   */
  private static String escapeFilterValue(String value)
  {
    // Each of the five characters is replaced by a backslash and two hex digits, so it is read as
    // literal value text. For example, "a(b)" becomes "a\28b\29". All other characters pass
    // through unchanged.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': escaped.append("\\5c"); break;
        case '*':  escaped.append("\\2a"); break;
        case '(':  escaped.append("\\28"); break;
        case ')':  escaped.append("\\29"); break;
        case '\0': escaped.append("\\00"); break;
        default:   escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Escapes a search pattern for use in an LDAP filter value, keeping '*' as a wildcard.
   */
  private static String escapeSearchPattern(String pattern)
  {
    StringBuilder escaped = new StringBuilder(pattern.length());
    int start = 0;
    int star;
    // Splits on each '*', escapes the pieces between them and puts the bare '*' back. For example,
    // "a*b)" gives "a*b\29", and "*" alone stays "*".
    while ((star = pattern.indexOf('*', start)) >= 0)
    {
      escaped.append(escapeFilterValue(pattern.substring(start, star))).append('*');
      start = star + 1;
    }
    escaped.append(escapeFilterValue(pattern.substring(start)));
    return escaped.toString();
  }

  protected String buildCertificateFilterString(X509Certificate cert) throws APIException
  {
    ICertificateMapping certType = getCertificateMapping(cert);
    // The certificate is mapped onto the uid attribute, and the mapping type of its configured
    // mapping decides how getCertificateFilter builds the filter.
    return getCertificateFilter(cert, USER_ACCOUNT_ATTRIB, certType.getMappingType());
  }
  
  /**
   * Obtain all groups the user belongs to
   * 
   * @param userDN
   * 
   * @return a List of group entries
   * 
   * @exception APIException
   */
  private List<String> getUserGroups(final String userDN) throws APIException
  {
    class LdapTx implements ILdapTx
    {
      public List<String> results;
      
      public void execute(LDAPConnection connection) throws NamingException, APIException
      {
        String[] attribs = new String[]{USER_DN_ATTRIB};
        // Matches groupofuniquenames entries whose uniquemember equals the escaped user DN. Unlike
        // the group listing, this search passes no search limit. A null DN throws
        // NullPointerException in escapeFilterValue.
        String filterString = "(&(uniquemember="+escapeFilterValue(userDN)+")(objectclass=groupofuniquenames))";
        results = connection.searchGroups(itsLdapSettings.getBaseSearchDN(), filterString, attribs, false);
      }   
    }
    LdapTx tx = new LdapTx();
    execute(tx);
    // Returns whatever the search stored, which callers test with Util.isBlank before using it.
    return tx.results;
  }  
  
  /**
   * Throw an exception if the user account is disabled.
   * 
   * @param attribsMap
   * @throws APIException
   */
  private void verifyDisableAccount(final Map<String, Object> attribsMap) throws APIException
  {
    // A missing or blank nsaccountlock counts as unlocked. A value that is not a String fails this
    // cast.
    String disabledAccount = (String) attribsMap.get("nsaccountlock");
    // The value "true" in any letter case counts as locked.
    if (!Util.isBlank(disabledAccount) && disabledAccount.equalsIgnoreCase("true"))
    {
      // The error message carries the account's uid.
      throw new APIException(SecurityMessages.RT_DISABLE_USER_ACCOUNT, new Object[]{attribsMap.get(USER_ACCOUNT_ATTRIB).toString()});
    }
  }
  
  private String[] getUserAttributes() throws APIException
  {
    // Resolves the fixed ATTRIBS_LIST through the base class each time a user is read.
    return getUserAttributes(ATTRIBS_LIST);
  }
}
