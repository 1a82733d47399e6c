package com.ixderio.config;

import java.util.Comparator;

/**
 * The FieldInfo of a field whose values are kept in the order of a comparator.
 */
public class SortedFieldInfo extends FieldInfo {

	private static final long serialVersionUID = 1L;

	public SortedFieldInfo(Comparator<Object> pComparator) {
		// pComparator gives the order of the field's values.
		super(pComparator);
	}
}
