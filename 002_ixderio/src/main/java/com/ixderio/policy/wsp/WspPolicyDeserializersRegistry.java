/*
 * Maps qualified assertion names to deserializers in a HashMap, so each name holds at most one
 * deserializer and a later registration replaces an earlier one.
 */
package com.ixderio.policy.wsp;

import com.ixderio.db.QName;

import java.util.HashMap;
import java.util.Map;

public class WspPolicyDeserializersRegistry {
	private Map<QName, IWspPolicyDeserializer> itsDeserializers = null;
	
	public WspPolicyDeserializersRegistry() {
		super();
		this.itsDeserializers = new HashMap<QName, IWspPolicyDeserializer>();
	}
	
	public void addDeserializers(Map<QName, IWspPolicyDeserializer> deserializers) {
		this.itsDeserializers.putAll(deserializers);
	}

	
	public void addDeserializer(QName assertionName, IWspPolicyDeserializer deserializer) {
		this.itsDeserializers.put(assertionName, deserializer);
	}
	
	/**
	 * Returns null when no deserializer is registered under the name.
	 */
	public IWspPolicyDeserializer queryDeserializer(QName qname) {
		return this.itsDeserializers.get(qname);
	}
}
