/*
 * Mutable holder for a keyed reference, made of a key name, a key value and a tModel key, each
 * read and written through the IKeyedReference accessors without checks.
 */
package com.ixderio.uddi.plugin;

public class KeyedReferenceImpl implements IKeyedReference {
	private String itsKeyName;
	private String itsKeyValue;
	private String itsTModelKey;

	public KeyedReferenceImpl() {
	}

	/**
	 * Leaves the tModel key null until setTModelKey is called.
	 */
	public KeyedReferenceImpl(String aKeyName, String aKeyValue) {
		itsKeyName = aKeyName;
		itsKeyValue = aKeyValue;
	}

	@Override
	public String getKeyName() {
		return itsKeyName;
	}

	@Override
	public void setKeyName(String aKeyName) {
		itsKeyName = aKeyName;
	}

	@Override
	public String getKeyValue() {
		return itsKeyValue;
	}

	@Override
	public void setKeyValue(String aKeyValue) {
		itsKeyValue = aKeyValue;
	}

	@Override
	public String getTModelKey() {
		return itsTModelKey;
	}

	@Override
	public void setTModelKey(String aTModelKey) {
		itsTModelKey = aTModelKey;
	}
}
