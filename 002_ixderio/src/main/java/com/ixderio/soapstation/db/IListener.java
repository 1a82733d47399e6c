/*
 * The common listener view: a disabled flag, _isNull and an equivalence test, which HttpsListener
 * bases on the port alone.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public interface IListener {
	@SuppressWarnings("squid:S1610") boolean _isDisabled() throws APIException;
	boolean _isNull();
	boolean _isEquivalent(Object that) throws APIException;

}
