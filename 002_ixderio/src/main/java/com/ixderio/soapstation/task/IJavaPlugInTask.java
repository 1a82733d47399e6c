/*
 * Declares Java plugin management: add, update, delete and list plugins, filter them by
 * JavaPluginType, find a plugin's type, and list the available types.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JavaPluginType;

public interface IJavaPlugInTask extends ITask {
    public String addPlugin(JavaPluginLC i_javaPlugin) throws APIException;
    public void updatePlugin(JavaPluginLC i_javaPlugin) throws APIException;
    public void deletePlugin(String i_pluginId) throws APIException;
    /**
     * The boolean chooses whether hidden plugins are included.
     */
    public JavaPluginLC.VectorOf getAllPlugins(boolean i_includeHidden) throws APIException;
    public JavaPluginLC.VectorOf getPlugins(JavaPluginType i_pluginType) throws APIException;
    public JavaPluginType getPluginType(JavaPluginLC i_javaPlugin) throws APIException;
    /**
     * Takes a JavaPluginInstance and returns one of the same type.
     */
    public JavaPluginInstance computeDepencies(JavaPluginInstance i_instance) throws APIException;
    /**
     * Returns referencing objects as BaseData, so objects of mixed kinds fit in one list.
     */
    public BaseData.VectorOf findReferencedObjects(String i_pluginId, boolean i_onlyCallBackMethods) throws APIException;
    public JavaPluginType.VectorOf getAvailablePluginTypes() throws APIException;
}
