/*
 * Gatekeeper for the admin UI, built on AuthFilter with role and group providers. Each request
 * passes, in order, an engine-running check, a short list of always-visible pages, the admin IP
 * filter, an /api/ path exemption and the isInitialized check. Failing any step sends an error or
 * a redirect and returns false.
 */
package com.ixderio.soapstation.server;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.servlet.AuthFilter;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.IpFilter;
import com.ixderio.status.ApplicationState;
import com.ixderio.tieredadmin.GroupsProvider;
import com.ixderio.tieredadmin.RolesProvider;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSTAuthFilter extends AuthFilter
{
	/**
	 * Cleared after the first request that sees the engine RUNNING; later requests skip the check,
	 * and nothing shown sets it back.
	 */
	private boolean itMustCheckEngineState = true;

	public SSTAuthFilter()
	{
		super(new RolesProvider(), new GroupsProvider());
	}

	@Override
	protected String getGroupSelectionURL()
	{
		return AppCtxBroker.getDefaultCtx().getAdminRoot() + "/redirect/groups.jsp";
	}

	@Override
	protected boolean doProcessRequest(HttpServletRequest request,
									   HttpServletResponse response)
		throws IOException
	{

		if(itMustCheckEngineState)
		{
			ApplicationState engine = ApplicationState.value();

			if(engine != ApplicationState.RUNNING)
			{
				// Until the engine runs, requests get HTTP 503 with the state's description as the
				// body.
				Util.sendHttpError(request, response, 503, "<html><body>" + engine.getDescription() + "</body></html>");
				return false;
			}
			else
			{
				itMustCheckEngineState = false;
			}
		}

		SSTAppCtx	ctx = (SSTAppCtx) AppCtxBroker.getDefaultCtx();

		try
		{
			String	path = request.getRequestURI();

			// These pages are allowed before the IP filter runs, so clients it blocks can still
			// reach the access-denied page they are redirected to.
			if (//pages that anyone can see
				path.equals(ctx.getAdminAccessDeniedPage()) ||
				path.startsWith(ctx.getAdminExpiredRoot()) ||
				path.equals(ctx.getAdminRestartProductPage()))
				return true;

			//see if the client's address is allowed
			{
				IpFilter filter = (IpFilter)Shared.designConfigMgr().findByKey(IpFilter.ADMIN_UI_FILTER_KEY_ID);
				if (filter != null && !filter.evalForAddress(request.getRemoteAddr()))
				{
					redirect(response, ctx.getAdminAccessDeniedPage());
					return false;
				}
			}

			// API paths pass once the IP check succeeds, without the initialization check.
			if (path.indexOf("/api/") != -1)
				return true;

			//check to see if the user has been prompted for auth info
			if (isInitialized())
				return true;

			redirect(response, ctx.getInitialRoot());
			return false;
		}
		catch (APIException e)
		{	
			Log.log(e);
			redirect(response, ctx.getInternalErrorPage());
			return false;

		}	
		catch (Throwable t)
		{
			Log.log(ApplicationMessages.EXCEPTION, t);
			redirect(response, ctx.getInternalErrorPage());
			return false;
		}

	}
}
