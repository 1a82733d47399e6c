package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * Holds the sequence elements of a flow.
 */
public class SequenceData extends BaseData
{
    /**
     * Elements of the flow sequence, plus a flag telling whether some sequence data was missing
     * when gathered.
     */
    private SequenceElement.VectorOf itsElements;
    private Boolean itIsMissingData;

    public static class VectorOf extends TypedVector<SequenceData>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(final int inSize)
        {
            super(inSize);
        }

        public VectorOf(final Collection<? extends SequenceData> inCollection)
        {
            super(inCollection);
        }

        public SequenceData typedGet(final int inPos)
        {
            return get(inPos);
        }
    }

    public SequenceElement.VectorOf getElements() throws APIException
    {
        get();
        return itsElements;
    }

    public void setElements(final SequenceElement.VectorOf inValue) throws APIException
    {
        preSet();
        itsElements = inValue;
        postSet();
    }

    public Boolean getIsMissingData() throws APIException
    {
        get();
        return itIsMissingData;
    }

    public void setIsMissingData(final Boolean inValue) throws APIException
    {
        preSet();
        itIsMissingData = inValue;
        postSet();
    }

    /**
     * Fetches the flow map referencing this <tt>SequenceData</tt>.
     * 
     * @return the referencing flow map, or null unless exactly one references it
     */
    public LGFlowMap fetchReferencingFlowMap() throws APIException
    {
        BaseData.VectorOf aList;
        final int aSize;
        final LGFlowMap aFlowMap;

        aList = fetchUniRefEntries(LGFlowMap.class);

        aSize = BaseUtil.size(aList);
        // None or more than one referencing flow map both give null, so the caller never picks one
        // of several arbitrarily.
        if (aSize != 1) return null;

        aFlowMap = (LGFlowMap) aList.get(0);
        return aFlowMap;
    }
    
	/**
	 * Fetch a leaf copy, typed as <tt>SequenceData</tt> instead of requiring a cast.
	 * 
	 * @see com.ixderio.config.BaseData#newLeaf()
	 */
    public SequenceData asLeaf() throws APIException
    {
		// The cast holds because newLeaf is called on a SequenceData instance.
		return (SequenceData)super.newLeaf();
	}
}
