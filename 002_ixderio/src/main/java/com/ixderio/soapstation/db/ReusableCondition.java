package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.List;

/**
 * A named condition that wraps another condition, so the same logic can be kept once and reused by
 * other conditions.
 */
public class ReusableCondition extends Condition
{
	protected Condition		itsChild;
	protected String		itsDescription;
	protected String		itsCategory;
	
	public static class VectorOf extends TypedVector<ReusableCondition>
	{
		public VectorOf() { super(); }
		public VectorOf (final int capacity) { super(capacity); }
		public VectorOf (final Collection<? extends ReusableCondition> c) { super((Collection)c); } 
		public ReusableCondition typedGet(final int i) { return get(i); }
	}

	/**
	 * Deleting this condition also deletes the child it holds.
	 */
	static final FieldInfo itsChildInfo = new FieldInfo(
		8, FieldInfo.kDeleteCascade);

  /**
	 * Returns the child condition that this reusable condition evaluates.
	 *
     * @return  The value as stored in the database.
     * @throws APIException
     */
    public Condition getChild() throws APIException { get(); return itsChild; }

  /**
     * Stores the property in the database.
	 *
	 * @see #getChild
	 *
     * @param v  The value set by the user to be stored in the database.
     * @throws APIException
     */
    public void setChild(final Condition v) throws APIException { preSet(); itsChild=v; postSet(); }


	
  /**
     *
     * Returns the description of this condition.
	 *
     * @return  The value as stored in the database.
     * @throws APIException
     */
	public String getDescription() throws APIException { get(); return itsDescription; }

  /**
     * Stores the property in the database.
	 *
	 * @see #getDescription
		 *
     * @param v  The value set by the user to be stored in the database.
     * @throws APIException
     */
    public void setDescription(final String v) throws APIException { preSet(); itsDescription=v; postSet(); }

	/**
     *
     * Returns the category of this condition.
	 *
     * @return  The value as stored in the database.
     * @throws APIException
     */
	public String getCategory() throws APIException { get(); return itsCategory; }

  /**
     * Stores the property in the database.
	 *
	 * @see #getCategory
		 *
     * @param v  The value set by the user to be stored in the database.
     * @throws APIException
     */
    public void setCategory(final String v) throws APIException { preSet(); itsCategory=v; postSet(); }
    
    //------------------------------------------------------------------------
    
    @Override
	protected boolean doEval(final IExecutionCtx ctx) throws APIException 
	{	
		get();
		// Evaluation is handed to the child without a null check; validation marks a blank child
		// as an error, so an unvalidated object can fail here.
		return itsChild.eval(ctx);
	}

    @Override
	public String expr() throws APIException
	{
		get();
		// The expression is the key name and not the child's expression, so a condition that uses
		// this one shows it by name.
		return getKeyName();
	}

    @Override
	protected void doCanDelete() throws APIException
	{
		// Only a ReferenceCondition that uses this one blocks the delete; other kinds of users are
		// not checked here.
		final ReferenceCondition anEntry =
			(ReferenceCondition) inUseBy(ReferenceCondition.class);

		//
		// TODO: need to do this w/ more than refcondition
		//
		if (Util.isBlank(anEntry) == false)
		{
			throw new APIException(
				IntegrityMessages.CANT_DELETE_REUSABLE_CONDITION_USED_BY_COND,
				new Object[] { getKeyName() });
		}
	
		// The parent class checks run only after the reference check has passed.
		super.doCanDelete();
	}

	//------------------------------------------------------------------------
	
    @Override
	protected void subValidate(final List<APIException> theExceptionList) throws APIException  {
		
		super.subValidate(theExceptionList);
		
		// Full validation requires both a key name with text and a non-blank child; the final
		// argument differs from the one in lightValidate.
		Util.validateContainsText(theExceptionList, this, "keyName", itsKeyName, false);
	
		Util.validateNotIsBlank(theExceptionList, this, "child", itsChild, false);
	}

    @Override
	protected void lightValidate(final List<APIException> theExceptionList) throws APIException  {
		
		super.lightValidate(theExceptionList);
		
		// Light validation checks only the key name and leaves the child unchecked.
		Util.validateContainsText(theExceptionList, this, "keyName", itsKeyName, true);
	}
}
