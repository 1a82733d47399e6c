/*
 * Records which certificate entry a certificate signing request was derived from, under the key
 * Security.CSR. The single CertificateEntry field is read through get() and set between preSet()
 * and postSet(). Setting it also clears the published flag on the entry. Validation requires the
 * entry to be present. When older data is converted, an obsolete key blob is copied onto the
 * referenced entry as its private key, and then this record itself is marked unpublished.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stores a reference to the certificate entry from which a CSR was derived.
 *
 */
public class SSTCSRKeyEntry extends BaseData
{
    public static class VectorOf extends TypedVector<SSTCSRKeyEntry>
    {
        public VectorOf ()
        {
            super();
        }

        public VectorOf (int cap)
        {
            super(cap);
        }

        public VectorOf (Collection<? extends SSTCSRKeyEntry> c)
        {
            super(c);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Constants
    //
    ///////////////////////////////////////////////////////////////////////

    public static final String KEY_ID = "Security.CSR";

    ///////////////////////////////////////////////////////////////////////
    //
    //  Fields
    //
    ///////////////////////////////////////////////////////////////////////

    // The key entry from which the CSR was derived.
    private CertificateEntry itsCertEntry = null;

    ///////////////////////////////////////////////////////////////////////
    //
    //  Static field info objects
    //
    ///////////////////////////////////////////////////////////////////////

    static final FieldInfo itsCertEntryInfo =
        new FieldInfo(null, 8, FieldInfo.kDeleteCascade);


    ///////////////////////////////////////////////////////////////////////
    //
    //  Accessors
    //
    ///////////////////////////////////////////////////////////////////////

    public CertificateEntry getCertEntry() throws APIException
    {
        get();
        return itsCertEntry;
    }

    /**
     * Precondition: certEntry must be non-null, because its published flag is cleared right after
     * it is stored.
     */
    public void setCertEntry(CertificateEntry certEntry) throws APIException
    {
        preSet();
        itsCertEntry = certEntry;
        itsCertEntry._setIsPublished(false);
        postSet();
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Overrides
    //
    ///////////////////////////////////////////////////////////////////////

    protected void subValidate(List<APIException> errors) throws APIException
    {
        super.subValidate(errors);

        // After the superclass checks, the certificate entry is checked with
        // Util.validateNotIsBlank under the field name certEntry.
        Util.validateNotIsBlank(errors, this, "certEntry", itsCertEntry, false);
    }

    ///////////////////////////////////////////////////////////////////////

    @Override
	public Class<?> obsoleteFieldType(String fieldName) throws Exception
    {
        // Older data can carry a key field; it is declared as a Blob, and finishConversion reads
        // it back from obsoleteValues under the same name.
        if ("key".equals(fieldName))
            return Blob.class;

        return super.obsoleteFieldType(fieldName);
    }

	@Override
    public void finishConversion(ConfigReader r, Map<String,Object> obsoleteValues) throws APIException
	{
		// The superclass conversion runs first; the key copy below then reaches the entry through
		// getCertEntry.
		super.finishConversion(r, obsoleteValues);

		// If we're converting from earlier than v8.2050, set the private key here
	    if (ProductInfo.compareLogicalProductVersions(r.getVersion(), "8.2050") < 0)
		{
			// The key blob is copied only when obsolete values were supplied; if they hold no key,
			// Map.get returns null and setPrivateKey receives null.
			if (obsoleteValues != null)
			{
			    final Blob key = (Blob) obsoleteValues.get("key");
			    final CertificateEntry entry = getCertEntry();
				entry.setPrivateKey(key);
			}
	    }

		// this entry is intended to be immutable
	    _setIsPublished(false);
	}
}
