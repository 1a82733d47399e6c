/*
 * Helpers for WS-ReliableMessaging (WS-RM), covering settings lookup, acknowledgement routing and
 * fault building. The settings getters read values from a service's or access point's RM assertion
 * and fall back to WsrmManager defaults. When an access point does not implement WS-RM itself,
 * interceptCreateSequenceMessage and substituteAcksTo rewrite the CreateSequence AcksTo. The new
 * AcksTo points at this server's WS-RM context and carries OriginalEPR, AccessPointKeyID and
 * ReqSeqIdentifier reference values. When the acknowledgement arrives, processMessage hands it to
 * forwardAck, which strips those values, rebuilds To and From and posts it on to the original
 * address. Shared state is WsrmManager.itsPendingCallsMap, pruned later by RemovePendingCallsTask,
 * and the cached transport key used by findSuitableHttpListener.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.WebservicesMessages;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.io.IOUtil;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.policy.wsrm.RMAssertion;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsListener;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Fault;
import com.ixderio.soapstation.engine.xmlprocessor.Soap12Fault;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaUtil;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsrm.db.APWsrmSettings;
import com.ixderio.xml.IXmlInfoset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WsrmUtil
{
	/**
	 * Key ID of the transport last picked by findSuitableHttpListener. It is read and written only
	 * inside that synchronized method, and is reset to null once the key no longer resolves to a
	 * runtime-usable transport.
	 */
	private static String itsTransportkeyID;
	
	/**
	 * A missing RM assertion and a null attribute both fall back to the WsrmManager default, so
	 * the result is never undefined.
	 */
	public static boolean exponentialBackoff(ManagedServiceNode svcNode)
		throws APIException
	{
		RMAssertion assertion = svcNode.getRMAssertion();
		Boolean value = assertion==null ? null : assertion.getExponentialBackoff();
		return value==null ? WsrmManager.defaultExponentialBackoff() : BaseData.booleanValue(value);
	}
	
	public static long baseRestransIntervalMs(ManagedServiceNode svcNode)
		throws APIException
	{
		RMAssertion assertion = svcNode.getRMAssertion();
		Long value = assertion==null ? null : assertion.getBaseRetransmissionInterval();
		return value==null ? WsrmManager.defaultBaseRetransIntervalMs() : BaseData.longValue(value);
	}	
	
	/**
	 * The assertion is only tested for presence; the duration itself is read from the service
	 * node. With no assertion, or with a null value, the global MS delivery duration is used.
	 */
	public static long messageDeliveryDurationSec(ManagedServiceNode svcNode)
		throws APIException
	{
		Long value = svcNode.getRMAssertion()==null ? null : svcNode.getMessageDeliveryDurationSec();
		return value==null ?
				BaseData.longValue(WsrmManager.getGlobalSettings().getMSMessageDeliveryDurationSec())
				: BaseData.longValue(value);
	}
	
	public static boolean exponentialBackoff(AccessPointNode accessPointNode) throws APIException
	{
		RMAssertion assertion = accessPointNode.fetchRmAssertion();
		Boolean value = assertion==null ? null : assertion.getExponentialBackoff();
		return value==null ? WsrmManager.defaultExponentialBackoff() : BaseData.booleanValue(value);
	}
	
	/**
	 * Each assignment inside the condition runs only if the previous link was non-null. A null
	 * settings object, assertion or flag therefore falls through to the default.
	 */
	public static boolean isWsrmOptional(AccessPointNode accessPointNode) throws APIException
	{
		APWsrmSettings settings = accessPointNode.getWsrmSettings();
		RMAssertion assertion;
		Boolean value;
		if( settings != null && (assertion = settings.getAssertion()) != null && (value = assertion.getIsOptional()) != null )
			return BaseData.booleanValue(value);
		else 
			return WsrmManager.defaultWsrmOptional();
	}
	
	public static long baseRestransIntervalMs(AccessPointNode accessPointNode) throws APIException
	{
		APWsrmSettings settings = accessPointNode.getWsrmSettings();
		RMAssertion assertion;
		Long value;
		if( settings != null && (assertion = settings.getAssertion()) != null && (value = assertion.getBaseRetransmissionInterval()) != null )
			return BaseData.longValue(value);
		else 
			return WsrmManager.defaultBaseRetransIntervalMs();
	}
	
	public static long acksIntervalMs(AccessPointNode accessPointNode) throws APIException
	{
		APWsrmSettings settings = accessPointNode.getWsrmSettings();
		RMAssertion assertion;
		Long value;
		if( settings != null && (assertion = settings.getAssertion()) != null && (value = assertion.getAcknowldegementInterval()) != null )
			return BaseData.longValue(value);
		else 
			return WsrmManager.defaultAckIntervalMs();
	}
	
	/**
	 * Unlike the other access point getters, this flag is read from the settings object directly
	 * rather than from its RM assertion.
	 */
	public static boolean inOrderDeliveryInsurance(AccessPointNode accessPointNode) throws APIException
	{
		APWsrmSettings settings = accessPointNode.getWsrmSettings();
		Boolean value;
		if( settings != null && (value = settings.getInOrderDeliveryInsurance()) != null )
			return BaseData.booleanValue(value);
		else 
			return WsrmManager.defaultInOrderDeliveryInsurance();
	}
	/**
	 * Entry point for messages posted to the WS-RM context. The body is read using Content-Length,
	 * or -1 when that header is absent. Work is done only when the envelope's first child element
	 * is a SOAP Header; otherwise the method returns without touching the response.
	 */
	public static void processMessage(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
		throws Exception
	{
		String contentLengthStr = httpRequest.getHeader("Content-Length");
		int contentLength = -1;
		if( contentLengthStr!=null ) contentLength = Integer.valueOf(contentLengthStr);
	
		byte[] input = IOUtil.readContent(httpRequest.getInputStream(), contentLength);		
		Document doc = DomUtilInternal.createDocument(input);
		Element elm = DomUtil.getFirstChildElement(doc.getDocumentElement());
		
		if( "Header".equals(elm.getLocalName()) && SoapVersion.isSoapNamespaceURI(elm.getNamespaceURI()) )
		{
			// The native and trace query parameters are the ones buildAcksToAddress appends.
			// Without native, the message is an acknowledgement for an access point's sequence and
			// is relayed rather than processed here.
			if( httpRequest.getParameter("native") == null )
			{
				forwardAck(httpRequest, input, doc, elm);	
			}
			else
			{
				boolean trace = false;
				
				if( httpRequest.getParameter("trace") != null )
				{
					trace = true;
					StringBuilder sb = new StringBuilder(512);
					sb.append("== Received a message for a native Sequence ===\n");
					sb.append("Request URI: ").append(httpRequest.getRequestURI()).append('\n');
					sb.append("Remote Host: ").append(httpRequest.getRemoteHost()).append('\n');
						
					// Dump headers
					sb.append("\n--- Headers ---\n");
					Enumeration headers = httpRequest.getHeaderNames();
					while( headers.hasMoreElements() )
					{
						String hdr = (String)headers.nextElement();
						String hdrVal = httpRequest.getHeader(hdr);
						sb.append(hdr).append(": ").append(hdrVal).append('\n');
					}
											
					// Dump document
					sb.append("\n--- Document ---\n");
					// The raw bytes are parsed again for the dump, so the log shows the message
					// exactly as received.
					sb.append(DomUtil.toString(DomUtilInternal.createDocument(input), true));
					Log.forceDebug(WsrmMessages.CATALOG, new Object[]{sb});
				}
				
				// process SequenceAck
				processMessageForNativeSequence(elm, trace);
			}
			return;
		}
	}

	/**
	 * Headers are scanned first, and a SequenceAcknowledgement is processed and ends the method at
	 * once. A SequenceFault header only records its code and identifier, because a body Fault may
	 * still override the code (SOAP 1.2) or supply the identifier. If the body's first element is
	 * not a Fault, nothing further happens.
	 */
	private static void processMessageForNativeSequence(Element headersElm, boolean trace) throws Exception
	{
		QName faultCode = null;
		String sequenceId = null;
		
		Element headerElm = DomUtil.getFirstChildElement(headersElm);
		while( headerElm != null )
		{
			String localName = headerElm.getLocalName();

			if( "SequenceAcknowledgement".equals(localName))
			{
				WsrmManager.processNativeSequenceAck(SequenceAckHeader.fromElement(headerElm,
						SoapVersion.fromNamespaceURI(headersElm.getNamespaceURI()), true), trace);
				return;
			}
			else if( "SequenceFault".equals(localName) )
			{
				SequenceFaultHeader seqFaultHeader = SequenceFaultHeader.fromElement(headerElm);
				faultCode = seqFaultHeader.getFaultCode();
				sequenceId = seqFaultHeader.getSequenceIdentifier();
			}
			
			headerElm = DomUtil.getNextElement(headerElm);
		}

		// We didn't get a SequenceAck, let's see what we have in the body
		
		Element bodyElm = DomUtil.getNextElement(headersElm);
		// The Body is taken as the next sibling element of the Header. A missing Body or an empty
		// Body is reported with the whole envelope.
		if( bodyElm == null )
			throw new APIException(WsrmMessages.INVALID_ELEMENT, new Object[]{DomUtil.toString(headersElm.getParentNode())});
				
		Element elm = DomUtil.getFirstChildElement(bodyElm);
		if( elm == null )
			throw new APIException(WsrmMessages.INVALID_ELEMENT, new Object[]{DomUtil.toString(headersElm.getParentNode())});
		
		if( "Fault".equals(elm.getLocalName()) )
		{
			Element seqIdElm = null;
		
			// For SOAP 1.1 the fault code can only come from the SequenceFault header, matching
			// newFaultCodeType, which emits that header only for SOAP 1.1. For SOAP 1.2 the fault
			// subcode replaces any header value.
			if(SoapVersion.SOAP11.getNamespaceURI().equals(headersElm.getNamespaceURI()))
			{
				Soap11Fault fault= Soap11Fault.fromElement(elm);
				
				if( fault.getDetail() != null )
					seqIdElm = DomUtil.getFirstChildElement(fault.getDetail());
			}
			else if(SoapVersion.SOAP12.getNamespaceURI().equals(headersElm.getNamespaceURI()))
			{
				Soap12Fault fault = Soap12Fault.fromElement(elm);
				faultCode = fault.getCode().getSubcode().getValue();
				
				if( fault.getDetail() != null )
					seqIdElm = DomUtil.getFirstChildElement(fault.getDetail().getElement());
			}
			
			if( faultCode == null) 
				throw new APIException(WsrmMessages.FAILED_TO_GET_FAULTCODE, new Object[]{DomUtil.toString(headersElm.getParentNode())});
			
			// A header identifier wins. Otherwise the first child element of the fault detail is
			// taken as the Identifier.
			if( sequenceId == null ) 
			{
				if( seqIdElm!=null )
					sequenceId = DomUtil.getContentValue(seqIdElm);
				else
					throw new APIException(WsrmMessages.FAILED_TO_GET_SEQUENCE_IDENTIFIER, new Object[]{DomUtil.toString(headersElm.getParentNode())});
			}

			// The sequence is looked up before the fault code is matched, so the lookup also runs
			// for codes that are then ignored.
			Sequence sequence = WsrmManager.getSequenceWithThrow(sequenceId);
			
			// Only UnknownSequence and SequenceTerminated unregister the sequence; the other three
			// recognised codes are accepted and left without effect.
			if( WsrmConstants.Q_UNKNOWN_SEQUENCE.equals(faultCode))
			{
				// free local term
				WsrmManager.unregisterSequence(sequence, true);
			}
			else if( WsrmConstants.Q_SEQUENCE_TERMINATED.equals(faultCode))
			{
				// free local term
				WsrmManager.unregisterSequence(sequence, true);
			}
			else if( WsrmConstants.Q_INVALID_ACKNOWLEDGEMENT.equals(faultCode))
			{
				// Not handled
			}
			else if( WsrmConstants.Q_MESSAGE_NUMBER_ROLLOVER.equals(faultCode))
			{
				// Not handled
			}
			else if( WsrmConstants.Q_LAST_MESSAGE_NUMBER_EXCEEDED.equals(faultCode))
			{
				// Not handled
			}
		}
	}
	
	/**
	 * Relays an acknowledgement to the AcksTo address recorded by substituteAcksTo, editing doc in
	 * place. Its Header children are the reference values echoed back. The loop saves the next
	 * sibling before handling each header, because several branches detach the current element.
	 */
	private static void forwardAck(HttpServletRequest httpRequest, byte[] input, Document doc, Node headersElm ) throws Exception
	{
		// extract the To URI
		String uri = null;
		
		// To element created from the original EPR address
		Element origToElm = null;
		
		Node wsaToNode = null;
		String wsaNSURI = null;
		
		SequenceAckHeader reqSeqAckHeader = null;
		String reqSequence = null;
		String action = null;
		String accessPointKeyId = null;
		
		Element headerElm =  DomUtil.getFirstChildElement(headersElm);
		while( headerElm != null )
		{
			Element nextElm = DomUtil.getNextElement(headerElm);
			
			String namespaceURI = headerElm.getNamespaceURI();
			String localName = headerElm.getLocalName();

			if(WsaVersion.isWsaNamespaceURI(namespaceURI) )
			{
				wsaNSURI = namespaceURI;
				if( "To".equals(localName))
				{
					// origToElm is appended at the end of the headers while OriginalEPR is
					// handled, so the loop can reach it later. This check stops the rebuilt To
					// from being taken as the incoming one.
					if( headerElm != origToElm ) wsaToNode = headerElm;					
				}
				else if( "From".equals(localName))
				{
					// The incoming From is dropped; an anonymous From of the same WS-A version is
					// serialized after the loop.
					headersElm.removeChild(headerElm); // we are going to replace this guy					
				}
				else if( "Action".equals(localName))
				{
					action = DomUtil.getContentValue(headerElm);					
				}
			}
			else if( "http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespaceURI))
			{
				// Only acknowledgements in the 2005/02 RM namespace are recorded for pending-call
				// cleanup.
				if( "SequenceAcknowledgement".equals(localName))
				{
					reqSeqAckHeader = SequenceAckHeader.fromElement(headerElm, null, false);	
				}		
			}
			else if( HeadersUtil.getInstanceNS().equals(namespaceURI))
			{
				if("ReqSeqIdentifier".equals(localName))
				{				
					reqSequence = DomUtil.getContentValue(headerElm);
					// ReqSeqIdentifier and AccessPointKeyID are internal markers added by
					// substituteAcksTo. They are removed so the destination never sees them.
					headersElm.removeChild(headerElm); // We don't need this anymore
				}
				else if("OriginalEPR".equals(localName))
				{
					// The OriginalEPR wrapper is detached first. Its WS-A Address becomes a new To
					// at the end of the headers, any other WS-A children are discarded with the
					// wrapper, and non-WS-A children are moved out as headers of their own.
					Node child = headerElm.getFirstChild();
					headersElm.removeChild(headerElm);
					
					// the WS-A Address becomes the To header, all other children are moved to the headers
					while( child!=null )
					{
						Node next = child.getNextSibling();
						
						String childNamespaceURI = child.getNamespaceURI(); 						
						if( WsaVersion.isWsaNamespaceURI(childNamespaceURI) )
						{
							if( "Address".equals(child.getLocalName()))	
							{
								uri = DomUtil.getContentValue((Element)child);
								
								origToElm = doc.createElementNS(childNamespaceURI, "wsa:To");
								origToElm.appendChild(doc.createTextNode(uri));
								headersElm.appendChild(origToElm);
								WsaUtil.declareNS(origToElm, childNamespaceURI);
							}
						}
						else
						{
							child.getParentNode().removeChild(child);
							headersElm.appendChild(child);							
						}
						child = next;
					}
				}
				else if( "AccessPointKeyID".equals(localName))
				{
					// Get the AccessPointKeyID and remove it from the headers
					accessPointKeyId = DomUtil.getContentValue(headerElm);
					headersElm.removeChild(headerElm);					
				}
			}
			headerElm = nextElm;
		}

		// Without an OriginalEPR Address there is nowhere to relay to. The raw message is logged
		// and nothing is sent.
		if( uri == null ) // no original AcksTo address was found
		{					
			Log.log(WsrmMessages.FAILED_TO_RETRIEVE_WSA_TO_FROM_ACK, new Object[]{Util.getAsString(input)} );
			return;					
		}
				
		// wsaNSURI holds the namespace of the last WS-A header seen, so the new From uses the same
		// WS-A version as the request.
		if( wsaNSURI != null )
		{
			EndpointReference epRef = new EndpointReference(WsaVersion.fromNamespaceURI(wsaNSURI),
					WsaVersion.fromNamespaceURI(wsaNSURI).getAnonymousURI());
			epRef.serialize((Element)headersElm, "From");					
		}
		
		if( wsaToNode != null )
		{
			if( origToElm==null )
			{
				HeadersUtil.removeChildren(wsaToNode);
				wsaToNode.appendChild(wsaToNode.getOwnerDocument().createTextNode(uri));
			}
			else
			{
				// The rebuilt To from the original EPR replaces the incoming To, leaving a single
				// To header.
				headersElm.removeChild(wsaToNode); // We will be using the one added with the original endpoint, no duplicates please!
			}				
		}
		
		// Remove the pending acks if we get an ack we sent			
		if( reqSeqAckHeader != null && reqSequence != null )
		{
			RemovePendingCallsTask task = new RemovePendingCallsTask(reqSeqAckHeader, reqSequence);
			WsrmManager.getScheduler().scheduleOnce(task, System.currentTimeMillis() + 30000L);
		}

		// accessPointNode may be null; tracing and proxy settings are then skipped and the
		// acknowledgement is still sent.
		AccessPointNode accessPointNode = (AccessPointNode)Shared.runtimeConfigMgr().findByKey(accessPointKeyId);
		
		StringBuilder trace = null;
		if( accessPointNode!=null && BaseData.booleanValue(accessPointNode.getSvcGroup().getLogWSProtocolsMessages()) )
		{
			trace = new StringBuilder();
			trace.append("== WS-RM acknowledgement input reguest ===\n");
			trace.append("Request URI: ").append(httpRequest.getRequestURI()).append('\n');
			trace.append("Remote Host: ").append(httpRequest.getRemoteHost()).append('\n');
			trace.append("AccessPoint Name: ").append(accessPointNode.getKeyName()).append('\n');
			trace.append("AccessPoint Key ID: ").append(accessPointNode.getKeyID()).append('\n');
				
			// Dump headers
			trace.append("\n--- Headers ---\n");
			Enumeration headers = httpRequest.getHeaderNames();
			while( headers.hasMoreElements() )
			{
				String hdr = (String)headers.nextElement();
				String hdrVal = httpRequest.getHeader(hdr);
				trace.append(hdr).append(": ").append(hdrVal).append('\n');
			}
									
			// Dump document
			trace.append("\n--- Document ---\n");
			// The input is parsed again here because doc has already been rewritten. The trace
			// therefore shows the incoming form first and the outgoing doc below it.
			trace.append(DomUtil.toString(DomUtilInternal.createDocument(input), true));
			trace.append("\n");
			
			trace.append("== WS-RM acknowledgement output request ===\n");
			trace.append("AccessPoint Name: ").append(accessPointNode.getKeyName()).append('\n');
			trace.append("AccessPoint Key ID: ").append(accessPointNode.getKeyID()).append('\n');
			trace.append("Sending acknowledgement to: ").append(uri).append('\n');
			
			// Dump document
			trace.append("\n--- Document ---\n");
			trace.append(DomUtil.toString(doc, true));
		}
		
		// The access point transport is cast to HttpTransport; its sender's proxy settings, if
		// any, are reused for the relay.
		HttpTransport accessPointTransport = accessPointNode==null ? null : (HttpTransport)accessPointNode.getTransport();
		ProxyConfig proxyConfig = null;
		if( accessPointTransport != null && accessPointTransport.getSender() != null ) proxyConfig = accessPointTransport.getSender().getProxyConfig();
		
		try
		{
			HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();
			// The SOAP version comes from the Header element's namespace, and the SOAPAction from
			// the wsa:Action header, which may be null.
			params.setSoapVersion(SoapVersion.fromNamespaceURI(headersElm.getNamespaceURI()));
			params.setUrl(uri);
			params.setProxyConfig(proxyConfig);
			params.setDocument(DomUtil.toString(doc, false));
			params.setSoapAction(action);
			
			HttpUtil.Response response = HttpUtil.sendSoapDocument(params);
			if( trace != null ) trace.append("\n\n== Reply to the WS-RM acknowledgement request ==\n").append(response);
		}
		finally
		{
			// Logging sits in finally so the collected trace is written even when sending throws.
			if( trace != null ) Log.forceDebug(WsrmMessages.CATALOG, new Object[]{trace});
		}
	}
	
	/**
	 * itsPendingCallsMap stores one entry per pending call, keyed by computeMessageKey, plus the
	 * last acknowledged range list under the bare sequence ID. The task compares new ranges
	 * against that stored list, removes entries for newly acknowledged numbers and stores the
	 * latest ranges as the next baseline. Example: stored [1-3] and acked [1-5] give new [4-5], so
	 * keys for 4 and 5 are removed and [1-5] is stored.
	 */
	private static class RemovePendingCallsTask extends Task
	{
		private SequenceAckHeader itsSeqAckHeader;
		private String itsRequestSeqId;
		
		private RemovePendingCallsTask(SequenceAckHeader seqAckHeader, String requestSeqId)
		{
			itsSeqAckHeader = seqAckHeader;
			itsRequestSeqId = requestSeqId;
		}

		protected void doRun()
		{
			List<AckRange> ackedRanges = itsSeqAckHeader.getAckRanges();
			List<AckRange> pendingRanges = WsrmManager.itsPendingCallsMap.get(itsRequestSeqId);
			
			List<AckRange> newAckedRanges = WsrmUtil.findNewAckRanges(pendingRanges, ackedRanges);
			int count = BaseUtil.size(newAckedRanges);
			
			for(int loop=0; loop<count; loop++)
			{
				AckRange range = newAckedRanges.get(loop);
				
				// Ranges are inclusive at both ends, so each number from lower to upper is
				// removed.
				for(long nbr=range.getLower(); nbr<=range.getUpper(); nbr++)
				{
					String pendingCallKey = WsrmManager.computeMessageKey(itsRequestSeqId, nbr);
					Log.debug(WsrmMessages.CATALOG, new Object[]{"Removing entry for call ", pendingCallKey});
					WsrmManager.itsPendingCallsMap.remove(pendingCallKey);					
				}
			}
			
			WsrmManager.itsPendingCallsMap.put(itsRequestSeqId, ackedRanges);
		}
		
		@Override
		public String toString() {return "RemovePendingCallsTask for " + itsRequestSeqId;}
	}	
		
	/**
	 * Returns the parts of ackedRanges not already covered by pendingAcks. ackedRanges is sorted
	 * in place. With no pending list, that same sorted list is returned. pendingAcks is expected
	 * in ascending, non-overlapping order, because index only moves forward. Example: pending
	 * [1-3] and acked [1-3, 5-6] give [5-6]. The first range matches exactly and advances index to
	 * 1, so [5-6] meets no pending range and is added whole.
	 */
	protected static List<AckRange> findNewAckRanges(List<AckRange> pendingAcks, List<AckRange> ackedRanges)
	{
		Collections.sort(ackedRanges, new Comparator<AckRange>() {
			public int compare(AckRange t1, AckRange t2) {return (int)(t1.getLower() - t2.getLower());}
		});
		
		int pendingCount = BaseUtil.size(pendingAcks);
		if( pendingCount==0 ) return ackedRanges;
		
		int index = 0;
		
		List<AckRange> newAcksRanges = new ArrayList<AckRange>();		
		int count = BaseUtil.size(ackedRanges);
		
		for(int loop1=0; loop1<count; loop1++)
		{
			AckRange ackedRange = ackedRanges.get(loop1);
			boolean processed = false;
			// The scan starts at index, the position just past the last pending range that
			// produced a result; earlier pending ranges are never checked again.
			for(int loop2=index; loop2<pendingCount && !processed; loop2++)
			{
				AckRange pendingRange = pendingAcks.get(loop2);
				
				if( ackedRange.getLower() == pendingRange.getLower() && ackedRange.getUpper() == pendingRange.getUpper())	
				{
					processed = true;
				}
				else if( ackedRange.getUpper()<pendingRange.getLower() )
				{
					// The whole ackedRange lies below this pending range: it is new
					break;
				}
				else if( ackedRange.getLower()>pendingRange.getUpper() )
				{
					// The whole ackedRange lies above this pending range: check the next one
					continue;
				}
				else
				{
					// The start of ackedRange might be new
					if( ackedRange.getLower()<pendingRange.getLower() ) 
					{
						AckRange newRange = new AckRange();
						newRange.setLower(ackedRange.getLower());
						newRange.setUpper(pendingRange.getLower()-1);
						newAcksRanges.add(newRange);
						processed = true;
					}
					
					// The end of ackedRange might be new
					if( ackedRange.getUpper()>pendingRange.getUpper() ) 
					{
						AckRange newRange = new AckRange();
						newRange.setLower(pendingRange.getUpper()+1);
						newRange.setUpper(ackedRange.getUpper());
						newAcksRanges.add(newRange);
						processed = true;
					}
				}
				
				// A continue skips this line, so index advances only after an exact match or a
				// partial overlap.
				if( processed ) index = loop2+1;
			}
			
			// An acked range that reached no pending range, or lay wholly below one, is new in its
			// entirety.
			if( ! processed ) newAcksRanges.add(ackedRange);			
		}
		
		return newAcksRanges;
	}
	
	/**
	 * Substitutes the AcksTo address of a CreateSequence message when the access point
	 * doesn't implement WS-RM itself.
	 * 
	 * @param ctx
	 * @param message
	 * @throws APIException
	 */
	public static void interceptCreateSequenceMessage(BusCtx ctx, IMessage message) throws APIException
	{
		// Get the WS-A values
		WsaValues wsaValues = ctx.wsa();		

		// The rewrite happens only when the request carried WS-A headers and an access point
		// exists that lacks its own WS-RM and uses an HTTP transport; every other combination
		// returns unchanged.
		if( wsaValues.getRequestHasWsaHeaders() && (ctx.getAccessPointNode() != null) )
		{
			if( ctx.getAccessPointNode().implementsWSRM() )
				return;
			else
			{
				if( ! (ctx.getAccessPointNode().getTransport() instanceof HttpTransport ) )
					return;
			}
		}
		else
		{
			return;
		}
		IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(message); 
		
		Document doc;
		
		try
		{
			// The infoset is parsed into a fresh DOM. APIException passes through unchanged, and
			// any other parse failure is wrapped.
			doc = DomUtilInternal.createDocument(xmlInfoset.getBytesOfCurrentEncoding(true,true),
					xmlInfoset.getInfosetEncoding(), false);
		}
		catch(APIException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			throw new APIException(ex,ApplicationMessages.EXCEPTION);
		}
				
		boolean modified = substituteAcksTo(doc.getDocumentElement(), wsaValues.getVersion().getNamespaceURI(), ctx.getAccessPointNode(), null);
				
		// The infoset is reset from the DOM only after an actual rewrite, so unchanged messages
		// keep their original bytes.
		if( modified )
		{
			xmlInfoset.reset(doc);
		}
	}
	
	//retuns true if it modified something that requires a doc reset
	private static boolean substituteAcksTo(Element elm, String wsavNsURI,  AccessPointNode accessPointNode, String createSeqId) throws APIException
	{
		if( "Header".equals(elm.getLocalName()) && SoapVersion.isSoapNamespaceURI(elm.getNamespaceURI()) )
			return false;
		
		Element child = DomUtil.getFirstChildElement(elm);
		while( child != null )
		{
			String localName = child.getLocalName();
			// The Identifier is only used if it comes before the AcksTo in document order
			if( "Identifier".equals(localName))
			{
				createSeqId = DomUtil.getContentValue(child);
			}
			else if( "AcksTo".equals(localName) )
			{
				Element acksToElm = child;
				
				Document doc = acksToElm.getOwnerDocument();
								
				EndpointReference origEPRRef = EndpointReference.fromElement(acksToElm);
				
				Element elementToAdd;
				
				// WS-A versions that support reference properties get ReferenceProperties; the
				// others get ReferenceParameters. Either way their content comes back as headers
				// on the acknowledgement, which forwardAck reads.
				if( WsaVersion.fromNamespaceURI(wsavNsURI).supportsProperties() )
				{
					elementToAdd = WsaUtil.createReferenceProperties(doc, wsavNsURI);
				}
				else
				{
					elementToAdd = WsaUtil.createReferenceParameters(doc, wsavNsURI);
				}
 				
				// The caller's original AcksTo EPR is preserved whole inside OriginalEPR before
				// its children are cleared.
				Element origEPRElm = origEPRRef.wrap(doc, "OriginalEPR");
				elementToAdd.appendChild(origEPRElm);
						
				HeadersUtil.removeChildren(acksToElm);
				Element wsaAddressElm = doc.createElementNS(wsavNsURI, "wsa:Address");
				
				boolean logWSProtocolMessages = BaseData.booleanValue(accessPointNode.getSvcGroup().getLogWSProtocolsMessages());
				
				// The new address is non-native, since forwardAck must relay it. It carries
				// trace=true when the access point's service group logs WS protocol messages.
				wsaAddressElm.appendChild(doc.createTextNode(buildAcksToAddress(accessPointNode.getTransport(),false,logWSProtocolMessages)));
				acksToElm.appendChild(wsaAddressElm);						
				WsaUtil.declareNS(wsaAddressElm, wsavNsURI);
				
				String instanceNS = HeadersUtil.getInstanceNS(); 
				
				// forwardAck uses this key to find the access point for tracing and proxy
				// settings.
				Element accessPointKeyIDElem = doc.createElementNS(instanceNS, "nsInstance:AccessPointKeyID");
				accessPointKeyIDElem.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:nsInstance", instanceNS);
				accessPointKeyIDElem.appendChild(doc.createTextNode(accessPointNode.getKeyID()));
				
				elementToAdd.appendChild(accessPointKeyIDElem);
				
				// Add the identifier of the requesting sequence
				if( createSeqId!=null )
				{
					Element sequenceIdentifierElmt = doc.createElementNS(instanceNS, "nsInstance:ReqSeqIdentifier");
					sequenceIdentifierElmt.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:nsInstance", 
							HeadersUtil.getInstanceNS());
					sequenceIdentifierElmt.appendChild(doc.createTextNode(createSeqId));
					elementToAdd.appendChild(sequenceIdentifierElmt);				
				}
				
				acksToElm.appendChild(elementToAdd);
				
				return true;				
			}
			else if( substituteAcksTo(child, wsavNsURI, accessPointNode, createSeqId) )
				return true;
			
			child = DomUtil.getNextElement(child);
		}
		return false;
	}
	
	
	/**
	 * Builds an UnknownSequence fault whose detail is a wsrm:Identifier element carrying the
	 * sequence ID.
	 */
	public static APIException newUnknowSequence(String wsaNsUri, String sequenceId, SoapVersion soapVersion)
	{
		FaultCodeType faultCodeType = newFaultCodeType(wsaNsUri, soapVersion, "wsrm:UnknownSequence");
		
		return new APIFaultException(faultCodeType, WsrmMessages.UNKNOWN_SEQUENCE, null, 
				"<wsrm:Identifier>" + sequenceId + "</wsrm:Identifier>");
	}
	
	public static APIException newLastSequenceNumberExceeded(String wsaNsUri, String sequenceId, SoapVersion soapVersion)
	{
		FaultCodeType faultCodeType = newFaultCodeType(wsaNsUri, soapVersion, "wsrm:LastSequenceNumberExceeded");
		
		return new APIFaultException(faultCodeType, WsrmMessages.LAST_SEQUENCE_NUMBER_EXCEEDED, null, 
				"<wsrm:Identifier>" + sequenceId + "</wsrm:Identifier>");
	}
	
	public static APIException newCreateSequenceRefused(String wsaNsUri, SoapVersion soapVersion)
	{
		FaultCodeType faultCodeType = newFaultCodeType(wsaNsUri, soapVersion, "wsrm:CreateSequenceRefused");
		
		return new APIFaultException(faultCodeType, WsrmMessages.CREATE_SEQUENCE_REFUSED);
	}
	
	/**
	 * Builds a client fault whose header XML always holds wsa:Action with the WS-A version's fault
	 * action. A SequenceFault header holding the code is added only for SOAP 1.1; the subcode is
	 * set for both versions. The namespace declarations bind the wsrm and wsa prefixes used in
	 * that XML.
	 */
	private static FaultCodeType newFaultCodeType(String wsaNsUri, SoapVersion soapVersion, String subCode)
	{
		final FaultCodeType td = FaultCodeType.newClientFault();
		td.setDetailsIsXml(true);
		td.setNamespacesDecl("xmlns:wsrm='http://schemas.xmlsoap.org/ws/2005/02/rm' xmlns:wsa='" + wsaNsUri + "'");
			
		StringBuilder sb = new StringBuilder(80);
		
		sb.append("<").append("wsa:Action").append(">");
		sb.append(WsaVersion.fromNamespaceURI(wsaNsUri).getFaultAction());
		sb.append("</").append("wsa:Action").append(">");
				
		if( soapVersion == SoapVersion.SOAP11 )
		{
			sb.append("<wsrm:SequenceFault><wsrm:FaultCode>");
			sb.append(subCode);
			sb.append("</wsrm:FaultCode></wsrm:SequenceFault>");
		}
					
		td.setHeaderElements(sb.toString());
			
		td.setFaultSubcode(subCode);

		return td;
	}
	
	/**
	 * Accepts only these five prefixed subcode strings; CreateSequenceRefused is not among them.
	 */
	public static boolean isWsrmFaultSubcode(String subCode)
	{
		return "wsrm:UnknownSequence".equals(subCode) ||
				"wsrm:SequenceTerminated".equals(subCode) ||
				"wsrm:InvalidAcknowledgement".equals(subCode) ||
				"wsrm:MessageNumberRollover".equals(subCode) ||
				"wsrm:LastSequenceNumberExceeded".equals(subCode);
	}
	
	/**
	 * Concatenates the listener URL and the WS-RM root context, then adds query flags. With
	 * listener U and context C, native plus trace gives U C ?native=true&trace=true, trace alone
	 * gives U C ?trace=true, and neither gives U C.
	 */
	public static String buildAcksToAddress(Transport transport, boolean nativeParam, boolean traceParam) throws APIException
	{
		String transportURI;
		
		if( transport instanceof HttpTransport )
		{
			// For an HTTP transport its own listener is used; any other transport borrows one from
			// findSuitableHttpListener.
			transportURI = ((HTTPListener)transport.fetchListener())._getUrl();
		}
		else
		{			
			// Not an HTTP transport, use an HTTP listener usable at runtime
			transportURI = findSuitableHttpListener()._getUrl();
		}
		
		StringBuilder sb = new StringBuilder(80);
		sb.append(transportURI);
		sb.append(((SSTAppCtx)AppCtxBroker.getCurrentCtx()).getWsrmRootCtx());
		
		if( nativeParam )
			sb.append("?native=true");
			
		if( traceParam )
		{
			if( nativeParam ) sb.append('&'); else sb.append('?');
			sb.append("trace=true");
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns the listener of the cached transport while it still resolves through the design
	 * configuration and is usable at runtime. Otherwise it queries the runtime configuration by
	 * example: first an HTTP transport usable at runtime, then an HTTPS one. The first match is
	 * taken and its key cached; with neither found it throws.
	 */
	private static synchronized HTTPListener findSuitableHttpListener() throws APIException
	{
		Transport transport;
		
		if( itsTransportkeyID != null)
		{
			transport = (Transport)Shared.designConfigMgr().findByKey(itsTransportkeyID);
			
			if( transport!=null && BaseData.booleanValue(transport.getUsableForRuntime()) )
				return (HTTPListener)transport.fetchListener();
			
			itsTransportkeyID = null;
		}
		
		HttpTransport httpTransport = new HttpTransport();
		
		httpTransport.setUsableForRuntime(Boolean.TRUE);
		httpTransport.setListener(new HTTPListener());
		
		BaseData.VectorOf transports = Shared.runtimeConfigMgr().find(httpTransport);
		
		if( BaseUtil.isBlank(transports))
		{
			HttpsTransport httpsTransport = new HttpsTransport();
						
			httpsTransport.setUsableForRuntime(Boolean.TRUE);
			httpsTransport.setListener(new HttpsListener());
						
			transports = Shared.runtimeConfigMgr().find(httpsTransport);
			
			if( BaseUtil.isBlank(transports))
				throw new APIException(WsrmMessages.NO_HTTP_TRANSPORT_FOR_ACKS);
		}

		Transport foundTransport = (Transport)transports.get(0);
		itsTransportkeyID = foundTransport.getKeyID();
		return (HTTPListener)foundTransport.fetchListener();
	}
	
	public static boolean isWsrmNamespaceURI(String nsURI)
	{
		return "http://schemas.xmlsoap.org/ws/2005/02/rm".equals(nsURI);
	}
	
	/**
	 * An optional Header is skipped, and a missing Body throws. Null is returned when the Body's
	 * first element is not a CreateSequenceResponse.
	 */
	public static Sequence sequenceFromCreateSequenceResponse(Document doc, Sequence.NodeType node, Sequence.Direction direction) throws APIException
	{
		Element docElm = doc.getDocumentElement();
		Element childElm = DomUtil.getFirstChildElement(docElm);
		
		if( "Header".equals(childElm.getLocalName()))
			childElm = DomUtil.getNextElement(childElm);
		
		if( ! "Body".equals(childElm.getLocalName())) 
			throw new APIException(WebservicesMessages.EXPECTING_ELEMENT, new Object[]{docElm.getNamespaceURI(), "Body"} );
				
		childElm = DomUtil.getFirstChildElement(childElm);
		
		if( ! "CreateSequenceResponse".equals(childElm.getLocalName()))
			return null;
		
		return Sequence.fromCreateSequenceResponse(childElm, node, direction);
	}
	
	/**
	 * WS-RM protocol operations are recognised by reserved key names, and a null operation is
	 * never one of them.
	 */
	public static boolean isCreateSequenceOperation(SvcOperation op)
	{
		return op==null ? false : "_wsrm_CreateSequence".equals(op.getKeyName()); 
	}
	
	public static boolean isTerminateSequenceOperation(SvcOperation op)
 	{
		return op==null ? false : "_wsrm_TerminateSequence".equals(op.getKeyName()); 
 	}
	
	public static boolean isLastMessageOperation(SvcOperation op)
	{
		return op==null ? false : "_wsrm_LastMessage".equals(op.getKeyName()); 
	}
}
