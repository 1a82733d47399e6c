/*
 * Carries the settings for processing inbound WS-Security: the protection order, actor, header and
 * schema-validation flags, encrypted key infos and debug options, all fixed at construction. Four
 * key-service getters delegate to an optional IKeyServices and return null when none was given, so
 * callers must handle a null service. Two pieces of state are filled in during processing: a
 * decryption key container stored through its setter, and a map of attributes removed from
 * elements, created lazily on the first addRemovedAttribute call. Until those calls are made, both
 * of their getters return null.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.SecurityDebugOptions;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;
import com.ixderio.soapstation.security.wssec.IKeyServices;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Holds inbound WS-Security configuration details.  These details include the protection 
 * order to be followed, information about any key services, and the
 * decryption key container set during the execution of a security activity. 
 */
public class WSSecurityInConfiguration {
	private ProtectionOrder               itsProtectionOrder;
	/**
	 * Null until setDecryptionKeyContainer is called, which is the only place it is assigned.
	 */
	private IKeyContainer                 itsDecriptionKeyContainer;
	/**
	 * Stays null until the first addRemovedAttribute call, so readers of getRemovedAttributes must
	 * allow for null; being keyed by element, it holds at most one attribute per element.
	 */
	private Map<Element,Attr>	          itsRemovedAttributes;
	private String                        itsActor;
	private boolean                       itsPassUnprocessedHeaders;
	private IKeyServices                  itsKeyServices;
	private boolean                       itsRequiresSchemaValidation;
	private Collection<EncryptedKeyInfo>  itsEncryptedKeyInfos;
	private SecurityDebugOptions          itsDebugOptions;
	
	
	public WSSecurityInConfiguration(
			IKeyServices               theKeyServices,
			ProtectionOrder            theProtectionOrder, 
			String                     theActor, 
			boolean                    thePassUnprocessedHeaders, 
			boolean                    theRequiresSchemaValidation,
			Collection<EncryptedKeyInfo> theEncryptedKeyInfos,
			SecurityDebugOptions theDebugOptions) {

		// Arguments are stored as given with no null checks, and the encrypted key collection is
		// kept by reference rather than copied.
		itsKeyServices              = theKeyServices;
		itsProtectionOrder          = theProtectionOrder;
		itsActor                    = theActor;
		itsPassUnprocessedHeaders   = thePassUnprocessedHeaders;
		itsRequiresSchemaValidation = theRequiresSchemaValidation;
		itsEncryptedKeyInfos        = theEncryptedKeyInfos;
		itsDebugOptions             = theDebugOptions;
	}

	public Collection<EncryptedKeyInfo> getEncryptedKeyInfos() {
		return itsEncryptedKeyInfos;
	}

	public KeyServiceLC getSignatureKeyService() throws APIException {
		// A null key service set yields null from each key-service getter instead of an exception.
		if (itsKeyServices == null) {
			return null;
		} else {
			return itsKeyServices.fetchSignatureKeyService();
		}
	}

	public KeyServiceLC getEncryptionKeyService() throws APIException {
		if (itsKeyServices == null) {
			return null;
		} else {
			return itsKeyServices.fetchEncryptionKeyService();
		}
	}

	public KeyServiceLC getKeyValidationService() throws APIException {
		if (itsKeyServices == null) {
			return null;
		} else {
			return itsKeyServices.fetchKeyValidationService();
		}
	}
		
	public TrustServiceLC getTrustService() throws APIException {
		if (itsKeyServices == null) {
			return null;
		} else {
			return itsKeyServices.fetchTrustService();
		}
	}
	
	/**
	 * Returns the live map, or null if no attribute has been recorded yet.
	 */
	public Map<Element,Attr> getRemovedAttributes() {
		return itsRemovedAttributes;
	}

	public ProtectionOrder getProtectionOrder() {
		return itsProtectionOrder;
	}

	public String getActor() {
		return itsActor;
	}
	
	public boolean passUnprocessedHeaders() {
		return itsPassUnprocessedHeaders;
	}

	public boolean requiresSchemaValidation() {
		return itsRequiresSchemaValidation;
	}

	/**
	 * Record an attribute that was removed from the given element.
	 */
	public void addRemovedAttribute(Element theUnprocessedElement, Attr theRemovedAttribute) {
	
		if (itsRemovedAttributes == null) {
			itsRemovedAttributes = new HashMap<Element,Attr>();
		}
		
		// A second call for the same element replaces its earlier attribute, since a HashMap keeps
		// one value per key.
		itsRemovedAttributes.put(theUnprocessedElement, theRemovedAttribute);
	}

	/**
	 * Get the key container to be used for decrypting the encrypted data.
	 */
	public IKeyContainer getDecriptionKeyContainer() {
		return itsDecriptionKeyContainer;
	}

	public void setDecryptionKeyContainer(IKeyContainer theDecriptionKeyContainer) {
		itsDecriptionKeyContainer = theDecriptionKeyContainer;
	}

	public SecurityDebugOptions getDebugOptions() {
		return itsDebugOptions;
	}
}
