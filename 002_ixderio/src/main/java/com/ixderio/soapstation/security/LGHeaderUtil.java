/*
 * Fills a ServerInteraction from the request held in a BusCtx: service group, access point,
 * operation, peer address and message fields, then the security context's tokens, attributes,
 * first role and user name. The one-argument entry point acts only at processing stage 1, and only
 * when the context already has an interaction. It runs the general fill before the security fill.
 * Both fills return at once if the interaction's own stage is above 0. Header data is read in a
 * fixed order: transport headers, then the LG_Header transport header, then SOAP header children,
 * and RFUtil.readHeaders only if none of these marked the interaction as having headers.
 */
package com.ixderio.soapstation.security;

import com.ixderio.DisplayTypeConstants;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.intermediary.runtime.JmsBusCtx;
import com.ixderio.intermediary.runtime.JmsRequest;
import com.ixderio.intermediary.runtime.RequestMessage;
import com.ixderio.lg.interceptor.LocalInteractionInfo;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpDom;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpJ2ee;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpJms;
import com.ixderio.lg.interceptor.sst.LGEntryPhase2;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageKind;
import com.ixderio.rf.RFUtil;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.ws.SoapUtils;

import java.util.List;

import javax.jms.Message;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Utility methods used to populate a ServerInteraction object based on a BusCtx object.
 * 
 */
public class LGHeaderUtil implements IntSDK2Constants {
	/**
	 * Return the ServerInteraction object associated with <var>ctx</var>, populated from it.
	 * 
	 * This routine uses the BusCtx object to populate the ServerInteraction and LocalInteractionInfo objects with the information they require.
	 * 
	 * This routine only acts during request processing; otherwise it returns null.
	 * 
	 * @param ctx
	 *            the BusCtx object
	 * 
	 * @return the populated ServerInteraction object, or null
	 */
	public static ServerInteraction populateServerInteraction(BusCtx ctx) throws Exception {
		// Stage 1 is the request stage; any other stage yields null, so callers such as
		// LGTrustCollector may receive null.
		if (ctx.getProcessingStage() != 1) {
			return null;
		}

		// If no interaction is attached to the context, the result is also null; nothing is
		// created here.
		ServerInteraction si = ServerInteraction.get(ctx);
		if (si == null) {
			return null;
		}

		populateServerInteraction(si, ctx);
		populateServerInteractionSecurityInfo(si, ctx);

		return si;
	}

	public static void populateServerInteraction(ServerInteraction si, BusCtx ctx) throws Exception {
		if (si.getStage() > 0) {
			// Interaction already past the request stage
			return;
		}

		si.setNativeID(ctx.getNativeID());

		SvcGroup grp = ctx.getServiceGroup();
		if (grp != null) {
			if (grp.getRevisions() != null) {
				si.setGroupID(grp.getRevisions().getKeyID());
			}
			si.setGroupName(grp.getKeyName());
			si.setAppType(DisplayTypeConstants.SERVICEGROUP.shortValue());
		}

		AccessPointNode node = ctx.getAccessPointNode();
		if (node != null) {
			si.setServiceName(node.getKeyName());
			if (node.fetchIsRestService()) {
				si.setSvcType(DisplayTypeConstants.REST_SERVICE.shortValue());
			} else {
				si.setSvcType(DisplayTypeConstants.ACCESSPOINT.shortValue());
			}
		}

		// The URL and peer address are filled only when not already set, so values read earlier
		// are kept.
		if (si.getUrl() == null) {
			si.setUrl(ctx.getAccessPointNode().runtimePath());
		}

		SvcOperation op = ctx.getAccessPointOperation();
		if (op != null) {
			si.setOpName(op.getKeyName());
			si.setOpID(op.RealName());
		}

		si.setOpType(DisplayTypeConstants.OP.shortValue());

		// One-way is only switched on here, never reset to false.
		if (ctx.getAccessPointOperation() != null && ctx.getAccessPointOperation()._isOneWay()) {
			si.setOneWay(true);
		}

		if (si.getPeerAddr() == null) {
			si.setPeerAddr(ctx.getRequest().getOriginAddress());
		}

		RequestMessage msg = ctx.getRequest().getMessage();

		LocalInteractionInfo lii = LocalInteractionInfo.get(si);
		// With the shared-document flag set, the local info takes the message's own field object;
		// otherwise it gets a separate copy made by createUnsharedMsgFields.
		if (LGEntryPhase2.itMustShareXmlDocument) {
			lii.setMsgFields(msg.getMsgFieldsInternal());
		} else {
			msg.getMsgFieldsInternal();
			lii.setMsgFields(msg.createUnsharedMsgFields());
		}

		// Headers are read last, after the identity fields above are set.
		readHeader(ctx, si);
	}

	public static void populateServerInteractionSecurityInfo(ServerInteraction si, BusCtx ctx) throws Exception {
		if (si.getStage() > 0) {
			// Interaction already past the request stage
			return;
		}

		SecurityContext securityContext = ctx.getSecurityContext();
		if (securityContext != null) {
			LocalInteractionInfo lii = LocalInteractionInfo.get(si);
			lii.setSecurityTokenInfos(securityContext.getTokenInfos());

			IAuthenticationToken securityToken = securityContext.getAuthenticationToken();
			if (securityToken != null) {
				si.setUserAuthenticationAttributes(securityToken.getAttributes());
			}

			si.setUserAuthorizationAttributes(securityContext.getAuthorizationAttributes());

			List roleNames = securityContext.getAuthorizedRolesName();
			// Only the first authorized role is recorded; an empty or null list leaves the role
			// unchanged.
			if (roleNames != null && !roleNames.isEmpty()) {
				si.setRole((String) roleNames.get(0)); // set first role
			}

			si.setSecurityID(securityContext.getUserName());

			int direction = ctx.getProcessingStage();
			// The document context is updated only at stage 1, which the one-argument entry point
			// guarantees but direct callers of this overload may not.
			if (direction == 1) {
				securityContext.updateDocumentContext();
			}
		}
	}	// populateServerInteractionSecurityInfo()

	private static void readHeader(BusCtx ctx, ServerInteraction si) throws Exception {
		// When inbound processing ignores message headers, transport and SOAP headers are skipped
		// and only the RFUtil fallback below may run.
		if (!RFUtil.inboundIgnoresMessageLGHeaders(ctx)) {
			readProtocolHeaders(ctx, si);
			// SOAP headers are consulted only if protocol headers did not set the has-headers
			// flag.
			if (!si.getHasHeaders()) {
				readSoapHeaders(ctx, si);
			}
		}

		if (!si.getHasHeaders()) {
			RFUtil.readHeaders(ctx, si);
		}
	}

	private static void readProtocolHeaders(BusCtx ctx, ServerInteraction si) throws Exception {
		if (!si.getHasHeaders()) {
			// JMS contexts take headers and the producer peer address from the JMS message, and
			// the helper's return value becomes the has-headers flag; HTTP requests pass the
			// servlet request to the J2EE helper.
			if (ctx instanceof JmsBusCtx) {
				Message jms = ((JmsRequest)ctx.getRequest()).getJmsMessage();
				si.setHasHeaders(InterHelpJms.extractTransportHeaders(jms, si));
				InterHelpJms.extractProducerPeerAddress(jms, si);
			} else if (ctx.getRequest() instanceof HttpRequest) {
				InterHelpJ2ee.extractTransportHeaders(si, ((HttpRequest)ctx.getRequest()).getServletRequest());
			}
		}

		if (!si.getHasHeaders()) {
			// Fallback for any transport: a single LG_Header transport header string is parsed
			// into the interaction.
			String lgHdr = (String)ctx.getRequest().getMessage().getTransportHeader("LG_Header");
			if (lgHdr != null) {
				InterHelpBase.readHeader(lgHdr, si);
			}
		}
	}

	private static void readSoapHeaders(BusCtx ctx, ServerInteraction si) throws Exception {
		IMessage msg = ctx.getRequest().getMessage();
		// Non-SOAP messages and SOAP messages without a header element are left alone.
		if (!MessageKind.isSoap(msg.getKind())) {
			return;
		}
		Element header = SoapUtils.getHeader(msg, false);
		if (null == header) {
			return;
		}

		// Children are walked in document order and the loop stops at the first node the DOM
		// helper reports as read, so later matching headers are ignored.
		for (Node node = header.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (InterHelpDom.readHeader(si, node)) {
				return;
			}
		}
	}	// readSOAPHeaders
}
