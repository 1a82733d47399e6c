package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.db.Xpath;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;

import java.util.Collection;
import java.util.List;

/**
 * Assignment of a msg field to a xpath object.  msgField is assigned the value of xpath for every message.
 * 
 * @see MsgFieldEvaluator
 * @see MsgField
 * @see StateTransition
 * 
* @see MsgFieldAssignment
 */
public class MsgFieldXpathAssignment extends MsgFieldAssignment
{

    public static class VectorOf extends TypedVector<MsgFieldXpathAssignment>
    {
        public VectorOf() { }
        public VectorOf(int theSize) { super(theSize); }
        public VectorOf(Collection<? extends MsgFieldXpathAssignment> theList) { super(theList); }
        public MsgFieldXpathAssignment typedGet(int theIndex) { return  get(theIndex); }
    }

    protected Xpath itsXpath;
    
    
    /**
     * Returns the xpath field of this MsgFieldXpathAssignment.
     * @return Xpath
     */
    public final Xpath getXpath() throws APIException
    { 
        get(); 
        return itsXpath; 
    }

    /**
     * Sets the xpath field of this MsgFieldXpathAssignment.
     * @param theValue The xpath to set
     */
    public final void setXpath(Xpath theValue) throws APIException
    {        
        preSet(); 
        itsXpath = theValue; 
        postSet(); 
    }
   

    public final boolean _isAssigned() throws APIException
    {
        // Assigned only when an xpath is set; a blank xpath means unassigned.
        return !Util.isBlank(getXpath());
    }
     
    public IXPathEvaluator _getXpathEvaluator() throws APIException
    {
        // Throws NullPointerException when no xpath is set.
        return getXpath()._getXpathEvaluator();
    }
    
    /**
     * Does not call super.subValidate, so only the xpath is checked here.
     */
    protected void subValidate(List<APIException> theList) throws APIException
    {
        // The xpath's own validate runs only when the xpath is present, which avoids a null
        // dereference.
        if(Util.validateNotIsBlank(theList, this, "Xpath", itsXpath, false)) {
            itsXpath.validate(this, theList);
        }
    }
}
