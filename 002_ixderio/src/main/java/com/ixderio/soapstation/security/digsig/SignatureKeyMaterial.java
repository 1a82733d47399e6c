/*
 * Extends KeyMaterial with a signing key and the XMLDSIGKeyInfo that goes with it. Both are plain
 * fields, null until their setters are called.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.soapstation.security.KeyMaterial;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;

import java.security.Key;

public class SignatureKeyMaterial extends KeyMaterial {
	private XMLDSIGKeyInfo itsKeyInfo;
	private Key itsSigningKey;
	
	public SignatureKeyMaterial()
	{
		super();
	}
	//BEGIN Accessors
	public XMLDSIGKeyInfo getKeyInfo() {
		return itsKeyInfo;
	}
	public void setKeyInfo(XMLDSIGKeyInfo keyInfo) {
		itsKeyInfo = keyInfo;
	}
	public Key getSigningKey() {
		return itsSigningKey;
	}
	public void setSigningKey(Key signingKey) {
		itsSigningKey = signingKey;
	}
	//END Accessors
	
}
