package com.ixderio.uddi.plugin;

import java.util.ArrayList;
import java.util.List;

public class CategoryBagImpl implements ICategoryBag {

	/**
	 * Constructor
	 */
	public CategoryBagImpl() {
		// Both lists start empty, so a new bag has no references and no groups, but neither list
		// is null.
		itsKeyedReferences = new ArrayList<IKeyedReference>();
		itsKeyedReferenceGroups = new ArrayList<IKeyedReferenceGroup>();
	}

	/**
	 * Get the keyed references in the category bag. A list of KeyedReference
	 * objects.
	 */
	public List<IKeyedReference> getKeyedReferences() {
		// Returns the live list. Callers add to it directly.
		return itsKeyedReferences;
	}

	/**
	 * Set the keyed references in the category bag. A list of KeyedReference
	 * objects.
	 */
	public void setKeyedReferences(List<IKeyedReference> keyedReferences) {
		// Keeps the caller's list without copying it, and null is allowed.
		itsKeyedReferences = keyedReferences;
	}

	/**
	 * Get the keyed reference groups in the category bag. A list of
	 * KeyedReferenceGroup objects.
	 */
	public List<IKeyedReferenceGroup> getKeyedReferenceGroups() {
		return itsKeyedReferenceGroups;
	}

	/**
	 * Set the keyed reference groups in the category bag. A list of
	 * KeyedReferenceGroup objects.
	 */
	public void setKeyedReferenceGroups(List<IKeyedReferenceGroup> keyedReferenceGroups) {
		itsKeyedReferenceGroups = keyedReferenceGroups;
	}

	/**
	 * Member variables
	 */
	private List<IKeyedReference> itsKeyedReferences;
	private List<IKeyedReferenceGroup> itsKeyedReferenceGroups;
}
