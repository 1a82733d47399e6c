/*
 * The base definition of a security plugin, marked as published when it is constructed. Its
 * ConfigData is stored inside the inherited class settings as a PluginProperty under the key
 * "SETTINGS", so reading or writing the config reads or edits that settings list. Validation
 * refuses to save the base class itself, which leaves only subclasses savable, and deletion is
 * refused for predefined records.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;

public class SecurityPluginLC extends JavaPluginLC {
	public SecurityPluginLC() {super(); _setIsPublished (true);}

	public static class VectorOf extends com.ixderio.TypedVector<SecurityPluginLC> {
		public VectorOf () {}

		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SecurityPluginLC> aCollection) {super(aCollection);}

		public SecurityPluginLC  typedGet (int anIndex) { return get (anIndex);}
	}

	public static final Class<?>[] DEPENDENCIES = new Class<?>[] {
		com.ixderio.soapstation.db.AuthenticatorLC.class, 
		com.ixderio.soapstation.db.AuthorizerLC.class, 
		com.ixderio.soapstation.db.CredentialCollectorLC.class, 
		com.ixderio.soapstation.db.CredentialDeterminatorLC.class, 
		com.ixderio.soapstation.db.KeyServiceLC.class, 
		com.ixderio.soapstation.db.TokenProvisionerLC.class, 
		com.ixderio.soapstation.db.TrustServiceLC.class, 
		com.ixderio.soapstation.db.WSSecurityTokenDecoderLC.class 
	};

	/**
	 * This public field is not the value _getConfigData returns; that method reads the "SETTINGS"
	 * entry of the class settings instead.
	 */
	public com.ixderio.soapstation.db.ConfigData configData;

	// The config data is kept in the class settings under the "SETTINGS" key.
	public com.ixderio.soapstation.db.ConfigData	_getConfigData () throws APIException {java.lang.Object settings = com.ixderio.db.PluginProperty.findValue (getClassSettings (), "SETTINGS"); if (settings instanceof com.ixderio.soapstation.db.ConfigData) return (com.ixderio.soapstation.db.ConfigData) settings; return null;}
	public void	_setConfigData	(com.ixderio.soapstation.db.ConfigData aConfigData) throws APIException
	{
		preSet();
		// A null argument removes only the first "SETTINGS" entry and then stops, and the settings
		// are left unchanged when there is none. Any other value goes through
		// PluginProperty.setPair, and the list it returns replaces itsClassSettings.
		if (aConfigData == null) {
			int size = com.ixderio.BaseUtil.size (getClassSettings ());
			for (int i = 0; i < size; ++i) {
				if ("SETTINGS".equals (getClassSettings ().typedGet (i).getKeyName ())) {
					getClassSettings ().remove (i);
					break;
				}
			}
		}
		else itsClassSettings = com.ixderio.db.PluginProperty.setPair (itsClassSettings, 
			new com.ixderio.db.PluginProperty ("SETTINGS", aConfigData));
		postSet();
	}

	protected void subValidate( java.util.List<APIException> someReasons) throws APIException
	{
		super.subValidate (someReasons);

		// The class is compared exactly, so any subclass passes. The reason is added to the list
		// rather than thrown, so the other validation reasons are still collected.
		Class ge = getClass ();
		if (ge.equals (SecurityPluginLC.class)) {
			someReasons.add (new APIException (com.ixderio.catalog.IntegrityMessages.ONLY_SUBCLASS_CAN_BE_SAVED, new Object[] {SecurityPluginLC.class.getName ()}));
		}
	}

	protected void doCanDelete () throws APIException
	{
		// The second message argument is the literal "Predefined Instances". No inherited delete
		// check is called here, so a record that is not predefined passes this method.
		if (booleanValue (getIsPredefined ())) {
			throw new APIException (SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST,
				new Object[] {getKeyName (), "Predefined Instances"});
		}
	}

} // SecurityPluginLC
