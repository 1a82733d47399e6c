/*
 * Holds a consumer filter, made of a criterion and an action, and compiles it into IL code that
 * can rewrite the consumer address and type of matching interactions. buildConsumerFilterPrimitive
 * turns the action into a zero-argument function, guards a call to it with an If on the
 * criterion's condition, and appends the function to the caller's definition list.
 * buildDefaultConsumerFilter instead finds, at run time, a function named "CF-" plus the provider
 * filter ID. The three helper IL functions are built once as static fields, and
 * addBuildInFunctions hands them to a caller's list. Getters call get() first, and setters wrap
 * the assignment in preSet()/postSet().
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.InternalErrorException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILCorePrimitive.AddInt;
import com.ixderio.il.ILCorePrimitive.Block;
import com.ixderio.il.ILCorePrimitive.Equals;
import com.ixderio.il.ILCorePrimitive.FunctionCall;
import com.ixderio.il.ILCorePrimitive.FunctionEval;
import com.ixderio.il.ILCorePrimitive.FunctionLookup;
import com.ixderio.il.ILCorePrimitive.GetArg;
import com.ixderio.il.ILCorePrimitive.GetLocalVar;
import com.ixderio.il.ILCorePrimitive.GreaterThan;
import com.ixderio.il.ILCorePrimitive.If;
import com.ixderio.il.ILCorePrimitive.IntConstant;
import com.ixderio.il.ILCorePrimitive.LessThan;
import com.ixderio.il.ILCorePrimitive.Not;
import com.ixderio.il.ILCorePrimitive.Or;
import com.ixderio.il.ILCorePrimitive.Return;
import com.ixderio.il.ILCorePrimitive.SetLocalVar;
import com.ixderio.il.ILCorePrimitive.StrAppend;
import com.ixderio.il.ILCorePrimitive.StrIndexOf;
import com.ixderio.il.ILCorePrimitive.StrLastIndexOf;
import com.ixderio.il.ILCorePrimitive.StrLen;
import com.ixderio.il.ILCorePrimitive.StrSubString;
import com.ixderio.il.ILCorePrimitive.StrToInteger;
import com.ixderio.il.ILCorePrimitive.StringConstant;
import com.ixderio.il.ILCorePrimitive.SubInt;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.il.ILPrimitive;
import com.ixderio.lg.interceptor.internal.ConsumerFilterPrimitive;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetConsumerAddress;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetConsumerType;

import java.util.Collection;
import java.util.List;

import static com.ixderio.il.ILCorePrimitive.False;
import static com.ixderio.il.ILCorePrimitive.Null;
import static com.ixderio.il.ILCorePrimitive.True;

////////////////////////////////////////////////////////////////////////
//	The Consumer Filter
////////////////////////////////////////////////////////////////////////

public class ConsumerFilter extends BaseData
{
	// Name prefix of user function for each filter.
	private static final String FUNC_ID_PREFIX  = "CF-";

	/**
	 * Callback for createTestConsumerFilterAction: it supplies the action to compile and receives
	 * a call to the compiled function.
	 */
	public interface ITestConsumerFilterAction
	{
		ConsumerFilterAction getConsumerFilterAction();
		void setTestActionPrimitive(ILPrimitive value);
	}

	public static class VectorOf extends TypedVector<ConsumerFilter>
	{
	    public VectorOf()
	    {
	    }

	    public VectorOf(int initialCapacity)
	    {
	        super(initialCapacity);
	    }

	    public VectorOf(Collection<? extends ConsumerFilter> collection)
	    {
	    	super(collection);
	    }

	    public ConsumerFilter typedGet(int index)
	    {
	        return get(index);
	    }
	}

	/**
	 * What requests or faults to modify, i.e. which ones should the action apply to.
	 */
	protected FilterCriterion itsCriterion;
	protected ConsumerFilterAction itsAction;

	static final FieldInfo itsCriterionInfo  = new FieldInfo( 8);

	public FilterCriterion getCriterion() throws APIException
	{
		get();
		return itsCriterion;
	}

	public void setCriterion(FilterCriterion value) throws APIException
	{
		preSet();
		itsCriterion	= value;
		postSet();
	}

	public ConsumerFilterAction getAction() throws APIException
	{
		get();
		return itsAction;
	}

	public void setAction(ConsumerFilterAction value) throws APIException
	{
		preSet();
		itsAction	= value;
		postSet();
	}

    ///////////////////////////////////////////////////////////////////////////
    //	Build a default consumer filter
    ///////////////////////////////////////////////////////////////////////////
    //
    /*
     * OBTAINS:
    // 		set-local-var[type: string, name: providerFilterIDVar1, value:
	//			               InteractionPrimitive.getProviderFilterID()]
	//					if[strLen(getLocal(providerFilterIDVar1))==0, return true]
	//					if[isSpecialPeer(getConsumerType()), return true]
	//					set-local-var[type:func, name: func,
	//								  value: functionLookup[ strAppend[
	//												  StringPrimitive["CF-"],
	//												  getLocal[providerFilterIDVar1]] ] ]
	//					if[getLocal[func] == null, return true]
	//					return[eval[getLocal[func]]]
	//
     */

    static public ConsumerFilterPrimitive buildDefaultConsumerFilter() throws APIException
    {
 		// Slot indexes of the block's two local variables, read back through GetLocalVar below.
 		int		providerFilterIDVar	= 0;	
 		int		funcVar				= 1;	
 		// The block returns true in three cases: when the provider filter ID is empty, when the
 		// consumer type is a special peer, or when no function with the built name exists.
 		// Otherwise it returns the result of evaluating that function. For example, provider
 		// filter ID "42" looks up "CF-42", the name that buildConsumerFilterFunction gives a
 		// filter whose criterion ID is "42".
 		ILPrimitive code	= 
 			new Block( new ILPrimitive[]
        	{
			   new SetLocalVar(	providerFilterIDVar, ILInteractionPrimitive.GetProviderFilterID),
			   new If(new Equals( new StrLen( new GetLocalVar( providerFilterIDVar)), new IntConstant( 0)),
			   	new Return(  True), Null),
			   new If(new FunctionCall( IS_SPECIAL_PEER_FUNC, new ILPrimitive[] { ILInteractionPrimitive.GetConsumerType }),
			   	new Return( True), Null),
			   new SetLocalVar( funcVar,  new FunctionLookup( new StrAppend( new ILPrimitive[] { 
				   new StringConstant( FUNC_ID_PREFIX), new GetLocalVar( providerFilterIDVar) }))),
			   new If(new Equals(
				   new GetLocalVar( funcVar), ILCorePrimitive.Null),
				   new Return( True), new Return( new FunctionEval( new GetLocalVar( funcVar), new ILPrimitive[0]))),
        	});
        // Named "CF-DefaultAction" and built with no invocation points, unlike the per-filter
        // primitives.
        return new ConsumerFilterPrimitive( "CF-DefaultAction", null, 2, code);
    }

    /**
     * Generated action code and the default filter call these three functions through
     * FunctionCall, so they are added to the same definition list as the per-filter functions.
     */
    public static void addBuildInFunctions( List<ILFunctionDef> defList)
    {
    	defList.add( STRIP_OFF_ALL_BUT_LAST_TWO_FUNC);
    	defList.add( STRIP_OFF_FIRST_FUNC);
    	defList.add( IS_SPECIAL_PEER_FUNC);
    }
    
    // Note: only consumers is specified...
    public ConsumerFilterPrimitive buildConsumerFilterPrimitive( List<ILFunctionDef> defList, String[] invocationPoints) throws APIException
    {
    	get();
    	// The function name comes from the criterion ID, but the primitive built below is named
    	// from getKeyID(). itsCriterion must be set, which subValidate checks, or this call fails
    	// with a NullPointerException.
    	ILFunctionDef	funcDef		= buildConsumerFilterFunction();
    	// Call the function we generated directly, without eval. No argument is needed.
    	FunctionCall	code		= new FunctionCall( funcDef, new ILPrimitive[0]);
    	ILPrimitive		buildAttempt	= itsCriterion.buildPFCondition();
    	// With Null as the else branch, an interaction whose criterion is false runs no action
    	// code.
    	If				condition	= new If( buildAttempt, code, Null);
    	// We need to keep the funcDef
    	defList.add( funcDef);
        return new ConsumerFilterPrimitive( FUNC_ID_PREFIX + getKeyID(), invocationPoints, 2, condition);
    }

    private ILFunctionDef buildConsumerFilterFunction() throws APIException
    {
    	// For example, criterion ID "X" gives "CF-X", which is the name the default filter's
    	// FunctionLookup forms from a provider filter ID of "X".
    	String 	id		= FUNC_ID_PREFIX + itsCriterion.buildCriterionID();
        // The function takes no arguments and has no local variables; its body is only the action
        // code.
        return new ILFunctionDef( id, 0, 0, buildAction( itsAction));
    }

    /**
     * Every branch ends in Return(True), so a matched interaction is always accepted and only its
     * address and type may change. A null or unrecognised action throws InternalErrorException
     * instead of producing code.
     */
    protected static ILPrimitive buildAction( ConsumerFilterAction action) throws APIException
    {

    	ILPrimitive code = null;

    	if ( action == ConsumerFilterAction.AS_IS ) {
    		code = new Return( True);
    	} else if ( action == ConsumerFilterAction.DNS_STRIP_OFF_FIRST ) {
    		// The current consumer address is passed to the helper, and the helper's result
    		// becomes the new address.
    		FunctionCall funcCall = new FunctionCall( STRIP_OFF_FIRST_FUNC,  new ILPrimitive[] { ILInteractionPrimitive.GetConsumerAddress });
    		code = buildUpdateConsumerAddressBlock(funcCall);
    	} else if ( action == ConsumerFilterAction.DNS_STRIP_OFF_ALL_BUT_LAST_TWO ) {
    		FunctionCall funcCall = new FunctionCall( STRIP_OFF_ALL_BUT_LAST_TWO_FUNC,  new ILPrimitive[] { ILInteractionPrimitive.GetConsumerAddress });
    		code = buildUpdateConsumerAddressBlock( funcCall);
    	} else if ( action == ConsumerFilterAction.DNS_COMBINE_ALL ) {
    		// All consumers are combined under one address
    		code = buildUpdateConsumerAddressBlock( new StringConstant( "*.*.*.*") );
    	}else {
    		// Hopefully we have added the right filter type to the code. Otherwise it is fatal error
    		throw new InternalErrorException("Unknown action type: " + action);
    	}

        return code;

    }

    /**
     * The new address expression is evaluated and stored first, then the consumer type is forced
     * to AGGREGATE, so rewritten consumers are shown as one aggregate entry.
     */
    private static ILPrimitive buildUpdateConsumerAddressBlock( ILPrimitive newAddress)
    {
    	return new Block( new ILPrimitive[]
		{
    		 new SetConsumerAddress( newAddress),
    		 new SetConsumerType( new IntConstant( DisplayTypeConstants.AGGREGATE)),
    		 new Return( True), 
		});
    }

    /**
     * Built once during class initialisation, and the same definition object is shared by every
     * filter that calls it.
     */
    private static ILFunctionDef IS_SPECIAL_PEER_FUNC = buildIsSpecialPeerFunction();
    private static ILFunctionDef buildIsSpecialPeerFunction()
    {
    	//	True when the peer type lies within 0xFF00..0xFFFF
    	int		peerID		= 0;
        // The function takes one argument and no locals, and tests the range as not (arg < 0xFF00
        // or arg > 0xFFFF). For example, 0xFF10 gives true and 0x0100 gives false.
        return new ILFunctionDef(
        		"isSpecialPeer",
        		1, 0,
        	new Block(
        		new ILPrimitive[]
        		{
					new If(
						new Not(
							new Or( new ILPrimitive[]
								{
							 		new LessThan( 		new GetArg( peerID), new IntConstant( 0xFF00)),
							 		new GreaterThan( 	new GetArg( peerID), new IntConstant( 0xFFFF))
								})
						),
						new Return(True), new Return( False)
					)
				}
			));
    }

	private static ILFunctionDef STRIP_OFF_ALL_BUT_LAST_TWO_FUNC = buildDnsStripOffAllButLastTwoFunction();
    private static ILFunctionDef buildDnsStripOffAllButLastTwoFunction()
    {

    	// The separator searched for in every index call below.
    	StringConstant contatinationWord = new StringConstant(".");

		//variable position
		int		firstOcurrenceOfDotLocalVar		= 0;
		// These four slots match the maxVars value of 4 passed to the definition below.
		int		secondOcurrenceOfDotLocalVar	= 1;
		int		lastOcurrenceOfDotLocalVar	 	= 2;
		int		twoLastOcurrenceOfDotLocalVar	 = 3;
		//argument position
		int		addressPosition		= 0;

    	ILFunctionDef  stripOffAllButLastTwoPartsOfAddress = new ILFunctionDef(
			"stripOffAllButLastTwoPartsOfAddress",
			1,4,
			new Block(
				new ILPrimitive[]
				{
					// null address: return it as is
					new If(new Equals(new GetArg(addressPosition), Null),
									new Return(new GetArg(addressPosition)),Null) ,
					// position of the first "contatination word"
					new SetLocalVar(firstOcurrenceOfDotLocalVar, new StrIndexOf(new GetArg(addressPosition), contatinationWord, new IntConstant( 0) ) ),
					// no contatination word - return the same thing , input=output
					new If(new LessThan(new GetLocalVar(firstOcurrenceOfDotLocalVar), new IntConstant(0)),
								new Return(new GetArg(addressPosition) ),Null),
					// position of the second "contatination word"
					new SetLocalVar(secondOcurrenceOfDotLocalVar, new StrIndexOf(new GetArg(addressPosition), contatinationWord,
									new AddInt(new GetLocalVar(firstOcurrenceOfDotLocalVar), new IntConstant(1)))),
					// no second ocurrence ==> there are only 2 parts ==> return the same thing
					new If(new LessThan(new GetLocalVar(secondOcurrenceOfDotLocalVar), new IntConstant(0)),
									new Return(new GetArg(addressPosition)),Null),
					// is the part before the first contatination word a number? if not, it is a host name
					new If(new Equals(
						new StrToInteger(
						new StrSubString( new GetArg(addressPosition), new IntConstant( 0), new GetLocalVar( firstOcurrenceOfDotLocalVar))
						),
							Null),
							// host name: keep only the last two parts
							new Return(new Block( new ILPrimitive[]
							{
								new SetLocalVar( lastOcurrenceOfDotLocalVar, new StrLastIndexOf( new GetArg( addressPosition), contatinationWord, new StrLen( new GetArg( addressPosition)))  ),
								new SetLocalVar( twoLastOcurrenceOfDotLocalVar, new StrLastIndexOf( new GetArg( addressPosition), contatinationWord, new SubInt( new GetLocalVar( lastOcurrenceOfDotLocalVar), new IntConstant( 1)))  ),
								new Return(new StrSubString(
									new GetArg( addressPosition),
									new AddInt( new GetLocalVar(twoLastOcurrenceOfDotLocalVar), new IntConstant( 1)),
									new StrLen( new GetArg( addressPosition) ) ) ),

								} )),
						 // numeric address: keep only the first two parts
						 new Return(
							 new StrSubString(
							 		new GetArg( addressPosition),
									new IntConstant( 0),
									new GetLocalVar( secondOcurrenceOfDotLocalVar)))),
				}
			));



		return stripOffAllButLastTwoPartsOfAddress;

    }

	private static ILFunctionDef STRIP_OFF_FIRST_FUNC = buildDnsStripOffFirstFunction();
    private static ILFunctionDef buildDnsStripOffFirstFunction()
    {

    	StringConstant contatinationWord = new StringConstant(".");

		//variable position
		int		firstOcurrenceOfDotLocalVar		= 0;
		//argument position
		int		addressPosition		= 0;

    	ILFunctionDef  stripOffFirstPartOfAddress = new ILFunctionDef(
			"stripOffFirstPartOfAddress",
			1,1,
			new Block(
				new ILPrimitive[]
				{
					// null address: return it as is
					new If(new Equals(new GetArg(addressPosition), Null),
									new Return(new GetArg(addressPosition)),Null) ,
					// position of the first "contatination word"
					new SetLocalVar(firstOcurrenceOfDotLocalVar, new StrIndexOf(new GetArg(addressPosition), contatinationWord, new IntConstant( 0) ) ),
					// no contatination word - return the same thing , input=output
					new If(new LessThan(new GetLocalVar(firstOcurrenceOfDotLocalVar), new IntConstant(0)),
							new Return(new GetArg(addressPosition) ),Null),
					// is the part before the first contatination word a number? if not, it is a host name
					new If(new Equals(
						new StrToInteger(
						new StrSubString( new GetArg(addressPosition), new IntConstant( 0), new GetLocalVar( firstOcurrenceOfDotLocalVar))
						),
							Null),
							// host name: drop the first part
							new Return(
								new StrSubString(
									new GetArg( addressPosition),
									new AddInt( new GetLocalVar( firstOcurrenceOfDotLocalVar), new IntConstant( 1)),
									new StrLen( new GetArg( addressPosition) ) ) ),
						 // numeric address: drop the last part
						 new Return(
							 new StrSubString(
							 		new GetArg( addressPosition),
									new IntConstant( 0),
									new StrLastIndexOf(new GetArg(addressPosition),contatinationWord, new StrLen( new GetArg( addressPosition) ) )))),
				}
			));
		return stripOffFirstPartOfAddress;
    }

	@Override
	protected void subValidate( List<APIException> errors) throws APIException
	{
		super.subValidate( errors);

		// Both the criterion and the action are required, and each missing field adds an error to
		// the list.
		Util.validateNotIsBlank( errors, this, "criterion", itsCriterion, false);
		Util.validateNotIsBlank( errors, this, "action", itsAction, false);
	}

	public static void createTestConsumerFilterAction(ITestConsumerFilterAction consumerFilterAction) throws APIException{
		// Only the action is compiled, with no criterion condition, so the test call always runs
		// the rewrite. The function is named by the argument's toString().
		ILPrimitive code = ConsumerFilter.buildAction( consumerFilterAction.getConsumerFilterAction() );
        ILFunctionDef func = new ILFunctionDef( consumerFilterAction.toString(), 0 /*maxArgs*/, 0 /*maxVars*/, code);
        consumerFilterAction.setTestActionPrimitive(new FunctionCall( func, null));
	}

}
