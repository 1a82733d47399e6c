// Plain stand-in for the agent API class of the sign-in product API in package netegrity.siteminder.javaagent, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package netegrity.siteminder.javaagent;

public class AgentAPI
{
    /** Result code of every call: no policy server can be reached behind this stand-in. */
    public static final int FAILURE = -3;

    public int init(InitDef initDef) { return FAILURE; }

    public int unInit() { return FAILURE; }

    public int isProtected(String clientIp, ResourceContextDef resource, RealmDef realm) { return FAILURE; }

    public int login(String clientIp, ResourceContextDef resource, RealmDef realm, UserCredentials credentials,
            SessionDef session, AttributeList attributes) { return FAILURE; }

    public int logout(String clientIp, SessionDef session) { return FAILURE; }

    public int authorize(String clientIp, String transactionId, ResourceContextDef resource, RealmDef realm,
            SessionDef session, AttributeList attributes) { return FAILURE; }

    public int createSSOToken(SessionDef session, AttributeList attributes, StringBuffer token) { return FAILURE; }

    public int decodeSSOToken(String token, TokenDescriptor descriptor, AttributeList attributes, boolean update,
            StringBuffer updatedToken) { return FAILURE; }
}
