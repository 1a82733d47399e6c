package ldap.directory;

// Stand-in for an outside LDAP directory server (Active Directory, iPlanet or another LDAP v3
// server), for runs and tests: an in-memory directory of the UnboundID LDAP SDK on
// 127.0.0.1 that holds one base DN, lets one admin bind with its password, and serves the entries
// of an LDIF file that lie under that base DN. Its schema is not checked, so entries may carry the
// object classes and attributes of any kind of directory. Its root entry names the base DN as
// namingContexts and, as an Active Directory's does, as rootDomainNamingContext.
//   java -cp CLASSPATH ldap.directory.LdapDirectory PORT BASE_DN ADMIN_DN PASSWORD [LDIF]
// Without an LDIF file it loads directory.ldif, which ships beside this class.

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldif.LDIFReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Collections;

public class LdapDirectory
{
    private final InMemoryDirectoryServer itsServer;

    public LdapDirectory(int port, String baseDN, String adminDN, String password, InputStream ldif) throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDN);
        config.setSchema(null);
        config.setCustomRootDSEAttributes(Collections.singletonList(new Attribute("rootDomainNamingContext", baseDN)));
        config.addAdditionalBindCredentials(adminDN, password);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), port, null));
        itsServer = new InMemoryDirectoryServer(config);
        DN base = new DN(baseDN);
        try (LDIFReader reader = new LDIFReader(ldif)) {
            for (Entry entry; (entry = reader.readEntry()) != null;) {
                // true keeps the base entry itself; entries outside the base DN are skipped
                // without error.
                if (entry.getParsedDN().isDescendantOf(base, true))
                    itsServer.add(entry);
            }
        }
        // Clients can connect only once every entry is loaded.
        itsServer.startListening();
    }

    public static void main(String[] args) throws Exception
    {
        InputStream ldif = args.length > 4 ? new FileInputStream(args[4]) : LdapDirectory.class.getResourceAsStream("directory.ldif");
        LdapDirectory d = new LdapDirectory(Integer.parseInt(args[0]), args[1], args[2], args[3], ldif);
        System.out.println("LDAP directory " + args[1] + " at ldap://127.0.0.1:" + d.getPort() + "/ ("
            + d.itsServer.countEntries() + " entries)");
    }

    public int getPort()
    {
        return itsServer.getListenPort();
    }
}
