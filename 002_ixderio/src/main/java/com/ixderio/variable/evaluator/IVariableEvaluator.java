package com.ixderio.variable.evaluator;

import com.ixderio.APIException;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;

/**
 * Allows evaluation of variables, for example $dimension within template. Each variable or
 * variable type is identified by its unique key name, for example DIMENSION_VAR. 
 * The VARIABLE_DELIMITER is used for comma-delimited
 * responses where needed (ie. all dimensions)
 */
public interface IVariableEvaluator {
  /**
   * context.dimension - return the key name of the dimension of the context member
   */
  public static final String DIMENSION_VAR = "Context.Dimension";

  /**
   * context.dimension.member - return the key name of the context member
   */
  public static final String DIMENSION_MEMBER_VAR = "Context.Dimension.Member";

  /**
   * context.all.dimensions - return a comma-delimited list of all user-defined dimension assigned to this message
   */
  public static final String ALL_DIMENSIONS_VAR = "Context.All.Dimensions";

  /**
   * Used to join several values into one string, as AllDimensionsVariableEvaluator does.
   */
  public static final char VARIABLE_DELIMITER = ',';

  /**
   * @return the evaluated value, or null if it cannot be evaluated for the given call
   */
  public String evaluate(ICallInfo callInfo) 
    throws APIException;
}
