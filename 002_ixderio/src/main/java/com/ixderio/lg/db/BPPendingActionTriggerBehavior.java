/*
 * A node behavior that, on a request or a reply, queues a deferred action marking the pending
 * action of one configured state as triggered. handleCall builds an Execute from the process ID,
 * the call's logical transaction ID and the state ID, and adds it to the behavior context held by
 * ICommonCtx. If BPStateTransitionBehavior.executeChildren has swapped in a
 * DelayedExecutionContext, addAction goes to that context. Its getAction() result is then handed
 * to enterState. Execute.run() is the only place the store is called, with the wall-clock time at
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

public class BPPendingActionTriggerBehavior extends NodeBehavior {

   protected String itsBusinessProcessID;
   /**
    * ID of the state whose pending action is marked; subValidate checks it for blankness alongside
    * the process ID.
    */
   protected String itsStateID;


   public static class VectorOf extends TypedVector<BPPendingActionTriggerBehavior> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BPPendingActionTriggerBehavior> c)
      { super(c); }

      public BPPendingActionTriggerBehavior typedGet(int x)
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


   protected IDestination doHandleRequest(IExecutionCtx ctx)
      throws APIException
   {
      // Requests and replies take the same path through handleCall.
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
      Util.validateNotIsBlank(err, this, "stateID", itsStateID, false);
   }

   //
   // Protected
   //


   protected IDestination handleCall(IExecutionCtx ctx)
      throws APIException
   {
      load();
      IAnalyzerPolicyCtx callCtx = ctx.getInstanceOf(IAnalyzerPolicyCtx.class);
      ICommonCtx commCtx = ctx.getInstanceOf(ICommonCtx.class);
      IBehaviorContext behCtx = commCtx.getBehaviorContext();

      // Values are copied into the action now; whichever behavior context is current at this
      // moment receives it.
      behCtx.addAction(new Execute(itsBusinessProcessID, callCtx.getLogicalTID(), itsStateID));
      // Returns null as the destination, and the inherited NodeBehavior handlers are not called.
      return null;
   }

   // Deferred action that marks the state's pending action as triggered.
   static class Execute implements IBehavior {

      private String itsBusinessProcessID;
      private String itsLTID;
      private String itsStateID;

      /**
       * Apart from the constructor, fields can only be filled through the setters below.
       */
      public Execute() {}
      public Execute(String businessProcessID, String ltid, String stateID) {
         itsBusinessProcessID = businessProcessID;
         itsLTID = ltid;
         itsStateID = stateID;
      }
      public void run() throws APIException {
         // The time recorded is when run() executes, which may be later than the call that queued
         // it.
         long valueToSend = System.currentTimeMillis();

         StateTrackingStore.singleton().
            setPendingActionTriggered(itsBusinessProcessID, itsLTID, itsStateID, valueToSend);

      }
      public String getBusinessProcessID() { return itsBusinessProcessID;}
      public void setBusinessProcessID(String value) { itsBusinessProcessID = value;}
      public String getLTID() { return itsLTID;}
      public void setLTID(String value) { itsLTID = value; }
      public String getStateID() { return itsStateID;}
      public void setStateID(String value) { itsStateID = value; }

   } //Execute

}
