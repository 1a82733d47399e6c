// Plain stand-in for a realm of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class RealmDef
{
    public String oid;
    public String domOid;
    public int credentials;
}
