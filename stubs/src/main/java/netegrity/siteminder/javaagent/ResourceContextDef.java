// Plain stand-in for a resource context of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class ResourceContextDef
{
    public String authScheme;
    public String agent;
    public String resource;
    public String action;

    public ResourceContextDef(String authScheme, String agent, String resource, String action)
    {
        this.authScheme = authScheme;
        this.agent = agent;
        this.resource = resource;
        this.action = action;
    }
}
