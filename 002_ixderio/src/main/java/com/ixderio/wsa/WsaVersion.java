package com.ixderio.wsa;

/**
 * The versions of WS-Addressing the intermediary reads and writes, each known by its namespace.
 */
public final class WsaVersion
{
    /** The W3C recommendation, 2005/08. */
    public static final WsaVersion WEB_SERVICES_ADDRESSING_1_0 = new WsaVersion(
            "1_0",
            "http://www.w3.org/2005/08/addressing",
            "http://www.w3.org/2005/08/addressing/anonymous",
            "http://www.w3.org/2005/08/addressing/fault",
            false);

    /** The member submission, 2004/08. */
    public static final WsaVersion WSA_2004_08 = new WsaVersion(
            "2004_08",
            "http://schemas.xmlsoap.org/ws/2004/08/addressing",
            "http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous",
            "http://schemas.xmlsoap.org/ws/2004/08/addressing/fault",
            true);

    /**
     * The order in which namespaces are matched and listed. A version must appear here to be found
     * by namespace or reported as supported.
     */
    private static final WsaVersion[] VERSIONS = { WEB_SERVICES_ADDRESSING_1_0, WSA_2004_08 };

    private final String itsVersion;
    private final String itsNamespaceURI;
    private final String itsAnonymousURI;
    private final String itsFaultAction;
    private final boolean itsSupportsProperties;

    private WsaVersion(String version, String namespaceURI, String anonymousURI, String faultAction, boolean supportsProperties)
    {
        itsVersion = version;
        itsNamespaceURI = namespaceURI;
        itsAnonymousURI = anonymousURI;
        itsFaultAction = faultAction;
        itsSupportsProperties = supportsProperties;
    }

    /** The version written when nothing else decides it. */
    public static WsaVersion getDefault()
    {
        return WSA_2004_08;
    }

    /** The version of that namespace; the default one for a namespace that is not WS-Addressing. */
    public static WsaVersion fromNamespaceURI(String namespaceURI)
    {
        for (int i = 0; i < VERSIONS.length; i++) {
            if (VERSIONS[i].itsNamespaceURI.equals(namespaceURI))
                return VERSIONS[i];
        }
        // A null or unknown namespace falls back to 2004/08, so this cannot tell a match from a
        // miss; isWsaNamespaceURI can.
        return getDefault();
    }

    public static boolean isWsaNamespaceURI(String namespaceURI)
    {
        for (int i = 0; i < VERSIONS.length; i++) {
            if (VERSIONS[i].itsNamespaceURI.equals(namespaceURI))
                return true;
        }
        return false;
    }

    public static String[] getSupportedNamespaces()
    {
        // A new array on each call, so a caller that changes it leaves VERSIONS as it was.
        String[] uris = new String[VERSIONS.length];
        for (int i = 0; i < VERSIONS.length; i++)
            uris[i] = VERSIONS[i].itsNamespaceURI;
        return uris;
    }

    /** A short name of the version, such as "2004_08", usable in names. */
    public String getVersion()
    {
        return itsVersion;
    }

    public String getNamespaceURI()
    {
        return itsNamespaceURI;
    }

    /** The address that stands for "reply on the same connection". */
    public String getAnonymousURI()
    {
        return itsAnonymousURI;
    }

    /** True for the address that stands for "send no reply"; 2004/08 has none. */
    public boolean isNoneURI(String uri)
    {
        // Identity works here because the constructor is private and these two constants are the
        // only instances.
        return this == WEB_SERVICES_ADDRESSING_1_0 && "http://www.w3.org/2005/08/addressing/none".equals(uri);
    }

    /** The action of the faults of this version. */
    public String getFaultAction()
    {
        return itsFaultAction;
    }

    /** True for the versions whose endpoint references carry reference properties. */
    public boolean supportsProperties()
    {
        return itsSupportsProperties;
    }

    public String toString()
    {
        // Prints as the namespace, which is how the version appears in messages.
        return itsNamespaceURI;
    }
}
