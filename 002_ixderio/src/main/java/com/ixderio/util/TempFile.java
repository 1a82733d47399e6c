package com.ixderio.util;

import com.ixderio.OS;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files of the server, in its temporary folder, deleted when the JVM ends.
 */
public final class TempFile
{
    private TempFile()
    {
    }

    /** A new temporary file (its absolute path). */
    public static File create(String _prefix, String _suffix) throws IOException
    {
        // Absolute, so the path stays valid whatever the working folder is when it is used.
        return OS.createTempFile(_prefix, _suffix).getAbsoluteFile();
    }
}
