/*
 * A node behavior that, on a request or a reply, queues a deferred action to end state tracking
 * for one business process instance. handleCall pairs the configured process ID with the call's
 * logical transaction ID and adds an Execute to the behavior context it takes from ICommonCtx. The
 * store is not touched during handleCall; only Execute.run() calls terminateBusinessProcess. It
 * builds the correlation ID through BPStateTransitionBehavior and stamps the wall-clock time at
 * which it runs.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.StateTrackingStore;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;

public class BPDismissStateTrackingBehavior extends NodeBehavior {

   /**
    * Configured business process ID; subValidate reports it through Util.validateNotIsBlank, and
    * handleCall copies it into each queued Execute.
    */
   protected String itsBusinessProcessID;


   public static class VectorOf extends TypedVector<BPDismissStateTrackingBehavior> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BPDismissStateTrackingBehavior> c)
      { super(c); }

      public BPDismissStateTrackingBehavior typedGet(int x)
      { return get(x); }

   }// VectorOf


   public String getBusinessProcessID()
      throws APIException
   {
      // Every getter here calls load() before reading its field, and every setter places the
      // assignment between preSet() and postSet().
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

   protected IDestination doHandleRequest(IExecutionCtx ctx)
      throws APIException
   {
      // Requests and replies share one path, so this behavior acts the same in both directions.
      return handleCall(ctx);
   }

   protected IDestination doHandleReply(IExecutionCtx ctx)
      throws APIException
   {
      return handleCall(ctx);
   }

   protected void subValidate(List<APIException> err)
      throws APIException
   {
      super.subValidate(err);
      Util.validateNotIsBlank(err, this, "businessProcessID", itsBusinessProcessID, false);
   }

   //
   // Protected
   //


   protected IDestination handleCall(IExecutionCtx ctx)
      throws APIException
   {
      load();
      ICommonCtx commCtx = ctx.getInstanceOf(ICommonCtx.class);
      IBehaviorContext behCtx = commCtx.getBehaviorContext();
      IAnalyzerPolicyCtx callCtx = ctx.getInstanceOf(IAnalyzerPolicyCtx.class);
      // The process ID and logical TID are copied into the action now, so a later
      // setBusinessProcessID does not change an action that is already queued.
      behCtx.addAction(new Execute(itsBusinessProcessID, callCtx.getLogicalTID()));

      // Returns null as the destination on both request and reply, and does not call the inherited
      // NodeBehavior handlers.
      return null;
   }

   // Deferred action that terminates the business process instance.
   private static class Execute implements IBehavior {

      private String itsBusinessProcessID;
      private String itsLTID;

      public Execute() {}
      public Execute(String businessProcessID, String ltid) {
         itsBusinessProcessID = businessProcessID;
         itsLTID = ltid;
      }
      public void run() throws APIException {
         // The time is read when run() executes, not when the call was handled;
         // BPExitTransitionBehavior uses the request timestamp instead.
         long valueToSend = System.currentTimeMillis();
         // Uses the shared "processID@ltid" format, so IDs "orderBP" and "T42" give "orderBP@T42".
         String correlID = BPStateTransitionBehavior._getCorrelationID(itsBusinessProcessID, itsLTID);
         StateTrackingStore.singleton().
                       terminateBusinessProcess(itsBusinessProcessID, itsLTID, valueToSend, correlID);
      }
      public String getBusinessProcessID() { return itsBusinessProcessID;}
      public void setBusinessProcessID(String value) { itsBusinessProcessID = value; }
      public String getLTID() { return itsLTID; }
      public void setLTID(String value) { itsLTID = value;  }

   } //Execute

}
