/*
 * Manages Java plugin definitions in the design configuration: adding, updating, deleting,
 * listing, type lookup, dependency computation and checking of message-template references. Add
 * and update share one flow. It resolves the key, builds a live plugin instance from the
 * definition and asks it for its dependencies through a DependenciesContext. It then stores the
 * resolved objects on the definition, stamps and publishes it, puts it into the config manager and
 * destroys the instance in a finally block. Dependency descriptors become configuration objects:
 * message fields by name, mitigation variables through a lazily created mitigation task, and other
 * data objects by key ID. Each add, update and delete runs between an audit message push and pop.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.APIValidateException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.Message;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JavaPluginType;
import com.ixderio.soapstation.plugin.SettingsImpl;
import com.ixderio.soapstation.plugin.inproc.IDependencies;
import com.ixderio.soapstation.plugin.inproc.IDependency;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.util.IMessageTemplateConstants;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.Shared;
import com.ixderio.variable.evaluator.VariableEvaluatorFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A remote object through its superclass; its configuration reads and writes go through
 * getConfigMgr, or Shared.designConfigMgr directly in populateKeyID.
 */
public class JavaPlugInTask extends RMIUnicastRemoteObject implements IJavaPlugInTask
{
	// --------------------------------------------------------------------------
	public JavaPlugInTask() throws APIException
	// --------------------------------------------------------------------------
	{
		// The superclass constructor can throw APIException, which is why this constructor
		// declares it.
		super();
	}

	// --------------------------------------------------------------------------
	protected static IConfigMgr getConfigMgr()
	// --------------------------------------------------------------------------
	{
		// Protected and static so subclasses and the static helpers below use the same design-time
		// configuration manager; the result is not held in a field here.
		return Shared.designConfigMgr();
	}

	// -------------------------------------------------------------------------
	public String addPlugin(JavaPluginLC pluginLC) throws APIException
	// -------------------------------------------------------------------------
	{
		// A blank definition is rejected before any audit message is pushed, so this path needs no
		// pop.
		if (BaseUtil.isBlank(pluginLC))
			throw new APIInvalidParamException("plugin", "<<blank>>");

		// The key comes from the plugin's own information, not from a key ID already set on the
		// definition. If it is blank, the duplicate check is skipped and setKeyID still receives
		// the blank value.
		String pluginKey = pluginLC._getKeyFromPluginInfo();
		// Pushed before the try so that the pop in the finally block always pairs with it.
		AuditChanges.pushMsg(new Object[] { "Creating Plugin: ", pluginLC.getKeyName() });
		// Declared outside the try so the finally block can destroy whatever was created; it stays
		// null if a failure comes before instantiation, and destroy ignores null.
		Object plugin = null;
		try
		{
			if (!BaseUtil.isBlank(pluginKey))
			{
				// Any object already stored under the key blocks the add; the message tells an
				// existing plugin apart from an unrelated object using the same key.
				BaseData existingObject = getConfigMgr().findByKey(pluginKey);
				if (existingObject != null)
				{
					Message msg;

					if (existingObject instanceof JavaPluginLC)
						msg = IntegrityMessages.PLUGIN_ALREADY_EXISTS;
					else
						msg = IntegrityMessages.PLUGIN_USES_EXISTING_KEY;
					throw new APIException(msg, new Object[] { pluginKey });
				}
			}

			pluginLC.setKeyID(pluginKey);

			// Make sure it cannot be edited.
			pluginLC._setIsPublished(true);

			// A live instance is needed only to ask the plugin for its dependencies, and it is
			// destroyed in the finally block.
			plugin = pluginLC.initializedPluginInstance();
			// Class-level settings are used here, while doComputeDependencies uses an instance's
			// merged settings. A plugin that does not implement IDependencies yields null, and
			// that null is what gets stored.
			BaseData.VectorOf pluginDependencies = _getPluginDependencies(plugin, pluginLC.getClassSettings());
			pluginLC.setDependencies(pluginDependencies);

			pluginLC.setLastModification(new Date());

			// Returns the key that the config manager reports for the stored definition.
			return getConfigMgr().put(pluginLC);
		}
		finally
		{
			AuditChanges.popMsg();
			destroy(plugin);
		}
	}

	// -------------------------------------------------------------------------
	public void updatePlugin(JavaPluginLC pluginLC) throws APIException
	// -------------------------------------------------------------------------
	{
		if (BaseUtil.isBlank(pluginLC))
			throw new APIInvalidParamException("pluginLC", "<<blank>>");

		// We need the keyID be sure getKeyID()!
		populateKeyID(pluginLC);
		// After populateKeyID, a definition that arrived without a key ID carries the ID of the
		// first stored plugin with the same class name.
		String pluginKeyID = pluginLC.getKeyID();

		// Pushed before the try so every exit through the finally block pops it.
		AuditChanges.pushMsg(new Object[] { "Updating Plugin: ", pluginLC.getKeyName() });
		Object plugin = null;

		try
		{
			// clear the prior invalid message if any
			pluginLC.setInvalidMsg("");

			// Do not allow changes to keyID.
			String newKeyName = pluginLC._getKeyFromPluginInfo();
			// Example: stored key "A" with plugin info that now yields "B" fails with
			// PLUGIN_UPDATE_DIFFERENT_KEYS, while a blank derived key passes and leaves "A" in
			// place.
			if (!BaseUtil.isBlank(newKeyName) && !newKeyName.equals(pluginKeyID))
				throw new APIException(IntegrityMessages.PLUGIN_UPDATE_DIFFERENT_KEYS, new Object[] { pluginKeyID, newKeyName });

			// Same dependency step as addPlugin, with class-level settings; the instance is
			// destroyed in the finally block.
			plugin = pluginLC.initializedPluginInstance();
			pluginLC.setDependencies(_getPluginDependencies(plugin, pluginLC.getClassSettings()));
			pluginLC.setLastModification(new Date());

			// Republished on every update, as on the add path.
			pluginLC._setIsPublished(true);

			// Stored under the existing key ID; unlike addPlugin, the key returned by put is not
			// used.
			getConfigMgr().put(pluginLC);
		}
		finally
		{
			AuditChanges.popMsg();

			destroy(plugin);
		}
	}

	/**
	 * The instance created for dependency computation is destroyed even when the add or update
	 * fails, and errors from destroy are swallowed so they cannot hide the original exception.
	 */
	private static void destroy(Object plugin)
	{
		// Only instances implementing IInit get a destroy call; null and other objects are left
		// alone.
		if (plugin instanceof IInit)
		{
			// The context passed is an empty anonymous IDestroyContext, so the plugin gets nothing
			// extra at teardown.
			try
			{
				((IInit) plugin).destroy(new IInit.IDestroyContext()
				{
				});
			}
			catch (Exception ignored)
			{
			}
		}
	}

	// -------------------------------------------------------------------------
	public void deletePlugin(String id) throws APIException
	// -------------------------------------------------------------------------
	{
		if (BaseUtil.isBlank(id))
			throw new APIInvalidParamException("keyID", "<<blank>>");

		// The stored definition is loaded first so its key name can go into the audit message and
		// it can veto the delete.
		JavaPluginLC pluginLC = (JavaPluginLC) getConfigMgr().get(id);

		AuditChanges.pushMsg(new Object[] { "Deleting plugin: ", pluginLC.getKeyName() });
		try
		{
			// Its return value is ignored, so canDelete can stop the delete only by throwing; the
			// finally block still pops the audit message.
			pluginLC.canDelete();
			getConfigMgr().delete(id);
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	// -------------------------------------------------------------------------
	public JavaPluginLC.VectorOf getAllPlugins(boolean isDesignConfig) throws APIException
	// -------------------------------------------------------------------------
	{
		JavaPluginLC.VectorOf plugins = new JavaPluginLC.VectorOf();
		// An empty JavaPluginLC serves as the match example for the plugin definitions collected
		// into the vector.
		getConfigMgr().find(new JavaPluginLC(), plugins);

		// Design-time callers get hidden plugins removed; filterHiddenPlugins returns null, not an
		// empty vector, when the list is blank.
		if (isDesignConfig)
			return filterHiddenPlugins(plugins);

		return plugins;
	}

	// -------------------------------------------------------------------------
	public JavaPluginLC.VectorOf getPlugins(JavaPluginType pluginType) throws APIException
	// -------------------------------------------------------------------------
	{
		if (BaseUtil.isBlank(pluginType))
			throw new APIInvalidParamException("type", "<<blank>>");

		JavaPluginLC.VectorOf plugins = new JavaPluginLC.VectorOf();
		// A new instance of the type's loadable class serves as the match example, so the search
		// is narrowed to that plugin type.
		getConfigMgr().find((BaseData) BaseUtil.newInstance(pluginType.getLoadableClass()), plugins);
		return plugins;
	}

	// -------------------------------------------------------------------------
	public JavaPluginType getPluginType(JavaPluginLC pluginLC) throws APIException
	// -------------------------------------------------------------------------
	{
		if (BaseUtil.isBlank(pluginLC))
			throw new APIInvalidParamException("plugin", "<<blank>>");

		// The first type in getValues order whose loadable class the definition is an instance of
		// is returned; null when none matches.
		for (JavaPluginType type : JavaPluginType.getValues())
		{
			if (type.getLoadableClass().isInstance(pluginLC))
				return type;
		}

		return null;
	}

	// -------------------------------------------------------------------------
	protected JavaPluginLC.VectorOf filterHiddenPlugins(List<? extends JavaPluginLC> plugins) throws APIException
	// -------------------------------------------------------------------------
	{
		// Null or empty input gives null rather than an empty vector.
		if (BaseUtil.isBlank(plugins))
			return null;

		// Sized to the input, the upper bound on how many plugins stay visible.
		JavaPluginLC.VectorOf visiblePlugins = new JavaPluginLC.VectorOf(plugins.size());
		for (Iterator iter = plugins.iterator(); iter.hasNext();)
		{
			JavaPluginLC plugin = (JavaPluginLC) iter.next();
			// BaseData.booleanValue decides how an unset hidden flag counts; only plugins it
			// reports as hidden are dropped.
			if (!BaseData.booleanValue(plugin.getIsHidden()))
			{
				visiblePlugins.add(plugin);
			}
		}

		return visiblePlugins;
	}

	// -------------------------------------------------------------------------
	public JavaPluginInstance computeDepencies(JavaPluginInstance pluginInstance) throws APIException
	// -------------------------------------------------------------------------
	{
		// Delegates to the static form, which other code can call without a task instance.
		return doComputeDependencies(pluginInstance);
	}

	// -------------------------------------------------------------------------
	public static JavaPluginInstance doComputeDependencies(JavaPluginInstance pluginInstance) throws APIException
	// -------------------------------------------------------------------------
	{
		// If newPluginInstance gives null, the whole call returns null instead of the instance.
		Object plugin = pluginInstance.newPluginInstance();
		if (plugin == null)
			return null;

		// Uses the instance's merged settings, unlike add and update, which use class settings;
		// the passed instance is modified in place and returned.
		pluginInstance.setDependencies(_getPluginDependencies(plugin, pluginInstance._getMergedSettings()));
		return pluginInstance;
	}

	// -------------------------------------------------------------------------
	private static BaseData.VectorOf _getPluginDependencies(Object plugin, PluginProperty.VectorOf settings) throws APIException
	// -------------------------------------------------------------------------
	{
		// Plugins that do not implement IDependencies give null, not an empty vector.
		if (!(plugin instanceof IDependencies))
		{
			return null;
		}

		IDependencies pluginDependencies = (IDependencies) plugin;

		// The context hands the settings to the plugin and collects the array it passes to
		// setDependencies.
		DependenciesContext dpenciesContext = new DependenciesContext(settings);

		// Created only when the first mitigation-variable descriptor appears, then reused for the
		// rest of the loop.
		IMitigationTask mitigationTask = null;

		try
		{
			pluginDependencies.computeDependencies(dpenciesContext);
		}
		catch (APIException ex)
		{
			// APIException passes through unchanged; any other exception from plugin code is
			// wrapped with the generic EXCEPTION message.
			throw ex;
		}
		catch (Exception iex)
		{
			throw new APIException(iex, ApplicationMessages.EXCEPTION);
		}

		BaseData.VectorOf pluginDependencyVector = new BaseData.VectorOf();
		IDependency[] dependencies = dpenciesContext.itsDependencies;

		int size = BaseUtil.length(dependencies);
		for (int i = 0; i < size; i++)
		{
			IDependency dependencyInstance = dependencies[i];

			// Each descriptor becomes a configuration object, in the order the plugin listed them.
			if (dependencyInstance instanceof IDependency.MsgField)
			{
				String fieldKeyName = ((IDependency.MsgField) dependencyInstance).getName();
				// Message fields are looked up by name through MsgFieldTask, and an APIException
				// from the lookup aborts the whole computation.
				MsgField msgField = MsgFieldTask.retrieveMsgField(fieldKeyName);
				pluginDependencyVector.add(msgField);
			}
			else if (dependencyInstance instanceof IDependency.MitigationVariable)
			{
				IDependency.MitigationVariable mitigationVariable = (IDependency.MitigationVariable) dependencyInstance;
				if (mitigationTask == null)
					mitigationTask = Shared.designSession().create(IMitigationTask.class);

				IMitigationTask.Scope varScope;

				// The scope depends on the running product: LG on the server product, SST
				// otherwise.
				if (ProductInfo.isIxderioServer())
					varScope = IMitigationTask.Scope.LG;
				else
					varScope = IMitigationTask.Scope.SST;

				pluginDependencyVector.add(mitigationTask.createVariable(mitigationVariable.getName(), varScope));
			}
			else if (dependencyInstance instanceof IDependency.BaseData)
			{
				String keyID = ((IDependency.BaseData) dependencyInstance).getKeyID();
				// Any other data dependency is fetched from the config manager by its key ID.
				BaseData object = getConfigMgr().get(keyID);
				pluginDependencyVector.add(object);
			}
			else
			{
				// A descriptor of any other kind aborts with an unexpected-class exception.
				throw BaseUtil.createUnexpectedClassException(dependencyInstance);
			}
		}

		return pluginDependencyVector;
	}

	// -------------------------------------------------------------------------
	public BaseData.VectorOf findReferencedObjects(String messageTemplate, boolean retrieveObjects) throws APIException
	// -------------------------------------------------------------------------
	{
		return _findReferencedObjects(messageTemplate, retrieveObjects);
	}

	// -------------------------------------------------------------------------
	public static BaseData.VectorOf _findReferencedObjects(String messageTemplate, boolean retrieveObjects) throws APIException
	// -------------------------------------------------------------------------
	{
		// A null template returns null rather than an empty vector.
		if (messageTemplate == null)
			return null;

		MessageTemplate template = new MessageTemplate(messageTemplate);
		MessageTemplate.IMsgPart[] varMsgParts = template.getVarMsgParts();

		BaseData.VectorOf bduVector = new BaseData.VectorOf();
		// Errors are collected across all parts instead of stopping at the first one, so the
		// caller sees every problem at once.
		List exceptions = new ArrayList();

		int length = BaseUtil.length(varMsgParts);
		for (int i = 0; i < length; i++)
		{
			MessageTemplate.IMsgPart msgPart = varMsgParts[i];

			String msgFieldName;
			// part type 1026 carries the message field name as its value
			if (msgPart.getType() == IMessageTemplateConstants.MSGFIELD_TYPE)
			{
				msgFieldName = msgPart.getValue();
			}
			else
			{
				// Other parts name a message field only through a "field." prefix; for example
				// "field.OrderId" gives the field name "OrderId".
				if (msgPart.getValue().startsWith("field."))
				{
					msgFieldName = msgPart.getValue().substring("field.".length());
				}
				else
				{
					msgFieldName = null;
				}
			}

			if (msgFieldName != null)
			{
				MsgField msgField;
				// With retrieveObjects, a failed lookup is recorded and the part skipped;
				// otherwise _findMsgField is used and its result is added as it comes back.
				if (retrieveObjects)
				{
					try
					{
						msgField = MsgFieldTask.retrieveMsgField(msgFieldName);
					}
					catch (APIException e)
					{
						exceptions.add(e);
						continue;
					}
				}
				else
				{
					msgField = MsgFieldTask._findMsgField(msgFieldName);
				}

				bduVector.add(msgField);
			}
			else
			{
				// Variables that are not fields are only checked against the registered
				// evaluators; nothing is added to the result for them.
				if (!VariableEvaluatorFactory.exist(msgPart.getValue()))
				{
					exceptions.add(new APIException(IntegrityMessages.INVALID_MESSAGE_VARIABLE, new Object[] { msgPart.getValue() }));
				}
			}
		}

		// One error is rethrown as itself, two or more are wrapped together in an
		// APIValidateException; any error discards the partial result.
		if (exceptions.size() > 0)
		{
			if (exceptions.size() > 1)
				throw new APIValidateException(exceptions);
			else
				throw (APIException) exceptions.get(0);
		}

		return bduVector;
	}

	// -------------------------------------------------------------------------
	public JavaPluginType.VectorOf getAvailablePluginTypes() throws APIException
	{
		// The list comes straight from JavaPluginType.getPluginTypes and involves no configuration
		// lookup.
		return JavaPluginType.getPluginTypes();
	}

	// -------------------------------------------------------------------------
	public static void populateKeyID(JavaPluginLC pluginLC) throws APIException
	// -------------------------------------------------------------------------
	{
		// A key ID already present is kept; otherwise the first stored plugin with the same class
		// name supplies it. A missing class name and a search with no match both throw
		// APIInvalidParamException.
		if (BaseUtil.isBlank(pluginLC.getKeyID()))
		{
			if (BaseUtil.isBlank(pluginLC.getClassName()))
				throw new APIInvalidParamException("pluginLC.getClassname()", "<<blank>>");

			JavaPluginLC example = new JavaPluginLC();
			example.setClassName(pluginLC.getClassName());

			BaseData.VectorOf results = Shared.designConfigMgr().find(example);
			if (BaseUtil.isBlank(results))
				throw new APIInvalidParamException("pluginLC.getClassName()", pluginLC.getClassName());

			pluginLC.setKeyID(results.typedGet(0).getKeyID());
		}
	}

	// -------------------------------------------------------------------------
	static class DependenciesContext implements IDependencies.IDependenciesContext
	// -------------------------------------------------------------------------
	{
		/**
		 * Settings wrapped for the plugin to read while it computes its dependencies.
		 */
		protected ISettings itsSettings;
		/**
		 * Public so _getPluginDependencies can read the plugin's answer directly; null until
		 * setDependencies is called, and each call replaces the earlier array.
		 */
		public IDependency[] itsDependencies;

		DependenciesContext(PluginProperty.VectorOf settings)
		{
			itsSettings = new SettingsImpl(settings);
		}

		public ISettings getSettings()
		{
			return itsSettings;
		}

		public boolean hasOnlyClassSettings()
		{
			// Reports false for every context, including the add and update paths that pass
			// class-level settings.
			return false;
		}

		public void setDependencies(IDependency[] dependencies)
		{
			itsDependencies = dependencies;
		}
	}
}
