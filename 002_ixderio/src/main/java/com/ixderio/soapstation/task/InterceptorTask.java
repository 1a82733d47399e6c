/*
 * Converts between the stored Rubric form of an interceptor rule and the editable
 * InterceptorRuleDef, and renders a text description of a rule's action. composeNewRubric builds
 * an AndCondition whose first child is the filtering condition and whose second is the main
 * condition. decomposeRubric reads those children back by position, so the two methods must keep
 * the same order. describeInterceptorCondition chooses a message template by the class of the
 * action's behavior.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.soapstation.db.AndCondition;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.JavaCustomInterceptor;
import com.ixderio.soapstation.db.JavaCustomInterceptorBehavior;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.MsgTypeCondition;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.SoapCustomInterceptorBehavior;
import com.ixderio.soapstation.db.XSLData;
import com.ixderio.soapstation.db.XSLTInterceptorBehavior;

public class InterceptorTask extends com.ixderio.RMIUnicastRemoteObject implements IInterceptorTask {

    public InterceptorTask() throws APIException {
	super();
    }

    /**
     * Expects the layout that composeNewRubric produces: an AndCondition whose child 0 is a
     * MsgTypeCondition and child 1 any Condition, plus a NodeBehavior action, with any further
     * children ignored. Any exception raised while reading, such as a wrong class or a null, is
     * rethrown as APIInvalidParamException("Malformed Rubric") with the cause attached.
     */
    public IRuleTask.InterceptorRuleDef decomposeRubric( Rubric aRubric ) throws APIException {
	IRuleTask.InterceptorRuleDef locResult = new IRuleTask.InterceptorRuleDef();

	try {
	    AndCondition locCondition = (AndCondition)aRubric.getCondition();
	    Condition.VectorOf locChildren = locCondition.getChildren();

	    locResult.setID( aRubric.getKeyID() );
	    locResult.setFilteringCondition( (MsgTypeCondition)locChildren.typedGet( 0 ) );
	    locResult.setMainCondition( locChildren.typedGet( 1 ) );
	    locResult.setAction( (NodeBehavior)aRubric.getAction() );
	    // Keeps the whole rubric on the result as well as its parts, so callers can still reach
	    // fields that are not copied out.
	    locResult.setRubric( aRubric );
	}
	catch( Exception aException ) {
	    throw new APIInvalidParamException( "Malformed Rubric", aException );
	}// catch

	return locResult;
    }

    /**
     * The Rubric's KeyName is left unset.
     */
    public Rubric composeNewRubric( IRuleTask.InterceptorRuleDef aDef ) throws APIException {
	// The checks run in this order, so the exception names the first blank part found;
	// Util.isBlank decides what counts as blank.
	if ( com.ixderio.config.Util.isBlank( aDef ) )
	    throw new APIInvalidParamException( "def", "<<blank>>" );

	if ( com.ixderio.config.Util.isBlank( aDef.getFilteringCondition() ) )
	    throw new APIInvalidParamException( "def.getFilteringCondition()", "<<blank>>" );

	if ( com.ixderio.config.Util.isBlank( aDef.getMainCondition() ) )
	    throw new APIInvalidParamException( "def.getMainCondition()", "<<blank>>" );

	if ( com.ixderio.config.Util.isBlank( aDef.getAction() ) )
	    throw new APIInvalidParamException( "def.getAction()", "<<blank>>" );

	Rubric locResult = new Rubric();

	Condition.VectorOf locConditions = new Condition.VectorOf();

	// Order matters: decomposeRubric reads index 0 as the filtering condition and index 1 as the
	// main condition.
	locConditions.add( aDef.getFilteringCondition() );
	locConditions.add( aDef.getMainCondition() );

	AndCondition locCondition = new AndCondition();
	locCondition.setChildren( locConditions );

	locResult.setCondition( locCondition );
	locResult.setAction( aDef.getAction() );

	return locResult;
    }

    /**
     * Builds a display string from the rubric's action only; the conditions are not read. Throws
     * APIInvalidParamException for a null action and APIException for any action class other than
     * the three handled.
     */
    public String describeInterceptorCondition( Rubric aRubric ) throws APIException {
	String locDesc = "";

	NodeBehavior locAction = (NodeBehavior)aRubric.getAction();

	if ( locAction == null )
	    throw new APIInvalidParamException( "aRubric.getAction()", "<<blank>>" );

	if ( locAction instanceof JavaCustomInterceptorBehavior ) {
	    JavaCustomInterceptorBehavior locBehavior = (JavaCustomInterceptorBehavior)locAction;
	    JavaCustomInterceptorLC locUserLC = locBehavior.getLoadableClass();
	    JavaCustomInterceptor locUserLCI = locBehavior.getLoadableClassInstance();
	    String locUserComponentName = null;
	    String locUserClassName = null;

	    // Prefers the loadable class set directly on the behavior, falls back to the plugin class
	    // behind the loadable class instance, and uses "<<unknown>>" for both names when neither
	    // is present.
	    if ( locUserLC != null ) {
		locUserComponentName = locUserLC.getKeyName();
		locUserClassName = locUserLC.getClassName();
	    }
	    else {
		if ( locUserLCI != null ) {
		    locUserComponentName = locUserLCI.getJavaPluginLC().getKeyName();
		    locUserClassName = locUserLCI.getJavaPluginLC().getClassName();
		}
		else {
		    locUserComponentName = "<<unknown>>";
		    locUserClassName = "<<unknown>>";
		}
	    }

	    locDesc = com.ixderio.catalog.TextMessages.INTERCEPTOR_JCIB_DESC.formatText( new Object[] { locUserComponentName, locUserClassName } );
	}
	else if ( locAction instanceof SoapCustomInterceptorBehavior ) {
	    SoapCustomInterceptorBehavior locBehavior = (SoapCustomInterceptorBehavior)locAction;
	    String locTargetURL = locBehavior.getURL();

	    locDesc = com.ixderio.catalog.TextMessages.INTERCEPTOR_SOAP_DESC.formatText( new Object[] { locTargetURL } );
	}
	else if ( locAction instanceof XSLTInterceptorBehavior ) {
	    XSLTInterceptorBehavior locBehavior = (XSLTInterceptorBehavior)locAction;
	    // Each XSL slot defaults to "-" when absent; for example, a behavior with only an input
	    // XSL named in.xsl gives the template arguments {in.xsl, -, -}.
	    String locInXSLURL = "-";
	    XSLData locInXSL = locBehavior.getInXSL();

	    if ( locInXSL != null )
		locInXSLURL = locInXSL.getXSLFileName();

	    String locOutXSLURL = "-";
	    XSLData locOutXSL = locBehavior.getOutXSL();

	    if ( locOutXSL != null )
		locOutXSLURL = locOutXSL.getXSLFileName();

	    String locFaultXSLURL = "-";
	    XSLData locFaultXSL = locBehavior.getFaultXSL();

	    if ( locFaultXSL != null )
		locFaultXSLURL = locFaultXSL.getXSLFileName();

	    locDesc = com.ixderio.catalog.TextMessages.INTERCEPTOR_XSLT_DESC.formatText( new Object[] { locInXSLURL, locOutXSLURL, locFaultXSLURL } );
	}
	else {
	    // Puts the unhandled class name in the message, so a NodeBehavior subclass without a
	    // branch here is reported by name.
	    throw new APIException( com.ixderio.catalog.ApplicationMessages.UNEXPECTED_CLASS, new Object[] { locAction.getClass().getName() } );
	}

	return locDesc;
    }
}
