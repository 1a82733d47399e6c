/*
 * Evaluates a condition by running a Java plugin class that is loaded through its
 * JavaCustomConditionLC. doEval obtains the plugin instance and hands it an EvalContextImpl that
 * collects the boolean result and lazily supplies read-only call info. The plugin runs under its
 * own class loader and, when a timeout is set, under the ThreadWatcher, and then the negation flag
 * is applied. If the plugin cannot be instantiated, the failure is logged, an alert is attempted
 * once per instance and the condition evaluates false.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.ICondition;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JavaCustomCondition extends Condition {

	// ---------------------------------------------------------------------------------------------------------------
	public static class VectorOf extends TypedVector<JavaCustomCondition> {
		public VectorOf() {
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends JavaCustomCondition> c) {
			super(c);
		}

		public JavaCustomCondition typedGet(int index) {
			return get(index);
		}
	}

	/**
	 * Transient, so it is not serialized and starts false again in a deserialized copy; it is set
	 * at the first alert attempt so later load failures only log.
	 */
	protected transient boolean itHasTriedRaisingAlert = false;

	protected JavaCustomConditionLC itsLoadableClass;

	public JavaCustomConditionLC getLoadableClass() throws APIException {
		get();
		return itsLoadableClass;
	}

	public void setLoadableClass(JavaCustomConditionLC newVal) throws APIException {
		preSet();
		itsLoadableClass = newVal;
		postSet();
	}

	static final FieldInfo itsLoadableClassInfo = new FieldInfo(128);

	/**
	 * Returns without raising anything when the context holds no analyzer policy context or that
	 * context has no analyzer; otherwise raises one warning alert whose message and failure
	 * condition are both the formatted not-registered text.
	 */
	private void tryRaisingAlert(IExecutionCtx iExecutionCtx, String keyName, String className) throws APIException {
		IAnalyzerPolicyCtx analyzerPolicyCtx = iExecutionCtx.findInstanceOf(IAnalyzerPolicyCtx.class);

		if (analyzerPolicyCtx == null)
			return;

		IAnalyzer analyzer = analyzerPolicyCtx.getAnalyzer();

		if (analyzer == null)
			return;

		LGAlert alert = new LGAlert();
		alert.setTimeOccurred(new Long(System.currentTimeMillis())); // UtcTime
		alert.setSeverity(LGAlertSeverity.WARNING);
		alert.setActionMask(new Long(1L));

		// describe the plugin that could not be loaded
		String description = PluginMessages.CONDITION_NOT_REGISTERED.formatText(new Object[] { keyName, className });

		alert.setMessage(description);
		alert.setFailureCondition(description); // and as the failure-condition

		// raise the alert!
		analyzer.raiseAlert(alert);

	} // tryRaisingAlert

	// -----doEval-------------------------------------------------------

	@Override
	protected boolean doEval(IExecutionCtx context) throws APIException {
		load();

		try {
			ICondition condition;
			try {
				condition = (ICondition) itsLoadableClass.initializedPluginInstance();
			} catch (APIException apie) {
				Log.log(ApplicationMessages.EXCEPTION, apie);

				// if possible, raise an alert
				if (!itHasTriedRaisingAlert) {
					// Set before the call, so even if raising the alert throws, it is not tried
					// again.
					itHasTriedRaisingAlert = true;
					tryRaisingAlert(context, itsLoadableClass.getKeyName(), itsLoadableClass.getClassName());
				}

				// This false is returned before the negation flag is read, so a negated condition
				// whose plugin fails to load is still false.
				return false;
			}

			// Evaluate with the plugin's class loader, watched by the thread watcher
			// when a timeout is configured.
			ThreadWatcher watcher = null;
			long id = 0;

			EvalContextImpl impl = new EvalContextImpl(context);

			// The plugin runs with its own class loader as current; the finally block restores the
			// saved loader and unregisters the watcher even when eval throws.
			ClassLoader saved = DynamicClassLoader.setAsCurrent(this.itsLoadableClass._getClassLoader());
			try {
				long timeout = this.itsLoadableClass._getTimeoutMs();
				// A timeout of zero or less skips the watcher, and id then stays 0 unused.
				if (timeout > 0) {
					watcher = ThreadWatcher.getInstance();
					id = watcher.registerThread(Thread.currentThread(), timeout);
				}

				// The result only changes if the plugin calls setResult; otherwise it stays false,
				// or becomes true once negated.
				condition.eval(impl);

			} catch (APIException apie) {
				throw apie;
			} catch (Exception e) {
				throw new APIException(e, ApplicationMessages.EXCEPTION);
			} finally {
				DynamicClassLoader.restoreClassLoader(saved);

				if (watcher != null) {
					watcher.unregisterThread(id);
				}
			}

			// debugging
			if (Log.debugOn()) {
				Object[] args = { this.itsLoadableClass.getClassName(), new Boolean(impl.itsResult) };
				Log.log(PluginMessages.CONDITION_DEBUG_RETURN, args);
			}

			// apply the negation flag
			if (BaseData.booleanValue(this.getIsNegated())) {
				return !impl.itsResult;
			}

			return impl.itsResult;

		} catch (APIException apie) {
			throw apie;
		}

	} // ------doEval--------------------------------------------------

	/**
	 * @see com.ixderio.soapstation.db.Condition#expr()
	 */
	@Override
	public String expr() throws APIException {
		// Returns the plugin's key name, or an empty string when the loadable class is blank.
		if (!BaseUtil.isBlank(this.getLoadableClass()))
			return this.getLoadableClass().getKeyName();
		else
			return "";
	}

	/**
	 * @see com.ixderio.config.BaseData#subValidate(java.util.List)
	 */
	@Override
	public void subValidate(List<APIException> exceptions) throws APIException {
		super.subValidate(exceptions);

		// We should never have a null one here
		Util.validateNotIsBlank(exceptions, this, "loadableClass", itsLoadableClass, false);
	}

	//======================================================================
	class EvalContextImpl implements ICondition.IEvalContext {
		EvalContextImpl(IExecutionCtx xctx) {
			itxExecutionCtx = xctx;
		}

		/**
		 * @see com.ixderio.soapstation.plugin.inproc.ICondition.IEvalContext#getCallInfo()
		 */
		@Override
		public ICallInfo getCallInfo() {
			// getCallInfo declares no checked exceptions, so a failure to build the call info is
			// logged and rethrown as a RuntimeException; once built, the call info is cached and
			// reused for later calls.
			try {
				if (itsCallInfo == null)
					itsCallInfo = CallInfoFactory.createReadOnlyCallInfo(itxExecutionCtx, itsLoadableClass.getClassName());

				return itsCallInfo;
			} catch (APIException apie) {
				Log.log(ApplicationMessages.EXCEPTION, apie);
				throw new RuntimeException(apie);
			}
		}

		@Override
		public void setResult(boolean result) {
			itsResult = result;
		}

		IExecutionCtx itxExecutionCtx;
		private ICallInfo itsCallInfo;
		boolean itsResult;

	} // ======================================================================

}
