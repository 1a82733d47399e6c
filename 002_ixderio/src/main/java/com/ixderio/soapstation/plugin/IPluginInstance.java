package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.db.JavaPluginLC;

/**
 * Provides generic access to plugin implementations
 *
 */
public interface IPluginInstance {
	/**
	 * @return new object which is set with the static and run-time settings
	 */
	public PluginProperty.VectorOf fetchMergedSettings() throws APIException;

	/**
	 * @return the settings; do not modify! They refer directly to the JavaPluginLC and
	 * its child JavaPluginInstanceLCs. Do not change them unless you are careful
	 * to take care of the other objects.
	 */
	public PluginProperty.VectorOf getSettings() throws APIException;

	/**
	 * @param settings the settings; it is the caller's responsibility to clone them 
	 * if necessary!
	 */
	public void setSettings(PluginProperty.VectorOf settings) throws APIException;

	/**
	 * @return the plugin instance; lazy-load
	 */
	public Object fetchInstance() throws APIException;

	/**
	 * @return the underlying JavaPluginLC instance
	 */
	public JavaPluginLC getJavaPluginLC() throws APIException;

	/**
	 * @return an id
	 */
	public String getKeyID(); 
}
