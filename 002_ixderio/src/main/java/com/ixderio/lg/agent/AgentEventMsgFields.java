/*
 * Presents a plain string map as message fields. Lookups ignore the execution context, values come
 * back wrapped as XPath string results, and there is no XML form. acquire and release do nothing.
 */
package com.ixderio.lg.agent;

import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.xml.IXmlInfoset;

import java.util.Map;

public class AgentEventMsgFields implements IMsgFields, IMsgFieldsInternal {

	public AgentEventMsgFields(Map<String, String> theFields) {
		itsFields = theFields;
	}

	public IXpathResult getValue(IExecutionCtx theCtx, String theField)
			throws Exception {
		return getValue(theField);
	}

	/**
	 * A missing field gives null rather than an empty result.
	 */
	public IXpathResult getValue(String theField) throws Exception {
		String val = getValueAsString(theField);
		if (val == null)
			return null;
		return new XpathStringResult(val);
	}

	public String getValueAsString(IExecutionCtx theCtx, String theField)
			throws Exception {
		return getValueAsString(theField);
	}

	public String getValueAsString(String theField) throws Exception {
		return itsFields.get(theField);
	}

	public void acquire() {
	}

	public IXmlDocument getXmlDocument() {
		return null;
	}

	public IXmlInfoset getXmlInfoset() {
		return null;
	}

	public void release() {
	}

	@Override
	public String toString() {
		if (itsFields == null) {
			return "{empty}";
		}
		return "AgentEventMsgFields " + itsFields.toString();

	}

	/**
	 * Returns the held map itself, so changes made through it affect later lookups.
	 */
	public Map<String, String> getAllFields() {
		return itsFields;
	}

	public void addFields(Map<String, String> theFields) {
		if (theFields == null) {
			return;
		}
		// The first map added is kept without copying, so later additions write into that caller's
		// map. For example, adding {a=1} and then {b=2} to an instance built with null leaves the
		// first caller's map holding both. putAll overwrites keys that are already present.
		if (itsFields == null) {
			itsFields = theFields;
		} else {
			itsFields.putAll(theFields);
		}
	}

	private Map<String, String> itsFields;
}
