package com.ixderio;

import java.io.File;

/**
 * What this process is (the management server, an intermediary or an agent), its names, version
 * and folders. The kind of process comes from the system property <code>com.ixderio.product</code>
 * (<code>server</code>, the default, <code>intermediary</code> or <code>agent</code>); the folders
 * and the other values may be set by system properties as well.
 */
public final class ProductInfo
{
    public static final String PRODUCT_NAME_SERVER_DISPLAY = "Ixderio Management Server";
    public static final String PRODUCT_NAME_SST_DISPLAY = "Ixderio Intermediary";
    public static final String PRODUCT_NAME_AGENT_DISPLAY = "Ixderio Agent";

    private static final String kProductVersion = "8.2050";
    private static final String kDbSchemaVersion = "8.2050";
    private static final String kBuildNumber = "1";
    private static final int kApiPort = 4040;

    private static String itsMemberID;

    /**
     * Read once when the class loads, so later changes to the property are not seen. " Agent "
     * selects the agent. A value other than the three makes every isIxderio* method false, and the
     * display name is then the server's.
     */
    private static final String kKind = System.getProperty("com.ixderio.product", "server").trim().toLowerCase();

    private ProductInfo()
    {
    }

    public static boolean isIxderioServer()
    {
        return "server".equals(kKind);
    }

    public static boolean isIxderioIntermediary()
    {
        return "intermediary".equals(kKind);
    }

    public static boolean isIxderioAgent()
    {
        return "agent".equals(kKind);
    }

    /** A developer edition runs with shorter polling intervals. */
    public static boolean isDevEdition()
    {
        return Boolean.getBoolean("com.ixderio.devEdition");
    }

    public static String getDisplayProductName()
    {
        if (isIxderioIntermediary()) {
            return PRODUCT_NAME_SST_DISPLAY;
        }
        return isIxderioAgent() ? PRODUCT_NAME_AGENT_DISPLAY : PRODUCT_NAME_SERVER_DISPLAY;
    }

    /** The name of the product without spaces, as used in file names. */
    public static String getProductName()
    {
        // For example "IxderioManagementServer", which names the configuration file.
        return getDisplayProductName().replace(" ", "");
    }

    public static String getProductVersion()
    {
        return System.getProperty("com.ixderio.productVersion", kProductVersion);
    }

    public static String getBuildNumber()
    {
        return System.getProperty("com.ixderio.buildNumber", kBuildNumber);
    }

    /** The version of the logging database schema that this product reads and writes. */
    public static String getDbSchemaVersion()
    {
        return kDbSchemaVersion;
    }

    /** Name, version and build, in one line. */
    public static String getProductInfo()
    {
        return getDisplayProductName() + " " + getProductVersion() + " (build " + getBuildNumber() + ")";
    }

    /** A product property: a system property of that name. */
    public static String getProperty(String _name)
    {
        return System.getProperty(_name);
    }

    /** The port of the server's SOAP API. */
    public static int getApiPort()
    {
        // Integer.getInteger falls back to 4040 when the property is unset or not a number.
        return Integer.getInteger("com.ixderio.apiPort", kApiPort).intValue();
    }

    /**
     * The id of this process among the members of its cluster: the property
     * <code>com.ixderio.memberID</code>, else the host name and the API port.
     */
    public static synchronized String getMemberID()
    {
        // Worked out on first use and kept, so property changes after that are ignored. If the
        // host name cannot be found, the id becomes "localhost:4040" with the default port.
        if (itsMemberID == null) {
            String id = System.getProperty("com.ixderio.memberID");
            if (id == null) {
                String host;
                try {
                    host = BaseUtil.getCanonicalHostNameAPIEx();
                }
                catch (APIException e) {
                    host = "localhost";
                }
                id = host + ":" + getApiPort();
            }
            itsMemberID = id;
        }
        return itsMemberID;
    }

    public static String getConfigDir()
    {
        // Defaults to the "config" folder under the working folder.
        return System.getProperty("com.ixderio.configDir",
                                  System.getProperty("user.dir") + File.separator + "config");
    }

    public static String getConfigFilename()
    {
        return getConfigDir() + File.separator + getProductName() + ".properties";
    }

    public static File getLogsDir()
    {
        // Defaults to the "logs" folder under the working folder.
        return new File(System.getProperty("com.ixderio.logsDir",
                                           System.getProperty("user.dir") + File.separator + "logs"));
    }

    /**
     * Compares two versions ("8.2050") part by part as numbers; a missing part counts as 0 and a
     * null version comes before any other.
     */
    public static int compareLogicalProductVersions(String _v1, String _v2)
    {
        // Two nulls are equal.
        if (_v1 == null || _v2 == null) {
            return _v1 == _v2 ? 0 : (_v1 == null ? -1 : 1);
        }
        // Parts split at '.', '-' or '_' and compare as numbers. "8.10" is after "8.9", and
        // "8.2050" equals "8.2050.0".
        String[] p1 = _v1.trim().split("[.\\-_]");
        String[] p2 = _v2.trim().split("[.\\-_]");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            long n1 = i < p1.length ? number(p1[i]) : 0;
            long n2 = i < p2.length ? number(p2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Only the leading digits count: "2050b" gives 2050, and "rc1" or "" give 0.
     */
    private static long number(String _part)
    {
        int end = 0;
        while (end < _part.length() && Character.isDigit(_part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(_part.substring(0, end));
    }
}
