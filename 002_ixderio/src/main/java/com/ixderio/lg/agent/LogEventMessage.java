/*
 * Pairs a log message with the message filter rules that apply to it and lazily computes the
 * filtered text. The constructor fixes the rule list, taking the given one or, when it is null,
 * looking up the target's rules in the runtime configuration. getFilteredMessage then runs those
 * rules once through MsgFilterEngine and caches the result for later calls.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.plugin.inproc.EventType;
import com.ixderio.util.Shared;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * This class creates an easily-processed construct containing the log message
 * contents and, if necessary, the separately-filtered message contents, to
 * simplify use of message filter rules that transform the message contents.
 */
public class LogEventMessage {
	private final String itsMessage;
	private final List<MsgFilterRule> itsMsgFilterRules;
	private String itsFilteredMessage = null;

	public LogEventMessage(String message, IDObjectTarget target,
			List<MsgFilterRule> filterRules) throws APIException {
		itsMessage = message;
		// Only null triggers the lookup; an empty list is kept, and getFilteredMessage then
		// returns the raw message.
		if (filterRules == null) {
			itsMsgFilterRules = MsgFilterEngine.getAssignedMsgFilterRules(
					target, null, Shared.runtimeConfigMgr());
		} else {
			itsMsgFilterRules = filterRules;
		}
	}

	public String getMessage() {
		return itsMessage;
	}

	public List<MsgFilterRule> getMsgFilterRules() {
		return itsMsgFilterRules;
	}

	public String getFilteredMessage() throws APIException {
		if (itsFilteredMessage != null) {
			return itsFilteredMessage;
		}
		// With no rules or a blank message the raw text is returned and nothing is cached, so this
		// check runs again on every call.
		if (BaseUtil.isBlank(itsMsgFilterRules) || BaseUtil.isBlank(itsMessage)) {
			return itsMessage;
		}
		try {
			// The same charset name is passed to the engine so it decodes these bytes the way they
			// were encoded.
			final byte[] msgBytes = itsMessage.getBytes("UTF-8");
			MsgFilterEngine.IFilteringResult result = MsgFilterEngine.applyFilterRules(
					msgBytes, "UTF-8", null, "text/plain", itsMsgFilterRules,
					EventType.LOG_MESSAGE);

			itsFilteredMessage = result.getResultString();
			// If the engine yields only bytes, they are decoded with the encoding it reports.
			if (itsFilteredMessage == null && result.getResultBytes() != null) {
				itsFilteredMessage = new String(result.getResultBytes(),
						result.getResultBytesEncoding());
			}
			// Using "" rather than null marks the result as computed, so the cache check at the
			// top prevents reruns.
			if (itsFilteredMessage == null) {
				itsFilteredMessage = "";
			}

			return itsFilteredMessage;
		} catch (UnsupportedEncodingException e) {
			throw new APIIOException(e); // should never happen
		}
	}
}
