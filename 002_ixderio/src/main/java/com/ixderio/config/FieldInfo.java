package com.ixderio.config;

import java.io.Serializable;
import java.util.Comparator;

/**
 * How a persistent field of a BaseData is kept. A class declares it as a static field named
 * after the field with the suffix "Info" (itsWatchdogsInfo for itsWatchdogs):
 * <ul>
 * <li>the inverse field: the field of the referenced object that refers back to this one;</li>
 * <li>unique and indexed: the value is unique among the objects of the class, and looked up;</li>
 * <li>the delete flag: what deleting the referenced object, or this one, does to the other;</li>
 * <li>the graph flags: the bits of a load or export graph that follow this field;</li>
 * <li>the load flags, the stored name and the order of the values.</li>
 * </ul>
 */
public class FieldInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Deleting the holder leaves the referenced object alone. */
	public static final int kDeleteDefault = 0;
	/** The referenced object is owned: deleting the holder deletes it too. */
	public static final int kDeleteCascade = 1;
	/** Like kDeleteCascade, but only if nothing else refers to the referenced object. */
	public static final int kDeleteCascadeWeak = 2;
	/** The referenced object cannot be deleted while the holder refers to it. */
	public static final int kDeleteSelfAbort = 4;
	/** Deleting the referenced object sets the holder's field to null. */
	public static final int kDeleteSelfNullify = 8;

	private final String itsInverseFieldName;
	private final boolean itIsUnique;
	private final boolean itIsIndexed;
	/**
	 * Delete and graph flags are the only ones that change after construction, through
	 * addDeleteFlag and addGraphFlag.
	 */
	private int itsDeleteFlags;
	private int itsGraphFlags;
	private final int itsLoadFlags;
	/**
	 * Null unless a constructor taking pStoredName is used.
	 */
	private final String itsStoredName;
	/**
	 * Null unless the values are to be kept in order.
	 */
	private final Comparator<Object> itsComparator;

	public FieldInfo(String pInverseFieldName, boolean pIsUnique, boolean pIsIndexed, int pDeleteFlags, int pGraphFlags, int pLoadFlags, Comparator<Object> pComparator) {
		this(pInverseFieldName, pIsUnique, pIsIndexed, pDeleteFlags, pGraphFlags, pLoadFlags, pComparator, null);
	}

	/**
	 * The only constructor that sets the stored name; the shorter public ones fill in
	 * kDeleteDefault, 0 load flags and a null comparator.
	 */
	private FieldInfo(String pInverseFieldName, boolean pIsUnique, boolean pIsIndexed, int pDeleteFlags, int pGraphFlags, int pLoadFlags, Comparator<Object> pComparator, String pStoredName) {
		itsInverseFieldName = pInverseFieldName;
		itIsUnique = pIsUnique;
		itIsIndexed = pIsIndexed;
		itsDeleteFlags = pDeleteFlags;
		itsGraphFlags = pGraphFlags;
		itsLoadFlags = pLoadFlags;
		itsComparator = pComparator;
		itsStoredName = pStoredName;
	}

	public FieldInfo(String pInverseFieldName, boolean pIsUnique, boolean pIsIndexed, int pDeleteFlags, int pGraphFlags, int pLoadFlags) {
		this(pInverseFieldName, pIsUnique, pIsIndexed, pDeleteFlags, pGraphFlags, pLoadFlags, null);
	}

	public FieldInfo(String pInverseFieldName, boolean pIsUnique, boolean pIsIndexed, int pDeleteFlags, int pGraphFlags) {
		this(pInverseFieldName, pIsUnique, pIsIndexed, pDeleteFlags, pGraphFlags, 0, null);
	}

	public FieldInfo(String pInverseFieldName, boolean pIsUnique, boolean pIsIndexed) {
		this(pInverseFieldName, pIsUnique, pIsIndexed, kDeleteDefault, 0, 0, null);
	}

	public FieldInfo(boolean pIsUnique, boolean pIsIndexed) {
		this(null, pIsUnique, pIsIndexed, kDeleteDefault, 0, 0, null);
	}

	/**
	 * The one flag sets both: a unique field is also indexed.
	 */
	public FieldInfo(boolean pIsUnique) {
		this(null, pIsUnique, pIsUnique, kDeleteDefault, 0, 0, null);
	}

	/**
	 * Graph flags come before delete flags here and in FieldInfo(int, int), the other way round
	 * from the long forms.
	 */
	public FieldInfo(String pInverseFieldName, int pGraphFlags, int pDeleteFlags) {
		this(pInverseFieldName, false, false, pDeleteFlags, pGraphFlags, 0, null);
	}

	public FieldInfo(String pInverseFieldName, int pGraphFlags) {
		this(pInverseFieldName, false, false, kDeleteDefault, pGraphFlags, 0, null);
	}

	public FieldInfo(String pInverseFieldName) {
		this(pInverseFieldName, false, false, kDeleteDefault, 0, 0, null);
	}

	/** pStoredName is the name the values of the field are stored under. */
	public FieldInfo(String pInverseFieldName, String pStoredName) {
		this(pInverseFieldName, false, false, kDeleteDefault, 0, 0, null, pStoredName);
	}

	public FieldInfo(int pGraphFlags, String pStoredName) {
		this(null, false, false, kDeleteDefault, pGraphFlags, 0, null, pStoredName);
	}

	public FieldInfo(int pGraphFlags, int pDeleteFlags) {
		this(null, false, false, pDeleteFlags, pGraphFlags, 0, null);
	}

	public FieldInfo(int pGraphFlags) {
		this(null, false, false, kDeleteDefault, pGraphFlags, 0, null);
	}

	/** Keeps the values of the field in the order of pComparator. */
	protected FieldInfo(Comparator<Object> pComparator) {
		this(null, false, false, kDeleteDefault, 0, 0, pComparator);
	}

	/**
	 * Flags are only ORed in, never cleared; returning this lets calls chain, e.g. new
	 * FieldInfo("x").addGraphFlag(1).addDeleteFlag(kDeleteCascade).
	 */
	public FieldInfo addGraphFlag(int pGraphFlag) {
		itsGraphFlags |= pGraphFlag;
		return this;
	}

	public FieldInfo addDeleteFlag(int pDeleteFlag) {
		itsDeleteFlags |= pDeleteFlag;
		return this;
	}

	/** Adds a flag of what deleting the referenced object does to the holder. */
	public FieldInfo addDeleteSelfFlag(int pDeleteFlag) {
		// The self flags share one int with the cascade flags, so this is the same as
		// addDeleteFlag.
		return addDeleteFlag(pDeleteFlag);
	}

	public String getInverseFieldName() {
		return itsInverseFieldName;
	}

	public boolean isUnique() {
		return itIsUnique;
	}

	public boolean isIndexed() {
		return itIsIndexed;
	}

	public int getDeleteFlags() {
		return itsDeleteFlags;
	}

	public int getGraphFlags() {
		return itsGraphFlags;
	}

	public int getLoadFlags() {
		return itsLoadFlags;
	}

	public String getStoredName() {
		return itsStoredName;
	}

	public Comparator<Object> getComparator() {
		return itsComparator;
	}

	/** True if the field's objects are deleted with the holder. */
	public boolean isOwned() {
		// Either cascade bit makes the field owned: flags 1, 2, 3 or 9 give true; 4 or 8 alone
		// give false.
		return (itsDeleteFlags & (kDeleteCascade | kDeleteCascadeWeak)) != 0;
	}

	public boolean isDeleteCascade() {
		return (itsDeleteFlags & kDeleteCascade) != 0;
	}

	public boolean isDeleteCascadeWeak() {
		return (itsDeleteFlags & kDeleteCascadeWeak) != 0;
	}

	public boolean isDeleteSelfAbort() {
		return (itsDeleteFlags & kDeleteSelfAbort) != 0;
	}

	public boolean isDeleteSelfNullify() {
		return (itsDeleteFlags & kDeleteSelfNullify) != 0;
	}

	/** True if a graph of flags pGraphFlags follows this field. */
	public boolean inGraph(int pGraphFlags) {
		// One shared bit is enough: field flags 3 are in graph 2, and flags 0 are in no graph.
		return (itsGraphFlags & pGraphFlags) != 0;
	}

	@Override
	public String toString() {
		return "FieldInfo[inverse=" + itsInverseFieldName + ", unique=" + itIsUnique + ", indexed=" + itIsIndexed
				+ ", delete=" + itsDeleteFlags + ", graph=" + itsGraphFlags + "]";
	}
}
