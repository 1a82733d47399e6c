/*
 * A Java plugin instance whose runtime objects come from the SecurityPluginMgr singleton.
 * initializedPluginInstance asks the manager for the plugin bound to this instance, and
 * newPluginInstance asks it to build a fresh object from this instance's JavaPluginLC.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public class SecurityPluginInstance extends JavaPluginInstance {
	public SecurityPluginInstance() {super();}

	public static class VectorOf extends com.ixderio.TypedVector<SecurityPluginInstance> {
		public VectorOf () {}

		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SecurityPluginInstance> aCollection) {super(aCollection);}

		public SecurityPluginInstance  typedGet (int anIndex) { return get (anIndex);}
	}

	public Object	initializedPluginInstance	() throws APIException {return com.ixderio.soapstation.security.SecurityPluginMgr.getInstance().getPlugin (this);}
	public Object	newPluginInstance	() throws APIException {return com.ixderio.soapstation.security.SecurityPluginMgr.getInstance().newInstance (getJavaPluginLC ());}

} // SecurityPluginInstance
