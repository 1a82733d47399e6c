/*
 * The sender view: a disabled flag, a key ID and the ISenderImpl that does the sending.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public interface ISender {
	boolean _isDisabled() throws APIException;
	ISenderImpl _getImpl();
	String getKeyID();
}
