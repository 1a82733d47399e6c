/*
 * Hands out identifiers that are unique per base name for the lifetime of one destination object.
 */
package com.ixderio.policy;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePolicyDestination {
    private Map<String, Integer> itsIndexes = new HashMap<String, Integer>();
	
	protected BasePolicyDestination()
	{
	}
	
    /** Returns a unique identifier from the specified base string. */
    public String uniqueId(String baseId)
    {
        if (baseId == null || baseId.length() == 0)
            baseId = "id";

		// The first request returns the base unchanged and records 2; later ones append the stored
		// counter, giving "id", "id_2", "id_3".
		Object obj = itsIndexes.get(baseId);
		if ( obj == null ) {
			itsIndexes.put(baseId, new Integer(2));
		} else {
			Integer index = (Integer)obj;
			itsIndexes.put(baseId, new Integer(index.intValue()+1));
			baseId = baseId+"_"+index;
		}
        return baseId;
    }
}
