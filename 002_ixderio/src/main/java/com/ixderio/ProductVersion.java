package com.ixderio;

import java.io.Serializable;

/**
 * The version of a product, as a server or agent reports it: its logical version ("8.2050"), by
 * which versions are compared, and its version, which adds the build ("8.2050.1").
 */
public class ProductVersion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String itsVersion;
    private String itsLogicalVersion;

    public ProductVersion()
    {
    }

    public ProductVersion(String _version)
    {
        itsVersion = _version;
    }

    public String getVersion()
    {
        return itsVersion;
    }

    public void setVersion(String _version)
    {
        itsVersion = _version;
    }

    /** The logical version ("8.2050"), as ProductInfo.compareLogicalProductVersions compares versions. */
    public String getLogicalVersion()
    {
        return itsLogicalVersion;
    }

    public void setLogicalVersion(String _logicalVersion)
    {
        itsLogicalVersion = _logicalVersion;
    }

    /** The major version: the part before the first dot (the whole version without one). */
    public String fetchMajorVersion()
    {
        // "8.2050.1" gives "8", "8" gives "8", and a null version gives null.
        if (itsVersion == null) {
            return null;
        }
        int dot = itsVersion.indexOf('.');
        return dot < 0 ? itsVersion.trim() : itsVersion.substring(0, dot).trim();
    }

    public boolean equals(Object _other)
    {
        // Only the version counts for equals and hashCode. Two versions that differ only in their
        // logical version are equal.
        return _other instanceof ProductVersion && BaseUtil.equals(itsVersion, ((ProductVersion) _other).itsVersion);
    }

    public int hashCode()
    {
        return BaseUtil.hashCode(itsVersion);
    }

    public String toString()
    {
        return String.valueOf(itsVersion);
    }
}
