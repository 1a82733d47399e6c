/*
 * Deprecated record with no fields of its own. It declares obsolete key and certEntry fields so
 * that older data can be read. For data older than the compared version, it puts the key blob onto
 * the certificate entry and then marks itself unpublished.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.ConfigReader;

import java.util.Map;

@Deprecated
public class SSTKeyEntry extends BaseData
{
    public Class<?> obsoleteFieldType(String fieldName) throws Exception
    {
        if ("key".equals(fieldName))
            return Blob.class;

        if ("certEntry".equals(fieldName))
            return CertificateEntry.class;

        return super.obsoleteFieldType(fieldName);
    }

	public void finishConversion(ConfigReader r, Map<String,Object> obsoleteValues) throws APIException
	{
		super.finishConversion(r, obsoleteValues);

		// If we're converting from earlier than v8.2050, set the private key.
	    if (r.compareVersion("8.2050") < 0)
		{
			if (obsoleteValues != null)
			{
			    final Blob key = (Blob) obsoleteValues.get("key");
			    // Unlike SSTCSRKeyEntry, this reads the certificate entry from the obsolete values
			    // rather than from a stored field.
			    final CertificateEntry entry = (CertificateEntry) obsoleteValues.get("certEntry");
				entry.setPrivateKey(key);
			}
	    }

		// this entry is intended to be immutable
	    this._setIsPublished(false);
	}
}
