/*
 * Holds four configuration values: a vector of message fields, a vector of reference-ID strings, a
 * key alias and a SecurityPluginLC. Each value sits behind a getter that calls get() before
 * returning the field, and a setter that wraps the assignment in preSet() and postSet(). The
 * nested VectorOf gives a typed list of these records.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;

/* ------------------------------------APTDG ADDITION START-------------------------------------- */
public class DecryptionElementConfig extends BaseData 
{	
	/* -------------------APTDG Disregard generated warnings and auto-generated definitions-------------------- */
	@SuppressWarnings("serial")
	public static class VectorOf extends TypedVector<DecryptionElementConfig> {
		public VectorOf() {}
		/**
		 * Pre-sizes the backing vector to the given capacity.
		 */
		public VectorOf(int capacity) {
			super(capacity);
		}
		/**
		 * Builds the typed list from the elements of an existing collection.
		 */
		public VectorOf(Collection<? extends DecryptionElementConfig> list) {
			super(list);
		}
		
		@Override
		public DecryptionElementConfig typedGet(int index) {
			// Returns the element already typed as DecryptionElementConfig, so callers need no
			// cast.
			return get(index);
		}
	}
	
	
	/* -------------------APTDG Generated Descriptor - Start of Structure-------------------- */
	public MsgField.VectorOf getEncryptedElements() throws APIException { get(); return itsEncryptedElements; }
	/**
	 * The vector passed in is stored as given, between preSet() and postSet().
	 */
	public void setEncryptedElements(MsgField.VectorOf encryptedElements) throws APIException { preSet(); itsEncryptedElements = encryptedElements; postSet(); }
	
	public VectorOfString getEncryptedReferenceIDs() throws APIException { get(); return itsEncryptedReferenceIDs; }
	public void setEncryptedReferenceIDs(VectorOfString encryptedReferenceIDs) throws APIException { preSet(); itsEncryptedReferenceIDs = encryptedReferenceIDs; postSet(); }
	
    public String getKeyAlias() throws APIException { get(); return itsKeyAlias; }
	public void setKeyAlias(String KeyAlias) throws APIException { preSet(); itsKeyAlias = KeyAlias; postSet(); }
	
	/**
	 * The resolver is kept as a SecurityPluginLC reference alongside the key alias.
	 */
	public SecurityPluginLC getKeyResolverService() throws APIException { get(); return itsKeyResolverService; }
	public void setKeyResolverService(SecurityPluginLC keyResolverService) throws APIException { preSet(); itsKeyResolverService = keyResolverService; postSet(); }
	
	/* -------------------APTDG End of structure - Start of Member Variables--------------------- */
	private MsgField.VectorOf itsEncryptedElements;
	private VectorOfString itsEncryptedReferenceIDs;
    private String itsKeyAlias;
	private SecurityPluginLC itsKeyResolverService;
	/* -------------------APTDG End of Member Variables-------------------- */

	/* -------------------APTDG Generated Descriptor End-------------------- */
}
/* -----------------------------------APTDG ADDITION END------------------------------------------- */
