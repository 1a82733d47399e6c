package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.license.LicenseManager;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

import java.util.List;

/**
 * Tries the rubrics in order and uses the first one that gives a destination. When none does, the
 * reply is faulted and the request is sent back.
 */
public class RoutingBehavior extends NodeBehavior
{
	protected String itsFaultString;

	/**
	 * Optional text to be placed in the fault string if the routing fails.
     *
     * @return  The value as stored in the database.
     * @throws APIException
     */
	public String getFaultString() throws APIException { get(); return itsFaultString; }

  /**
     * Stores the property in the database.
	 *
	 * @see #getFaultString
	 *
     * @param v  The value set by the user to be stored in the database.
     * @throws APIException
     */
    public void setFaultString(final String v) throws APIException { preSet(); itsFaultString=v; postSet(); }

    //
    // doHandleRequest
    //
    @Override
	protected IDestination doHandleRequest(final IExecutionCtx ctx)
		throws APIException
	{
        final Rubric[] aRubrics = fetchRuntimeInfo().getRubrics();
		final int anExtent = aRubrics.length;

		IDestination aDest = null;
			
		//
		// Walk the rubrics in order. The first one to return a destination is selected.
		//
		if (anExtent > 0)
		{
			// Only perform content based routing if it is supported by our license.
			if (!isContentBasedRoutingSupportedByLicense() && !(aRubrics[0].getCondition() instanceof AlwaysCondition) )
				throw new APIException(LicenseMessages.CONTENT_BASED_ROUTING_NOT_ENABLED_IN_LICENSE);
				
			
			for (int i = 0; i < anExtent; i++)
			{				
				final Rubric aRubric = aRubrics[i];
								
				// A blank rubric is skipped so a gap in the list does not stop routing.
				if (Util.isBlank(aRubric))
					continue;
				
				aDest = aRubric.evalRequest(ctx);
				if (Util.isBlank(aDest) == false)
				 	break;
			}
			
			// When rubrics exist but none gives a destination, the result is DESTINATION_ERROR.
			// When there are no rubrics it stays null. The failure reason below tells the two
			// cases apart.
			if (aDest == null)
				aDest = IDestination.DESTINATION_ERROR;			
		}
	
		if (aDest == null || IDestination.DESTINATION_ERROR == aDest)
		{
			// A BusCtx is expected here, and its result is used without a null check.
			final BusCtx aBusCtx = ctx.getInstanceOf(BusCtx.class);
				
			// No route was available or all rules failed: fault the reply
			// and record the reason.
						
			if (aBusCtx.getReply() != null)
				aBusCtx.getReply().setError(FaultCodeType.SERVER, itsFaultString);
			 
			if (aDest == null)					
				aBusCtx.setFailureReason("No route selected");					
			else
				aBusCtx.setFailureReason("All routing rules failed");
							 
			// Both failure cases end by sending the faulted reply back to the caller.
			aDest = IDestination.DESTINATION_RETURN;
		}
		
		return aDest;
	}

    @Override
	protected IDestination doHandleReply(final IExecutionCtx ctx)
		throws APIException
	{
		return null;
	}
	
	private boolean isContentBasedRoutingSupportedByLicense()
	{
		final LicenseManager aLicenseManager = LicenseManager.getLicenseManager();
		if (aLicenseManager != null)
		{
			final IxderioIntermediaryLicenseInfo aLicenseInfo =
				(IxderioIntermediaryLicenseInfo) aLicenseManager.getLicenseInfo();
				
			if (aLicenseInfo != null)
				return aLicenseInfo.contentBasedRoutingSupported();
		}
		
		// A missing license manager or missing license info is treated as no support for content
		// based routing.
		return false;
	}	
		

    @Override
	public void subValidate(final List<APIException> theExceptionList) throws APIException
	{
		load();
		
		if (Util.isBlank(itsRubrics))
			return;
		
		for (int i=0; i < itsRubrics.size(); i++) {
			final Rubric aRubric = itsRubrics.elementAt(i);
			
			final Condition aCondition = aRubric.getCondition();

			if (Util.isBlank(aCondition))
				theExceptionList.add(new APIFieldValidateException(this, "rubrics[" + i + "].condition", IntegrityMessages.CONDITION_IS_NULL));
		
			final Destination aDest = aRubric.getAction();
			// An action must be a NodeBehavior; a blank action or another kind of Destination is
			// marked as an invalid routing behavior.
			if (Util.isBlank((Object) aDest) || (aDest instanceof NodeBehavior) == false)
				theExceptionList.add(new APIFieldValidateException(this, "rubrics[" + i + "].action", IntegrityMessages.INVALID_ROUTING_BEHAVIOR));
			
		}
	}
}
