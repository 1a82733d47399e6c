/*
 * Reports the product's version and a multi-line text that describes the running product and its
 * platform. The values come from ProductInfo and from JVM system properties.
 */
package com.ixderio;

import java.io.File;
import java.lang.management.ManagementFactory;

/**
 * The version of the product, and its details and those of the platform it runs on, as text.
 */
public class ProductInfoTask implements IProductInfoTask
{
    public ProductVersion getVersion()
    {
        // With product version 8.2050 and build 1, the version is "8.2050.1", while the logical
        // version stays "8.2050", so comparisons ignore the build.
        ProductVersion version = new ProductVersion(ProductInfo.getProductVersion() + "." + ProductInfo.getBuildNumber());
        version.setLogicalVersion(ProductInfo.getProductVersion());
        return version;
    }

    /** The details; <code>_full</code> adds the system properties. */
    public String getFullDetails(boolean _full)
    {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("Product: ").append(ProductInfo.getProductInfo()).append('\n');
        sb.append("Member ID: ").append(ProductInfo.getMemberID()).append('\n');
        sb.append("Configuration folder: ").append(ProductInfo.getConfigDir()).append('\n');
        sb.append("Logs folder: ").append(ProductInfo.getLogsDir()).append('\n');
        sb.append("Java: ").append(System.getProperty("java.vendor")).append(' ')
          .append(System.getProperty("java.version")).append('\n');
        sb.append("Operating system: ").append(System.getProperty("os.name")).append(' ')
          .append(System.getProperty("os.version")).append(" (").append(System.getProperty("os.arch")).append(")\n");
        // The JVM's start time, read from the runtime MXBean in milliseconds and printed by
        // Date.toString.
        sb.append("Started: ").append(new java.util.Date(ManagementFactory.getRuntimeMXBean().getStartTime())).append('\n');
        // Puts each class path entry on its own indented line. A missing property gives an empty
        // entry.
        sb.append("Class path: ").append(System.getProperty("java.class.path", "").replace(File.pathSeparator, "\n  ")).append('\n');
        if (_full) {
            sb.append("\nSystem properties:\n");
            // Copies the properties into a TreeMap so they print sorted by key.
            java.util.TreeMap<Object, Object> props = new java.util.TreeMap<Object, Object>(System.getProperties());
            for (java.util.Map.Entry<Object, Object> e : props.entrySet()) {
                String key = String.valueOf(e.getKey());
                // Masks the value of any key whose lower-cased name contains "password". Other
                // values print as they are.
                boolean secret = key.toLowerCase().contains("password");
                sb.append("  ").append(key).append('=').append(secret ? "********" : e.getValue()).append('\n');
            }
        }
        return sb.toString();
    }
}
