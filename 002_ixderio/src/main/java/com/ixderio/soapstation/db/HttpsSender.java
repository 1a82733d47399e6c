/*
 * Extends HttpSender with a certificate entry and skips validation entirely while the sender is
 * disabled.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;

import java.util.List;

public class HttpsSender extends HttpSender {
	private CertificateEntry itsCertificate;
	final static FieldInfo itsCertificateInfo = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);

	public CertificateEntry getCertificate() throws APIException { get(); return itsCertificate; }
	public void setCertificate(CertificateEntry aNewValue) throws APIException { preSet(); itsCertificate = aNewValue; postSet(); }

	protected void subValidate(List<APIException> acc) throws APIException {				
		// Reads the field directly; when booleanValue reports it true, no inherited checks run and
		// nothing is added to acc.
		if (booleanValue(itIsDisabled)) return;

		super.subValidate(acc);
	}

}
