/*
 * Identifies a record set by its owner's key ID and its field name. The record class and the sort
 * flag are carried along but play no part in equality or hashing. Because of that, two IDs that
 * are equal under equals also give the same getRDBKey.
 */
package com.ixderio.config;

import java.io.Serializable;

/**
 * Names a record set: the object and field that hold it and the class of its records.
 */
public class RecordSetID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String itsOwnerKeyID;
	private final String itsFieldName;
	private final String itsRecordClassName;
	private final Boolean itIsSorted;

	protected RecordSetID(String pOwnerKeyID, String pFieldName, String pRecordClassName, Boolean pIsSorted) {
		itsOwnerKeyID = pOwnerKeyID;
		itsFieldName = pFieldName;
		itsRecordClassName = pRecordClassName;
		itIsSorted = pIsSorted;
	}

	public static RecordSetID create(BaseData pOwner, String pFieldName, Class<?> pRecordClass, Boolean pIsSorted) {
		// pRecordClass must not be null. A null owner leaves the owner key ID null.
		return new RecordSetID(pOwner == null ? null : pOwner.itsKeyID, pFieldName, pRecordClass.getName(), pIsSorted);
	}

	/** The key of the record set in its relational table. */
	public String getRDBKey() {
		// Example: owner "K7" and field "calls" give "K7.calls", and a null owner gives
		// "null.calls".
		return itsOwnerKeyID + "." + itsFieldName;
	}

	public String getOwnerKeyID() {
		return itsOwnerKeyID;
	}

	public String getFieldName() {
		return itsFieldName;
	}

	public String getRecordClassName() {
		return itsRecordClassName;
	}

	public Boolean getIsSorted() {
		return itIsSorted;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RecordSetID)) {
			return false;
		}
		RecordSetID r = (RecordSetID) o;
		// String.valueOf lets null owner IDs be compared without an exception. The field name must
		// not be null, both here and in hashCode.
		return String.valueOf(itsOwnerKeyID).equals(String.valueOf(r.itsOwnerKeyID)) && itsFieldName.equals(r.itsFieldName);
	}

	@Override
	public int hashCode() {
		return String.valueOf(itsOwnerKeyID).hashCode() * 31 + itsFieldName.hashCode();
	}

	@Override
	public String toString() {
		return itsOwnerKeyID + "." + itsFieldName + "[" + itsRecordClassName + "]";
	}
}
