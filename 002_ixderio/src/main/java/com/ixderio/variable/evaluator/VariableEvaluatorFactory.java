package com.ixderio.variable.evaluator;

import com.ixderio.BaseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory to obtain a variable evaluator given an exact name. All names must
 * be known implementation.
 */
public class VariableEvaluatorFactory {

  /**
   * Filled once in the static block and never changed afterwards, so concurrent reads from the
   * HashMap need no locking.
   */
  private static Map<String,IVariableEvaluator> itsEvaluators;
  
  static { // Static class constructor
    itsEvaluators = new HashMap<String,IVariableEvaluator>();
    itsEvaluators.put(DimensionVariableEvaluator.KEY, new DimensionVariableEvaluator());
    itsEvaluators.put(DimensionMemberVariableEvaluator.KEY, new DimensionMemberVariableEvaluator());
    itsEvaluators.put(AllDimensionsVariableEvaluator.KEY, new AllDimensionsVariableEvaluator());
  }
  
  
  /**
   * Exact, case-sensitive match on the full variable name.
   */
  public static boolean exist(String key) {
    return itsEvaluators.containsKey(key);
  }
  
  /**
   * @param key variable name to retrieve
   * @return null if the key if not found. key should come from IVariableEvaluator 
   */
  public static IVariableEvaluator get(String key) {
    // Blank keys return null without a map lookup.
    if (BaseUtil.isBlank(key)) {
      return null;
    }
    return itsEvaluators.get(key);
  }
}
