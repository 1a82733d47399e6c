/*
 * Pairs a condition with an action and evaluates the pair for a request or a reply. A missing
 * condition counts as true; when it holds, the action is followed through any chain of
 * NodeBehavior objects, each handleRequest or handleReply result replacing the current one until a
 * non-NodeBehavior or null remains, and null then becomes DESTINATION_DEFAULT. A false condition
 * yields null, which lets RoutingBehavior try its next rubric. The public final eval methods only
 * add trace output around the protected do methods, and expr gives a readable form.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Util;

import java.util.Collection;

public class Rubric extends BaseData
{
	protected Condition		itsCondition;
	protected Destination	itsAction;

	public static class VectorOf extends TypedVector<Rubric>
	{
		public VectorOf() { super(); }
		public VectorOf (final int capacity) { super(capacity); }
		public VectorOf (final Collection<? extends Rubric> c) { super((Collection)c); }
		public Rubric typedGet(final int i) { return get(i); }
	}
	
	//
	// The default is set to delete cascade.
	//
	static final FieldInfo itsConditionInfo = new FieldInfo(
		8, FieldInfo.kDeleteCascade);

	//
	// The action is referenced with a weak delete cascade.
	//
	static final FieldInfo itsActionInfo = new FieldInfo(
		8, FieldInfo.kDeleteCascadeWeak);

	public Condition getCondition() throws APIException  { get(); return itsCondition; }
	public void setCondition(final Condition v) throws APIException  { preSet(); itsCondition=v; postSet(); }

	public Destination getAction() throws APIException {  get(); return itsAction; }
	public void setAction(final Destination v) throws APIException { preSet(); itsAction=v; postSet(); }
	
	//
	// evalRequest
	//
	public final IDestination evalRequest(final IExecutionCtx ctx)
		throws APIException
	{
		// Trace.get may return null, and each trace call is guarded, so evaluation behaves the
		// same without tracing.
		final Trace aTrace = Trace.get();
		if (aTrace != null)
		{
			aTrace.println(new Object[] { "Evaluating rubric ", itsKeyID, " on request" });
			aTrace.println(new Object[] { "{" });
			aTrace.indent();
		}

		try
		{
			final IDestination aDest = doEvalRequest(ctx);
			if (aTrace != null)
			{
				// Unindent comes before the closing brace on both the normal and the exception
				// path, so trace indentation stays balanced when evaluation throws.
				aTrace.unindent();
				aTrace.println(new Object[] { "}" });
				aTrace.print(new Object[] { "Destination returned: " });
				if (aDest == null)
					aTrace.println(new Object[] { "null" });
				else
					aTrace.println(new Object[] { "keyName=", aDest.getKeyName(), " keyID=", aDest.getKeyID() });
			}
			return aDest; 
		}
		catch (final APIException e)
		{
			if (aTrace != null)
			{
				aTrace.unindent();
				aTrace.println(new Object[] { "}" });
				aTrace.println(new Object[] { "--> threw ", Util.getMessage(e) });
			}

			// The exception goes on unchanged after tracing; nothing is recovered here.
			throw e;
		}
	}
	
	//
	// doEvalRequest
	//
	protected IDestination doEvalRequest(final IExecutionCtx ctx)
		throws APIException
	{
		IDestination aNewDest = null;
		boolean aResult = true;
		final Object anOldDest = null;
		
		// Stored fields are loaded first, since itsCondition and itsAction are then read directly
		// rather than through their getters.
		load();
		
		if (itsCondition != null)
			aResult = itsCondition.eval(ctx);
		if (aResult)
		{
			aNewDest = itsAction;
			
			// An action that is a NodeBehavior returning a second NodeBehavior, which returns a
			// plain Destination, takes two handleRequest calls and yields that Destination.
			while (aNewDest instanceof NodeBehavior)
			{
				aNewDest = ((NodeBehavior) aNewDest).handleRequest(ctx);
			} 
		
			// Keeps a held condition with no chosen destination, DESTINATION_DEFAULT, apart from a
			// failed condition, which returns null.
			if (aNewDest == null) {
				return IDestination.DESTINATION_DEFAULT;
			}
		}
	
		return aNewDest;
	}
	
	//
	// evalReply
	//
	public final IDestination evalReply(final IExecutionCtx ctx)
		throws APIException
	{
		final Trace aTrace = Trace.get();
		if (aTrace != null)
		{
			aTrace.println(new Object[] { "Evaluating rubric ", itsKeyID, " on reply" });
			aTrace.println(new Object[] { "{" });
			aTrace.indent();
		}
	
		try
		{
			final IDestination aDest = doEvalReply(ctx);
			if (aTrace != null)
			{
				aTrace.unindent();
				aTrace.println(new Object[] { "}" });
				aTrace.print(new Object[] { "Destination returned: " });
				if (aDest == null)
					aTrace.println(new Object[] { "null" });
				else
					aTrace.println(new Object[] { "keyName=", aDest.getKeyName(), " keyID=", aDest.getKeyID() });
			}
			return aDest;
		}
		catch (final APIException e)
		{
			if (aTrace != null)
			{
				aTrace.unindent();
				aTrace.println(new Object[] { "}" });
				aTrace.println(new Object[] { "--> threw ", Util.getMessage(e) });
			}
	
			throw e;
		}
	}
	
	//
	// doEvalReply
	//
	protected IDestination doEvalReply(final IExecutionCtx ctx)
		throws APIException
	{
		IDestination aNewDest = null;
		boolean aResult = true;
		final Object anOldDest = null;
	
		load();
		
		if (itsCondition != null)
			aResult = itsCondition.eval(ctx);
		if (aResult)
		{
			aNewDest = itsAction;

			// Same walk as on the request path, but each step calls handleReply.
			while (aNewDest instanceof NodeBehavior)
			{
				aNewDest = ((NodeBehavior) aNewDest).handleReply(ctx);
			}

			if (aNewDest == null)
				return IDestination.DESTINATION_DEFAULT;
		}
		
		return aNewDest;
	}

	public String expr() throws APIException
	{
		get();
		
	    final String aKeyName = getKeyName();
		// Uses the config Util for isBlank, unlike the imported util Util used for messages; a
		// blank key name gets a placeholder.
		if (com.ixderio.config.Util.isBlank(aKeyName))
			return "<unnamed Condition> is true";	
			
		return aKeyName + " is true";
	}

}
