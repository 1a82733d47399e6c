package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.SvcOperation;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Port;

/** Interface for a PolicyWriter.  The interface is dependant on the destination of the policy*/
public interface IWsPolicyWriter {

	/** Writes the policy information to the specified BindingOperation element in the destination*/
	public void writeOperationPolicy(SvcOperation operation, BindingOperation bindingOperation)
			throws APIException;

	/** Writes the policy information to the Binding element in the destination. */
	public void writeBindingPolicy(Binding binding)
			throws APIException;

	/** Writes the policy information to the Port element in the destination. */
	public void writeEndpointPolicy(Port wsdlPort)
			throws APIException;
}
