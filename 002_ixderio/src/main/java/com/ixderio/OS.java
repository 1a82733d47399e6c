package com.ixderio;

import java.io.File;
import java.io.IOException;

/**
 * The host's folders as the server uses them: the temporary folder of the product and the system
 * folder.
 */
public final class OS
{
    private static File itsTempDir;

    private OS()
    {
    }

    /**
     * Makes the product's temporary folder a sub-folder (named after the product) of the system's
     * temporary folder.
     */
    public static synchronized void setProductTempdir(String _productName)
    {
        // Only letters, digits, '.', '_' and '-' are kept, which strips path separators from the
        // folder name. "Ixderio Agent" becomes "IxderioAgent".
        String name = _productName == null ? "ixderio" : _productName.replaceAll("[^A-Za-z0-9._-]", "");
        File dir = new File(System.getProperty("java.io.tmpdir"), name);
        // If the sub-folder cannot be made, the system's temporary folder itself is used.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        itsTempDir = dir;
    }

    /** The product's temporary folder (the system's until {@link #setProductTempdir}). */
    public static synchronized String getTempDirPath()
    {
        return (itsTempDir != null ? itsTempDir : new File(System.getProperty("java.io.tmpdir"))).getPath();
    }

    /** A new temporary file in the product's temporary folder, deleted when the JVM ends. */
    public static File createTempFile(String _prefix, String _suffix) throws IOException
    {
        // File.createTempFile rejects prefixes under three characters, so short ones get "tmp" in
        // front: "ab" gives "tmpab" and null gives "tmp".
        String prefix = _prefix == null || _prefix.length() < 3 ? "tmp" + (_prefix == null ? "" : _prefix) : _prefix;
        File f = File.createTempFile(prefix, _suffix, new File(getTempDirPath()));
        f.deleteOnExit();
        return f;
    }

    /**
     * The system folder of the host: on Windows the one SystemRoot names (its System32), elsewhere
     * "/usr/bin".
     */
    public static String getSystemDir()
    {
        if (BaseUtil.runningOnWindows()) {
            String root = System.getenv("SystemRoot");
            // Without SystemRoot, C:\Windows is assumed.
            return new File(root == null ? "C:\\Windows" : root, "System32").getPath();
        }
        return "/usr/bin";
    }
}
