/*
 * Lets a rule node set a mitigation variable On or Off. Handling either a request or a reply gets
 * the variable's key name, the boolean value, the call target and the matching dimension member
 * stubs from the context. It packs them into an Execute action and adds that action to the
 * behavior context instead of applying it at once. When Execute runs, it asks the mitigation
 * engine to set the variable for the component keys of those members, and logs a message if the
 * engine refuses. All accessors go through get() or preSet()/postSet() of the base class.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.MitigationMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Set the value (On or Off) of a mitigation variable.
 * <P>
 */
public class MitigationBehavior extends NodeBehavior
{
   // Members
   protected MitigationVariable  itsVariable;  // ref
   /**
    * Must hold a Boolean or null, because execute casts it to Boolean; any other type would throw
    * ClassCastException there.
    */
   protected Object        itsValue; // on = true, off = false, null = undefined

   // Constructors
   public MitigationBehavior()
   {
   }

   // Public methods
   public MitigationVariable getVariable() throws APIException
   {
      get();
      return itsVariable;
   }

   public void setVariable(MitigationVariable aValue) throws APIException
   {
      // Each setter in this class wraps the write in preSet() and postSet(); keep that order for
      // any new field.
      preSet();
      itsVariable = aValue;
      postSet();
   }

   public Object getValue() throws APIException
   {
      get();
      return itsValue;
   }

   public void setValue(Object aValue) throws APIException
   {
      preSet();
      itsValue = aValue;
      postSet();
   }

   // Private and protected methods
   private void execute(ICommonCtx ctx) throws APIException
   {
      IBehaviorContext behaviorCtx = ctx.getBehaviorContext();
      // An unset variable would throw NullPointerException on getKeyName here; subValidate is what
      // reports a blank variable ahead of time.
      String mitiVarKeyName = getVariable().getKeyName();
      boolean value = BaseData.booleanValue((Boolean) getValue());
      // Key name, value, target and stubs are copied into the action now, so the deferred run does
      // not read this node or the context again.
      IBehavior action = new Execute(mitiVarKeyName, value, ctx.getCallTarget(),
            ctx.fetchMatchingDimMemberStubs());
      // The action is only queued here; the variable changes when Execute.run is called.
      behaviorCtx.addAction(action);
   }

   @Override
   protected void subValidate(List<APIException> errors) throws APIException
   {
      super.subValidate(errors);

      Util.validateNotIsBlank(errors, this, "variable", itsVariable, false);

      // Validate that the value is set?
      // Validate that the value is Boolean? (it already is)
   }

   @Override
   protected IDestination doHandleRequest(IExecutionCtx ctx)
         throws APIException
   {
      execute(ctx.getInstanceOf(ICommonCtx.class));
      // The request path goes on to the default destination.
      return IDestination.DESTINATION_DEFAULT;
   }

   @Override
   protected IDestination doHandleReply(IExecutionCtx ctx) throws APIException
   {
      execute(ctx.getInstanceOf(ICommonCtx.class));
      // The reply path returns null, not a destination.
      return null;
   }

   // Inner classes
   static class Execute implements IBehavior
   {
      private String itsMitiVarKeyName;
      private boolean itsValue;
      private IDObjectTarget itsContextSite;
      private Collection<DimMember> itsContextDimMembers;

      /**
       * All arguments should represents unmodified local copies.
       */
      public Execute(String mitiVarKeyName, boolean value,
            IDObjectTarget contextSite,
            Collection<DimMember.Stub> contextDimMemberStubs) throws APIException
      {
         // Only the key name and a primitive boolean are kept, so the action holds no reference to
         // the configured variable object.
         itsMitiVarKeyName = mitiVarKeyName;
         itsValue = value;
         itsContextSite = contextSite;

         // Build dimension member objects from the stubs
         if (!BaseUtil.isBlank(contextDimMemberStubs))
         {
            // When the stubs are null or empty, no list is built; itsContextDimMembers stays null
            // and run passes null component keys to the engine.
            itsContextDimMembers = new ArrayList<DimMember>();
            for (DimMember.Stub stub : contextDimMemberStubs)
            {
               // Each stub becomes a new leaf DimMember, so the action keeps its own objects
               // rather than the stubs.
               itsContextDimMembers.add(stub.buildNewLeafDimMember());
            }
         }
      }

      public void run() throws APIException
      {
         // Pull components from the context dimension members
         List<String> componentKeys = null;
         if (!BaseUtil.isBlank(itsContextDimMembers))
         {
            // The list is sized to match. For example, two context members give a two-element list
            // of their key IDs, in iteration order.
            componentKeys = new ArrayList<String>(itsContextDimMembers.size());
            for (DimMember dimMember : itsContextDimMembers)
            {
               componentKeys.add(dimMember.getKeyID());
            }
         }

         // Set the variable value, and log if failed (most likely because
         // the variable is locked)
         boolean failed = !MitigationMgr.getMitigationEngine().setVariableValue(
               itsMitiVarKeyName, itsValue, itsContextSite, componentKeys);
         // A refusal is only logged with the variable's key name. run does not throw, so other
         // queued actions are not interrupted.
         if (failed)
         {
            Log.log(RuntimeMessages.CANNOT_SET_LOCKED_MITIGATION_VARIABLE,
                  new Object[] {itsMitiVarKeyName});
         }
      }
   }

   /**
    * Vector of objects of this class.
    */
   public static class VectorOf extends TypedVector<MitigationBehavior>
   {
      // Constructors
      public VectorOf()
      {
      }

      public VectorOf(int n)
      {
         super(n);
      }

      public VectorOf(Collection<? extends MitigationBehavior> c)
      {
         super(c);
      }

      // Public methods
      public MitigationBehavior typedGet(int i)
      {
         return get(i);
      }
   }

   // Field metadata
   final static FieldInfo itsVariableInfo = new FieldInfo(129);
}
