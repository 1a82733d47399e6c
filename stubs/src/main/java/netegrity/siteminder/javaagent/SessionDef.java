// Plain stand-in for a session of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class SessionDef
{
    public String id;
    public String spec;
    public int sessionStartTime;
    public int sessionLastTime;
    public int currentServerTime;
    public int maxTimeout;
    public int idleTimeout;
}
