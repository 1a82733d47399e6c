// Plain stand-in for user credentials of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class UserCredentials
{
    public String name;
    public String password;
    public byte[] certBinary;

    public UserCredentials() {}

    public UserCredentials(String name, String password)
    {
        this.name = name;
        this.password = password;
    }
}
