/*
 * Sorts the rules of a rule transfer object into per-level name slots, per-level type slots and
 * one consumer-side rule. Within each level, a later rule for the same field replaces an earlier
 * one, and fields outside these nine are skipped.
 */
package com.ixderio.lg.db.sitecriteria.impl;

import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.Operator;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.RuleCriterionTO;

public class NameAndTypeRulesImpl
{
   public static class NameAndTypeRules
   {
      /**
       * Slot index equals the level number (1 to 4); slot 0 is never filled.
       */
      public RuleCriterionTO[] itsNamesRules = new RuleCriterionTO[5];
      public RuleCriterionTO[] itsTypesRules = new RuleCriterionTO[5];
      public RuleCriterionTO itsClientRule;
   }

   public static NameAndTypeRules convertToNameAndTypeRules (RulesSiteCriteriaTO aTO)
   {
      NameAndTypeRules result = new NameAndTypeRules ();

      for (RuleCriterionTO tmp : aTO.getCriteria ())
      {
         // Only EQUALS and EQUALS_IGNORE_CASE are expected, but this is checked only when
         // assertions are enabled.
         assert tmp.getOperator () == Operator.EQUALS
                || tmp.getOperator () == Operator.EQUALS_IGNORE_CASE : "Unsupported predicate: " + tmp.getOperator ();

         RulesSiteCriteriaTO.FieldID field = tmp.getField ();
         // For example, rules L2NAME=x and L1TYPE=y fill itsNamesRules[2] and itsTypesRules[1],
         // leaving the other slots and itsClientRule null.
         if (field == RulesSiteCriteriaTO.FieldID.L1NAME)
            result.itsNamesRules[1] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L2NAME)
            result.itsNamesRules[2] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L3NAME)
            result.itsNamesRules[3] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L4NAME)
            result.itsNamesRules[4] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L1TYPE)
            result.itsTypesRules[1] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L2TYPE)
            result.itsTypesRules[2] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L3TYPE)
            result.itsTypesRules[3] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.L4TYPE)
            result.itsTypesRules[4] = tmp;
         else if (field == RulesSiteCriteriaTO.FieldID.CONSUMERSIDE)
            result.itsClientRule = tmp;
      }
      return result;
   }
}
