// Plain stand-in for a dispatcher address of the sign-in product API in package sirrus.runtime, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package sirrus.runtime;

public class ServerDescriptor
{
    private final String itsHost;
    private final int itsPort;
    private final int itsSecurity;

    public ServerDescriptor(String host, int port, int transportSecurity)
    {
        itsHost = host;
        itsPort = port;
        itsSecurity = transportSecurity;
    }

    public String toString() { return itsHost + ":" + itsPort + " (" + itsSecurity + ")"; }
}
