/*
 * A node behavior that ends a business process instance at once, but only for calls whose call
 * data holds a value for the configured entry-point checkpoint. handleCall checks that checkpoint
 * first and returns null without touching the store when it is absent. Otherwise it calls
 * terminateBusinessProcess with the request timestamp and then continues with NodeBehavior's
 * normal request or reply handling. A correlation ID is passed only when hasPendingActions is set;
 * otherwise the store receives null.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.StateTrackingStore;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;

public class BPExitTransitionBehavior extends NodeBehavior {

      protected String itsBusinessProcessID;
      /**
       * Decides whether a correlation ID goes to the store; it is read through booleanValue(...)
       * rather than unboxed directly.
       */
      protected Boolean itHasPendingActions;
      /**
       * Name of the checkpoint whose presence in the call data makes this exit apply; subValidate
       * checks it for blankness.
       */
      protected String itsEntryPoint;


   public static class VectorOf extends TypedVector<BPExitTransitionBehavior> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BPExitTransitionBehavior> c)
      { super(c); }

      public BPExitTransitionBehavior typedGet(int x)
      { return get(x); }

   }// VectorOf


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
      // The flag tells handleCall which inherited handler to call after termination.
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
      Util.validateNotIsBlank(err, this, "entryPoint", itsEntryPoint, false);
   }


   //
   // Protected
   //


   protected IDestination handleCall(IExecutionCtx ctx, boolean request)
      throws APIException
   {
      load();
      
      IAnalyzerCallPolicyCtx callCtx = ctx.getInstanceOf(IAnalyzerCallPolicyCtx.class);

      // Is this exit point applicable for this TX?
      if (callCtx.getCallData()._getCPValue(itsEntryPoint) == null) {
         // Returning here skips both termination and the inherited handler, so later nodes are not
         // reached through this behavior.
         return null;
      }
      
      IAnalyzerPolicyCtx daCtx = ctx.getInstanceOf(IAnalyzerPolicyCtx.class);
      String ltid = daCtx.getLogicalTID();
      String correlID = null;
      // Only with pending actions does the store receive a correlation ID, built in the same
      // "processID@ltid" form as BPStateTransitionBehavior.
      if (booleanValue(itHasPendingActions)) {
         correlID = _getCorrelationID(itsBusinessProcessID, ltid);
      }
      
      // This call runs immediately rather than being deferred, and it uses the request timestamp;
      // if it throws, the inherited handler below is never called.
      StateTrackingStore.singleton().
                    terminateBusinessProcess(itsBusinessProcessID, ltid, callCtx.getRequestTimestamp(), correlID);
      
      // Termination happens before the inherited handling, so work done by later nodes sees the
      // instance already ended.
      if (request) {
         return super.doHandleRequest(ctx);
      } else {
         return super.doHandleReply(ctx);
      }      
   }
   
   //
   // Static
   //
   
   public static String _getCorrelationID(String businessProcessID, String ltid) {
      // Delegating keeps one correlation ID format for the state transition and exit behaviors.
      return BPStateTransitionBehavior._getCorrelationID(businessProcessID, ltid);
   }
   
}
