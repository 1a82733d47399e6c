/*
 * Configuration record for one plugin instance: a reference to its loadable class, its own
 * settings, and a list of dependent records. The effective settings are the loadable class's class
 * settings merged with this record's settings. They drive both the payload check and the
 * initialization of a new plugin object. initializedPluginInstance builds and initializes a plugin
 * object on demand and keeps it only when the loadable class is marked cachable. Validation tries
 * a full create-and-initialize so that plugin setup errors surface as configuration errors.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.plugin.IPluginInstance;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class JavaPluginInstance extends BaseData implements IPluginInstance
{
	public static class VectorOf extends TypedVector<JavaPluginInstance>
	{
		public VectorOf()
		{
			super();
		}

		/**
		 * Constructs a new, empty vector of the specified initial capacity.
		 *
		 * @param pInitialSize int - the initial number of elements allotted to the vector
		 */
		public VectorOf(int pInitialSize)
		{
			super(pInitialSize);
		}

		public VectorOf(Collection<? extends JavaPluginInstance> pMembers)
		{
			super(pMembers);
		}

		public JavaPluginInstance typedGet(int index)
		{
			return get(index);
		}
	}

	public static final Class<?>[] DEPENDENCIES = new Class[] {
		JavaCustomInterceptor.class,
		MsgFieldEvaluator.class,       
		DateCalculator.class,
	    SecurityPluginInstance.class,
	    WatchdogPluginInstance.class,	
	    AlertActionConfig.class,
	};

	public final PluginProperty.VectorOf getSettings() throws APIException
	{
		get();
		return itsSettings;
	}
	public final void setSettings(PluginProperty.VectorOf aValue) throws APIException
	{
		preSet();
		itsSettings= aValue;
		postSet();
	}
	public final JavaPluginLC getJavaPluginLC() throws APIException
	{
		get();
		return itsJavaPluginLC;
	}
	public final void setJavaPluginLC(JavaPluginLC aValue) throws APIException
	{
		preSet();
		itsJavaPluginLC= aValue;
		postSet();
	}
	public final BaseData.VectorOf getDependencies() throws APIException
	{
		get();
		return itsDependencies;
	}
	public final void setDependencies(BaseData.VectorOf aValue) throws APIException
	{
		preSet();
		itsDependencies= aValue;
		postSet();
	}

	public final boolean usesPayload() throws APIException
	{
	    JavaPluginLC pluginLC = getJavaPluginLC();
	    // Without a loadable class there is no plugin, so no payload is needed.
	    if (pluginLC == null)
	        return false;
	    else
	        return pluginLC.usesPayload(_getMergedSettings());
	}

	@Override
	protected void subValidate(List<APIException> aErrs) throws APIException
	{
		super.subValidate(aErrs);
		// The loadable class is required; the trial initialization below only runs when it is
		// present and reports no invalid message of its own.
		Util.validateNotIsBlank(aErrs, this, "javaPluginLC", itsJavaPluginLC, false);

		if (!Util.isBlank(itsJavaPluginLC)
				&& Util.isBlank(itsJavaPluginLC.getInvalidMsg()))
		{
			try
			{
				// Creating and initializing a throwaway instance with the merged settings is how
				// plugin-side setup errors are caught at validation time.
				initPluginInstance(newPluginInstance());
			}
			catch (Throwable th)
			{
				String msg = Util.getMessage(th);
				// Falls back to the throwable's toString when no message can be extracted, so the
				// reported error text is not blank.
				if (BaseUtil.isBlank(msg))
				{
					msg = th.toString();
				}
				aErrs.add(new APIException(th, CfgmgrMessages.JAVAPLUGIN_INSTANCE_INIT_ERR,
					new Object[] { msg }));
			}
		}
	}

	public final String _getSettings() throws APIException
	{
		PluginProperty.VectorOf pairs = getSettings();
		// Empty or absent settings give null rather than an empty string.
		if (Util.isBlank(pairs))
		{
			return null;
		}

		StringBuffer retVal = new StringBuffer();
		synchronized (retVal)
		{
			// Values are concatenated in order with no separator, nulls are skipped and names are
			// ignored; for example, values "a", null, "b" give "ab".
			for (int ii = 0, limit = pairs.size(); ii < limit; ii++)
			{
				PluginProperty pair = pairs.typedGet(ii);
				if (pair.getValue() != null)
				{
					retVal.append(pair.getValue());
				}
			}
			return retVal.toString();
		}
	}

	public final void _setSettings(String aSettingStr) throws APIException
	{
		// Replaces all settings with a single SETTINGS pair holding the whole string.
		PluginProperty.VectorOf pairs = new PluginProperty.VectorOf(1);
		pairs.add(new PluginProperty("SETTINGS", aSettingStr));
		setSettings(pairs);
	}

	public final void _setSetting(String aName, Object aVal) throws APIException
	{
		// Updates the field directly through setPair, without the preSet and postSet calls that
		// setSettings makes.
		itsSettings = PluginProperty.setPair(itsSettings, aName, aVal);
	}

    /**
     * Marked transient, so the cached plugin object is not part of the serialized record.
     */
    private transient Object itsInstance;

    public Object initializedPluginInstance() throws APIException
    {
        // Returns the cached object when there is one. Otherwise a new object is built and
        // initialized on every call and is stored only when the loadable class reports it is
        // manager cachable.
        Object instance = itsInstance;
        if (instance != null)
            return instance;
        instance = newPluginInstance();
        initPluginInstance(instance);
        if (booleanValue(getJavaPluginLC().getIsMgrCachable())) 
        	itsInstance = instance;
        return instance;
    }
    
    public Object newPluginInstance() throws APIException
    {
	    JavaPluginLC pluginLC = getJavaPluginLC();
	    // A missing loadable class gives a null instance.
	    if (pluginLC != null)
	        return pluginLC.newPluginInstance();
	    else
	        return null;
    }

	protected final void initPluginInstance(Object aInstance) throws APIException
    {
	    PluginProperty.VectorOf mergedSettings = _getMergedSettings();
	    getJavaPluginLC().initPluginInstance(aInstance, mergedSettings);
    }

	
	public PluginProperty.VectorOf _getMergedSettings() throws APIException
	{
	    PluginProperty.VectorOf fromLC = getJavaPluginLC().getClassSettings();
	    PluginProperty.VectorOf fromPI = getSettings();
	    
	    // Class settings are passed first and instance settings second; which side wins on a
	    // shared name is decided by mergeSettings.
	    return PluginProperty.mergeSettings(fromLC, fromPI);
	}

	 /** Merges the settings of the loadableClass and the pluginInstance together.   
	 * 
	 * @return Vector of PluginProperty
	 */
	public PluginProperty.VectorOf fetchMergedSettings() throws APIException
	{    
		return _getMergedSettings();
	}
    
    /** Creates a new, uninitialized plugin instance.
     * 
     * @return Plugin instance
     */
	public final Object fetchInstance() throws APIException
	{
		return newPluginInstance();
	}
    
	@Override
	public void computeAdditionalExportDependencies(Set<BaseData> aSet) throws APIException
	{
		super.computeAdditionalExportDependencies(aSet);
		// Only dependencies that are MsgField or MitigationVariable records are added to the
		// export set; all others are skipped.
		int ii, limit = BaseUtil.size(getDependencies());
		for (ii = 0; ii < limit; ii++)
		{
			BaseData bd = itsDependencies.typedGet(ii);
			if (!(bd instanceof MsgField
				|| bd instanceof MitigationVariable))
			{
				continue;
			}
			
			aSet.add(bd);
		}
	}

    static final FieldInfo itsSettingsInfo =
	    new FieldInfo(8, FieldInfo.kDeleteCascade); 
    static final FieldInfo itsJavaPluginLCInfo =
	    new FieldInfo(128);
    static final FieldInfo itsDependenciesInfo =
	    new FieldInfo(128, FieldInfo.kDeleteSelfAbort);
    private PluginProperty.VectorOf itsSettings;
    protected JavaPluginLC itsJavaPluginLC;
    private BaseData.VectorOf itsDependencies;
}
