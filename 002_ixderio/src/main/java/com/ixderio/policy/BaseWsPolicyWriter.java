package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcOperation;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Port;

/**
 * This class is the base class for implementing a WS-Policy writer.
 * The write methods do nothing by default; a concrete subclass overrides the ones it needs.
 */
public abstract class BaseWsPolicyWriter implements IWsPolicyWriter {

	/**
	 * Left for subclasses to add policies and references to; this class only stores it.
	 */
	protected IWsPolicyDestination itsPolicyDestination;
	protected AccessPointNode itsAccessPointNode;
	
	/**
	 * @param accessPointNode the access point whose policy is written
	 * @param policyDestination the destination receiving the policy
	 */
	protected BaseWsPolicyWriter(
        AccessPointNode accessPointNode,
        IWsPolicyDestination policyDestination
	) {
		itsAccessPointNode = accessPointNode;
		itsPolicyDestination = policyDestination;
	}

	/**
	 * Template method which may be implemented by a concrete subclass.
	 * Each security specification e.g. UsernameToken, WS-Security,
	 * may define a policy identifier at the operation-level.
	 * @param svcOperation
	 * @param bindingOperation
	 * @throws APIException
	 */
	public void writeOperationPolicy(
			SvcOperation svcOperation,
			BindingOperation bindingOperation) throws APIException {
	}

	/**
	 * Template method which may be implemented by a concrete subclass.
	 * Each security specification e.g. UsernameToken, WS-Security,
	 * may define a policy identifier at the binding-level.
	 * @param bindingOperation
	 * @throws APIException
	 */
	public void writeBindingPolicy(
			Binding bindingOperation
	) throws APIException {
	}

	/**
	 * Template method, which may be implemented by a concrete subclass.
	 * Each security specification e.g. UsernameToken, WS-Security,
	 * may define a policy identifier at the endpoint-level.
	 * @param wsdlPort
	 * @throws APIException
	 */
	public void writeEndpointPolicy(
			Port wsdlPort
	) throws APIException {
	}
}
