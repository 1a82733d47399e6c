package com.ixderio.config;

import com.ixderio.APIException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists every object of a graph once, in the order the walk reaches them.
 */
public class FlattenTraversal extends BaseDataTraversal {

	private final List<BaseData> itsObjects = new ArrayList<BaseData>();

	@Override
	protected void processBaseData(BaseData pData) throws APIException {
		// Listed before super walks on from it, so an object comes before the objects it reaches.
		itsObjects.add(pData);
		super.processBaseData(pData);
	}

	@Override
	public Iterator<BaseData> iterator() {
		return itsObjects.iterator();
	}

	public List<BaseData> getObjects() {
		// The live list, so later changes show through iterator() too.
		return itsObjects;
	}
}
