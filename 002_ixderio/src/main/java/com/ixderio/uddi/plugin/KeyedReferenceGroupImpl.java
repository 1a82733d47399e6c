package com.ixderio.uddi.plugin;

import java.util.ArrayList;
import java.util.List;

public class KeyedReferenceGroupImpl implements IKeyedReferenceGroup {

	/**
	 * Constructor
	 */
	public KeyedReferenceGroupImpl() {
		// Starts with an empty list of references. The tModel key stays null until it is set.
		itsKeyedReferences = new ArrayList<IKeyedReference>();
	}

	/**
	 * Get the TModelKey for the KeyedReferenceGroup.
	 */
	public String getTModelKey() {
		return itsTModelKey;
	}

	/**
	 * Set the TModelKey for the KeyedReferenceGroup.
	 */
	public void setTModelKey(String tmodelKey) {
		itsTModelKey = tmodelKey;
	}

	/**
	 * Get the list of KeyedReference objects.
	 */
	public List<IKeyedReference> getKeyedReferences() {
		// Returns the live list, not a copy.
		return itsKeyedReferences;
	}

	/**
	 * Set the list of KeyedReference objects.
	 */
	public void setKeyedReferences(List<IKeyedReference> keyedReferences) {
		itsKeyedReferences = keyedReferences;
	}

	/**
	 * member variables
	 */
	private String itsTModelKey; // can be "null"
	private List<IKeyedReference> itsKeyedReferences;
}
