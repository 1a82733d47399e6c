/*
 * Writes, for one port, a policy holding only the wsaw:UsingAddressing assertion and a reference
 * to that policy, and hands both to the policy destination kept by the base writer.
 */
package com.ixderio.wsa;

import com.ixderio.APIException;
import com.ixderio.db.Xmlns;
import com.ixderio.policy.BaseWsPolicyWriter;
import com.ixderio.policy.IWsPolicyDestination;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.QNamePolicyAssertion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.soapstation.db.AccessPointNode;

import javax.wsdl.Port;

/**
 * Contributes the wsaw:UsingAddressing assertion.
 */
public class WsaPolicyWriter extends BaseWsPolicyWriter
{
	/**
	 * Policy version given to each policy written here; the reference takes its version from that
	 * policy.
	 */
	private PolicyVersion itsPolicyVersion;

	public WsaPolicyWriter( AccessPointNode access, PolicyVersion version, IWsPolicyDestination policyDestination )
	{
		super( access, policyDestination );
		itsPolicyVersion = version;
	}

	/**
	 * Writes the UsingAddressing policy and a reference to it for the port.
	 */
	@Override
	public void writeEndpointPolicy( Port port ) throws APIException
	{
		WspPolicy policy = new WspPolicy( itsPolicyVersion );
		policy.addOperand( new QNamePolicyAssertion( new Xmlns( WsaConstants.WSAW_ALIAS, WsaConstants.WSAW_NS ), "UsingAddressing" ) );
		policy.setIdAttr( "UsingAddressing" );
		WspPolicyReference polRef = new WspPolicyReference( policy.getPolicyVersion() );
		// Points at the policy by its fragment id, giving "#UsingAddressing", so the id must be
		// set before this line reads it.
		polRef.setUriAttr( "#" + policy.getIdAttr() );
		itsPolicyDestination.addPolicy( policy );
		itsPolicyDestination.addPolicyReference( polRef, port );
	}
}
