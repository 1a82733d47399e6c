/*
 * Records one archived CRL: its raw content as a Blob, the issuer, the effective and next-update
 * dates as strings, and the URL it came from. Every getter calls the inherited get() before
 * returning its field. Every setter places the assignment between preSet() and postSet(), so the
 * BaseData base is called around each read and write, and a new accessor should follow the same
 * pattern. The constructor marks each new entry as published.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

/**
 * CRL archive information.
 *
 */
public class CRLEntry extends BaseData
{
    private Blob     itsCRL;
    private String   itsIssuer;
    private String   itsEffectiveDate;
    private String   itsNextUpdateDate;
    private String   itsCrlURL;

    /**
     * Typed vector of entries; typedGet needs no cast because the generic parameter fixes the
     * element type.
     */
    public static class VectorOf extends TypedVector<CRLEntry>
    {
        public VectorOf() {}

        public VectorOf(int size) { super(size);}

        public VectorOf(Collection<? extends CRLEntry> col) { super(col); }

        public CRLEntry typedGet(int i)
        {
            return this.get(i);
        }
    }

    public CRLEntry()
    {
        super();
        _setIsPublished(true);
    }

    public Blob getCRL() throws APIException
    {
        get();
        return itsCRL;
    }

    public void setCRL(Blob blob) throws APIException
    {
        preSet();
        itsCRL = blob;
        postSet();
    }

    public String getIssuer() throws APIException
    {
        get();
        return itsIssuer;
    }

    public void setIssuer(String issuer) throws APIException
    {
        preSet();
        itsIssuer = issuer;
        postSet();
    }

    public String getEffectiveDate() throws APIException
    {
        get();
        return itsEffectiveDate;
    }

    public void setEffectiveDate(String date) throws APIException
    {
        preSet();
        itsEffectiveDate = date;
        postSet();
    }

    public String getNextUpdateDate() throws APIException
    {
        get();
        return itsNextUpdateDate;
    }

    public void setNextUpdateDate(String date) throws APIException
    {
        preSet();
        itsNextUpdateDate = date;
        postSet();
    }

    /**
     * Field metadata for the CRL blob, built from the numeric argument as written.
     */
    static final FieldInfo itsCRLInfo = new FieldInfo(8); // blob

    public void setCrlURL(String url) throws APIException
    {
        preSet();

        itsCrlURL = url;

        postSet();
    }

    public String getCrlURL() throws APIException
    {
        get();

        return itsCrlURL;
    }
}
