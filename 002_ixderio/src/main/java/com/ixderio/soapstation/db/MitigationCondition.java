/*
 * A rule condition that holds when a mitigation variable's current engine value equals the
 * configured On/Off value. doEval asks the mitigation engine for the value, scoped to the call
 * target and the matching dimension member stubs from the common context. It then compares that
 * value with the stored one and traces both when tracing is active. expr builds a readable form of
 * the test, including a NOT prefix when the condition is negated.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Trace;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.MitigationMgr;

import java.util.Collection;
import java.util.List;

/**
 * The Mitigation Variable is enabled (On) or disabled (Off).
 * <P>
 */
public class MitigationCondition extends Condition
{
   // Members
   protected MitigationVariable  itsVariable;  // ref
   /**
    * Cast to Boolean in doEval, so only Boolean or null may be stored here.
    */
   protected Object        itsValue; // on = true, off = false, null = undefined

   // Constructors
   public MitigationCondition()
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

   @Override
   public String expr() throws APIException
   {
      // Worked example: negated, key "X", value TRUE gives "NOT X=On". A FALSE or null value
      // prints "Off".
      StringBuffer expr = new StringBuffer();
      if (getVariable() != null)
      {
         if (booleanValue(getIsNegated()))
         {
            expr.append("NOT").append(' ');
         }
         expr.append(getVariable().getKeyName()).append('=');
         if (Boolean.TRUE.equals(getValue()))
           expr.append("On");
         else
           expr.append("Off");
      }
      // With no variable set, the result is an empty string.
      return expr.toString();
   }

   // Protected methods
   @Override
   protected boolean doEval(IExecutionCtx ctx) throws APIException
   {
      ICommonCtx commCtx = ctx.getInstanceOf(ICommonCtx.class);
      IDObjectTarget target = commCtx.getCallTarget();
      Collection<DimMember.Stub> dimMembers = commCtx.fetchMatchingDimMemberStubs();

      // The live value comes from the engine for this call's target and dimension members, not
      // from the variable's stored default.
      boolean mitiVariable = MitigationMgr.getMitigationEngine().getVariableValue(
         getVariable().getKeyName(), target, dimMembers
         );

      // This is the value the variable must have for the condition to match.
      boolean onCondition = BaseData.booleanValue((Boolean) getValue());

      Trace trace = Trace.get();
      // Trace.get() returns null when tracing is off, and then nothing is printed.
      if (trace != null)
      {
         trace.println ("Stabilizer (", getVariable().getKeyName(),
            ") variable evaluated to: ", BaseUtil.BooleanValue(mitiVariable));
         trace.println ("Value to match is: "
                        , BaseUtil.BooleanValue(onCondition));
      }

      // Equality covers both settings. For example, engine false and configured false gives true.
      // Negation is not applied in this method.
      return (mitiVariable == onCondition);
   }

   @Override
   protected void subValidate(List<APIException> errors) throws APIException
   {
      super.subValidate(errors);

      Util.validateNotIsBlank(errors, this, "variable", itsVariable, false);

      // Validate that the value is set?
      // Validate that the value is Boolean? (it already is)
   }

   // Field metadata
   final static FieldInfo itsVariableInfo = new FieldInfo(129);
}
