/*
 * A persisted certificate record holding the certificate blob, subject, issuer, expiry date text,
 * SHA-1 hash and a validity flag. Each getter calls get() before reading its field, and each
 * setter wraps its assignment in preSet() and postSet(), so every field access goes through the
 * BaseData lifecycle. The subject doubles as the display name used in error messages. Before
 * deletion, doCanDelete checks whether an application, a WS-Security input or output config, the
 * XKMS key service or the SAML issuer refers to this entry's key, and throws on the first
 * reference it finds.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.security.samlissuer.SAMLIssuerAuthenticator;
import com.ixderio.soapstation.security.xkms.VerisignKeyService;

import java.util.Comparator;
import java.util.List;

public class SimpleCertificateEntry extends BaseData {
	public static final Class<?>[] DEPENDENCIES = 
		{CertificateEntry.class, PartnerCertificateEntry.class, TrustedCertificateEntry.class,
			UserCertificateEntry.class};

    
    /**
     * Orders entries by subject text with String.compareTo. If reading a subject throws, the error
     * is logged and the pair counts as equal (0), so a sort carries on instead of failing.
     */
    public static class SubjectComparator implements Comparator<SimpleCertificateEntry> {
		public int compare(SimpleCertificateEntry o1,SimpleCertificateEntry o2) {
			try {
	            return o1.getSubject().compareTo(o2.getSubject());
            } catch (APIException e) {
            	Log.log(e);
	            return 0;
            }
		}
	}
    
	private Boolean itIsValid;
	private Blob itsCertificate;
	private String itsSubject;
	private String itsIssuer;
	
	private String itsExpiryDate;
	private byte[] itsSHA1Hash;
	
	static final FieldInfo itsCertificateInfo = new FieldInfo(null, 
			8, FieldInfo.kDeleteCascade);
		

	/**
	 * @return Returns the itIsValid.
	 */
	public Boolean getIsValid()throws APIException {
		get();
		return itIsValid;
	}
	
	/**
	 * @param isValid The itIsValid to set.
	 */
	public void setIsValid(Boolean isValid) throws APIException {
		preSet();
		itIsValid = isValid;
		postSet();
	}
	
	/**
	 * @return Returns the itsCertificate.
	 */
	public Blob getCertificate() throws APIException {
		get();
		return itsCertificate;
	}
	
	/**
	 * @param certificate The itsCertificate to set.
	 */
	public void setCertificate(Blob certificate) throws APIException {
		preSet();
		itsCertificate = certificate;
		postSet();
	}
	
	
	/**
	 * @return Returns the itsSubject.
	 */
	public String getSubject() throws APIException {
		get();
		return itsSubject;
	}
	
	/**
	 * @param subject The itsSubject to set.
	 */
	public void setSubject(String subject) throws APIException {
		preSet();
		itsSubject = subject;
		postSet();
	}
	
	/**
	 * @return Returns the itsIssuer.
	 */
	public String getIssuer() throws APIException {
		get();
		return itsIssuer;
	}
	
	/**
	 * @param issuer The itsIssuer to set.
	 */
	public void setIssuer(String issuer) throws APIException {
		preSet();
		itsIssuer = issuer;
		postSet();
	}
	
	/**
	 * @return Returns the itsExpiryDate.
	 */
	public String getExpiryDate() throws APIException {
		get();
		return itsExpiryDate;
	}
	
	/**
	 * @param expiryDate The itsExpiryDate to set.
	 */
	public void setExpiryDate(String expiryDate) throws APIException {
		preSet();
		itsExpiryDate = expiryDate;
		postSet();
	}
	
	/**
	 * @param hash The itsSHA1Hash to set.
	 */
	public void setSHA1Hash(byte[] hash) throws APIException {
		preSet();
		itsSHA1Hash = hash;
		postSet();
	}
	
	/**
	 * @return Returns the itsSHA1Hash.
	 */
	public byte[] getSHA1Hash() throws APIException {
		get();
		return itsSHA1Hash;
	}
	
	/**
	 * The display name is the subject itself. doCanDelete and checkUnuse put it into their error
	 * messages, and updatePreferredDisplayName writes back to the same field.
	 */
	public String fetchPreferredDisplayName()throws APIException {
		return getSubject();
	}

	public void updatePreferredDisplayName(String prefName) throws APIException {
		setSubject(prefName);
	}


    @Override
	protected void subValidate(List<APIException> status) throws APIException {
    	// Only the certificate is checked in this method. The field is read directly rather than
    	// through getCertificate, so get() is not called first.
    	Util.validateNotIsBlank(status, this, "certificate", itsCertificate, false);		
	}

	/**
	 * Each check below throws an APIException that carries this entry's display name. The first
	 * reference found therefore stops the deletion and skips the later checks, and
	 * super.doCanDelete runs only when none of them match.
	 */
	@Override
	protected void doCanDelete() throws APIException {
		get();
		// check for application referencing alias
		BaseData app = inUseBy(Application.class);
	    // Any referencing application that is not blank blocks the delete, and its key name goes
	    // into the message.
	    if (!BaseUtil.isBlank(app)) {
	    	throw new APIException(SecurityMessages.CS_CANNOT_REMOVE_CERT_USED_BY_APP,
				new Object[] {fetchPreferredDisplayName(), app.getKeyName()});
		}
		
		// check for ws security referencing alias
		WSSecurityInputConfig in =  new WSSecurityInputConfig();
		// Each query uses a fresh config with exactly one alias set to this entry's key ID. The
		// four searches therefore cover signing and encryption for input and for output
		// separately, instead of requiring both aliases to match at once.
		in.setSignatureKeyAlias(getKeyID());
        checkUnuse(in);

		in =  new WSSecurityInputConfig();
		in.setEncryptionKeyAlias(getKeyID());
        checkUnuse(in);

		WSSecurityOutputConfig out =  new WSSecurityOutputConfig();
		out.setSignatureKeyAlias(getKeyID());
        checkUnuse(out);

		out =  new WSSecurityOutputConfig();
		out.setEncryptionKeyAlias(getKeyID());
        checkUnuse(out);

		// check keyservice config
		KeyServiceLC keyServiceLC = (KeyServiceLC) _getConfigMgr().findByKey(VerisignKeyService.KEY_ID);
		if (keyServiceLC != null) {
			XKMSConfig xkmsConfig = (XKMSConfig) keyServiceLC._getConfigData();
			// Matches only when the configured alias equals this entry's key ID exactly.
			if (xkmsConfig.getKeyAlias().equals(getKeyID())) {
				throw new APIException(SecurityMessages.CS_CANNOT_REMOVE_CERT_USED_BY_XKMS,
					new Object[] {fetchPreferredDisplayName()});
			}
		}
		
		// check saml config
		AuthenticatorLC authLC = (AuthenticatorLC) _getConfigMgr().findByKey(SAMLIssuerAuthenticator.KEY_ID);
		if (authLC != null) {
			SAMLIssuerConfig samlConfig = (SAMLIssuerConfig) authLC._getConfigData();
			if (samlConfig.getKeyAlias().equals(getKeyID())) {
				throw new APIException(SecurityMessages.CS_CANNOT_REMOVE_CERT_USED_BY_SAML,
					new Object[] {fetchPreferredDisplayName()});
			}
		}
		
		super.doCanDelete();
	}
	
	/* Used by the doCanDelete() method to check unused
	 * for WssecurityInput and Output config
	 */	
	private void checkUnuse(WSSecurityConfig in)throws APIException {
		// Any match blocks deletion, and an empty result returns normally. Only the first matching
		// config is inspected: if an access point security contract uses it, the error names that
		// contract; otherwise a generic references-exist error naming "Certificate" is thrown.
		BaseData.VectorOf list = _getConfigMgr().find(in);
		if (!BaseUtil.isBlank(list)) {
			// check whether there are usages
    		BaseData usage = ((WSSecurityConfig) list.get(0)).inUseBy(AccessPointSecurityContract.class);
		    if (usage != null) {
		    	throw new APIException(SecurityMessages.CS_CANNOT_REMOVE_CERT_USED_BY_AP_CONTRACT,
					new Object[] {fetchPreferredDisplayName(), usage.getKeyName()});
		    } else {
		    	throw new APIException(SecurityMessages.GEN_CANNOT_REMOVE_OBJ_REFERENCES_EXIST,
					new Object[] {"Certificate"});
		    }			
		}
	}

    
	
}
