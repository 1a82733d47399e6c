package com.ixderio.config;

import com.ixderio.TypedVector;

import java.util.Collection;

/**
 * The records of one field of an object (its history of call data, its gather times), named
 * by a RecordSetID.
 */
public class RecordSet<T> extends TypedVector<T> {

	private static final long serialVersionUID = 1L;

	private RecordSetID itsID;
	/**
	 * False for a new set. Only conversionSetIsFlowMap changes it.
	 */
	private boolean itIsFlowMap;

	public RecordSet() {
		super();
	}

	public RecordSet(int initialCapacity) {
		super(initialCapacity);
	}

	public RecordSet(Collection<? extends T> c) {
		super(c);
	}

	public RecordSetID getID() {
		return itsID;
	}

	public void setID(RecordSetID pID) {
		itsID = pID;
	}

	/** True if the records are those of a flow map. */
	public boolean getIsFlowMap() {
		return itIsFlowMap;
	}

	/** Sets whether the records are those of a flow map (when older data is converted). */
	public void conversionSetIsFlowMap(boolean pIsFlowMap) {
		itIsFlowMap = pIsFlowMap;
	}
}
