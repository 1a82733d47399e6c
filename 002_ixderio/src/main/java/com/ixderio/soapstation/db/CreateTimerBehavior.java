package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.deferred.DelayedExecutionContext;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.deferred.PersistenceStore;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;

import java.util.Collection;
import java.util.List;

/** this class handles setting up a CreatimerActions Behavior. This behavior is similar 
  * to CreateActionBehavior but creates a timer which gives the ability to wake up 
  * the actionBehavior at a later date.
  */
public class CreateTimerBehavior extends NodeBehavior {

    public static class VectorOf extends TypedVector<CreateTimerBehavior> {
        public VectorOf() {
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends CreateTimerBehavior> base) {
            super((Collection) base);
        }

        public CreateTimerBehavior typedGet(int index) {
            return get(index);
        }
    }

    // # Public Accessors and Mutators #
    // ##################################################

    /**
     * CallInfo.actionName attribute.
     */
    protected String itsActionName;

    public String getActionName() throws APIException {
        load();

        return itsActionName;
    }

    public void setActionName(String itsActionName) throws APIException {
        preSet();

        this.itsActionName = itsActionName;

        postSet();
    }

    /**
     * CallInfo.correlationID field.
     */
    protected MsgField itsCorrelationID;

    public MsgField getCorrelationID() throws APIException {
        load();

        return itsCorrelationID;
    }

    public void setCorrelationID(MsgField itsCorrelationID) throws APIException {
        preSet();

        this.itsCorrelationID = itsCorrelationID;

        postSet();
    }

    /**
     * CreateTimerBehavior.dateCalculator represents the plugin to use for calculating the date for this timer. 
     */
    protected DateCalculator itsDateCalculator;

    /**
     * Required parent of this object.
     */
    public DateCalculator getDateCalculator() throws APIException {
        load();

        return itsDateCalculator;
    }

    /**
     * Required parent of this object.
     */
    public void setDateCalculator(DateCalculator itsDateCalculator) throws APIException {
        preSet();

        this.itsDateCalculator = itsDateCalculator;

        postSet();
    }

    // ## Protected Static Accessors ##
    static final FieldInfo itsCorrelationIDInfo = new FieldInfo(//
            1, FieldInfo.kDeleteSelfAbort);

    /**
     * Cascade deletion means deleting this behavior also deletes its date calculator.
     */
    static final FieldInfo itsDateCalculatorInfo = new FieldInfo(8,
            FieldInfo.kDeleteCascade);

    // # Lifecycle Methods #
    // ##################################################
    @Override
    protected IDestination doHandleRequest(IExecutionCtx itsCurrentExecutionCtx) //
            throws APIException
    {
        // Requests and replies share one path; the flag only selects which superclass handler
        // runs.
        return handleCall(itsCurrentExecutionCtx, true);
    }

    @Override
    protected IDestination doHandleReply(IExecutionCtx itsCurrentExecutionCtx) //
            throws APIException
    {
        return handleCall(itsCurrentExecutionCtx, false);
    }

    // ## Validation ##

    @Override
    public void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);

        // XXX - I think we can validate correlationID here as well.
        Util.validateNotIsBlank(errors, this, "actionName", itsActionName, false);

        // The field name passed here is the label reported in validation errors for the date
        // calculator.
        Util.validateNotIsBlank(errors, this, "dateCulator", itsDateCalculator, false);
    }

    // # Private Methods #

    /**
     * Performs the logic for doHandleRequest() and doHandleReply().
     * 
     * @param itsCurrentExecutionCtx
     *            the ExecutionCtx for this particular call.
     * @param isRequest
     *            true for a request message, false if a reply message.
     * @return the destination where the message should be sent.
     * @throws APIException
     *             if an error occurs.
     */
    protected IDestination handleCall(IExecutionCtx itsCurrentExecutionCtx //
            , boolean isRequest //
    ) throws APIException {
        load();

        ICommonCtx common = //
        itsCurrentExecutionCtx.getInstanceOf(ICommonCtx.class);

        // Save the current BehaviorCtx, and set up the new one.
        DelayedExecutionContext newBehaviorCtx = new DelayedExecutionContext();
        // The previous behavior context is captured before replacing it so the finally block can
        // put it back; nested or later nodes then see the caller's context again.
        IBehaviorContext oldBehaviorCtx = common.getBehaviorContext();
        // Installing a fresh DelayedExecutionContext lets the superclass call record an action
        // into it instead of running it at once; the action is then read back below.
        common.setBehaviorContext(newBehaviorCtx);

        // ## Execute the Call ##

        try {
            IDestination retValue;

            if (isRequest) {
                retValue = super.doHandleRequest(itsCurrentExecutionCtx);
            } else {
                retValue = super.doHandleReply(itsCurrentExecutionCtx);
            }

            // Check to see if there was a behavior added -- if so perform //
            // it.
            IBehavior similarAction = newBehaviorCtx.getAction();
            // A null action means the node added no behavior, so no timer entity is created and
            // only the destination is returned.
            if (null != similarAction) {
                // Grab the correlationID
                String correlationID = //
                _getCorrelationID(common.getMessage());

                // The current wall-clock time is the start point handed to the date calculator;
                // the timer value is computed relative to it.
                long dateCreated = System.currentTimeMillis();

                // The calculator is not null-checked here; subValidate reports a missing one, so
                // an unvalidated object would fail with a NullPointerException at this point.
                long timerVal = //
                itsDateCalculator.eval(itsCurrentExecutionCtx, dateCreated);

                // Create the entity in the store.
                PersistenceStore.create(correlationID, similarAction, timerVal, false, null);

            }

            return retValue;
        } finally {
            // The restore runs even when the handler or the store throws, so the swapped-in
            // context never leaks past this call.
            common.setBehaviorContext(oldBehaviorCtx);
        }
    }

    String _getCorrelationID(IMessage message) throws APIException {
        return computetCorrelationID(message, itsCorrelationID, itsActionName);
    }

    /**
     * Builds the persistence key. With no correlation field the action name alone is the key, so
     * all timers of that action share one key. Example: action "wake" and field value "42" give
     * "wake@42"; a missing field value gives "wake@".
     */
    public static String computetCorrelationID(//
            IMessage message, //
            MsgField correlationID, //
            String actionName //
    ) throws APIException {

        if (correlationID == null) {
            return actionName;
        }

        IMsgFields msgFields = message.getMsgFields();

        String keyName = correlationID.getKeyName();
        String correlationVal;
        try {
            // Any failure reading the field is wrapped as a message field evaluation error so
            // callers see only APIException.
            correlationVal = msgFields.getValueAsString(keyName);
        } catch (Exception e) {
            throw new APIException(e, RuntimeMessages.MESSAGE_FIELD_EVALUATION_EX);
        }

        // A null field value still yields the "@" separator, which keeps it distinct from the
        // no-correlation-field key.
        if (correlationVal == null) {
            return actionName + "@";
        }
        return actionName + "@" + correlationVal;
    }

} // class CreateTimerBehavior
