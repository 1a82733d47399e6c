/*
 * Presents an analyzer policy context as a read-only call-info view. The constructor checks which
 * analyzer context interfaces the given context implements and keeps a typed reference to each.
 * For a per-instance context it also copies out the scratch pad, request ID, roles and user
 * attribute maps. The accessors then answer from those fields, giving null or false where the
 * matching context was absent, and throw where this view cannot supply a value. Message-derived
 * values go through getMessage, and any failure there is turned into null.
 */
package com.ixderio.soapstation.db;

import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.soapstation.engine.MitigationMgr;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IMitigationMgr;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class AnalyzerReadOnlyCallInfo extends MonitoringReadOnlyCallInfo {
	private static final String ILLEGAL_STATE_MSG = "The implementation of ICallInfo in the Analyzer is read only.";

	private final IAnalyzerPolicyCtx itsAnalyzerCtx;
	private final IAnalyzerCallPolicyCtx itsAnalyzerCallCtx;

	private Map<Object, Object> itsRoundTripScratchPad;
	private Long itsRequestID;
	private List<String> itsAuthorizedRolesName;
	private Map<Object, Object> itsUserAuthenticationAttributes;
	private Map<Object, Object> itsUserAuthorizationAttributes;

	public AnalyzerReadOnlyCallInfo(IMonitoringPolicyCtx ctx, 
									ICommonCtx commonCtx,
									String securityEndpointName) {
		super(ctx, commonCtx);

		// Each cast is kept only when ctx implements that interface; otherwise the field stays
		// null, and the accessors below that read itsAnalyzerCallCtx check it before use.
		itsAnalyzerCtx = (ctx instanceof IAnalyzerPolicyCtx) ? (IAnalyzerPolicyCtx) ctx : null;
		itsAnalyzerCallCtx = (ctx instanceof IAnalyzerCallPolicyCtx) ? (IAnalyzerCallPolicyCtx) ctx : null;

		// Only a per-instance context carries these values; for any other context the five fields
		// stay null, so getRoundTripScratchPad throws and the role and attribute getters return
		// null.
		if (ctx instanceof IAnalyzerCallInstancePolicyCtx) {

			final IAnalyzerCallInstancePolicyCtx instCtx = (IAnalyzerCallInstancePolicyCtx) ctx;

			itsRoundTripScratchPad = instCtx.getRoundTripScratchPad();
			itsRequestID = instCtx.getRequestID();
			itsAuthorizedRolesName = instCtx.getAuthorizedRolesName();
			itsUserAuthenticationAttributes = instCtx.getUserAuthenticationAttributes();
			itsUserAuthorizationAttributes = instCtx.getUserAuthorizationAttributes();
		}
	}

	@Override
	protected String getReadOnlyErrorMessage() {
		return ILLEGAL_STATE_MSG;
	}

	public IAnalyzerPolicyCtx getAnalyzerPolicyCtx() {
		return itsAnalyzerCtx;
	}

	public IAnalyzerCallPolicyCtx getAnalyzerCallPolicyCtx() {
		return itsAnalyzerCallCtx;
	}

	@Override
	public ICallInfoInternal getImpl() {
		return this;
	}

	@Override
	public Map<Object, Object> getRoundTripScratchPad() {
		// The scratch pad exists only when this view was built from a per-instance context;
		// otherwise callers get IllegalStateException rather than null.
		if (itsRoundTripScratchPad != null) {
			return itsRoundTripScratchPad;
		}

		throw new IllegalStateException();
	}

	@Override
	public Long getRequestID() {
		return itsRequestID;
	}

	@Override
	public Object getSecurityContext() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Element getMessageHeaders(DOMType domType) {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> getTransportProperties() {
		// Any exception while fetching the message or its transport headers yields null;
		// reportError sits inside an assert, so it runs only when assertions are enabled.
		try {
			final IMessage msg = getMessage();
			return (msg == null) ? null : msg.getTransportHeaders();
		}
		catch (Exception e) {
			assert reportError(e);
			return null;
		}
	}

	@Override
	public boolean getOperationIsOneWay() {
		// Call-level details such as the one-way flag, addresses, fault message and security IDs
		// come only from the call context, and read as false or null without one.
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.isOneway() : false;
	}

	@Override
	public String getOriginAddress() {
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.getConsumerAddr() : null;
	}

	@Override
	public String getTargetAddress() {
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.getTargetAddr() : null;
	}

	@Override
	public String getFailureMessage() {
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.getFaultMessage() : null;
	}

	//Authentication/Authorization

	@Override
	public String getRoleName() {
		// Picks the first authorized role, e.g. roles [admin, user] yield admin; a null or empty
		// list gives null.
		final List<String> roles = getAuthorizedRolesName();

		if (roles == null || roles.isEmpty()) {
			return null;
		}

		return roles.get(0);
	}

	@Override
	public List<String> getAuthorizedRolesName() {
		return itsAuthorizedRolesName;
	}

	@Override
	public String getSecurityID() {
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.getSecurityID() : null;
	}

	@Override
	public String getFullSecurityID() {
		return itsAnalyzerCallCtx != null ? itsAnalyzerCallCtx.getFullSecurityID() : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<? extends Object, ? extends Object> getAuthenticationAttributes() {
		return itsUserAuthenticationAttributes;
	}

	@Override
	public Map<Object, Object> getAuthorizationAttributes() {
		return itsUserAuthorizationAttributes;
	}

	@Override
	public Object getAuthenticationToken() {
		return null;
	}

	@Override
	public List<?> getRequestCredentials() {
		return null;
	}

	@Override
	public IMitigationMgr getMitigationMgr() {
		// The shared singleton manager is returned whatever context this view wraps.
		return MitigationMgr.instance();
	}

	@Override
	public IMsgFields getMsgFields() {
		final IMessage msg = getMessage();

		// No message means no fields, and a failure inside getMsgFields is treated the same way,
		// reported only under assertions.
		if (msg == null) {
			return null;
		}

		try {
			return msg.getMsgFields();
		}
		catch (Exception e) {
			assert reportError(e);
			return null;
		}
	}

	@Override
	public IMessage getMessage(boolean isRequest) {
		// Reply-side lookups go to the base class; the request message is available only when the
		// call context is a per-instance context, otherwise null.
		if (!isRequest) {
			return super.getMessage(isRequest);
		}
		
		if (itsAnalyzerCallCtx instanceof IAnalyzerCallInstancePolicyCtx) {
			final IAnalyzerCallInstancePolicyCtx ctx = (IAnalyzerCallInstancePolicyCtx) itsAnalyzerCallCtx;
			return ctx.getRequestMsg();
		}
		
		return null;
	}
}
