/*
 * Adapts the bus context to a servlet request and response by wrapping them in HttpRequest and
 * HttpReply. With capture on, both are first wrapped in capturing servlet objects, so the finished
 * response can be logged. init must run before processing: it optionally resolves the access point
 * from the request path and the rev query parameter, initializes the request, and installs a
 * default reply message. doCallCompleted then sends the reply. canonicalHeaders copies request
 * headers into a map, fixing the spelling of four common names.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.message.MessageUtils;
import com.ixderio.servlet.CapturingHttpServletRequest;
import com.ixderio.servlet.CapturingHttpServletResponse;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.engine.APIClientException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpBusCtx extends BusCtx {
	/**
	 * Leaves request and reply null; after deserialization, finishDeserialization recreates only
	 * the reply.
	 */
	public HttpBusCtx() {
	}

	protected CapturingHttpServletRequest getCapturingRequest() {
		return itsCapturingRequest;
	}

	public HttpBusCtx(HttpServletRequest servletRequest,
			HttpServletResponse servletResponse,
			Class<? extends HTTPListener> listenerClass, boolean capture)
			throws APIException {
		super(listenerClass);
		// The same capturing response handed to HttpReply is the one logged in doCallCompleted, so
		// the log shows exactly what was written.
		if (capture) {
			itsCapturingRequest = new CapturingHttpServletRequest(
					servletRequest);
			itsCapturingResponse = new CapturingHttpServletResponse(
					servletResponse);
			this.itsRequest = new HttpRequest(this, itsCapturingRequest);
			this.itsReply = new HttpReply(this, itsCapturingResponse);

		} else {
			this.itsRequest = new HttpRequest(this, servletRequest);
			this.itsReply = new HttpReply(this, servletResponse);
		}
	}

	public void setShouldCheckForRev(boolean shouldCheck) {
		this.itShouldCheckForRev = shouldCheck;

	}

	@Override
	public void init() throws APIException {
		/*
		 * Throws exception if revision is invalid, so we report fault to
		 * requestor
		 */
		if (this.itShouldCheckForRev) {
			String revision = this.itsRequest.getQueryParamValue("rev");
			String reqUrl = this.itsRequest.getServletRequest()
					.getRequestURI();
			String pathInfo = ServiceDispatcher.getPathInfo(reqUrl);
			ServiceDispatcher.LocateServiceParams params = new ServiceDispatcher.LocateServiceParams(
					this.itsRequest.getServletRequest(), pathInfo, revision,
					true, null);
			ServiceDispatcher.LocateServiceResult result = ServiceDispatcher
					.locateService(params);
			// Any status other than SUCCESS becomes a client exception naming the transport, path
			// and revision, so the requester receives a fault instead of a dispatch.
			if (result.getStatus() != ServiceDispatcher.LocateServiceStatus.SUCCESS)
				throw new APIClientException(
						RuntimeMessages.UNKNOWN_ACCESS_POINT_ID_REV,
						params.getTransportName(), pathInfo, revision);
			setAccessPointNode(result.getServiceInfo().getAccessPointNode());
			setAccessPointOperation(result.getServiceInfo().getSvcOperation());
		}

		// Runs after the access point is set, and whether or not the revision check ran.
		itsRequest.init();

		// Replaces the reply's delegate with a new message of the default reply class, so every
		// call starts with an empty reply.
		this.itsReply.getMessage().setDelegate(
				MessageUtils.createMessage(this,
						1,
						getDefaultReplyMessageClass()));
	}

	/**
	 * Called when we complete the request
	 */
	@Override
	protected void doCallCompleted() {
		this.itsReply.send();
		// Set only when capture was requested, so snooped responses are logged only in that mode.
		if (itsCapturingResponse != null)
			Log.forceDebug(RuntimeMessages.CATALOG,
					"=== Snooped Access Point response ===\n",
					itsCapturingResponse);
	}

	@Override
	public IRequest getRequest() {
		return this.itsRequest;
	}

	@Override
	public Reply getReply() {
		return this.itsReply;
	}

	public static Map<String, Object> canonicalHeaders(
			HttpServletRequest servletRequest) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (Enumeration<?> e = servletRequest.getHeaderNames(); e
				.hasMoreElements();) {
			String name = (String) e.nextElement();
			Enumeration<?> values = servletRequest.getHeaders(name);
			// Example: a client header "content-type" is stored as Content-Type, so exact-spelling
			// lookups of these four names match whatever case the client sent; other names keep
			// the container's spelling.
			if (name.equalsIgnoreCase("SOAPAction"))
				name = "SOAPAction";
			else if (name.equalsIgnoreCase("Content-Type"))
				name = "Content-Type";
			else if (name.equalsIgnoreCase("Content-Length"))
				name = "Content-Length";
			else if (name.equalsIgnoreCase("Cookie"))
				name = "Cookie";
			for (; values.hasMoreElements();) {
				Object value = values.nextElement();
				// Null values are skipped; each remaining value of a repeated header is passed to
				// BaseUtil.addValue under the same name.
				if (value != null)
					BaseUtil.addValue(name, value, result);
			}

		}
		return result;
	}

	/**
	 * Transient: request, reply, capture wrappers and the revision flag are not serialized and
	 * must be rebuilt or reset after deserialization.
	 */
	private transient HttpRequest itsRequest;
	private transient HttpReply itsReply;
	private transient CapturingHttpServletRequest itsCapturingRequest;
	private transient CapturingHttpServletResponse itsCapturingResponse;
	private transient boolean itShouldCheckForRev;

	@Override
	protected void finishDeserialization() throws APIException {
		super.finishDeserialization();
		// The rebuilt reply has no servlet response, so it cannot write in-band; the request stays
		// null here.
		itsReply = new HttpReply(this, null);
	}

}
