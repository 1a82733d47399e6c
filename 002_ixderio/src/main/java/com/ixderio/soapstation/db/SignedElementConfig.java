/*
 * Groups a list of MsgField entries with two lists of SecurityPluginLC, each list paired with a
 * single SecurityPluginLC in a resolver slot. Every getter calls get() before reading its field,
 * and every setter wraps its assignment between preSet() and postSet(), the same pattern as the
 * other records in this package.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public class SignedElementConfig extends com.ixderio.config.BaseData {
	public SignedElementConfig() {super();}

	private com.ixderio.lg.db.MsgField.VectorOf itsSignedElements;
	public com.ixderio.lg.db.MsgField.VectorOf	getSignedElements	() throws APIException {get(); return itsSignedElements;}
	public void			setSignedElements	(com.ixderio.lg.db.MsgField.VectorOf anSignedElements) throws APIException
	{
		preSet();
		itsSignedElements = anSignedElements;
		postSet();
	}

	private SecurityPluginLC.VectorOf itsSignerValidators;
	public SecurityPluginLC.VectorOf	getSignerValidators	() throws APIException {get(); return itsSignerValidators;}
	public void			setSignerValidators	(SecurityPluginLC.VectorOf anSignerValidators) throws APIException
	{
		preSet();
		itsSignerValidators = anSignerValidators;
		postSet();
	}

	private SecurityPluginLC itsSignerValidatorResolver;
	public SecurityPluginLC	getSignerValidatorResolver	() throws APIException {get(); return itsSignerValidatorResolver;}
	public void			setSignerValidatorResolver	(SecurityPluginLC anSignerValidatorResolver) throws APIException
	{
		preSet();
		itsSignerValidatorResolver = anSignerValidatorResolver;
		postSet();
	}

	private SecurityPluginLC.VectorOf itsTrustVerifiers;
	public SecurityPluginLC.VectorOf	getTrustVerifiers	() throws APIException {get(); return itsTrustVerifiers;}
	public void			setTrustVerifiers	(SecurityPluginLC.VectorOf anTrustVerifiers) throws APIException
	{
		preSet();
		itsTrustVerifiers = anTrustVerifiers;
		postSet();
	}

	private SecurityPluginLC itsTrustVerifierResolver;
	public SecurityPluginLC	getTrustVerifierResolver	() throws APIException {get(); return itsTrustVerifierResolver;}
	public void			setTrustVerifierResolver	(SecurityPluginLC anTrustVerifierResolver) throws APIException
	{
		preSet();
		itsTrustVerifierResolver = anTrustVerifierResolver;
		postSet();
	}

	/**
	 * Typed list of these records; typedGet returns get(anIndex), which is already typed as
	 * SignedElementConfig.
	 */
	public static class VectorOf extends com.ixderio.TypedVector<SignedElementConfig> {
		public VectorOf () {}

		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SignedElementConfig> aCollection) {super(aCollection);}

		public SignedElementConfig  typedGet (int anIndex) { return get (anIndex);}
	}

} // SignedElementConfig
