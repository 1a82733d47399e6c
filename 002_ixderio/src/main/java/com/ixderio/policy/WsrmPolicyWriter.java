package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.policy.wsrm.RMAssertion;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.wsrm.WsrmManager;

import javax.wsdl.Port;

/**
 * Contributes RM Assertion.
 *
 **/
public class WsrmPolicyWriter extends BaseWsPolicyWriter
{

	private PolicyVersion itsPolicyVersion;

	public WsrmPolicyWriter( AccessPointNode access, PolicyVersion version, IWsPolicyDestination policyDestination )
	{
		super( access, policyDestination );
		// The version given here is used for the written policy, not the destination's namespaces.
		itsPolicyVersion = version;
	}

	/**
	 * Writes the RM assertion policy and a reference to it for the port.
	 */
	@Override
	public void writeEndpointPolicy( Port port ) throws APIException
	{
		WspPolicy policy = new WspPolicy( itsPolicyVersion );
		// Use the access point's assertion, or the global default one if it has none.
		RMAssertion rma = itsAccessPointNode.fetchRmAssertion();
		if ( rma == null )
		{
			rma = WsrmManager.getGlobalSettings().getDefaultAssertion();
		}
		policy.addOperand( rma );
		// The id is fixed, so writing more than one endpoint into one definition gives duplicate
		// "RMAssertion" ids.
		policy.setIdAttr( "RMAssertion" );
		WspPolicyReference polRef = new WspPolicyReference( policy.getPolicyVersion() );
		// Local fragment reference pointing at the policy id set just above, i.e. "#RMAssertion".
		polRef.setUriAttr( "#" + policy.getIdAttr() );
		itsPolicyDestination.addPolicy( policy );
		itsPolicyDestination.addPolicyReference( polRef, port );
	}

}
