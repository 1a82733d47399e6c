/*
 * Represents one piece of a REST URL as either constant text or a RestParam, with a copy helper
 * and comparison of single entries or whole ordered lists. Every accessor wraps the field in the
 * BaseData get(), preSet() and postSet() hooks. The list matches compares entries pairwise through
 * the instance matches, which checks the constant before the param.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

public class RestUrlFragmentOrParam extends BaseData
{
	private String itsConstant;
	private RestParam itsParam;
	
	public static class VectorOf extends TypedVector<RestUrlFragmentOrParam>
	{
		public VectorOf() { super(); }
		public VectorOf (final int capacity) { super(capacity); }
		public VectorOf (final Collection<? extends RestUrlFragmentOrParam> c) { super((Collection)c); }
		public RestUrlFragmentOrParam typedGet(final int i) { return get(i); }
	}

	//
	// The default is set to delete cascade.
	//
	static final FieldInfo itsParamInfo = new FieldInfo(
		8, FieldInfo.kDeleteCascade);

	public String getConstant() throws APIException { get();return itsConstant; }
	public void setConstant(final String v) throws APIException { preSet();itsConstant=v;postSet(); }
	public RestParam getParam() throws APIException { get();return itsParam; }
	public void setParam(final RestParam v) throws APIException { preSet();itsParam=v;postSet(); }
	
	// ------------------------------------------------------
	// Utility methods.

	public static RestUrlFragmentOrParam copyIfNeeded(final RestUrlFragmentOrParam theOriginal)
		throws APIException
	{
		// An entry with non-blank constant text is returned and shared as is; only an entry with a
		// blank constant gets a new object holding its constant and a RestParam.copy of its param.
		if (BaseUtil.isBlank(theOriginal.getConstant()) == false)
			return theOriginal;
			
		final RestUrlFragmentOrParam aNewObj = new RestUrlFragmentOrParam();
		aNewObj.setConstant(theOriginal.getConstant());
		aNewObj.setParam(RestParam.copy(theOriginal.getParam()));
		
		return aNewObj;
	}
	
	public static boolean matches(final RestUrlFragmentOrParam.VectorOf theList1, final RestUrlFragmentOrParam.VectorOf theList2)
		throws APIException
	{
		final int size1 = BaseUtil.size(theList1);
		// Lists of different sizes never match, and order counts: [a, b] against [b, a] fails at
		// index 0 unless a matches b.
		if (size1 != BaseUtil.size(theList2))
			return false;
		
		for (int i=0; i < size1; i++) {
			if (theList1.typedGet(i).matches(theList2.typedGet(i)) == false)
				return false;
		}
		
		return true;
	}

	public boolean matches(final RestUrlFragmentOrParam t)
		throws APIException
	{
		if (t==null)
			return false;
		
		if (BaseUtil.equals(getConstant(), t.getConstant()) == false)
			return false;

		// When this entry has no param the result is only whether the other also has none, so the
		// matches call below runs only with a param on this side.
		if (BaseUtil.isBlank(getParam()))
			return BaseUtil.isBlank(t.getParam());
		
		return getParam().matches(t.getParam());
	}

	// ------------------------------------------------------
	
    @Override
    public String toString()
    {
        final StringBuilder aSB = new StringBuilder(32);

        aSB.append("[RestUrlFragmentOrParam:");
        
        try
        {
			// A non-null constant, even an empty one, hides the param here; an APIException from a
			// getter is appended instead of the value.
			if (getConstant() != null)
			{
				aSB.append(" constant=").append(getConstant());
			}
			else
				aSB.append(" param=").append(getParam());
		}
		catch (final APIException e)
		{
			aSB.append(e);
		}

        aSB.append("]");

        return aSB.toString(); 
    }
}
