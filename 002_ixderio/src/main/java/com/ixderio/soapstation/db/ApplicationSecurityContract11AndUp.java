/*
 * Holds configuration for a security contract described by a security policy version, request and
 * reply actors, a timestamp duration and security-header pass-through flags. Its accessors follow
 * the get / preSet / postSet pattern. The IWsApplicationSecurityContract methods either read those
 * fields or give fixed answers: always WS-Security, the OASIS namespace, mustUnderstand set, and
 * no reply key services, provisioners or credential checks. Message policies come from
 * SSTSecurityUtil, and finishConversion fills in a default policy version for configurations read
 * below a threshold version.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.ws.IWsApplicationSecurityContract;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.IKeyServices;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ApplicationSecurityContract11AndUp
	extends AbstractSecurityContract
	implements IWsApplicationSecurityContract {

	/**
	 * Required by subValidate and exposed through version().
	 */
	private SecurityPolicyVersion itsSecurityPolicyVersion;
	private String itsRequestActor;
	private String itsReplyActor;
	private Integer itsRequestTimestampDurectionSec;
	private Boolean itsSupportsWsPolicyAdaptation;
	private Boolean itsValidateReplyAgainstSchema;

	/**
	 * Surfaced to callers through passProcessedHeaders and passUnprocessedHeaders.
	 */
	protected Boolean itPassProcessedSecurityHeader;
	protected Boolean itPassUnprocessedSecurityHeader;

	public SecurityPolicyVersion getSecurityPolicyVersion ()
		throws APIException {
		get ();
		return itsSecurityPolicyVersion;
	}

	public void setSecurityPolicyVersion (SecurityPolicyVersion value)
		throws APIException {

		preSet ();
		itsSecurityPolicyVersion = value;
		postSet ();
	}

	public String getRequestActor ()
		throws APIException {
		get ();
		return itsRequestActor;
	}

	public void setRequestActor (String value)
		throws APIException {

		preSet ();
		itsRequestActor = value;
		postSet ();
	}

	public String getReplyActor ()
		throws APIException {
		get ();
		return itsReplyActor;
	}

	public void setReplyActor (String value)
		throws APIException {

		preSet ();
		itsReplyActor = value;
		postSet ();
	}

	public Integer getRequestTimestampDurectionSec ()
		throws APIException {
		get ();
		return itsRequestTimestampDurectionSec;
	}

	public void setRequestTimestampDurectionSec (Integer value)
		throws APIException {

		preSet ();
		itsRequestTimestampDurectionSec = value;
		postSet ();
	}

	public Boolean getSupportsWsPolicyAdaptation ()
		throws APIException {
		get ();
		return itsSupportsWsPolicyAdaptation;
	}

	public void setSupportsWsPolicyAdaptation (Boolean value)
		throws APIException {

		preSet ();
		itsSupportsWsPolicyAdaptation = value;
		postSet ();
	}

	public Boolean getValidateReplyAgainstSchema ()
		throws APIException {
		get ();
		return itsValidateReplyAgainstSchema;
	}

	public void setValidateReplyAgainstSchema (Boolean value)
		throws APIException {

		preSet ();
		itsValidateReplyAgainstSchema = value;
		postSet ();
	}

	public Boolean getPassProcessedSecurityHeader()
		throws APIException {
		get ();
		return itPassProcessedSecurityHeader;
	}

	public void setPassProcessedSecurityHeader(Boolean passHeader)
		throws APIException {

		preSet ();
		itPassProcessedSecurityHeader = passHeader;
		postSet ();
	}

	public Boolean getPassUnprocessedSecurityHeader()
		throws APIException {
		get ();
		return itPassUnprocessedSecurityHeader;
	}

	public void setPassUnprocessedSecurityHeader(Boolean passHeader)
		throws APIException {

		preSet ();
		itPassUnprocessedSecurityHeader = passHeader;
		postSet ();
	}

	@Override
	protected void subValidate (List<APIException> result) throws APIException {
		super.subValidate (result);
		// Adds a validation failure when the policy version is blank, after the superclass checks.
		Util.validateNotIsBlank (result, this, "securityPolicyVersion", itsSecurityPolicyVersion, false);
	}

	public boolean fetchIsWSSecurityContract ()
		throws APIException {
		// Unconditionally true, so findInstanceOf below needs no WS-Security check.
		return true;
	}

	public IKeyServices replyKeyServices ()
		throws APIException {
		// No reply key services here, and timestampMightBeUnderSoapHeader answers false.
		return null;
	}

	public boolean timestampMightBeUnderSoapHeader()
		throws APIException {
		return false;
	}

	public String requestActor ()
		throws APIException {
		return getRequestActor ();
	}

	public String replyActor ()
		throws APIException {
		return getReplyActor ();
	}

	public boolean requestMustUnderstand ()
		throws APIException {
		return true;
	}

	public SecurityNamespaceType requestSecurityNamespaceType ()
		throws APIException {
		// The namespace is fixed to OASIS_JAN_2004 and mustUnderstand is always true; no stored
		// setting overrides either.
		return SecurityNamespaceType.OASIS_JAN_2004;
	}

	public int requestTimestamspDuractionSec ()
		throws APIException {
		// A stored 300 is used as is, while 0 yields the global defaultTimestamspDuractionSec.
		int value = intValue (getRequestTimestampDurectionSec ());
		if (value == 0)
			value = SecurityGlobalSettings.getInstance ()
			.defaultTimestamspDuractionSec ();
		return value;
	}

	public boolean supportsWsPolicyAdaptation ()
		throws APIException {
		return booleanValue (getSupportsWsPolicyAdaptation ());
	}

	public boolean continueOnMissingCredentials ()
		throws APIException {
		// Credential handling is off here: no continue on missing credentials, no
		// credentials-level check, and null for configured provisioners.
		return false;
	}

	public boolean validateReplyAgainstSchema ()
		throws APIException {
		return booleanValue (getValidateReplyAgainstSchema ());
	}

	@Override
	public SecurityPolicyVersion version ()
		throws APIException {
		return getSecurityPolicyVersion ();
	}

	@Override
	public boolean fetchIsValid()
		throws APIException {
		return booleanValue (getIsValid ());
	}

	@Override
	public List<MsgField> fetchReferencedMessageFields ()
		throws APIException {
		// This contract references no message fields.
		return Collections.emptyList();
	}

	public boolean passProcessedHeaders ()
		throws APIException {
		return booleanValue (getPassProcessedSecurityHeader());
	}

	public boolean passUnprocessedHeaders ()
		throws APIException {
		return booleanValue (getPassUnprocessedSecurityHeader());
	}

	@Override
	public boolean prepareForSave()
		throws APIException {
		return true;
	}

	public boolean validateCredentialsLevel()
		throws APIException {
		return false;
	}

	public List<TokenProvisionerLC> configuredTokenProvisioners() throws APIException {
		return null;
	}

	@Override
	public PoliciesBinder fetchMessagePolicy (
		MessageDirectionAndType op,
		SvcOperation operation
		) throws APIException {
		// Builds the policy from the direction and type, the operation and this contract's debug
		// options.
		return
			SSTSecurityUtil.getMessagePolicy (
				op,
				operation,
				getDebugOptions ()
				);
	}

	@Override
	public <T> T findInstanceOf (Class<T> c) throws APIException {
		// Any class other than the interface gives null.
		if (c == IWsApplicationSecurityContract.class) {
			return c.cast (this);
		}

		return null;
	}

	@Override
	public void finishConversion (ConfigReader reader, Map<String, Object> unused_transferObjects) throws APIException {
		// A compareVersion result of zero or more means version 8.1000 or newer, which is left
		// untouched; below that only a null policy version is filled and an explicit one is kept.
		if (reader.compareVersion("8.1000") >= 0) {
			return;
		}

		// older configurations default to WS-SecurityPolicy 1.1
		if (itsSecurityPolicyVersion == null) {
			itsSecurityPolicyVersion = SecurityPolicyVersion.SecurityPolicy11;
		}
	}
}
