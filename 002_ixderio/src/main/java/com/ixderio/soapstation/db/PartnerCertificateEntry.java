/*
 * Certificate entry from a partner that carries an alias, which also serves as its display name.
 * Deleting it is refused while an Application still refers to it. When data from before product
 * version 8.2050 is converted, the alias is filled from the certificate subject.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IVersionInfo;

import java.util.Collection;
import java.util.Map;

public class PartnerCertificateEntry extends SimpleCertificateEntry {
	private String itsAlias;
	
	public static class VectorOf extends TypedVector<PartnerCertificateEntry> {
		public VectorOf() {
		}
		
		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}
		
		public VectorOf(Collection<? extends PartnerCertificateEntry> aCollection) {
			super(aCollection);
		}
	}
	
	public String getAlias() throws APIException{
		get();
		return itsAlias;
	}
	
	public void setAlias(String alias) throws APIException{
		preSet();
		itsAlias = alias;
		postSet();
	}
	
	/**
	 * Every new entry is marked published.
	 */
	public PartnerCertificateEntry(){
		super();
		_setIsPublished(true);
	}
	
    @Override
    public String fetchPreferredDisplayName() throws APIException
    {
        // The display name is the alias itself, so it is null until an alias is set.
        return getAlias();
    }

    @Override
    public void updatePreferredDisplayName(String preferredDisplayName) throws APIException
    {
        // Goes through setAlias, so the preSet and postSet steps run as for a direct alias change.
        setAlias(preferredDisplayName);
    }
	
	@Override
	protected void doCanDelete() throws APIException {
		
		// refuse deletion while an application still uses this certificate
		BaseData bd = inUseBy(Application.class);
		if (! BaseUtil.isBlank(bd)) {
			// The error names both this certificate's display name and the key name of the
			// Application that uses it.
			throw new APIException(SecurityMessages.CS_CANNOT_REMOVE_CERT_USED_BY_APP, new Object[]{fetchPreferredDisplayName(), bd.getKeyName()});
		}
		
		// The superclass checks run only when no Application uses the entry.
		super.doCanDelete();
	}
	
	public void finishConversion(IVersionInfo oldVersion, Map<String, Object> newVersions) throws APIException{
		// data older than 8.2050 gets the subject as its alias
		String productVersion = oldVersion.getVersion();
		// A negative comparison means the old version is lower than "8.2050". Versions at or above
		// it keep their stored alias.
		if (ProductInfo.compareLogicalProductVersions(productVersion, "8.2050") < 0) {
			setAlias(getSubject());
		}
		
	}
}
