/*
 * Turns an error into a reply body on the reply wrapper. setError drops unknown kinds, then asks a
 * pooled XML processor from the bus context to build the fault, and records the outcome on a
 * call-info object. It falls back to generateFault when no processor pool exists, when that path
 * throws, or when setError is re-entered. generateFault picks the format from the reply's kind, or
 * else from the request's Content-Type, SOAPAction and Accept headers, producing SOAP 1.1, SOAP
 * 1.2, XML, JSON, HTML or plain text. The itIsInSetError flag is shared state that guards the
 * processor path against recursion.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.message.MessageKind;
import com.ixderio.message.XmlMessage;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Processor;
import com.ixderio.soapstation.engine.xmlprocessor.Soap12Processor;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.Util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

public class DefaultErrorHandler implements IErrorHandler {


	/**
	 * Becomes true once setError accepts a kind, whether the fault came from the processor or from
	 * the fallback, and nothing in this class resets it.
	 */
	public boolean getIsSoapErrorSent() {
		return IsSoapErrorSent;
	}

	/**
	 * replyMsg receives the generated fault, either as written content or as a new delegate;
	 * setReplyMsg can swap it before a later setError.
	 */
	public DefaultErrorHandler(BusCtx busCtx, IMessageWrapper replyMsg) {
		super();
		this.itsBusCtx = busCtx;
		this.itsReplyMsg = replyMsg;
	}
	public void setReplyMsg(IMessageWrapper replyMsg){
		this.itsReplyMsg = replyMsg;
	}
	@Override
	public void setError(FaultCodeType faultType, String text, String details,
			int kind) {
		// Kinds outside 0..2 are logged by checkFaultKind and ignored, leaving both the reply and
		// the sent flag untouched.
		if (!checkFaultKind(kind))
			return;
		IsSoapErrorSent = true;
		/* Prevent recursive setError */
		if (this.itIsInSetError) {
			// If the processor's generateFault calls back into setError on this handler, the flag
			// is already set, so the fault is built directly instead of acquiring a second
			// processor.
			generateFault(faultType, text, details);
			return;
		}

		this.itIsInSetError = true;
		try {
			/* Check if we have XML Processor defined */
			XmlProcessorLC xmlProcessors = this.itsBusCtx.getXmlProcessorLC();
			if (xmlProcessors == null) {
				/* We don't have XML processor to generate the fault */
				generateFault(faultType, text, details);
				return;
			}
			// The matching release sits in the finally below, so a throwing generateFault still
			// returns the resource to the pool.
			XmlProcessorResource selected = xmlProcessors.acquire();
			IXmlProcessor processor = selected.processor();

			ICallInfoInternal ci = CallInfoFactory.createCallInfo(
					this.itsBusCtx, processor.getClass().getName());
			try {
				processor.generateFault(faultType, text, details, ci);
			} catch (Exception e) {
				// Processor exceptions are stored on the call info rather than rethrown, so only
				// failures outside this inner block reach the fallback catch.
				ci.applyException(e);
			} finally {
				selected.release();
			}
			// Runs after release, so the processor is back in the pool before the call info is
			// applied.
			ci.applyCallInfo(null);

		} catch (Exception se) {
			/* Something bad happenned as well (or maybe exception was thrown) */
			generateFault(faultType, se.toString(), APIException
					.stackDump(se));
		} finally {
			// Cleared on every exit, so a later, separate setError call takes the processor path
			// again.
			this.itIsInSetError = false;
		}

	}

	private void generateFault(FaultCodeType faultType, String text,
			String details) {
		// The reply's own kind wins; the request headers are consulted only when the reply is
		// neither SOAP 1.1 nor SOAP 1.2.
		if (MessageKind.isSoap11(itsReplyMsg.getKind()))
			generateSoap11Fault(faultType, text, details);

		else if (MessageKind.isSoap12(itsReplyMsg.getKind()))
			generateSoap12Fault(faultType, text, details);

		else {
			// Without a request message there are no headers to inspect, so the fault falls
			// through to plain text.
			Map<String, Object> hdrs = itsBusCtx.getRequest().getMessage() == null ? null
					: itsBusCtx.getRequest().getMessage()
							.getTransportHeaders();
			if (hdrs == null) {
				generateTextError(faultType, text, details);
			}

			else if (BaseUtil.equals(hdrs.get("Content-Type"),
					"application/soap+xml"))
				generateSoap12Fault(faultType, text, details);

			else if (!BaseUtil.isBlank(hdrs.get("SOAPAction")))
				generateSoap11Fault(faultType, text, details);

			else {
				String acceptString = (String) hdrs.get("Accept");
				String[] acceptList = acceptString == null ? null : acceptString
						.split("[, ]+");

				if (acceptXml(acceptList) || BaseUtil.contains(acceptList, "*/*"))
					generateXmlError(faultType, text, details);

				else if (BaseUtil.contains(acceptList, "application/json"))
					generateJsonError(faultType, text, details);

				else if (BaseUtil.contains(acceptList, "text/html"))
					generateHtmlError(faultType, text, details);

				else
					generateTextError(faultType, text, details);
			}
		}
	}

	private void generateSoap11Fault(FaultCodeType faultType, String text,
			String details) {
		String faultBody;

		faultBody = Soap11Processor.generateFault(faultType, text, details);
		// The SOAP builders replace the reply's delegate with a new XmlMessage, while the XML,
		// JSON, HTML and text builders write content into the existing reply wrapper.
		XmlMessage msg = new XmlMessage(this.itsBusCtx, 1);
		setContent(msg, faultBody, "text/xml");
		itsReplyMsg.setDelegate(msg);
	}

	private void generateSoap12Fault(FaultCodeType faultType, String text,
			String details) {
		String faultBody;

		faultBody = Soap12Processor.generateFault(faultType, text, details);
		XmlMessage msg = new XmlMessage(this.itsBusCtx, 1);
		setContent(msg, faultBody, "application/soap+xml");
		itsReplyMsg.setDelegate(msg);
	}

	private void generateXmlError(FaultCodeType faultType, String text,
			String details) {
		StringBuilder sb = new StringBuilder(256);
		// A null text becomes an empty text element; category is always written, while subcategory
		// and details appear only when non-blank.
		if (text == null)
			text = "";
		sb.append("<error>\n");
		sb.append("  <category>").append(getCategory(faultType))
				.append("</category>\n");
		if (!BaseUtil.isBlank(faultType.getFaultSubcode()))
			sb.append(" <subcategory>").append(faultType.getFaultSubcode())
					.append("</subcategory>\n");
		sb.append("  <text>").append(Util.xmlEscape(text)).append("</text>\n");
		if (!BaseUtil.isBlank(details))
			sb.append("  <details>").append(Util.xmlEscape(details))
					.append("</details>\n");
		sb.append("</error>\n");

		setContent(itsReplyMsg, sb.toString(), "text/xml");
	}

	private void generateJsonError(FaultCodeType faultType, String text,
			String details) {
		StringBuilder sb = new StringBuilder(256);

		sb.append("{\n");
		sb.append("  \"category\": \"").append(jsonEscape(getCategory(faultType)))
				.append("\"");
		if (!BaseUtil.isBlank(faultType.getFaultSubcode()))
			sb.append(",\n  \"subcategory\": \"").append(jsonEscape(faultType.getFaultSubcode()))
					.append("\"");
		sb.append(",\n  \"text\": \"").append(jsonEscape(text)).append("\"");
		if (!BaseUtil.isBlank(details))
			sb.append(",\n  \"details\": \"").append(jsonEscape(details)).append("\"");
		sb.append("\n}");

		setContent(itsReplyMsg, sb.toString(), "application/json");
	}

	private static String jsonEscape(String s) {
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder(v.length() + 16);
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}

	private void generateHtmlError(FaultCodeType faultType, String text,
			String details) {
		StringBuilder sb = new StringBuilder(256);

		sb.append("<html><body>");
		sb.append("\n<div>category: ").append(getCategory(faultType))
				.append("</div>");
		if (!BaseUtil.isBlank(faultType.getFaultSubcode()))
			sb.append("\n<div>subcategory: ").append(faultType.getFaultSubcode())
					.append("</div>");
		sb.append("\n<div>text: ")
				.append(text == null ? null : Util.xmlEscape(text))
				.append("</div>");
		if (!BaseUtil.isBlank(details))
			sb.append("\n<div>details: ").append(Util.xmlEscape(details))
					.append("</div>");
		sb.append("\n</body></html>");

		setContent(itsReplyMsg, sb.toString(), "text/html");
	}

	private void generateTextError(FaultCodeType faultType, String text,
			String details) {
		StringBuilder sb = new StringBuilder(256);

		sb.append("category: ").append(getCategory(faultType)).append("\n");
		if (!BaseUtil.isBlank(faultType.getFaultSubcode()))
			sb.append("subcategory: ").append(faultType.getFaultSubcode())
					.append("\n");
		// Plain text is appended unescaped, exactly as given.
		sb.append("text: ").append(text).append("\n");
		if (!BaseUtil.isBlank(details))
			sb.append("details: ").append(details).append("\n");

		setContent(itsReplyMsg, sb.toString(), "text/plain");
	}

	/**
	 * The content type names the charset actually used: utf-8 normally, or, in the catch branch,
	 * the platform default charset's display name, matching the bytes it encoded.
	 */
	private void setContent(IMessage msg, String text, String contentType) {
		String charset;
		try {
			byte[] bytes = text.getBytes("UTF-8");
			msg.setContent(bytes, contentType + ";charset=" + "utf-8");
		} catch (UnsupportedEncodingException ex) {
			byte[] bytes = text.getBytes();

			charset = Charset.defaultCharset().displayName();
			msg.setContent(bytes, contentType + ";charset=" + charset);
		}
	}

	private String getCategory(FaultCodeType faultType) {
		// Values 1 and 2 map to the fixed names Client and Server; any other value uses the fault
		// type's own name.
		if (faultType.getValue() == 1)
			return "Client";
		if (faultType.getValue() == 2)
			return "Server";
		return faultType.getName();
	}

	/**
	 * Accepts kinds 0, 1 and 2; any other kind is logged with BAD_FAULT_KIND and rejected.
	 */
	private boolean checkFaultKind(int kind) {
		boolean result = true;
		switch (kind) {
		case 0:
		case 1:
		case 2:
			break;

		default:
			Log.log(RuntimeMessages.BAD_FAULT_KIND,
					new Object[] { new Integer(kind) });
			result = false;
		}
		return result;
	}

	private static boolean acceptXml(String[] acceptList) {
		if (acceptList == null)
			return false;

		for (String mime : acceptList) {
			// Returns true at the first entry that MessageContentTypes recognizes as XML or Fast
			// Infoset.
			if (MessageContentTypes.isTextXml(mime)
					|| MessageContentTypes.isFastInfoset(mime))
				return true;
		}
		return false;
	}

	/**
	 * True only while setError is on its processor path.
	 */
	private boolean itIsInSetError = false;
	private boolean IsSoapErrorSent = false;
	private final BusCtx itsBusCtx;
	private IMessageWrapper itsReplyMsg;

}
