package com.ixderio.policy.wsp;

import com.ixderio.db.QName;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of policy assertion deserializers, keyed by assertion name.
 */
public class WspPolicyRegistry {
	private Map<QName, IWspPolicyDeserializer> itsDeserializers = null;
	
	public WspPolicyRegistry() {
		super();
		this.itsDeserializers = new HashMap<QName, IWspPolicyDeserializer>();
	}
	/**
	 * Adds a custom deserializer for assertions.
	 * 
	 * @param assertionName qualified name (namespace-qualified local name) of the assertion element.
	 * @param deserializer the deserializer for the assertion.
	 */
	public void addDeserializer(QName assertionName, IWspPolicyDeserializer deserializer) {
		// A later registration under an equal QName replaces the earlier deserializer.
		this.itsDeserializers.put(assertionName, deserializer);
	}
	
	/**
	 * Queries the registry for the deserializer registered under the given name.
	 * 
	 * @param qname namespace-qualified local name
	 * @return null if <b>{@code qname}</b> can't be matched, otherwise the 
	 * corresponding deserializer.
	 */
	public IWspPolicyDeserializer queryDeserializer(QName qname) {
		return this.itsDeserializers.get(qname);
	}
}
