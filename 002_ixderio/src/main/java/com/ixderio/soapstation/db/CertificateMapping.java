/*
 * Describes how a certificate is mapped to a user: the issuer it applies to, the certificate field
 * the mapping reads, and whether a matching certificate is required, which defaults to true.
 * toICertificateMapping wraps the object in an inner adapter for the security plug-in interface.
 * clone is a shallow copy, and equals compares all three fields.
 */
package com.ixderio.soapstation.db;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.security.plugin.ICertificateMapping;

import java.io.Serializable;
import java.util.Collection;

/**
 * The Mapping described by a given Affiliate2Affiliate Access Point.
 */
@SuppressWarnings("serial")
public class CertificateMapping implements Serializable, Cloneable
{
    private String                   itsCertificateIssuer;
    private CertificateMappingType   itsMappingType;


    /**
     * Non-static, so each adapter reads the live fields of its outer mapping on every call; setter
     * changes made later show through an adapter already handed out.
     */
    public class CertificateMappingImpl implements ICertificateMapping
    {
       public String getCertificateIssuer()
       {
          return CertificateMapping.this.getCertificateIssuer();
       }
       public String getMappingType()
       {
          // Calls toString on the mapping type, so a mapping type must be set before this is read,
          // or it throws NullPointerException.
          return CertificateMapping.this.getCertificateMappingType().toString();
       }
       public boolean getRequiresMatchingCertificate()
       {
          return CertificateMapping.this.getRequiresMatchingCertificate();
       }
    }
    public ICertificateMapping toICertificateMapping()
    {
        return new CertificateMappingImpl();
    }


    public static class VectorOf extends TypedVector<CertificateMapping>
    {
        public VectorOf() {}

        public VectorOf(int size) { super(size); }

        public VectorOf(Collection<? extends CertificateMapping> col) { super(col); }

        public CertificateMapping typedGet(int i)
        {
            return this.get(i);
        }
    }

    private boolean itRequiresMatchingCertificate = true;

    public String getCertificateIssuer()
    {
        return itsCertificateIssuer;
    }

    public void setCertificateIssuer(String subject)
    {
        itsCertificateIssuer = subject;
    }

    public CertificateMappingType getCertificateMappingType()
    {
        return itsMappingType;
    }

    public void setCertificateMappingType(CertificateMappingType mappingType)
    {
        itsMappingType = mappingType;
    }

    public boolean getRequiresMatchingCertificate()
    {
       return itRequiresMatchingCertificate;
    }

    public void setRequiresMatchingCertificate(boolean requires)
    {
       itRequiresMatchingCertificate = requires;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
       // Object.clone copies the fields as they are, so the copy shares the issuer string and the
       // mapping-type instance with the original.
       return super.clone();
    }

    @Override
    public boolean equals(Object o)
    {
       if (!(o instanceof CertificateMapping))
          return false;

       CertificateMapping that = (CertificateMapping)o;

       if (!BaseUtil.equals(getCertificateIssuer(), that.getCertificateIssuer()))
           return false;

       if (!BaseUtil.equals(getCertificateMappingType(), that.getCertificateMappingType()))
           return false;

       if (getRequiresMatchingCertificate() != that.getRequiresMatchingCertificate())
           return false;

       return true;
    }
}
