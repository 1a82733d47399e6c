/*
 * Holds a trust zone's settings: an encrypted trust key, a trust interval and two flags, one for
 * asserting trust and one for checking the caller address. Each getter calls get() before it reads
 * its field, and each setter wraps its assignment in preSet() and postSet(). The underscore
 * methods build on those accessors to add primitive conversions, random key generation and a
 * cached hash of the key. Validation adds errors for a blank key name or trust key to the caller's
 * list instead of throwing.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseCryptor;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.Util;
import com.ixderio.util.B64Code;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.List;

public class TrustZone extends BaseData {
   	protected EncryptedString itsTrustKey;
	
	/**
	 * Cache of the hash of the trust key's clear value; it is transient, so Java serialization
	 * leaves it out, and _getHashedTrustKey rebuilds it on demand.
	 */
	protected transient String itsHashedTrustKey;
	protected Integer    itsTrustInterval;
	protected Boolean    itMustAssertTrust;
	protected Boolean    itMustCheckCallerAddress;

	public static class VectorOf extends TypedVector<TrustZone> {
		public VectorOf()                     { super(); }
		public VectorOf(int aCapacity)        { super(aCapacity); }
		public VectorOf(Collection<? extends TrustZone> c) { super(c);     }
		public TrustZone typedGet(int i) { return get(i); }
	}

	public EncryptedString getTrustKey() throws APIException {
		get();
		return itsTrustKey;
	}
	public void setTrustKey(EncryptedString s) throws APIException {
		preSet ();
		itsTrustKey = s;
		// Clears the cached hash so that the next _getHashedTrustKey call hashes the new key
		// instead of returning the old key's hash.
		itsHashedTrustKey = null;
		postSet ();
	}

	public Boolean getMustAssertTrust() throws APIException {
		get();
		return itMustAssertTrust;
	}
	public void setMustAssertTrust(Boolean b) throws APIException {
		preSet ();
		itMustAssertTrust = b;
		postSet ();
	}

	public Boolean getMustCheckCallerAddress() throws APIException {
		get();
		return itMustCheckCallerAddress;
	}
	public void setMustCheckCallerAddress(Boolean b) throws APIException {
		preSet ();
		itMustCheckCallerAddress = b;
		postSet ();
	}
	
	public Integer getTrustInterval() throws APIException {
		get();
		return itsTrustInterval;
	}
	public void setTrustInterval(Integer s) throws APIException {
		preSet ();
		itsTrustInterval = s;
		postSet ();
	}
	
	// Primitive-typed accessors
    public boolean _getMustAssertTrust() throws APIException {
        return booleanValue(getMustAssertTrust());
    }
    public void _setMustAssertTrust(boolean value) throws APIException {
        if(value)
            setMustAssertTrust(Boolean.TRUE);
        else
            setMustAssertTrust(Boolean.FALSE);
    }
    
   	public boolean _getMustCheckCallerAddress() throws APIException {
        return booleanValue(getMustCheckCallerAddress());
    }
    public void _setMustCheckCallerAddress(boolean value) throws APIException {
        if(value)
            setMustCheckCallerAddress(Boolean.TRUE);
        else
            setMustCheckCallerAddress(Boolean.FALSE);
    }
    
    public int _getTrustInterval() throws APIException {
        return intValue(getTrustInterval());
	}
	public void _setTrustInterval(int i) throws APIException {
        // Boxes the primitive so the value goes through the same preSet/postSet path as the object
        // setter.
        setTrustInterval(new Integer(i));
	}
	
	/**
	 * Stores a freshly generated random key; because it goes through setTrustKey, the cached hash
	 * is cleared too.
	 */
	public void _setTrustKey() throws APIException {
		setTrustKey(new EncryptedString(generateTrustKey()));
	}
	
	/**
	 * Has the same effect as _setTrustKey, so each call replaces the key with a new random one.
	 */
	public void _resetTrustKey() throws APIException {
		_setTrustKey();
	}
	
	public String _getHashedTrustKey() throws APIException{
		// A cached hash is returned without calling getTrustKey, so the result stays tied to the
		// key that was last set or hashed.
		if (itsHashedTrustKey != null) {
			return itsHashedTrustKey;
		}
		
		EncryptedString trustKey = getTrustKey();
		// With no key the cache stays null and null is returned, so a later call tries again.
		if (trustKey != null) {
			itsHashedTrustKey = BaseUtil.md5hash(trustKey._getClearValue());
		}
		
		return itsHashedTrustKey;
	}
	
	protected void subValidate(List<APIException> errs) throws APIException {
		super.subValidate(errs);

		// The key name field is inherited; the check runs after the parent's own checks.
		Util.validateNotIsBlank(errs, this, "keyName",  itsKeyName,  false);
		Util.validateNotIsBlank(errs, this, "trustKey",  itsTrustKey,  false);
	}
	
	private String generateTrustKey() throws APIException {
	    
	    // Draws 32 bytes from the SecureRandom that BaseCryptor supplies, then turns them into a
	    // printable string with B64Code.
	    byte[] idBytes = new byte[32];
		SecureRandom randomGenerator = BaseCryptor.createSecureRandom();
		randomGenerator.nextBytes(idBytes);

		char[] id = B64Code.encode(idBytes);
		return new String(id);
	}
}
