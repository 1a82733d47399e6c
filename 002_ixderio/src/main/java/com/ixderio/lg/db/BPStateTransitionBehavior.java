/*
 * Records entry into a configured state of a business process instance in StateTrackingStore on a
 * request or a reply. When the optional entry point is set and absent from the call data, nothing
 * is recorded. With pending actions, handleCall runs the child behaviors under a
 * DelayedExecutionContext to capture any action they queue. When an action was captured, it
 * evaluates a checkpoint date through the DateCalculator. It then calls enterState with the
 * request timestamp, that date (0 otherwise), the correlation ID and the captured action. Static
 * helpers define the "processID@ltid" correlation ID that the exit and dismiss behaviors reuse.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.deferred.DelayedExecutionContext;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.StateTrackingStore;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.DateCalculator;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;

public class BPStateTransitionBehavior extends NodeBehavior {

   protected String itsBusinessProcessID;
   protected String itsStateID;
   protected DateCalculator itsDateCalculator;
   protected String itsCheckpointName;
   /**
    * When true, child behaviors run inside handleCall and their queued action is stored with the
    * state; when false, children are not run here.
    */
   protected Boolean itHasPendingActions;
   /**
    * Optional filter: null means every call records the state, since subValidate does not require
    * it.
    */
   protected String itsEntryPoint;

   public static class VectorOf extends TypedVector<BPStateTransitionBehavior> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BPStateTransitionBehavior> c)
      { super(c); }

      public BPStateTransitionBehavior typedGet(int x)
      { return get(x); }

   }// VectorOf

   /**
    * Field metadata paired with itsDateCalculator, carrying the kDeleteCascade flag.
    */
   static final FieldInfo itsDateCalculatorInfo = new FieldInfo(8,
   FieldInfo.kDeleteCascade);

   public String getBusinessProcessID()
      throws APIException
   {
      load();
      return itsBusinessProcessID;
   }

   public void setBusinessProcessID(String value)
      throws APIException
   {
      preSet();
      itsBusinessProcessID = value;
      postSet();
   }

   public String getStateID()
      throws APIException
   {
      load();
      return itsStateID;
   }

   public void setStateID(String value)
      throws APIException
   {
      preSet();
      itsStateID = value;
      postSet();
   }


   public DateCalculator getDateCalculator()
      throws APIException
   {
      load();
      return itsDateCalculator;
   }

   public void setDateCalculator(DateCalculator value)
      throws APIException
   {
      preSet();
      itsDateCalculator = value;
      postSet();
   }

   /**
    * Uses get() where the other getters use load().
    */
   public String getCheckpointName()
         throws APIException
      {
         get();
         return itsCheckpointName;
      }

      public void setCheckpointName(String value)
      throws APIException
      {
         preSet();
         itsCheckpointName = value;
         postSet();
      }

   public Boolean getHasPendingActions()
      throws APIException
   {
      load();
      return itHasPendingActions;
   }

   public void setHasPendingActions(Boolean value)
      throws APIException
   {
      preSet();
      itHasPendingActions = value;
      postSet();
   }

   public String getEntryPoint()
      throws APIException
   {
      load();
      return itsEntryPoint;
   }

   public void setEntryPoint(String value)
      throws APIException
   {
      preSet();
      itsEntryPoint = value;
      postSet();
   }

   protected IDestination doHandleRequest(IExecutionCtx ctx)
      throws APIException
   {
      return handleCall(ctx, true);
   }

   protected IDestination doHandleReply(IExecutionCtx ctx)
      throws APIException
   {
      return handleCall(ctx, false);
   }

   protected void subValidate(List<APIException> err)
      throws APIException
   {
      super.subValidate(err);
      Util.validateNotIsBlank(err, this, "businessProcessID", itsBusinessProcessID, false);
      Util.validateNotIsBlank(err, this, "stateID", itsStateID, false);
      // Unlike the exit behavior, entryPoint is not validated here, because a null entry point is
      // a supported case.
      Util.validateNotIsBlank(err, this, "checkpointName", itsCheckpointName, false);
   }

   //
   // Protected
   //

   protected IDestination handleCall(IExecutionCtx ctx, boolean request)
      throws APIException
   {
      IDestination result = null;
      load();
      IAnalyzerCallPolicyCtx callCtx = ctx.getInstanceOf(IAnalyzerCallPolicyCtx.class);

      // If we have an entry point, then treat this state as an entry point if it's in the
      // applicable call entry points
      if (itsEntryPoint != null && callCtx.getCallData()._getCPValue(itsEntryPoint) == null) {
         return null;
      }

      IAnalyzerPolicyCtx daCtx = ctx.getInstanceOf(IAnalyzerPolicyCtx.class);
      String ltid = daCtx.getLogicalTID();
      // Stays 0 when there are no pending actions, no action was captured, or evaluation failed.
      long calculatedCheckpointDate = 0;
      // Computed on every call, unlike BPExitTransitionBehavior, which sends one only with pending
      // actions.
      String correlID = _getCorrelationID(itsBusinessProcessID, ltid);
      IBehavior behavior = null;
      // An APIException from the children or the date evaluation is logged and not rethrown, so
      // enterState below still runs with whatever values were reached.
      try {
         // If it has pending actions, let's set up the delayed execution
         if (booleanValue(itHasPendingActions)) {
            DelayedExecutionContext delayedCtx = new DelayedExecutionContext();
            // This result is what handleCall returns; without pending actions it stays null.
            result = executeChildren(ctx, request, delayedCtx);
            // Null when no child queued an action, which also skips the checkpoint date
            // evaluation.
            behavior = delayedCtx.getAction();
            // If we have pending actions
            if (behavior != null) {
               long checkpointValue = _getCheckpointValue(callCtx);
               // The evaluator receives the request timestamp minus the checkpoint value.
               calculatedCheckpointDate = itsDateCalculator.eval(ctx, checkpointValue);
            }
         }
      } catch (APIException e) {
         Log.log(ApplicationMessages.INTERNAL_ERROR, e);
      }

      // Catches Throwable so a store failure never escapes the call; the result from the children
      // is still returned.
      try {
         long timestamp = callCtx.getRequestTimestamp();
         StateTrackingStore.singleton().enterState(
                 itsBusinessProcessID, ltid, itsStateID,
                 timestamp, calculatedCheckpointDate, correlID, behavior);

      } catch (Throwable e) {
         Log.log(ApplicationMessages.INTERNAL_ERROR, e);
      }
      return result;
   }

   // Runs the child behaviors with the given delayed context in place of the current one
   protected IDestination executeChildren(IExecutionCtx ctx,
           boolean request, DelayedExecutionContext delayedCtx)
   throws APIException
   {
      load();
      ICommonCtx commCtx = ctx.getInstanceOf(ICommonCtx.class);

      // The saved context is restored in finally, so a child exception cannot leave the delayed
      // context installed for later nodes.
      IBehaviorContext behCtxSave = commCtx.getBehaviorContext();

      commCtx.setBehaviorContext(delayedCtx);

      try {
         if (request) {
            return super.doHandleRequest(ctx);
         }
         else {
            return super.doHandleReply(ctx);
         }
      } finally {
         commCtx.setBehaviorContext(behCtxSave);
      }
   }

   private long _getCheckpointValue(
           IAnalyzerCallPolicyCtx callCtx)
   throws APIException
   {
      // Reads the checkpoint's value from the current call data; null means this call has no value
      // for it.
      Integer checkPointValue = callCtx.getCallData()._getCPValue(itsCheckpointName);
      long timestamp = callCtx.getRequestTimestamp();

      if (checkPointValue == null) {
         // Checkpoint not reached yet: log it and fall back to the request timestamp
         Log.log(RuntimeMessages.STATE_REACHED_BEFORE_CHECKPOINT,
                 new Object[] {itsStateID, itsBusinessProcessID, itsCheckpointName});
      } else {
         // Subtracts the checkpoint value from the request timestamp, so 10000 and 2500 give 7500.
         timestamp -= checkPointValue.intValue();
      }

      return timestamp;
   }

   // Helpers for correlation ID processing
   public static String _getCorrelationID(String businessProcessID, String ltid) {
      // "orderBP" and "T42" give "orderBP@T42"; the two helpers below split on the first '@'.
      return businessProcessID + "@" + ltid;
   }

   public static String _getBusinessProcessID(String correlationID) {
      // "orderBP@T42" gives "orderBP"; a string without '@' makes indexOf return -1 and substring
      // throw StringIndexOutOfBoundsException.
      return correlationID.substring(0, correlationID.indexOf('@'));
   }

   public static String _getBusinessProcessInstanceID(String correlationID) {
      // "orderBP@T42" gives "T42"; without '@', indexOf returns -1, so the whole string comes
      // back.
      return correlationID.substring(correlationID.indexOf('@') + 1);
   }
}
