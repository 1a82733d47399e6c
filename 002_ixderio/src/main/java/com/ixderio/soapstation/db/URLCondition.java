/*
 * Condition that tests one query parameter of the incoming HTTP request against a Range. itsURL
 * holds the name of the parameter to look up. expr gives a text form and doEval evaluates the
 * condition, applying the negated flag last.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Trace;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.message.IHttpRequestMessageExt;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class URLCondition extends Condition {
	public String getURL() throws APIException {
		get();
		return itsURL;
	}

	public void setURL( String url ) throws APIException {
		preSet();
		itsURL = url;
		postSet();
	}

	public Range getRange() throws APIException {
		get();
		return itsRange;
	}

	public void setRange( Range range ) throws APIException {
		preSet();
		itsRange = range;
		postSet();
	}

	/**
	 * Example: when negated, with itsURL "id", the result is "NOT id " followed by the range's own
	 * expr text. A range must be set.
	 */
	public String expr() throws APIException {
		get();

		StringBuffer result = new StringBuffer();

		if( booleanValue( getIsNegated() ) ){
			result.append( "NOT" ).append( ' ' );
		}

		result.append( itsURL ).append( ' ' ).append( itsRange.expr() );

		return result.toString();
	}

	@Override
	protected boolean doEval( IExecutionCtx context ) throws APIException {
		load();

		ICommonCtx ctx = context.getInstanceOf(ICommonCtx.class);

		IHttpRequestMessageExt httpMsg = ctx.getMessage().findInstanceOf( IHttpRequestMessageExt.class );

		if (httpMsg == null) {
			return false;
		}
		
		String paramValue = httpMsg.getQueryParamValue(itsURL);
		
		boolean result;

		if( BaseUtil.isBlank( paramValue ) ) {
			result = false;
		} else {
			result = itsRange.compare( paramValue );
		}

		// Trace the evaluation if required.
		Trace trace = Trace.get();
		if( trace != null ){
			trace.print( new Object[] { "Message field evaluated to " } );
			trace.printStr( paramValue );
			trace.println();
			trace.println( new Object[] { "Condition is: ", itsRange.expr() } );
		}

		if( booleanValue( getIsNegated() ) ) {
			result = !result;
		}

		return result;
	}

	protected void subValidate( List< APIException > exceptions ) throws APIException {
		super.subValidate( exceptions );
		// The parameter name must contain text, and a range must be set.
		Util.validateContainsText( exceptions, this, "url", itsURL, false );
		Util.validateNotIsBlank( exceptions, this, "range", itsRange, false );
	}

	private String itsURL;
	private Range itsRange;

	static final FieldInfo itsRangeInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade );
}
