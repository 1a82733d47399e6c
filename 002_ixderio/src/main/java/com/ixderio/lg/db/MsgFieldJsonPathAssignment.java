package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.jsonpath.JsonPathEvaluator;

import java.util.List;

/**
 * A JsonPath assignment of an MsgField to a value in a JSON object.  Evaluation of the JSON path results
 * in the value of the field to be computed.
 * 
 * @see MsgFieldEvaluator
 */
public class MsgFieldJsonPathAssignment extends MsgFieldAssignment {

    private String itsJsonPath;
    
    // non-persisted fields
    transient JsonPathEvaluator itsEvaluator;

    /**
     * Returns the jsonPath field of this MsgFieldJsonPathAssignment.
     * @return String
     */    
    public String getJsonPath() throws APIException { get(); return itsJsonPath; }
    /**
     * Sets the jsonPath field of this MsgFieldJsonPathAssignment.
     * @param theValue The json path to set
     */    
    public void setJsonPath(String theValue) throws APIException { preSet(); itsJsonPath = theValue; postSet(); }
    
    /**
     * A JSON path assignment always counts as assigned, even when the path is blank.
     */
    public boolean _isAssigned() throws APIException
    {
        return true;
    }
    
    /**
     * Calls super.subValidate, then checks jsonPath.
     */
    protected void subValidate(List<APIException> theList) throws APIException
    {    
        super.subValidate(theList);
        Util.validateNotIsBlank(theList, this, "jsonPath", itsJsonPath, false);
    }
    
    public JsonPathEvaluator fetchEvaluator()
    {
        return itsEvaluator;
    }
    public void updateEvaluator(JsonPathEvaluator theValue)
    {
        itsEvaluator = theValue;
    }
}
