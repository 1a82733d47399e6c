/*
 * Converts a configured document filter (a criterion, an action, an optional custom service name
 * and a keep-operation flag) into a ProviderFilter whose condition is an IL program evaluated
 * against each interaction. buildProviderFilter wraps the criterion's condition in an If whose
 * then-branch is the IL chosen by buildAction. The two combine actions end by calling one shared
 * UpdateURL function, which fetchFunctions hands out; it saves the original URL, replaces the URL
 * path and resets the L3 and L4 identity. Two static builders return fixed default filters, or
 * null when the 7.x provisioning setting is off. main runs the action builders against an
 * in-memory context and prints PASSED or FAILED per case.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayType;
import com.ixderio.GeneralUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.LGSSettings;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.il.ILCorePrimitive.AddInt;
import com.ixderio.il.ILCorePrimitive.Block;
import com.ixderio.il.ILCorePrimitive.Equals;
import com.ixderio.il.ILCorePrimitive.FunctionCall;
import com.ixderio.il.ILCorePrimitive.GetArg;
import com.ixderio.il.ILCorePrimitive.GetLocalVar;
import com.ixderio.il.ILCorePrimitive.GreaterThan;
import com.ixderio.il.ILCorePrimitive.If;
import com.ixderio.il.ILCorePrimitive.IntConstant;
import com.ixderio.il.ILCorePrimitive.LessThan;
import com.ixderio.il.ILCorePrimitive.Or;
import com.ixderio.il.ILCorePrimitive.Return;
import com.ixderio.il.ILCorePrimitive.SetLocalVar;
import com.ixderio.il.ILCorePrimitive.StrAppend;
import com.ixderio.il.ILCorePrimitive.StrIndexOf;
import com.ixderio.il.ILCorePrimitive.StrLastIndexOf;
import com.ixderio.il.ILCorePrimitive.StrLen;
import com.ixderio.il.ILCorePrimitive.StrStartsWith;
import com.ixderio.il.ILCorePrimitive.StrSubString;
import com.ixderio.il.ILCorePrimitive.StringConstant;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.il.ILPrimitive;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetInternal;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL3ID;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL3Name;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL3Type;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL4ID;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL4Name;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetL4Type;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetMsgField;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive.SetUrlPath;
import com.ixderio.lg.interceptor.internal.ProviderFilter;

import static com.ixderio.il.ILCorePrimitive.False;
import static com.ixderio.il.ILCorePrimitive.Null;
import static com.ixderio.il.ILCorePrimitive.True;

import java.util.Collection;
import java.util.List;

//PRAGMA					START
//########################################################################################
public class	DocumentFilter
	extends BaseData
//########################################################################################
	{

//	PRIVATE:
	private FilterCriterion	itsCriterion;
	/**
	 * Chooses the IL block buildAction returns; a null or unrecognised value makes buildAction
	 * throw InternalErrorException.
	 */
	private DocumentFilterAction	itsAction;
	/**
	 * Read only by COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, where it becomes both the new
	 * last path segment and the L3 name; subValidate requires it only for that action.
	 */
	private String	itsCustomServiceName;
	/**
	 * Boxed flag converted through booleanValue when the action is built; it decides whether
	 * UpdateURL leaves the L4 name and type alone or clears them.
	 */
	private Boolean	itsKeepOperationName;
	
//	PUBLIC:
	public static class	VectorOf
		extends TypedVector<DocumentFilter>
		//================================
		{
		/**
		 * Typed list of filters; the constructors pass straight through to TypedVector.
		 */
		public VectorOf()
			{
			super();
			}
		public VectorOf( final int capacityIncr )
			{
			super( capacityIncr );
			}
		public VectorOf( final Collection<? extends DocumentFilter> src )
			{
			super( src );
			}
		public DocumentFilter	typedGet( final int index )
			{ return( get( index ) ); }
		}
		
//	PACKAGE:
	static final FieldInfo itsCriterionInfo = new FieldInfo( 8 );

//	PUBLIC:
	public FilterCriterion	getCriterion()
		throws APIException
		//========================
		{ get(); return( itsCriterion ); }
	/**
	 * Every setter wraps the assignment in preSet and postSet, and every getter calls get first; a
	 * new field should follow the same pattern.
	 */
	public void	setCriterion( final FilterCriterion value )
		throws APIException
		//========================
		{ preSet(); itsCriterion = value; postSet(); }

//	PUBLIC:
	public DocumentFilterAction	getAction()
		throws APIException
		//============================================
		{ get(); return( itsAction ); }
	public void	setAction( final DocumentFilterAction value )
		throws APIException
		//============================================
		{ preSet(); itsAction = value; postSet(); }

//	PUBLIC:
	public String	getCustomServiceName()
		throws APIException
		//======================================
		{ get(); return( itsCustomServiceName ); }
	public void	setCustomServiceName( final String value )
		throws APIException
		//======================================
		{ preSet(); itsCustomServiceName = value; postSet(); }

//	PUBLIC:
	public Boolean	getKeepOperationName()
		throws APIException
		//======================================
		{ get(); return( itsKeepOperationName ); }
	public void	setKeepOperationName( final Boolean value )
		throws APIException
		//======================================
		{ preSet(); itsKeepOperationName = value; postSet(); }

//	PUBLIC:
	public static ProviderFilter	buildSpecialPeerAction()
		throws APIException
		//========================
		{
		// With the setting off the method returns null rather than a filter, so callers must
		// expect null.
		if	(LGSSettings.PROVISION_7_X_DEFAULT_FILTERS.isTrue() == false)
			{ return( null ); }

		// Provider types below 65280 or above 65535 take the Null branch and nothing happens; only
		// types in the inclusive range 65280..65535 reach Return(True), e.g. 65300 returns true
		// while 100 does nothing.
		final If	conditional = new If(
			new Or( new ILPrimitive [] {
				new LessThan( ILInteractionPrimitive.GetProviderType, new IntConstant( 65280 ) ),
				new GreaterThan( ILInteractionPrimitive.GetProviderType, new IntConstant( 65535 ) ), } ),
			Null,
			new Return( True )
			);

		return( new ProviderFilter(
			"PF-SpecialPeer",
			false/*Silent*/,
			true/*Allow Overwrite*/,
			null/*provider ids*/,
			1,
			conditional
			) );
		}
		
//	PUBLIC:
	public static ProviderFilter	build7xDefaultAction()
		throws APIException
		//========================
		{
		// Same gate as buildSpecialPeerAction: null when the setting is off.
		if	(LGSSettings.PROVISION_7_X_DEFAULT_FILTERS.isTrue() == false)
			{ return( null ); }

		final ILPrimitive	condition = new Or(
			new ILPrimitive [] {
				new Equals( ILInteractionPrimitive.GetL3Type, new IntConstant( DisplayType.FOLDER ) ),
				new Equals( ILInteractionPrimitive.GetL3Type, new IntConstant( DisplayType.DOCUMENT ) ), }
			);

		// FOLDER and DOCUMENT interactions are renamed under the fixed name "Default", e.g.
		// "/app/page" becomes "/app/Default" with L3 name "Default"; the false flag makes
		// UpdateURL clear the L4 name and type.
		final ILPrimitive	successAction = buildCombineAsCustomServiceNameByApplication( false/*keep operation name*/, "Default" );
		// ACTIVE_DOCUMENT interactions are grouped by directory instead; any other L3 type falls
		// to Null and is left unchanged.
		final ILPrimitive	alternativeAction = new If(
			new Equals( ILInteractionPrimitive.GetL3Type, new IntConstant( DisplayType.ACTIVE_DOCUMENT ) ),
			buildCombineAsSubDir( false/*keep operation name*/ ),
			Null
			);

		final If	conditional = new If( condition, successAction, alternativeAction );

		// Unlike buildProviderFilter, this default filter does not allow overwrite.
		return( new ProviderFilter(
			"PF-7xDefaultAction",
			true/*internal*/,
			false/*Allow Overwrite*/,
			null/*provider ids*/,
			3,
			conditional
			) );
		}
		
//	PUBLIC:
	public ProviderFilter	buildProviderFilter(
		final String []	providerIDS
		)
		throws APIException
		//===================
		{
		get();

		// Needs a criterion; a null itsCriterion throws NullPointerException here, and subValidate
		// reports it as missing.
		final ILPrimitive	criterion = itsCriterion.buildPFCondition();
		final ILPrimitive	action = buildAction( itsAction, booleanValue( itsKeepOperationName ), itsCustomServiceName );
		// When the criterion is false the else-branch is Null, so the interaction is not touched.
		final If	condition = new If( criterion, action, Null );

		// The filter's ID comes from the criterion, not from this object, and the caller's
		// provider IDs pass through as given.
		return( new ProviderFilter(
			itsCriterion.buildCriterionID(),
			true/*internal*/,
			true/*Allow Overwrite*/,
			providerIDS,
			3,
			condition
			) );
		}

//	PRIVATE:
	private static ILPrimitive	buildAction(
		final DocumentFilterAction	action,
		final boolean	keepOperationFlag,
		final String	customServiceName
		)
		throws APIException
		//=============================
		{
		// AS_IS leaves the URL and names unchanged.
		if	(action == DocumentFilterAction.AS_IS)
			{ return(	new Return( True ) ); }//Return( True ) means keep processing

		if	(action == DocumentFilterAction.IGNORE)
			{ return(	buildIgnoreAction() ); }//marks the message internal.

		if	(action == DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION)
			{ return(	buildCombineAsCustomServiceNameByApplication( keepOperationFlag, customServiceName ) ); }

		if	(action == DocumentFilterAction.COMBINE_BY_SUBDIR)
			{ return(	buildCombineAsSubDir( keepOperationFlag ) ); }

		// Matching is by reference, so only the four shared constants are recognised; null also
		// ends here.
		throw( new InternalErrorException( "Unknown action type: " + action ) );
		}

//	PRIVATE:
	private static final ILFunctionDef	UPDATE_URL_PATH_FUNC = buildUpdateURLPathFunction();

//	PUBLIC:
	public static ILFunctionDef []	fetchFunctions()
		//=============================================
		{
		// Returns a new array holding the single UpdateURL definition; every FunctionCall made by
		// the combine builders points to this same instance.
		return(	new ILFunctionDef [] {
			UPDATE_URL_PATH_FUNC,
			} );
		}

//	PRIVATE:
	private static ILFunctionDef	buildUpdateURLPathFunction()
		//============================================
		{
		// Argument slots: 0 is the new URL path, 1 says whether to keep the L4 name and type, 2 is
		// the new L3 name.
		final int	arg0 = 0;//new_url_path String
		final int	arg1 = 1;//append op on to url boolean
		final int	arg2 = 2;//new_l3_name String

		// The current URL is copied into "act_original_url" before SetUrlPath, so the original
		// survives; reversing these two steps would save the rewritten path instead.
		final ILPrimitive	body = new Block( new ILPrimitive [] {
			new SetMsgField( new StringConstant( "act_original_url" ), ILInteractionPrimitive.GetUrl ),
			new SetUrlPath( new GetArg( arg0 ) ),
			new SetL3ID( Null ),
			new SetL3Name( new GetArg( arg2 ) ),
			new SetL3Type( new IntConstant( DisplayType.AGGREGATE ) ),

			new SetL4ID( Null ),
			new If(
				new GetArg( arg1 ),
				Null,
				new Block( new ILPrimitive [] {
					new SetL4Name( Null ),
					new SetL4Type( Null ),
					} )
				),
			} );

		// The arg count of 3 matches slots 0..2; no locals are needed because the body reads only
		// its arguments.
		return( new ILFunctionDef(
			"UpdateURL",//name
			3,// arg count
			0,// local var count
			body
			) );
		}

//	PRIVATE:
	private static ILPrimitive	buildIgnoreAction()
		throws APIException
		//========================
		{
		// Marks the message internal without changing the URL or names.
		return(	new Block( new ILPrimitive [] {
						//
						//	Mark message internal. Then return true means keep processing.
					new SetInternal( True ),
					new Return( True ),
					} ) );
		}
		
//	PRIVATE:
	private static ILPrimitive	buildCombineAsCustomServiceNameByApplication(
		final boolean	keepOpFlag,
		final String	customServiceName
		)
		throws APIException
		//=============================
		{
		// Slot zero holds where the first segment starts: 1 after a leading slash, otherwise 0.
		final int	zero = 0;
		// Slot one holds the index of the slash that ends the first segment, or a value below zero
		// when there is none.
		final int	one = 1;
		// Worked examples: "/app/servi/iceing" gives slots 1 and 4, so the path becomes "/" +
		// "app" + "/" + name = "/app/customService"; "app/servi/iceing" gives 0 and 3 and the same
		// result; "/app" and "/" find no later slash and become "/customService". The service name
		// is joined into string constants when the IL is built, not when it is evaluated.
		final StringConstant	slash = new StringConstant( "/" );

		//
		//append custom service name to segment after root path
		return(	new Block( new ILPrimitive [] {
			new If(
				new StrStartsWith( ILInteractionPrimitive.GetUrlPath, slash ),
				new SetLocalVar( zero, new IntConstant( 1 ) ),
				new SetLocalVar( zero, new IntConstant( 0 ) )
				),
			new SetLocalVar(
				one,
				new StrIndexOf( ILInteractionPrimitive.GetUrlPath, slash, new GetLocalVar( zero ) )
				),
			new If(
				//
				//	no more slashes: append custom path under root folder
				new LessThan( new GetLocalVar( one ), new IntConstant( 0 ) ),
				//
				//	update path
				new FunctionCall( UPDATE_URL_PATH_FUNC,
					new ILPrimitive [] {
						new StringConstant( "/" + customServiceName ),//append to root folder
						keepOpFlag ? True : False,
						new StringConstant( customServiceName ),// set L3 name
						} ),
				//
				//	insert custom service name after root folder
				new FunctionCall( UPDATE_URL_PATH_FUNC,
					new ILPrimitive [] {
//each element in path must start with slash (except for root)						
						new StrAppend( new ILPrimitive [] {
							new StringConstant( "/" ),
							new StrSubString( ILInteractionPrimitive.GetUrlPath, new GetLocalVar( zero ), new GetLocalVar( one ) ),//root path
							new StringConstant( "/" ),
							new StringConstant( customServiceName ),
							} ),
						keepOpFlag ? True : False,
						new StringConstant( customServiceName ),// set L3 name
						} )
				),
			new Return( True ),//return true means allow other document filters also to process the message.
			} ) );
		}

//	PRIVATE:
	private static ILPrimitive	buildCombineAsSubDir(
		final boolean	keepOpFlag
		)
		throws APIException
		//=============================
		{
		// Local slots: 0 is the last slash index, 1 is the directory path, 2 is the derived L3
		// name.
		final int	v_lastSlash = 0;
		final int	v_path = 1;
		final int	v_name = 2;

		final StringConstant	slash = new StringConstant( "/" );

		// Traces: "/MyApp/MyService/resource.ext" has its last slash at 16, so the path is
		// "/MyApp/MyService", and with L2 name "MyApp" the prefix "/MyApp/" (2 + 5 = 7 chars) is
		// cut, leaving the name "MyService". For "/MyApp" the last slash is at 0, which is not
		// above 0, so the whole path is kept and the name is "MyApp". "/myservice.gif" likewise
		// stays whole. "/" yields an empty name, which becomes "(unknown)". A path without a
		// leading slash gets one added.
		return(	new Block( new ILPrimitive [] {
			new SetLocalVar(
				v_lastSlash,
				new StrLastIndexOf( ILInteractionPrimitive.GetUrlPath, slash, new StrLen( ILInteractionPrimitive.GetUrlPath ) )
				),
			new If(
				new GreaterThan( new GetLocalVar( v_lastSlash ), new IntConstant( 0 ) ),
				new SetLocalVar( v_path, new StrSubString( ILInteractionPrimitive.GetUrlPath, new IntConstant( 0 ), new GetLocalVar( v_lastSlash ) ) ),
				new SetLocalVar( v_path, ILInteractionPrimitive.GetUrlPath )
				),
			
			//	ensure that the URL path starts with a "/" to denote root.
			new If(
				new StrStartsWith( new GetLocalVar( v_path ), slash ),
				Null/*then statement*/,
				new SetLocalVar( v_path, new StrAppend( new ILPrimitive [] { slash, new GetLocalVar( v_path ), } ) )
				),
				
			//	If the L2 name is prepended onto the URL Path, safely remove it from the path.
			new If(
				new StrStartsWith( new GetLocalVar( v_path ), new StrAppend( new ILPrimitive [] { slash, ILInteractionPrimitive.GetL2Name, slash, } ) ),
				new SetLocalVar(
					v_name,
					new StrSubString( new GetLocalVar( v_path ), new AddInt( new IntConstant( 2 ), new StrLen( ILInteractionPrimitive.GetL2Name ) ), new StrLen( new GetLocalVar( v_path ) ) )
					),
				new SetLocalVar(
					v_name,
					new StrSubString( new GetLocalVar( v_path ), new IntConstant( 1 ), new StrLen( new GetLocalVar( v_path ) ) )
					)
				),
			
			//	if we are at top, i.e. the name is empty
			new If(
				new Equals( new StrLen( new GetLocalVar( v_name ) ), new IntConstant( 0 ) ),
				new SetLocalVar( v_name, new StringConstant( "(unknown)" ) ),
				Null
				),
			
			new FunctionCall(
				UPDATE_URL_PATH_FUNC,
				new ILPrimitive [] {
					new GetLocalVar( v_path ),// URL path up to the last segment
					keepOpFlag ? True : False,
					new GetLocalVar( v_name ),// set L3 name
					} ),
			new Return( True ),//return true means allow other document filters also to process the message.
			} ) );
		}

//	PROTECTED:
	/** checks that the required fields are set */
	@Override
	protected void	subValidate( final List<APIException> errors )
		//======================================================
		throws APIException
		{
		// Base-class checks run first, so their errors come before this class's in the list.
		super.subValidate( errors );

		// Criterion and action are required for every filter.
		Util.validateNotIsBlank( errors, this, "criterion", itsCriterion, false );
		Util.validateNotIsBlank( errors, this, "action", itsAction, false );
		// A blank custom service name is allowed for every other action, because none of them
		// reads it.
		if	(itsAction == DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION)
			{ Util.validateNotIsBlank( errors, this, "customServiceName", itsCustomServiceName, false ); }
		}
		
	/**
	 * Prints the outcome instead of throwing. The URL is compared first and the L3 name only if
	 * the URL matches; any exception is caught and printed, so the remaining cases in main still
	 * run.
	 */
	private static void	testFilterAction(
		final String	value,
		final String	customServiceName,
		final DocumentFilterAction	action,
		final String	expectedResult,
		final String	expectedServiceName
		)
		//===========
		{
		try	{
			final TestFilterCtx	ctx = new TestFilterCtx( value );
			final ILPrimitive	stmnt = buildAction( action, false/*keep op name*/, customServiceName );
			// No args and three local slots, enough for the highest slot (2) used by
			// buildCombineAsSubDir.
			final ILFunctionDef	f = new ILFunctionDef( "test", 0/*argcount*/, 3/*local var count*/, stmnt );
			final ILPrimitive	testPrimitive = new FunctionCall( f, new ILPrimitive [] { } );
			// The L2 name is derived from the input path so that the subdir action's L2 prefix
			// stripping is exercised.
			ctx.setL2Name( GeneralUtil.groupID( value, false/*isSuite*/, false/*no pre slash*/ ) );

			testPrimitive.eval( ctx );

			final String	result = ctx.getUrl();
			final String	resultSvcName = ctx.getL3Name();
			if	(BaseUtil.equals( result, expectedResult ) == false)
				{ System.out.println( "\n\nFAILED for value: " + value + " action: " + action.toString() + "\nexpected result: " + expectedResult + ": result: " + result ); }
			else if	(BaseUtil.equals( resultSvcName, expectedServiceName ) == false)
				{ System.out.println( "\n\nFAILED for value: " + value + " action: " + action.toString() + "\nexpected svc name result: " + expectedServiceName + ": result: " + resultSvcName ); }
			else
				{ System.out.println( "\n\nPASSED for value: " + value + " action: " + action.toString() + "\n result: " + result ); }
			}
		catch	(Exception e)
			{
			System.out.println( "\n\nFAILED for value: " + value + " action: " + action.toString() + "\nexpected result: " + expectedResult );
			e.printStackTrace();
			}
		}
	
	/**
	 * Keeps the URL and L3 name in plain fields. fetchUrlPath, getUrl and setUrlPath all share
	 * itsUrl, so after the action runs getUrl returns exactly the rewritten path that main
	 * compares.
	 */
	private static class	TestFilterCtx
		extends AnalyzerILCode.FilterCtx
		{
		private String	itsUrl, itsServiceName;
		
		TestFilterCtx( final String path )
			{
			// Empty call data and null collaborators; only the overridden members are meant to be
			// reached.
			super( new CallDataStruct(), null, null, null, null );
			itsUrl = path;
			}
		@Override
		public boolean	isClientInteraction()
			{
			return( false );
			}
		@Override
		public String fetchUrlPath()
			{ return( itsUrl ); }
		@Override
		public String	getUrl()
			{ return( itsUrl ); }
		@Override
		public void	setUrlPath( final String value )
			{
			itsUrl = value;
			}
		@Override
		public String	getL3Name()
			{
			// When no action set a name, as with AS_IS and IGNORE, the base class value is
			// returned.
			if	(itsServiceName == null)
				{ return( super.getL3Name() ); }
			return( itsServiceName );
			}
		@Override
		public void	setL3Name( final String value )
			{
			itsServiceName = value;
			}
		}
	
	/**
	 * Each case gives input path, action and the expected URL and L3 name. AS_IS and IGNORE expect
	 * the URL unchanged, because the internal mark set by IGNORE is not checked.
	 */
	public static void	main( final String[] args )
		{
		{
		final String	rootPath = "/mypath";
		final String	customServiceName = "customService";

		testFilterAction( rootPath, customServiceName, DocumentFilterAction.AS_IS, rootPath, null );

		final String	slashPath = "/";
		testFilterAction( slashPath, customServiceName, DocumentFilterAction.AS_IS, slashPath, null );

		final String	subPath = "/mypath/testing";
		testFilterAction( subPath, customServiceName, DocumentFilterAction.AS_IS, subPath, null );

		final String	fullURL = "http://myhost/mypath";
		testFilterAction( fullURL, customServiceName, DocumentFilterAction.AS_IS, fullURL, null );

		final String	ignorePath = "/do/not/change/me";
		testFilterAction( ignorePath, customServiceName, DocumentFilterAction.IGNORE, ignorePath, null );

		testFilterAction( "/app/servi/iceing", customServiceName, DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, "/app/" + customServiceName, customServiceName );

		testFilterAction( "/app/servi/iceing.java", customServiceName, DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, "/app/" + customServiceName, customServiceName );

		testFilterAction( "/app", customServiceName, DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, "/" + customServiceName, customServiceName );

		testFilterAction( "/", customServiceName, DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, "/" + customServiceName, customServiceName );

		// No leading slash: slot zero stays 0 and the result still starts with "/".
		testFilterAction( "app/servi/iceing", customServiceName, DocumentFilterAction.COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION, "/app/" + customServiceName, customServiceName );

		testFilterAction( "/MyApp/MyService/resource.ext", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp/MyService", "MyService");

		testFilterAction( "MyApp/MyService/resource.ext", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp/MyService", "MyService");

		testFilterAction( "/MyApp/resource.ext", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp", "MyApp" );

		testFilterAction( "/MyApp/resource", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp", "MyApp");

		testFilterAction( "/MyApp/", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp", "MyApp");

		testFilterAction( "/MyApp", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/MyApp", "MyApp");

		testFilterAction( "/", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/", "(unknown)" );

		// An empty path is given a root slash and an "(unknown)" name.
		testFilterAction( "", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/", "(unknown)" );

		// A single segment under root keeps the whole path, since its only slash is at index 0.
		testFilterAction( "/myservice.gif", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/myservice.gif", "myservice.gif");

		testFilterAction( "/myop.gif", customServiceName, DocumentFilterAction.COMBINE_BY_SUBDIR, "/myop.gif", "myop.gif");
		}
		}
	}
