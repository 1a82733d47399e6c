package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.plugin.inproc.EventType;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.RefCounted;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.xml.IXmlInfoset;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Raw payload plus its content type, with message filter rules applied lazily on first request.
 */
public class AgentEventPayload extends RefCounted {
	public AgentEventPayload(byte[] thePayload, String thePayloadContentType) {
		itsContentType = thePayloadContentType;
		itsContent = thePayload;
	}

	public AgentEventPayload(byte[] thePayload, String thePayloadContentType,
			IDObjectTarget theAppliedTo, IDObjectTarget theEP,
			IMsgFieldsInternal theMsgFields,
			List<MsgFilterRule> theMsgFilterRules) throws APIException {
		itsContent = thePayload;
		itsContentType = thePayloadContentType;
		if (theMsgFields != null) { 
			itsXmlInfoset = theMsgFields.getXmlInfoset();
			if (itsXmlInfoset != null) {
				// Acquired here and released in terminate().
				itsXmlInfoset.acquire();
			}
		}

		// Filter rules are kept or looked up only for non-empty content. The store lookup happens
		// only when no rules were given and an applied-to target exists.
		if ((itsContent != null) && (itsContent.length > 0)) {
			itsMsgFilterRules = theMsgFilterRules;
			if ((itsMsgFilterRules == null) && (theAppliedTo != null)) {
				itsMsgFilterRules = MsgFilterEngine.getAssignedMsgFilterRules(
						theAppliedTo, theEP, Shared.runtimeConfigMgr());
			}
		}
	}

	public byte[] getPayload() {
		return itsContent;
	}

	public String getPayloadContentType() {
		return itsContentType;
	}

	public List<MsgFilterRule> getMsgFilterRules() {
		return itsMsgFilterRules;
	}

	public byte[] getFilteredPayload() throws APIException {
		applyFilters();

		return itsFilteredContent;
	}

	public IXmlInfoset getXmlInfoset() {
		return itsXmlInfoset;
	}

	private String getContentCharset() throws APIException {
		if (itsContent == null) {
			return null;
		}
		// Computed once and cached. The content-type charset wins. Failing that, XML is detected
		// from the bytes and anything else is taken as ISO-8859-1.
		if (itsContentCharset == null) {
			// Obtain charset from content type
			itsContentCharset = MessageContentTypes.getCharset(itsContentType);
			// If content type didn't provide the charset
			if (itsContentCharset == null) {
				// Only XML content gets its encoding detected from the bytes
				if (!MessageContentTypes.isTextXml(itsContentType)) {
					itsContentCharset = "ISO-8859-1";
				} else {
					itsContentCharset = Util.getStringEncoding(itsContent);
				}	
			}
		}
		return itsContentCharset;
	}

	public String getFilteredContentCharset() throws APIException {
		applyFilters();

		return itsFilteredContentCharset;
	}

	public String getFilteredContentContentType() throws APIException {
		applyFilters();

		return itsFilteredContentContentType;
	}

	private void applyFilters() throws APIException {
		if (isFiltered) {
			return;
		}

		// Filtering is only done once.
		isFiltered = true;

		// By default pass through content type and set the filtered content to the unfiltered content.
		// If filtering is applied successfully these values will be affected.
		itsFilteredContentContentType = itsContentType;
		// For null or empty content these defaults stay, and the filtered payload remains null.
		itsFilteredContentCharset = getContentCharset();

		// If no content or no filter rules, return with raw content.
		if (BaseUtil.isBlank(itsContent)) {
			return;
		}
		if (BaseUtil.isBlank(itsMsgFilterRules)) {
			itsFilteredContent = itsContent;
			return;
		}

		// MsgFilterEngine.applyFilterRules() has potential to throw an APIException.
		// If it throws an exception, generate an error result.
		Document aDocument = null;
		try {
			if ((itsXmlInfoset != null) && itsXmlInfoset.hasDOM()) {
				aDocument = itsXmlInfoset.getDOM(/* couldBeInvalid= */false);
			}
		} catch(Exception e) {
			// This may throw an exception in case of non XML content
			Log.log(ApplicationMessages.EXCEPTION, e);
		} 
		try {
			// The filter engine determines the filtered result bytes and content type
			MsgFilterEngine.IFilteringResult aFilterResult = MsgFilterEngine.applyFilterRules(itsContent, getContentCharset(), aDocument, getPayloadContentType(), itsMsgFilterRules, EventType.CALL_MESSAGE);
			itsFilteredContentCharset = aFilterResult.getResultBytesEncoding();
			itsFilteredContentContentType = aFilterResult.getResultContentType();
			if(aFilterResult.getResultBytes() != null){
				itsFilteredContent = aFilterResult.getResultBytes();
			}

			// Only the result bytes can have set itsFilteredContent at this point.
			if(itsFilteredContent != null){
				//All set to return
				return;
			}

			//No result bytes, fall back to the result string
			if(aFilterResult.getResultString() != null){
				//Assume as UTF8
				itsFilteredContent = aFilterResult.getResultString().getBytes("UTF-8");
				itsFilteredContentCharset = "UTF-8";
				return;
			}

			// set empty bytes always
			itsFilteredContent = new byte[0];
			itsFilteredContentCharset = "UTF-8";

		} catch (Exception ex) {
			if (ex instanceof APIException) {
				Log.log((APIException) ex);
			} else {
				Log.log(ApplicationMessages.EXCEPTION, ex);
			}
			// On failure the payload becomes the failure message text. The charset and content
			// type keep whatever value was last assigned.
			itsFilteredContent = BaseUtil.getBytes(RuntimeMessages.FAILED_APPLY_MSG_FILTERS.text(), "UTF-8");
		}
	}

	// Overridden to release the ref counted infoset
	@Override
	protected void terminate() {
		if (itsXmlInfoset != null) {
			itsXmlInfoset.release();
			// Cleared so a repeated terminate() does not release the infoset twice.
			itsXmlInfoset = null;
		}

		super.terminate();
	}

	private String itsContentType;
	private byte[] itsContent; // raw pass through content
	private String itsContentCharset;
	
	private IXmlInfoset itsXmlInfoset;
	private String itsFilteredContentContentType;
	private byte[] itsFilteredContent; // filtered content
	private String itsFilteredContentCharset;

	private List<MsgFilterRule> itsMsgFilterRules;
	private boolean isFiltered;

}
