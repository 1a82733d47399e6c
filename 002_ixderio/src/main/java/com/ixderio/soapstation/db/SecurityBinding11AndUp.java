/*
 * Abstract base for security binding settings stored as BaseData: cryptographic algorithms, a
 * timestamp flag, supporting tokens and a layout. Subclasses report their binding kind through
 * type(), and DEPENDENCIES lists two binding classes. Every accessor reads after get() and writes
 * between preSet() and postSet(). Validation adds one rule to the base checks: the algorithms must
 * not be blank.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.model.CryptographicAlgorithms;

import java.util.List;

public abstract class SecurityBinding11AndUp
	extends com.ixderio.config.BaseData
{

	// Constants

	public static final Class<?>[] DEPENDENCIES =
	{
		AsymmetricSymmetricBinding11AndUp.class,
		TransportBinding11AndUp.class
	};


	// Constructor

	public SecurityBinding11AndUp ()
	{
		super ();
	}


	// Fields

	private CryptographicAlgorithms itsCryptographicAlgorithms;
	/**
	 * Boolean wrapper, so null is a possible value here as well as true and false.
	 */
	private Boolean itsIncludeTimestamp;

	/**
	 * The metadata declared below for this vector carries kDeleteCascade.
	 */
	private SupportingToken11AndUp.VectorOf itsSupportingTokens;
	private Layout11AndUp itsLayout;

	// instance metadata

	static final com.ixderio.config.FieldInfo itsSupportingTokensInfo =
		new com.ixderio.config.FieldInfo (
			8,
			com.ixderio.config.FieldInfo.kDeleteCascade);


	// abstract methods

	/**
     * Returns a SecurityBindingType corresponding
     * to this object's class.
	 */
    public abstract SecurityBindingType type ();
    

	// field accessors

	public CryptographicAlgorithms getCryptographicAlgorithms() throws APIException
	{
		get();
		return itsCryptographicAlgorithms;
	}

	public void setCryptographicAlgorithms(CryptographicAlgorithms itsCryptographicAlgorithms) throws APIException
	{
		preSet();
		// The parameter shadows the field, so the field must be reached through this. Without it
		// the parameter would be assigned to itself and the field would stay unchanged.
		this.itsCryptographicAlgorithms = itsCryptographicAlgorithms;
		postSet();
	}
	
	
	public Boolean getIncludeTimestamp()
		throws com.ixderio.APIException
	{
		get ();
		return itsIncludeTimestamp;
	}

	public void setIncludeTimestamp (
		Boolean includeTimestamp
	) 
		throws com.ixderio.APIException
	{
		preSet ();
		itsIncludeTimestamp = includeTimestamp;
		postSet ();
	}

	public SupportingToken11AndUp.VectorOf getSupportingTokens()
		throws com.ixderio.APIException
	{
		get ();
		return itsSupportingTokens;
	}

	public void setSupportingTokens( SupportingToken11AndUp.VectorOf tokens )
		throws com.ixderio.APIException
	{
		preSet ();
		// Stores the vector reference passed in; no copy is made here.
		itsSupportingTokens = tokens;
		postSet ();
	}

	public Layout11AndUp getLayout ()
		throws com.ixderio.APIException
	{
		get ();
		return itsLayout;
	}

	public void setLayout (
		Layout11AndUp layout
	) 
		throws com.ixderio.APIException
	{
		preSet ();
		itsLayout = layout;
		postSet ();
	}


	protected void subValidate(List<APIException> exceptions) throws APIException
	{
		super.subValidate(exceptions);		
		// Only the algorithms are checked here; timestamp, tokens and layout pass this step
		// whatever their values.
		Util.validateNotIsBlank(exceptions, this, "cryptographicAlgorithms", itsCryptographicAlgorithms, false);
	}

}
