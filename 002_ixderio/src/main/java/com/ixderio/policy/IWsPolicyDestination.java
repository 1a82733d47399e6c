package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyReference;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;

/**
    This interface represents the interface construct to which a Security Policy 
    can be mapped.  It also should provide an abstraction so that WSDL1.1 or WSDL2.0
    objects could be targets.
 */

public interface IWsPolicyDestination {

    /** Sets the list of namespaces to be used for WS-Policy documents. */
    void setNamespaces(WSNamespacesSet namespaces);

    /** Gets the list of namespaces to be used for WS-Policy documents. */
    WSNamespacesSet getNamespaces();

    /** Sets the target WSDL Definition. */
    void setDefinition(Definition definition);

    /** Gets the target WSDL Definition. */
    Definition getDefinition();

    /**
     * Sets the target WSDL portType
     */
    void setPortType(PortType portType);

    /** Gets the target WSDL portType. */
    PortType getPortType();

    /**
        Generates a secondary unique identifer from a base identifier string.
        I.e., allows for more than one PolicyIdentifier String to be used
        based on the same base.
    */
    String uniqueId(String baseIdName);

    /** Adds a top level policy statement to the destination. */
    void addPolicy(WspPolicy policy) throws APIException;

    /** Adds a reference to this policy to the specified BindingOperation element. */
    void addPolicyReference(WspPolicyReference policyReference, BindingOperation bindingOperation, boolean inputElement) throws APIException;

	/** Adds a reference to this policy to the specified Binding element. */
	void addPolicyReference(WspPolicyReference policyReference, Binding binding) throws APIException;
	
    /**
     * Adds a reference to this policy expression to the specified Binding element.
     */
    void addPolicyExpression(IWspExpression policyExpression, Binding binding) throws APIException;
    
	/** Adds a reference to this policy to the specified Port element. */
	void addPolicyReference(WspPolicyReference policyReference, Port port) throws APIException;
	
	/**
	 * Called once all writers have run, to complete the collected policies; what is written before
	 * this may not be final.
	 */
	void finish() throws APIException;
}
