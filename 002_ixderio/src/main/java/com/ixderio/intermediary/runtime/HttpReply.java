/*
 * Writes a bus call's reply back over HTTP. The constructor holds the servlet response and starts
 * with an empty message whose header lookup ignores case. ackRequest answers 202 at once and drops
 * the response, which limits what send can do later. send takes the destination from WS-Addressing
 * FaultTo or ReplyTo and returns an empty body for ignored replies, for the none address, and for
 * one-way or callback operations. It posts to a non-anonymous address over HTTP(S) unless WS-RM
 * takes the reply; otherwise it writes the status, headers and body, gzipped when allowed, to the
 * servlet response.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.message.IMessage;
import com.ixderio.message.Message;
import com.ixderio.message.MessageKind;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsSender;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.PostMessageCallback;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsrm.WsrmManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;

public class HttpReply extends Reply {
	HttpReply(BusCtx busCtx, HttpServletResponse servletResponse) {
		super(busCtx);
		this.itsResponse = servletResponse;
		ReplyMessage msg = new ReplyMessage(new Message(busCtx, 1), busCtx);
		msg.setCaseInsensitiveHeaderSearch(true);
		this.setMessage(msg);
	}

	@Override
	public void ackRequest() {
		// reply will be send in 'doCallCompleted'
		itsBusCtx.setTransportStatusCode(HttpServletResponse.SC_ACCEPTED);
		this.itsResponse.setStatus(HttpServletResponse.SC_ACCEPTED);
		this.itsResponse.setContentLength(0);
		// With the response gone, send can only deliver through a ReplyTo or FaultTo address; an
		// in-band send then throws IllegalStateException, which is caught and logged.
		this.itsResponse = null;
	}

	/**
	 * Sends reply to the requester.
	 */
	@Override
	public void send() {
		// An ignored reply still completes the HTTP exchange with an empty 200 if the response is
		// held.
		if (this.getIgnoreReply()) {
			if (this.itsResponse != null) {
				this.itsResponse.setStatus(HttpServletResponse.SC_OK);
				this.itsResponse.setContentLength(0);
			}
			return;
		}
		try {
			final boolean isFault = getMessage().hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT);
			final WsaValues wsa = itsBusCtx.wsa();
			EndpointReference replyDest;

			if (isFault) {
				// A fault goes to FaultTo when present, otherwise to ReplyTo, the same address a
				// normal reply uses.
				replyDest = wsa.getFaultTo();
				if (replyDest == null)
					replyDest = wsa.getReplyTo();
			} else {
				replyDest = wsa.getReplyTo();
			}

			// Because && binds tighter than ||, this holds when the destination is the
			// WS-Addressing none address, or when the access point operation is one-way or the
			// conversation is a callback, whatever the destination.
			if (replyDest != null
					&& wsa.getVersion().isNoneURI(replyDest.getAddress())
					|| (itsBusCtx.getAccessPointOperation() != null && (itsBusCtx
							.getAccessPointOperation()._isOneWay() || itsBusCtx
							.conv().getIsCallback()))) {
				if (this.itsResponse != null) {
					// Callbacks are answered 202 and other cases 200, both with an empty body.
					if (itsBusCtx.conv().getIsCallback())
						this.itsResponse.setStatus(HttpServletResponse.SC_ACCEPTED);
					else
						this.itsResponse.setStatus(HttpServletResponse.SC_OK);
					this.itsResponse.setContentLength(0);
				}
				WsrmManager.handleReply(itsBusCtx, null);
				return;
			}

			final ReplyMessage reply = getMessage();
			int responseStatus = itsBusCtx.getTransportStatusCode();
			// Example: a SOAP fault while the status is still OK or undefined is sent as 500; a
			// non-SOAP fault keeps the stored status, and an undefined status becomes 200 just
			// below.
			if (isFault && (responseStatus == BusCtx.STATUS_CODE_OK || responseStatus == BusCtx.STATUS_CODE_UNDEFINED)
					&& MessageKind.isSoap(reply.getKind())) {
				responseStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			}
			if (responseStatus == BusCtx.STATUS_CODE_UNDEFINED) {
				responseStatus = HttpServletResponse.SC_OK;
			}

			// A non-anonymous address means the body travels on a separate outbound call, and the
			// current response gets only a 202.
			if (replyDest != null
					&& !BaseUtil.equals(wsa.getVersion().getAnonymousURI(),
							replyDest.getAddress())) {
				if (this.itsResponse != null) {
					this.itsResponse
							.setStatus(HttpServletResponse.SC_ACCEPTED);
				}
				// A false return means WS-RM did not take the reply, so it is posted directly.
				if (!WsrmManager.handleReply(itsBusCtx, replyDest)) {
					HeadersUtil.prepareOutgoingReply(itsBusCtx, replyDest);

					reply.prepareForSend(true);

					ProxyConfig proxy = null;
					CertificateEntry cert = null;
					Transport transport = itsBusCtx.getAccessPointNode()
							.getTransport();
					// Any transport that is not HttpTransport is cast to HttpsTransport, and only
					// the HTTPS sender supplies a client certificate.
					if (transport instanceof HttpTransport) {
						HttpTransport httpTransport = (HttpTransport) transport;
						proxy = httpTransport.getSender().getProxyConfig();
					} else {
						HttpsTransport httpsTransport = (HttpsTransport) transport;
						HttpsSender sender = httpsTransport.getSender();
						proxy = sender.getProxyConfig();
						cert = sender.getCertificate();
					}

					HttpUtil.CallParams params = new HttpUtil.CallParams();
					params.setCallback(new PostMessageCallback(reply));
					params.setUrl(replyDest.getAddress());
					params.setCertificate(cert);
					params.setProxyConfig(proxy);
					HttpUtil.call(params);
				}
			} else {
				if (this.itsResponse == null) {
					// Already acknowledged request, should not get here
					StringBuilder errorMsg = new StringBuilder(256);
					errorMsg.append("The request has already been acknowledged. ");
					errorMsg.append("Expecting to have ba wsa:ReplyTo or wsa:FaultTo header.");
					if (replyDest == null)
						errorMsg.append(" No Reply Destination:\n");
					else {
						errorMsg.append("Reply Destination:\n");
						try {
							errorMsg.append(replyDest.toString("To"));
						} catch (Exception e) {
							errorMsg.append(e);
						}
					}
					throw new IllegalStateException(errorMsg.toString());
				}

				boolean hasContent = true;
				HeadersUtil.prepareOutgoingReply(itsBusCtx, replyDest);
				reply.prepareForSend(true);
				// A length of 0 means no content type and no body are written; a negative length
				// means the size is unknown.
				int contentLength = reply.getContentLength();
				if (contentLength == 0)
					hasContent = false;
				this.itsResponse.setStatus(responseStatus);

				if (hasContent)
					itsResponse.setContentType(reply.getContentType());

				boolean doGzip = false;
				RequestMessage reqMsg = itsBusCtx.getRequest().getMessage();
				String acceptEncoding = (reqMsg == null) ? null
						: (String) reqMsg.getTransportHeader("Accept-Encoding");
				// The check is a plain substring test for gzip. Example with threshold 1024: a
				// 500-byte reply is sent plain with Content-Length 500, while a 2000-byte or
				// unknown-length reply is gzipped and sent without Content-Length. A threshold of
				// 0 or less turns gzip off.
				if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
					int threshold = IntermediarySettings.GZIP_THRESHOLD
							._getValue();
					if (threshold > 0
							&& (contentLength < 0 || contentLength > threshold))
						doGzip = true;
				}

				if (contentLength >= 0 && !doGzip)
					itsResponse.setContentLength(contentLength);
				if (doGzip)
					itsResponse.addHeader("Content-Encoding", "gzip");

				if (reply.getTransportHeaders() != null) {
					for (Map.Entry<String, Object> e : reply
							.getTransportHeaders().entrySet()) {
						Object value = e.getValue();
						if (value == null)
							continue;
						String name = e.getKey();
						// Length and type were already set above, and names already on the
						// response are not added again.
						if (name.equalsIgnoreCase("Content-Length")
								|| name.equalsIgnoreCase("Content-Type")
								|| itsResponse.containsHeader(name))
							continue;
						// Each collection element becomes its own header line under the same name.
						if (value instanceof Collection<?>) {
							Collection<?> c = (Collection<?>) value;
							for (Iterator<?> iter = c.iterator(); iter
									.hasNext();) {
								Object current = iter.next();
								itsResponse.addHeader(name, current.toString());
							}
						} else {
							itsResponse.addHeader(name, value.toString());
						}
					}
				}

				if (hasContent) {
					if (doGzip) {
						GZIPOutputStream gos = new GZIPOutputStream(
								itsResponse.getOutputStream());
						reply.writeContentToStream(gos);
						// finish writes the gzip trailer; without it the client would receive a
						// truncated compressed stream.
						gos.finish();
						gos.flush();
					} else
						reply.writeContentToStream(itsResponse
								.getOutputStream());
				}
			}
		}

		catch (IOException e) {
			// IO failures are recorded on the bus context and logged, and every other throwable is
			// logged too, so send never propagates an error to its caller.
			itsBusCtx.setFailureReason("Request cancelled");// Request may have
															// been canceled by
															// the client
															// sockets
			Log.log(new APIIOException(e));
		} catch (Throwable t) {
			Log.log(ApplicationMessages.EXCEPTION, t);
		}
	}

	/**
	 * Null after ackRequest or after deserialization; send checks for this before writing in-band.
	 */
	private HttpServletResponse itsResponse;
}
