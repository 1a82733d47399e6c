package com.ixderio.message;

import com.ixderio.APIException;

import java.util.List;
import java.util.Map;

/**
 * This needs to be implemented by extending IMessage and adding it as interface implementation
 * using addInterfaceImpl, then all invocation parameters can be accessed.
 */
public interface IParameterMessageExt
{

    //
    // Retrieve invocation parameters with each of its values.
    //    
	public Map<String, List<Object>> getParameters() throws APIException;
    /**
     * Each name maps to all of its values, in list order.
     */
    public void setParameters(Map<String, List<Object>> parameters);
}
