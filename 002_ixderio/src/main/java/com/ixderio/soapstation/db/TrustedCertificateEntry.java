/*
 * Certificate entry used in trusted-certificate lists; it differs from its parent only in being
 * marked published when it is created. VectorOf gives a list typed to it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

/**
 * An entry for a trusted certificate.
 */
public class TrustedCertificateEntry extends SimpleCertificateEntry
{
    public static class VectorOf extends TypedVector<TrustedCertificateEntry>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int a_capacity)
        {
            super(a_capacity);
        }

        public VectorOf(Collection<? extends TrustedCertificateEntry> a_collection)
        {
            super(a_collection);
        }

        public TrustedCertificateEntry typedGet(int a_index)
        {
            return get(a_index);
        }
    }        

    public TrustedCertificateEntry()
    {
        super();
        // Runs after the parent constructor, so the published flag set here is the value the new
        // entry ends up with.
        _setIsPublished(true);
    }
}
