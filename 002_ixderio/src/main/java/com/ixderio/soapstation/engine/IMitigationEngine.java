package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.soapstation.db.DimMember;

import java.util.Collection;
import java.util.Map;

/**
 * A tiny interface for managing the values of dimensional mitigation variables.
 *
 */
public interface IMitigationEngine
  {
    /**
     * Computes the value of the given variable for the given step, using the given
     * value path for indexed variables or null.
     *
     * @param varName Name of the variable as it appears in templates.
     * @param currentStep The step to return the value for.
     * @param values The values path of the variable (indexes), or null.
     * @return The boolean.
     * @throws APIException if the variable cannot be read.
     */
     boolean getVariableValue(String varName, IDObjectTarget currentStep, Collection<DimMember.Stub> values)
       throws APIException;

    /**
     * Sets the given value to an instance of the given variable.
     *
     * @param varName Name of the variable as it appears in templates.
     * @param value The boolean truth of the variable.
     * @param currentStep The step to set the new value.
     * @param ids  The keyID path to the target variable.
     *
     * @throws APIException if the variable cannot be set.
     */
     boolean setVariableValue(String varName, boolean value, IDObjectTarget currentStep, Collection<String> ids)
       throws APIException;

    /**
     * Returns the values of all known variables.
     *
     * @return A map of the variable values by name.
     * @throws APIException if the values cannot be read.
     */
     Map<String,Boolean> getAllVariableValues()
        throws APIException;

  } // IMitigationEngine
