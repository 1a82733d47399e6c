/*
 * Node behavior that raises monitoring alerts as a request or reply passes through, using a
 * configured action mask, severity and optional message template. Both handlers load the node and
 * call raiseAlerts. Under a server policy context the alert is raised at once. Otherwise alerts
 * are queued as Execute actions on the behavior context: one per pending statistic state if an
 * analyzer call context has any, or else one with the configured severity. A round-trip scratch
 * pad entry written on the request stops the reply from raising again, and subValidate checks
 * message variables against the dependencies that computeDependencies fills in.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.lg.engine.IServerPolicyCtx;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.task.JavaPlugInTask;
import com.ixderio.util.MessageTemplate;
import com.ixderio.variable.evaluator.AnalyzerMessageTemplateEvaluator;
import com.ixderio.variable.evaluator.VariableEvaluatorFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlertBehavior extends NodeBehavior
{

    public static class VectorOf extends TypedVector<AlertBehavior>
    {
        public VectorOf()
        {
        }

        public VectorOf(int capacity)
        {
            super(capacity);
        }

        public VectorOf(Collection<? extends AlertBehavior> c)
        {
            super(c);
        }

        public AlertBehavior typedGet(int i)
        {
            return get(i);
        }
    }

    protected Long itsActionMask;
    protected String itsMessage;
    protected LGAlertSeverity itsAlertSeverity;
    /**
     * Objects referenced by the message's variables. subValidate accepts a field.X variable only
     * if a MsgField with key name X is in this list.
     */
    protected BaseData.VectorOf itsDependencies;
    static final FieldInfo itsDependenciesInfo = new FieldInfo( 128 );

    public AlertBehavior()
    {
    }

    public Long getActionMask() throws APIException
    {
        get();

        return itsActionMask;
    }

    public void setActionMask( Long actionmask ) throws APIException
    {
        preSet();

        itsActionMask = actionmask;

        postSet();
    }

    public long _getActionMask() throws APIException
    {
        return longValue(getActionMask());
    }

    public void _setActionMask(long actionmask) throws APIException
    {
        setActionMask(new Long(actionmask));
    }

    public String getMessage() throws APIException
    {
        get();

        return itsMessage;
    }

    public void setMessage( String message ) throws APIException
    {
        preSet();

        itsMessage = message;

        postSet();
    }

    public LGAlertSeverity getAlertSeverity() throws APIException
    {
        get();

        return itsAlertSeverity;
    }

    public void setAlertSeverity( LGAlertSeverity alertseverity ) throws APIException
    {
        preSet();

        // Severity is normalized through LGAlertSeverity.finishConversion, the same call
        // finishConversion below applies to converted values.
        itsAlertSeverity = LGAlertSeverity.finishConversion(alertseverity);

        postSet();
    }

    public BaseData.VectorOf getDependencies() throws APIException
    {
        get();

        return itsDependencies;
    }

    public void setDependencies( BaseData.VectorOf i ) throws APIException
    {
        preSet();

        itsDependencies = i;

        postSet();
    }

    protected IDestination doHandleRequest(IExecutionCtx execCtx) throws APIException
    {
        // load() runs before raiseAlerts, which reads itsActionMask, itsMessage and
        // itsAlertSeverity directly rather than through their getters.
        load();

        return raiseAlerts(execCtx, true);
    }

    protected IDestination doHandleReply(IExecutionCtx execCtx) throws APIException
    {
        load();

        return raiseAlerts(execCtx, false);
    }

    /**
     * Every path returns IDestination.DESTINATION_DEFAULT, so this behavior never changes routing;
     * its only effect is the alerts it raises or queues.
     */
    protected IDestination raiseAlerts(IExecutionCtx execCtx, boolean isRequest) throws APIException
    {
        IMonitoringPolicyCtx monitoringPolicyCtx = execCtx.getInstanceOf(IMonitoringPolicyCtx.class);
        assert monitoringPolicyCtx.getRule() != null : "LGSoapCallInfo itsRule null in SoapCall scratchPad";

        // If this is a server rule then raise the alert immediately.
        IServerPolicyCtx serverPolicyCtx = execCtx.findInstanceOf(IServerPolicyCtx.class);
        // Server rules raise synchronously and return early, so they skip both the deferred action
        // queue and the round-trip scratch pad. The assert records that only the request path is
        // expected here.
        if (serverPolicyCtx != null)
        {
            assert isRequest : "reply N/A in the context of server rules.";

            LGAlert alert = new LGAlert();

            alert.setActionMask( itsActionMask );
            alert.setSeverity(getAlertSeverity());
            alert.setMessage(_getMessage(execCtx));

            serverPolicyCtx.prepareForRaise( alert );

            serverPolicyCtx.raiseAlert(alert);

            return IDestination.DESTINATION_DEFAULT;
        }

        // Check if we have already raised these alerts on the request
        IAnalyzerCallInstancePolicyCtx analyzerCallInstancePolicyCtx = execCtx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class);

        // On a reply, an entry left in the scratch pad by the request means this round trip
        // already raised its alerts, so nothing is raised twice.
        if (!isRequest && analyzerCallInstancePolicyCtx != null)
        {
            String scratchPadKey = _getScratchPadId();

            if (analyzerCallInstancePolicyCtx.getRoundTripScratchPad().get(scratchPadKey) != null)
                return IDestination.DESTINATION_DEFAULT;
        }

        IBehaviorContext behaviorCtx = execCtx.getInstanceOf(ICommonCtx.class).getBehaviorContext();

        boolean raisedAlert = false;

        IAnalyzerCallPolicyCtx analyzerCallPolicyCtx = execCtx.findInstanceOf(IAnalyzerCallPolicyCtx.class);

        if (analyzerCallPolicyCtx != null)
        {
            assert analyzerCallPolicyCtx.getAnalyzer() != null : "We must have an analyzer.";

            // Each pending StatConditionDescriptor becomes its own alert carrying that state's
            // severity, stat type and failure condition. The message is evaluated once and shared
            // by all of them. For three states, three Execute actions are queued and the
            // configured severity is not used.
            Collection statStates = analyzerCallPolicyCtx.getStates();

            if ( !BaseUtil.isBlank(statStates) )
            {
                String message = _getMessage(execCtx);

                for (Iterator iter = statStates.iterator(); iter.hasNext();)
                {
                    StatCondition.StatConditionDescriptor desc = (StatCondition.StatConditionDescriptor) iter.next();

                    LGAlert alertEach = new LGAlert();
                    alertEach.setSeverity( desc.getSeverity() );
                    alertEach.setStatType( desc.getStatType() );
                    alertEach.setFailureCondition( desc.getFailureCondition() );
                    alertEach.setActionMask( itsActionMask );
                    alertEach.setMessage( message );

                    monitoringPolicyCtx.prepareForRaise( alertEach );
                    behaviorCtx.addAction( new Execute( monitoringPolicyCtx, alertEach ) );

                    raisedAlert = true;
                }

                // Reached only when states were found, after every one of them has been queued.
                analyzerCallPolicyCtx.resetStates();
            }
        }

        // Nothing raised so far, so raise one with the configured severity
        if (!raisedAlert)
        {
            LGAlert alert = new LGAlert();
            alert.setActionMask(itsActionMask);
            alert.setMessage(_getMessage(execCtx));
            alert.setSeverity(itsAlertSeverity);
            monitoringPolicyCtx.prepareForRaise( alert );
            behaviorCtx.addAction( new Execute( monitoringPolicyCtx, alert ) );
        }

        // The key is stored only after the request's alerts are queued; the reply branch above
        // checks for this key.
        if (isRequest && analyzerCallInstancePolicyCtx != null)
        {
            String scratchPadKey = _getScratchPadId();
            analyzerCallInstancePolicyCtx.getRoundTripScratchPad().put(scratchPadKey, scratchPadKey);
        }

        return IDestination.DESTINATION_DEFAULT;
    }

    /**
     * With a blank message the severity alone picks the text. Any severity other than ALARM or
     * WARNING, including null, yields "ALERT".
     */
    protected String _getMessage(IExecutionCtx execCtx) throws APIException
    {
        // if the message field is empty, use ALARM, WARNING or ALERT
        if (BaseUtil.isBlank(itsMessage))
        {
            if (itsAlertSeverity == LGAlertSeverity.ALARM)
                return "ALARM";
            else if (itsAlertSeverity == LGAlertSeverity.WARNING)
                return "WARNING";
            else
                return "ALERT";
        }
        else
        {
            // The template is parsed on first use and kept in the transient field declared below.
            if (itsConfigurableMessage == null)
                itsConfigurableMessage = new MessageTemplate(itsMessage);

            ICommonCtx cmnCtx = execCtx.getInstanceOf(ICommonCtx.class);

            IMsgFields msgFields = null;

            // Without a current message the evaluator receives null fields. Any variable it cannot
            // resolve prints as [N/A].
            if (cmnCtx.getMessage() != null)
            {
                msgFields = cmnCtx.getMessage().getMsgFields();
            }

            AnalyzerMessageTemplateEvaluator evaluator = new AnalyzerMessageTemplateEvaluator(CallInfoFactory.createReadOnlyCallInfo(execCtx, null), msgFields);

            evaluator.setDefaultValue("[N/A]");

            return itsConfigurableMessage.evaluate(evaluator);
        }
    }

    /**
     * Transient, so it is not serialized and is rebuilt lazily by _getMessage when next needed.
     */
    private transient MessageTemplate itsConfigurableMessage;

    /**
     * Applies the same severity normalization as setAlertSeverity to values filled in during
     * conversion.
     */
    public void finishConversion(ConfigReader configReader, Map<String, Object> obsoleteFields) throws APIException
    {
        super.finishConversion(configReader, obsoleteFields);

        itsAlertSeverity = LGAlertSeverity.finishConversion(itsAlertSeverity);
    }

    /**
     * Severity is required, and a blank message skips the variable checks. A variable field.X
     * needs a MsgField dependency keyed X: for example, "field.order.id" needs a MsgField keyed
     * "order.id", or an UNREFERENCED_MSG_FIELD_IN_MESSAGE error names "order.id". Any other
     * variable must be known to VariableEvaluatorFactory, or INVALID_MESSAGE_VARIABLE is reported.
     */
    protected void subValidate(List<APIException> errs) throws APIException
    {
        super.subValidate(errs);

        Util.validateNotIsBlank(errs, this, "alertSeverity", itsAlertSeverity, false);

        if (BaseUtil.isBlank(itsMessage))
            return;

        MessageTemplate template = new MessageTemplate(itsMessage);
        MessageTemplate.IMsgPart[] parts = template.getVarMsgParts();
        Set allValidFieldVars = new HashSet();

        int count = BaseUtil.size(itsDependencies);
        for (int i = 0; i < count; i++)
        {
            BaseData dependent = itsDependencies.typedGet(i);
            // Dependencies that are not MsgField instances add nothing, so they never satisfy a
            // field. variable.
            if (dependent instanceof MsgField)
                allValidFieldVars.add("field." + dependent.getKeyName());
        }

        count = BaseUtil.length(parts);

        for (int i = 0; i < count; i++)
        {
            String name = parts[i].getValue();

            if (name.startsWith("field."))
            {
                if (!allValidFieldVars.contains(name))
                {
                    String fieldPath = name.substring("field.".length());
                    errs.add(new APIFieldValidateException(this, "message", IntegrityMessages.UNREFERENCED_MSG_FIELD_IN_MESSAGE, new Object[] { fieldPath }));
                }
            }
            else
            {
                if (!VariableEvaluatorFactory.exist(name))
                    errs.add(new APIFieldValidateException(this, "message", IntegrityMessages.INVALID_MESSAGE_VARIABLE, new Object[] { name }));
            }
        }
    }

    // The dependencies are the objects referenced by the message's variables
    public void computeDependencies(boolean cascade) throws APIException
    {
        // Dependencies are derived from the current message via getMessage, so this should run
        // after setMessage for subValidate to find matching MsgField entries.
        setDependencies( JavaPlugInTask._findReferencedObjects(getMessage(), cascade) );
    }

    /**
     * Deferred action queued on the behavior context, holding the alert and a transient policy
     * context. When the context is absent, as after deserialization or with the no-arg
     * constructor, run raises the alert through AgentConfig's analyzer instead.
     */
    static class Execute implements IBehavior
    {
        static final long serialVersionUID = 1L;

        transient IMonitoringPolicyCtx itsPolicyCtx;
        LGAlert itsLGAlert;

        public Execute()
        {
        }

        public Execute(IMonitoringPolicyCtx monitoringPolicyCtx, LGAlert alert) throws APIException
        {
            itsPolicyCtx = monitoringPolicyCtx;
            itsLGAlert = alert;
            // The alert is prepared for serialization as soon as it is queued, which fits this
            // class being serializable (it declares a serialVersionUID).
            itsLGAlert.prepareForSerialization();
        }

        public void run() throws APIException
        {
            if (itsPolicyCtx == null)
            {
                AgentConfig.getAnalyzer().raiseAlert(itsLGAlert);
            }
            else
            {
                itsPolicyCtx.raiseAlert(itsLGAlert);
            }
        }

        public LGAlert getLgAlert()
        {
            return itsLGAlert;
        }

        public void setLgAlert(LGAlert alert)
        {
            itsLGAlert = alert;
        }

    }
}
