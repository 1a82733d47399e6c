/*
 * Registers, looks up and removes external LDAP user directories through the inherited
 * directoryServiceTool, and lists a user's groups. Each add method builds an AuthenticatorLC
 * naming the DirectoryServiceAuthenticator class and picks one of the create…Config builders to
 * get an LDAPConfig. It attaches that config through setSettings as the single SETTINGS property,
 * then hands the authenticator to createExternalUserDirectory, whose key ID is returned to the
 * caller. That key ID can be passed to removeExternalUserDirectory or found again by key name with
 * getExternalUserDirectoryID. Each method that calls the directory service catches its exceptions,
 * writes them to the log writer given at construction, and signals failure with null or, for
 * removal, with nothing.
 */
package garrevik;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.GenericLDAPConfig;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.db.LDAPType;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.UserEntity;

import java.io.PrintWriter;

/**
* This class will have methods to create/modify/delete security configurations
* and permissions at domain
*/


public class ConfigSecurity extends ConfigLG
{
   /**
    * Uses the parent's no-argument constructor and stores the writer that most catch blocks in
    * this class print to.
    */
   public ConfigSecurity(PrintWriter log)
   {
      super();
      this.log = log;
   }

   /**
    * Same as the constructor above, but passes host and port on to the parent constructor; this
    * class never reads them itself.
    */
   public ConfigSecurity(String host,String port,PrintWriter log)
   {
      super(host,port);
      this.log = log;
   }

  /*****************************************************************************
   * addExternalUserDirectory
   *****************************************************************************
   * This method adds an external user directory of the given type
   * (ActiveDirectory, iPlanet, Generic_iPlanet or Generic_SecureWay).
   *****************************************************************************
   */

   public String addExternalUserDirectory(String externalDirectoryType,
                                          String directoryUser,
                                          String directoryPassword,
                                          String baseSearchDN)
   {

      // Stays null unless createExternalUserDirectory returns, so any caught exception makes the
      // method return null.
      String keyID = null;
      try
      {
       AuthenticatorLC authenticator = new AuthenticatorLC();
       LDAPConfig config = null;
       // The key name and description are fixed whatever the type, so two directories added here
       // share the name DevActiveDirectory, and getExternalUserDirectoryID then returns the ID of
       // the last match in the listed order.
       authenticator.setKeyName("DevActiveDirectory");
       authenticator.setDescription("DevActiveDirectory description");
       authenticator.setEnvironment( new DynamicClassLoaderEnvironment() );
       authenticator.setIsMgrCachable( Boolean.TRUE);
       authenticator.setClassName( "com.ixderio.soapstation.security.DirectoryServiceAuthenticator");

       // The type is matched exactly and case-sensitively, and only ActiveDirectory uses the user,
       // password and base DN arguments; the other three types use fixed values. Any other string
       // returns null before the service is called, and a null type throws inside the try, which
       // also ends in a null return.
       if (externalDirectoryType.equals("ActiveDirectory") )
          config = this.createActiveDirectoryConfig(directoryUser,directoryPassword,baseSearchDN);
       else if (externalDirectoryType.equals("iPlanet"))
          config = this.createIPlanetConfig();
       else if (externalDirectoryType.equals("Generic_iPlanet"))
          config = this.createGenericWithIPlanetConfig();
       else if (externalDirectoryType.equals("Generic_SecureWay") )
          config = this.createGenericWithSecureWayConfig();
       else
           return null;

       // Must run before createExternalUserDirectory so the authenticator carries its LDAP
       // settings when it is registered.
       setSettings(authenticator,config);
       keyID  = directoryServiceTool.createExternalUserDirectory(authenticator);
      }
      catch (Exception e)
      {
        log.println("Exception in AddExternalUserDirectory");
	log.println(e.getMessage());
      }
      return keyID;
   }

  /**
   * Wraps the config in a PluginProperty keyed SETTINGS and passes a new one-element array holding
   * it to setClassSettings.
   */
  private void setSettings(LoadableClass aSUObj, Object settingsObj )
  {
     PluginProperty settingsProp = new PluginProperty();
     settingsProp.setKeyName("SETTINGS");
     settingsProp.setValue(settingsObj);
     PluginProperty[] props = new PluginProperty[1];
     props[0] = settingsProp;
     aSUObj.setClassSettings(props);
  }
   /*****************************************************************************
    * createActiveDirectoryConfig
    *****************************************************************************
    * This method builds the configuration parameters required to set up
    * and use Active Directory
    *****************************************************************************
    */

   public LDAPConfig createActiveDirectoryConfig(String principalName,String password,String baseDN)
   {
      LDAPConfig activeconfig = new LDAPConfig();
      Credentials cred = new Credentials();
      cred.setName(principalName);
      try {
        // If encryption throws, the stack trace is printed and this method never sets the
        // password; the credential keeps its name and the config is still returned and registered.
        cred.setPassword(getEncryptedString(password));
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      activeconfig.setAdminCredential(cred);
      // Unlike the iPlanet and generic builders, this one turns caching on and uses a connection
      // timeout of 5 with at most 3 connections, against 10000 and 100 there.
      activeconfig.setCacheTimeout(30);
      activeconfig.setDirectoryServiceType(LDAPType.DS_ACTIVEDIRECTORY);
      activeconfig.setHost("ldap-host.example");
      activeconfig.setPort(389);
      activeconfig.setUseLDAPCaching(true);
      activeconfig.setConnectionTimeout(5);
      activeconfig.setMaxConnections(3);
      activeconfig.setBaseSearchDN(baseDN);
      return activeconfig;
   }

   /*****************************************************************************
    * createIPlanetConfig
    *****************************************************************************
    * This method builds the configuration parameters required to set up
    * and use iPlanet
    *****************************************************************************
    */

   public LDAPConfig createIPlanetConfig()
   {
      LDAPConfig iplanetconfig = new LDAPConfig();
      Credentials cred = new Credentials();
      cred.setName("uid=qa,ou=lab,o=exampleorg,dc=example,dc=com");
      try {
        cred.setPassword(getEncryptedString("PASSWORD_PLACEHOLDER"));
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      iplanetconfig.setAdminCredential(cred);
      // Caching is off here, while the Active Directory builder turns it on; port 390 and this
      // base DN are shared with createGenericWithIPlanetConfig.
      iplanetconfig.setUseLDAPCaching(false);
      iplanetconfig.setDirectoryServiceType(LDAPType.DS_IPLANET);
      iplanetconfig.setHost("ldap-host.example");
      iplanetconfig.setPort(390);
      iplanetconfig.setBaseSearchDN("dc=example,dc=com");
      iplanetconfig.setCacheTimeout(30);
      iplanetconfig.setMaxConnections(100);
      iplanetconfig.setConnectionTimeout(10000);
      return iplanetconfig;
   }

   /*****************************************************************************
    * createGenericWithSecureWayConfig
    *****************************************************************************
    * This method builds the generic LDAP configuration parameters required
    * to set up and use SecureWay
    *****************************************************************************
    */

   public LDAPConfig createGenericWithSecureWayConfig()
   {
     // Builds a GenericLDAPConfig, returned as LDAPConfig, so the schema and attribute mappings
     // below can be set next to the common connection fields.
     GenericLDAPConfig ldapconf = new GenericLDAPConfig();
     Credentials cred = new Credentials();
     cred.setName("cn=root");
     try {
       cred.setPassword(getEncryptedString("PASSWORD_PLACEHOLDER"));
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }
     ldapconf.setAdminCredential(cred);
     ldapconf.setUseLDAPCaching(false);
     ldapconf.setDirectoryServiceType(LDAPType.DS_GENERIC_V3);
     ldapconf.setHost("ldap-host.example");
     ldapconf.setPort(391);
     ldapconf.setBaseSearchDN("dc=example");
     ldapconf.setCacheTimeout(30);
     ldapconf.setMaxConnections(100);
     ldapconf.setConnectionTimeout(10000);
     // Users are found by the ePerson object class and uid, and group members are read from the
     // member attribute of groupofnames entries.
     ldapconf.setUserSchema("ePerson");
     ldapconf.setDNAttributeName("dn");
     ldapconf.setUserUIDAttribute("uid");
     ldapconf.setGroupSchema("groupofnames");
     ldapconf.setGroupAttribute("dn");
     ldapconf.setGroupMembershipAttribute("member");

     return ldapconf;

   }
   /*****************************************************************************
    * createGenericWithIPlanetConfig
    *****************************************************************************
    * This method builds the generic LDAP configuration parameters required
    * to set up and use iPlanet
    *****************************************************************************
    */

   public LDAPConfig createGenericWithIPlanetConfig()
   {
     // Same credential, host, port 390 and base DN as createIPlanetConfig, but typed as generic
     // LDAP v3 with explicit inetOrgPerson and groupofuniquenames schemas.
     GenericLDAPConfig ldapconf = new GenericLDAPConfig();
     Credentials cred = new Credentials();
     cred.setName("uid=qa,ou=lab,o=exampleorg,dc=example,dc=com");
     try {
       cred.setPassword(getEncryptedString("PASSWORD_PLACEHOLDER"));
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }
     ldapconf.setAdminCredential(cred);
     ldapconf.setUseLDAPCaching(false);
     ldapconf.setDirectoryServiceType(LDAPType.DS_GENERIC_V3);
     ldapconf.setHost("ldap-host.example");
     ldapconf.setPort(390);
     ldapconf.setBaseSearchDN("dc=example,dc=com");
     ldapconf.setCacheTimeout(30);
     ldapconf.setMaxConnections(100);
     ldapconf.setConnectionTimeout(10000);
     ldapconf.setUserSchema("inetOrgPerson");
     // Uses entrydn rather than dn as the distinguished-name attribute for both users and groups.
     ldapconf.setDNAttributeName("entrydn");
     ldapconf.setUserUIDAttribute("uid");
     ldapconf.setGroupSchema("groupofuniquenames");
     ldapconf.setGroupAttribute("entrydn");

     return ldapconf;

   }


   /*****************************************************************************
    * addSecureWayUserDirectory
    *****************************************************************************
    * This method adds a SecureWay external user directory with the given
    * key name.
    *****************************************************************************
    */

   public String addSecureWayUserDirectory(String user)
   {

     // Null unless registration completes; exceptions are logged and leave it null.
     String keyID = null;
     AuthenticatorLC authenticator;
     LDAPConfig ldapconf;
     try
     {
       authenticator = new AuthenticatorLC();
       // The caller's string becomes the directory's key name, which is the value
       // getExternalUserDirectoryID later matches on.
       authenticator.setKeyName(user);
       authenticator.setDescription("LDAP SecureWay for QATieredAdminGroup");
       authenticator.setEnvironment( new DynamicClassLoaderEnvironment() );
       authenticator.setIsMgrCachable( Boolean.TRUE);
       ldapconf = null;
       authenticator.setClassName( "com.ixderio.soapstation.security.DirectoryServiceAuthenticator");

       // Uses the _s builder rather than createGenericWithSecureWayConfig, so this directory has
       // caching on and the inetOrgPerson mappings.
       ldapconf = createGenericWithSecureWayConfig_s();
       setSettings(authenticator,ldapconf);
       keyID  = directoryServiceTool.createExternalUserDirectory(authenticator);
     }
     catch(Exception e)
     {
       log.println(e.getMessage());
     }
      return keyID;

   }


   /**
    * Differs from createGenericWithSecureWayConfig by turning LDAP caching on, using inetOrgPerson
    * instead of ePerson, and adding first name, last name and certificate attributes. It also logs
    * an encryption failure to log instead of printing a stack trace.
    */
   public LDAPConfig createGenericWithSecureWayConfig_s()
   {
      GenericLDAPConfig ldapconf = new GenericLDAPConfig();
      Credentials cred = new Credentials();
      cred.setName("cn=root");
      try {
         cred.setPassword(getEncryptedString("PASSWORD_PLACEHOLDER"));
      }
      catch(Exception e)
      {
         log.println(e.getMessage());
      }
      ldapconf.setAdminCredential(cred);
      ldapconf.setUseLDAPCaching(true);
      ldapconf.setDirectoryServiceType(LDAPType.DS_GENERIC_V3);
      ldapconf.setHost("ldap-host.example");
      ldapconf.setPort(391);
      ldapconf.setBaseSearchDN("dc=example");
      ldapconf.setCacheTimeout(30);
      ldapconf.setMaxConnections(100);
      ldapconf.setConnectionTimeout(10000);
      ldapconf.setUserSchema("inetOrgPerson");
      ldapconf.setDNAttributeName("dn");
      ldapconf.setUserUIDAttribute("uid");
      ldapconf.setGroupSchema("groupofnames");
      ldapconf.setGroupAttribute("dn");
      ldapconf.setGroupMembershipAttribute("member");
      ldapconf.setUserFirstnameAttribute("cn");
      ldapconf.setUserLastnameAttribute("sn");
      ldapconf.setUserCertificateAttribute("uncertificated");
      return ldapconf;
   }
   /*****************************************************************************
    * removeExternalUserDirectory
    *****************************************************************************
    * This method removes an external user directory.
    *****************************************************************************
    */
   public void removeExternalUserDirectory(String userDirectoryKeyID)
   {

      try
      {
         // A failure is only logged, so the caller cannot tell from this method whether removal
         // happened.
         directoryServiceTool.removeExternalUserDirectory(userDirectoryKeyID);
      }
      catch (Exception e)
      {
        log.println("Exception in RemoveExternalUserDirectory");
	log.println(e.getMessage());

      }

   }

   /*****************************************************************************
    * getExternalUserDirectoryID
    *****************************************************************************
    * This method gets the key ID of the external user directory with the
    * given key name.
    *****************************************************************************
    */
   public String getExternalUserDirectoryID(String userDirectoryKeyName)
   {
       AuthenticatorLC auth[]=null;
       String keyID=null;
       try
       {
          auth = directoryServiceTool.getAllExternalUserDirectory();
          // The loop does not stop at the first match, so with duplicate key names the ID of the
          // last match wins; with no match the result stays null.
          for(int i = 0, len = auth.length; i < len; i++)
          {
            // A null argument matches nothing, while an entry with a null name throws and ends the
            // loop, returning whatever ID was found before it.
            if( (auth[i].getKeyName()).equals(userDirectoryKeyName))
            {
               keyID = auth[i].getKeyID();
            }
          }
       }
       catch(Exception e)
       {
         log.println("Exception in getExternalUserDirectoryID");
	 log.println(e.getMessage());
       }
       return keyID;
   }

   /*****************************************************************************
    * GetAllUserGroups
    *****************************************************************************
    * This method gets the names of all groups matching "*".
    *****************************************************************************
    */
    public String[] getAllUserGroups(String user)
    {
       try
       {
          // Passes * as the pattern so every group returned for the given user is included.
          UserEntity[] entities = directoryServiceTool.getGroups(user,"*");
          // The names array has the same length and order as the entities, so an empty result
          // gives an empty array, while any exception gives null and callers can tell the two
          // apart.
          String[] names = new String[entities.length];
          for(int i = 0; i < entities.length;i++)
          {
            names[i] = entities[i].getKeyName();
          }
          return names;
        }
        catch(Exception e)
        {
          log.println("Exception in GetAllUserGroups");
	  log.println(e.getMessage());
          return null;
        }
    }
}
