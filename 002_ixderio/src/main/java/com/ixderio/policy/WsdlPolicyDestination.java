package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.WspAll;
import com.ixderio.policy.wsp.WspOperator;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Destination for WSP policies written into a WSDL definition.
 *
 **/
public class WsdlPolicyDestination extends BasePolicyDestination implements IWsPolicyDestination
{

	/**
	 * WSN Namespaces (policy version and wsu version)
	 */
	private WSNamespacesSet itsNamespaces;

	/**
	 * WSDL definition
	 */
	private Definition itsDefinition;
	/**
	 * WSDL portType
	 */
	private PortType itsPortType;

	public void setNamespaces( WSNamespacesSet namespaces )
	{
		itsNamespaces = namespaces;
	}

	public WSNamespacesSet getNamespaces()
	{
		return itsNamespaces;
	}

	public void setDefinition( Definition definition )
	{
		itsDefinition = definition;
	}

	public Definition getDefinition()
	{
		return itsDefinition;
	}

	public void setPortType( PortType portType )
	{
		itsPortType = portType;
	}

	public PortType getPortType()
	{
		return itsPortType;
	}

	/**
	 * Maps Bindings to BindingItems.
	 */
	private Map<Binding, BindingItems> itsBindingsPolicies;

	// ctor
	public WsdlPolicyDestination()
	{
		// Identity map, so each Binding object gets its own entry even if two bindings compare
		// equal; callers must pass the same Binding instance to accumulate into one entry.
		itsBindingsPolicies = new IdentityHashMap<Binding, BindingItems>();
	}

	public void addPolicy( WspPolicy policy ) throws APIException
	{
		// Must run before the policy is added so the UsingPolicy marker is set up on the
		// definition first; it only does anything once per destination.
		usingPolicy();
		itsDefinition.addExtensibilityElement( createExtensibilityElement( policy ) );
	}

	/**
	 * Adds policy references to operation binding.
	 */
	public void addPolicyReference( WspPolicyReference ref, BindingOperation op, boolean isInput ) throws APIException
	{
		// The element is built before the input/output choice, so a serialization failure leaves
		// the operation unchanged.
		ExtensibilityElement ee = createExtensibilityElement( ref );
		if ( isInput )
			op.getBindingInput().addExtensibilityElement( ee );
		else
			op.getBindingOutput().addExtensibilityElement( ee );
	}

	/**
	 * Accumulates the policy references in the binding items owned by owner.
	 */
	public void addPolicyReference( WspPolicyReference ref, Binding owner ) throws APIException
	{
		// Stored only; nothing reaches the binding until finish() runs.
		getBindingItems( owner ).itsPolicyRefs.add( ref );
	}

	/**
	 * Accumulates policy expressions to the binding items owned by owner
	 */
	public void addPolicyExpression( IWspExpression expr, Binding owner ) throws APIException
	{
		// Expressions are inlined later as a policy on the definition, so UsingPolicy is requested
		// now.
		usingPolicy();
		getBindingItems( owner ).itsPolicyExprs.add( expr );
	}

	/**
	 * Looks up (and creates if required) the binding items for owner.
	 */
	private BindingItems getBindingItems( Binding owner ) throws APIException
	{
		// Entries are created lazily, so a binding with no additions never gets an entry and
		// finish() skips it.
		BindingItems items = itsBindingsPolicies.get( owner );
		if ( items == null )
		{
			items = new BindingItems();
			itsBindingsPolicies.put( owner, items );
		}
		return items;
	}

	/**
	 * Adds a policy reference to port's extensibility element list.
	 */
	public void addPolicyReference( WspPolicyReference ref, Port port ) throws APIException
	{
		port.addExtensibilityElement( createExtensibilityElement( ref ) );
	}

	/**
	 * Wraps the operator in an UnknownExtensibilityElement since there is no intrinsic support of wrapping Policy operators in
	 * extensibility elements.
	 */
	private ExtensibilityElement createExtensibilityElement( WspOperator operator ) throws APIException
	{
		UnknownExtensibilityElement ee = new UnknownExtensibilityElement();
		// Element type uses the operator's own policy namespace with its local name, for example
		// "All" or "Policy".
		ee.setElementType( new QName( operator.getPolicyVersion().getXmlns().getUri(), operator.getName() ) );
		ee.setElement( operator.serialize() );
		return ee;
	}

	/**
	 * Wraps the policy reference in an UnknownExtensibilityElement since there is no intrinsic support of wrapping PolicyReference
	 * in extensibility elements.
	 */
	private ExtensibilityElement createExtensibilityElement( WspPolicyReference ref ) throws APIException
	{
		UnknownExtensibilityElement ee = new UnknownExtensibilityElement();
		ee.setElementType( new QName( ref.getPolicyVersion().getXmlns().getUri(), "PolicyReference" ) );
		ee.setElement( ref.serialize() );
		return ee;
	}

	/**
	 * Set once the UsingPolicy handling has run, so later calls don't add a second UsingPolicy
	 * element.
	 */
	private boolean itHasUsingPolicy;

	/**
	 * Adds a UsingPolicy element, if the deployed policy version is not pre-WS-Policy 1.0.
	 */
	private void usingPolicy() throws APIException
	{
		// Reads the namespaces set by setNamespaces; it must be set before any policy or
		// expression is added.
		IXmlns xmlns = itsNamespaces.getPolicyVersion().getXmlns();
		// The 2002/12 policy namespace gets no UsingPolicy element at all.
		if ( !itHasUsingPolicy && !"http://schemas.xmlsoap.org/ws/2002/12/policy".equals( xmlns.getUri() ) )
		{
			itHasUsingPolicy = true;

			// deal with wsdl:Required
			Element usingPolicy = WsdlTask.getUsingPolicyElement( WsdlTask.getPolicyElements( itsDefinition.getExtensibilityElements() ) );
			// An existing UsingPolicy element is reused so the definition never holds two of them.
			if ( usingPolicy == null )
			{
				// add the new element
				usingPolicy = DomUtilInternal.createDocument().createElementNS( xmlns.getUri(), xmlns.getAlias() + ":UsingPolicy" );
				usingPolicy.setAttributeNS( "http://schemas.xmlsoap.org/wsdl/", "wsdl:Required", "true" );
				UnknownExtensibilityElement ee = new UnknownExtensibilityElement();
				ee.setElementType( new QName( xmlns.getUri(), "UsingPolicy" ) );
				ee.setElement( usingPolicy );
				itsDefinition.addExtensibilityElement( ee );
			}
			else
			// only toggle the required attribute if
			// the element exists
			{
				usingPolicy.setAttributeNS( "http://schemas.xmlsoap.org/wsdl/", "wsdl:Required", "true" );
			}
		}
	}

	/**
	 * Call once after all additions. Each binding's expressions become one policy wrapped in All,
	 * added to the definition, and referenced from the binding, followed by the binding's
	 * accumulated references.
	 */
	public void finish() throws APIException
	{
		// dump binding operation policies
		for ( Map.Entry<Binding, BindingItems> entry : itsBindingsPolicies.entrySet() )
		{
			Binding owner = entry.getKey();
			BindingItems items = entry.getValue();

			WspAll operationPolicy = new WspAll( itsNamespaces.getPolicyVersion() );
			// add policy expressions
			for ( Iterator<IWspExpression> ier = items.itsPolicyExprs.iterator(); ier.hasNext(); )
			{
				operationPolicy.addOperand( ier.next() );
			}
			// add policy
			if ( operationPolicy.hasOperands() )
			{
				// Id built from names, e.g. port type "Svc" and binding "SvcSoap" give a base of
				// "Svc_SvcSoap_policy" before uniqueId adjusts it.
				String policyId = uniqueId( owner.getPortType().getQName().getLocalPart() + "_" + owner.getQName().getLocalPart()
						+ "_policy" );
				WspPolicy policy = new WspPolicy( itsNamespaces.getPolicyVersion() );
				policy.setIdAttr( policyId );
				// wrap in an inline policy
				policy.addOperand( operationPolicy );
				addPolicy( policy );
				// add policy reference
				WspPolicyReference ref = new WspPolicyReference( policy.getPolicyVersion() );
				ref.setUriAttr( "#" + policy.getIdAttr() );
				// This adds to the same items.itsPolicyRefs list that the loop below walks, so the
				// generated reference is written along with the others.
				addPolicyReference( ref, owner );
			}

			// Dump the policy references
			for ( Iterator<WspPolicyReference> ier = items.itsPolicyRefs.iterator(); ier.hasNext(); )
			{
				WspPolicyReference exr = ier.next();
				owner.addExtensibilityElement( createExtensibilityElement( exr ) );
			}
		}

	}

	private static class BindingItems
	{
		/**
		 * List of accumulated WspExpressions that apply to a binding.
		 */
		private List<IWspExpression> itsPolicyExprs;

		/**
		 * List of accumulated WspPolicyReferences that apply to a binding.
		 */
		private List<WspPolicyReference> itsPolicyRefs;

		// ctor
		private BindingItems()
		{
			itsPolicyExprs = new ArrayList<IWspExpression>();
			itsPolicyRefs = new ArrayList<WspPolicyReference>();
		}
	}

}
