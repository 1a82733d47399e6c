package com.ixderio.config.expressions;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

/**
 * A filter of a match expression: gives the object kept for pMatchObject, or null if it does
 * not match.
 */
public interface IExpressionFilter {

	/**
	 * Null means no match; a non-null result may be an object other than pMatchObject.
	 */
	public BaseData evaluate(BaseData pMatchRoot, BaseData pMatchObject) throws APIException;
}
