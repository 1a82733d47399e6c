/*
 * Stores the settings of a Java interceptor, adding two nullable Boolean flags. Every getter calls
 * get() before it reads its field, and every setter wraps the assignment between preSet() and
 * postSet(). Before a delete, doCanDelete refuses while an AccessPointSecurityBehavior or an
 * Application still uses the record, and only then runs the inherited delete checks.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public class SecurityHeaderProcessorLC extends JavaInterceptorLC {
	public SecurityHeaderProcessorLC() {super();}

	/// UsableInAP Column
	protected java.lang.Boolean itsUsableInAP;
	public java.lang.Boolean	getUsableInAP	() throws APIException {get(); return itsUsableInAP;}
	public void			setUsableInAP	(java.lang.Boolean anUsableInAP) throws APIException
	{
		preSet();
		itsUsableInAP = anUsableInAP;
		postSet();
	}

	/// UsableInApplication Column
	protected java.lang.Boolean itsUsableInApplication;
	public java.lang.Boolean	getUsableInApplication	() throws APIException {get(); return itsUsableInApplication;}
	public void			setUsableInApplication	(java.lang.Boolean anUsableInApplication) throws APIException
	{
		preSet();
		itsUsableInApplication = anUsableInApplication;
		postSet();
	}

	/**
	 * Typed list of these records; typedGet returns get(anIndex), which the generic parameter
	 * already types as SecurityHeaderProcessorLC.
	 */
	public static class VectorOf extends com.ixderio.TypedVector<SecurityHeaderProcessorLC> {
		public VectorOf () {}

		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SecurityHeaderProcessorLC> aCollection) {super(aCollection);}

		public SecurityHeaderProcessorLC  typedGet (int anIndex) { return get (anIndex);}
	}

	protected void doCanDelete () throws APIException
	{
		// Access-point users are checked before application users, so when both exist the error
		// names the access point.
		AccessPointSecurityBehavior accesspointsecuritybehavior = (AccessPointSecurityBehavior) inUseBy (AccessPointSecurityBehavior.class);
		if (!com.ixderio.config.Util.isBlank (accesspointsecuritybehavior)) {
			SvcNode accesspoint = accesspointsecuritybehavior._getSvcNode ();
			// A behavior without a SvcNode still blocks the delete, and the message then gets an
			// empty string in place of the access point name.
			String apStr = (accesspoint != null ? accesspoint.getKeyName () : "");
			throw new APIException (com.ixderio.catalog.IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE,
				new Object[] {getKeyName (), apStr});
		}

		Application application = (Application) inUseBy (Application.class);
		if (!com.ixderio.config.Util.isBlank (application)) {
			throw new APIException (com.ixderio.catalog.IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE,
				new Object[] {getKeyName (), application.getKeyName ()});
		}

		// Reached only when neither kind of user was found.
		super.doCanDelete ();
	}

} // SecurityHeaderProcessorLC
