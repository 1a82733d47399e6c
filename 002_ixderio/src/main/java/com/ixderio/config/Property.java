package com.ixderio.config;

import com.ixderio.APIException;

import java.util.List;

/**
 * A named value of the configuration (a setting of a plug-in, a preference of a user): the key
 * name is the name.
 */
public class Property extends BaseData {

	private static final long serialVersionUID = 1L;

	protected Object itsValue;

	public Property() {
	}

	public Property(String pKeyName, Object pValue) {
		itsKeyName = pKeyName;
		itsValue = pValue;
	}

	public Object getValue() throws APIException {
		get();
		return itsValue;
	}

	public void setValue(Object pValue) throws APIException {
		// preSet runs before the assignment, so if it throws, itsValue is unchanged.
		preSet();
		itsValue = pValue;
		postSet();
	}

	/** The property of pProperties named pName, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Property> T findPair(List<T> pProperties, String pName) throws APIException {
		if (pProperties != null) {
			for (Property p : pProperties) {
				// pName must not be null when the list has entries. Null entries are skipped, and
				// the first match wins when names repeat.
				if (p != null && pName.equals(p.getKeyName())) {
					return (T) p;
				}
			}
		}
		return null;
	}

	/** The value of the property of pProperties named pName, or null. */
	public static Object findValue(List<? extends Property> pProperties, String pName) throws APIException {
		if (pProperties == null) {
			return null;
		}
		for (Property p : pProperties) {
			if (p != null && pName.equals(p.getKeyName())) {
				// Null means either that no property has that name or that its value is null.
				return p.getValue();
			}
		}
		return null;
	}
}
