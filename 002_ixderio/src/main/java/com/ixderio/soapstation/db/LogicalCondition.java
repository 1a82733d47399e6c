/*
 * Abstract base for conditions built from child conditions. It stores the children, keeps an array
 * copy of them for evaluation, wraps composed expression text in parentheses and a negation
 * prefix, and makes validation fail when there are no children.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public abstract class LogicalCondition extends Condition
{
    public static class VectorOf extends TypedVector<LogicalCondition>
    {
        public VectorOf()
        {
            super();
        }
      
        public VectorOf(int pCapacity)
        {
            super(pCapacity);
        }
      
        public VectorOf(Collection<? extends LogicalCondition> pCollection) 
        {
            super(pCollection);
        }
      
        public LogicalCondition typedGet(int pIndex)
        {
            return get(pIndex);
        }            
    }
    
    public static final Class<?>[] DEPENDENCIES = new Class[] {
	AndCondition.class,
	OrCondition.class};

    /** 
     * Array of conditions
     * type: com.ixderio.soapstation.db.Condition 
     */
    protected Condition.VectorOf itsChildren;
   
    /**
     * Registered with the delete-cascade flag.
     */
    static final FieldInfo itsChildrenInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
   
    public Condition.VectorOf getChildren() throws APIException
    {
        get();
        return itsChildren;
    }
    
    public void setChildren(Condition.VectorOf pChildren) throws APIException
    {
        preSet();
        itsChildren = pChildren;
        postSet();
    }
    
    //-----------------------------------------------------------------------------
    // runtime support
    //-----------------------------------------------------------------------------
    private transient Condition[] itsRuntimeChildren;
    
    /**
     * The array is built from getChildren on the first call and kept in the transient field; later
     * calls return it without calling getChildren. Null or empty children give a zero-length
     * array.
     */
    protected Condition[] fetchRuntimeChildren() throws APIException
    {
        Condition[] result = itsRuntimeChildren;
        if (result == null)
        {
            Condition.VectorOf temp = getChildren();
            int size = BaseUtil.size(temp);
            if (size == 0)
                result = new Condition[0];
            else
                result = temp.toArray(new Condition[size]);
            itsRuntimeChildren = result;
        }
        return result;
    }
    
    /**
     * Example with operator "NOT" and buffer "a AND b": negated with two children gives "NOT (a
     * AND b)", negated with one gives "NOT a AND b", and not negated with two gives "(a AND b)".
     */
    protected String checkNegation(int pRuntimeChildrenSize, String pLogicalOperator, StringBuffer pBuffer) throws APIException
    {
        if (BaseData.booleanValue(getIsNegated()))
        {
            if (pRuntimeChildrenSize > 1)
                return pLogicalOperator + " (" + pBuffer + ")";
            return pLogicalOperator + " " + pBuffer;
        }
        
        if (pRuntimeChildrenSize > 1)
            return "(" + pBuffer + ")";
      
        return pBuffer.toString();
    }
   
    protected void subValidate(List<APIException> pErrors) throws APIException
    {
        super.subValidate(pErrors);
        Util.validateNotIsBlank(pErrors, this, "children", itsChildren, false);
    }
}
