/*
 * Runs a Java watchdog plugin and turns its result into watchdog outputs. invoke loads this
 * object, then gets the initialized plugin from the linked plugin instance and calls it with a
 * context that carries settings from buildWatchdogSettings. It then turns the context's success or
 * failure flags into a WatchdogDataEx. Settings come from the instance's merged settings, or are
 * empty when no instance is linked.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.plugin.SettingsImpl;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.IWatchdog;

import java.util.Collection;

public class WatchdogPluginJava
extends WatchdogBehavior
{
	public static class VectorOf extends TypedVector<WatchdogPluginJava> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WatchdogPluginJava> aSrc) {
			super(aSrc);
		}
		public WatchdogPluginJava typedGet(int index)
		{
			return get(index);
		}
	}

	WatchdogPluginInstance itsPluginInstance;

	/**
	 * Field metadata for itsPluginInstance, flagged with FieldInfo.kDeleteCascade.
	 */
	static final FieldInfo itsPluginInstanceInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

protected ISettings buildWatchdogSettings()
throws APIException
{
	ISettings mySettings;
	// Even without a linked instance, the plugin still gets a settings object, backed by an empty
	// property vector.
	if (itsPluginInstance == null)
		mySettings = new SettingsImpl(new PluginProperty.VectorOf());
	else
		mySettings = new SettingsImpl(itsPluginInstance._getMergedSettings());
	return mySettings;
}
	// invokes the template method to call the virtual interface method;
	// so this override emulates the interface model
	@Override
	protected WatchdogDataEx invoke(WatchdogDataEx aWDData)
	throws APIException
	{
		WatchdogDataEx myOutputs = new WatchdogDataEx();
		// load() runs before the plugin is fetched and invoked.
		load();
		try {
			// The cast requires the initialized plugin to implement IWatchdog; a
			// ClassCastException is wrapped into an APIException by the last catch.
			IWatchdog myWatchdog = (IWatchdog)itsPluginInstance.initializedPluginInstance();
			InvokeWatchdogContextImpl myContext = new InvokeWatchdogContextImpl(buildWatchdogSettings());
			myWatchdog.invokeWatchdog(myContext);
			// The plugin must report an outcome; a context with neither flag set is treated as an
			// error.
			if (!myContext.isFailure() && !myContext.isSuccess())
				throw new APIException("Either isFailure or isSuccess must be called by the watchdog.");
			// Failure is checked first, so a context with both flags set is reported as a failure.
			if (myContext.isFailure()) {
				myOutputs.setIsFailure();
				myOutputs.setFailureReason(myContext.getFailureReason());
			} else {
				// A reply payload size of -1 or lower means none was reported, so the output's
				// payload size stays unset.
				if (myContext.getReplyPayloadSize() > -1) {
					myOutputs.setPayloadSize(BaseUtil.IntegerValue(myContext.getReplyPayloadSize()));
				}
			}
			return myOutputs;
		}
		catch (APIException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new APIException(ex);
		}
	}
	public WatchdogPluginInstance getPluginInstance() throws APIException {
		get();
		return itsPluginInstance;
	}
	public void setPluginInstance(WatchdogPluginInstance aPluginInstance) throws APIException {
		preSet();
		itsPluginInstance = aPluginInstance;
		postSet();
	}
}
