// Plain stand-in for the agent initialisation of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

import java.util.ArrayList;
import java.util.List;

public class InitDef
{
    private final String itsAgentName;
    private final boolean itsFailOver;
    private final List<ServerDef> itsServers = new ArrayList<ServerDef>();

    public InitDef(String agentName, String agentSecret, boolean failOver, ServerDef server)
    {
        // the secret is not kept: nothing here can use it
        itsAgentName = agentName;
        itsFailOver = failOver;
        itsServers.add(server);
    }

    public void addServerDef(ServerDef server) { itsServers.add(server); }

    public String getAgentName() { return itsAgentName; }

    public boolean getFailOver() { return itsFailOver; }
}
