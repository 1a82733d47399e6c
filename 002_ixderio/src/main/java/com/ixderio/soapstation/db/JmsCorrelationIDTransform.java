/*
 * Abstract configuration type whose subclasses turn one correlation ID string into another.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

public abstract class JmsCorrelationIDTransform extends BaseData
{
	public static final Class[] DEPENDENCIES = { JmsCorrelationIDRegexTransform.class };
		
	public abstract String transform(String input) throws APIException;
}
