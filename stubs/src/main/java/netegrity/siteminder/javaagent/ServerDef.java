// Plain stand-in for a policy server entry of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class ServerDef
{
    public String serverIpAddress;
    public int connectionMin;
    public int connectionMax;
    public int connectionStep;
    public int timeout;
    public int authorizationPort;
    public int authenticationPort;
    public int accountingPort;
}
