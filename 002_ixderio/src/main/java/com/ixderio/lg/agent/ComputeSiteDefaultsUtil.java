package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayType;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.interceptor.NameEncoder;

import java.util.Map;

//
// Class that computes site default names.
//
public class ComputeSiteDefaultsUtil
{
	private static final String
		THIS_AGENT_SELF_ADDR_KEY = "THIS_AGENT_SELF_ADDR_KEY"
		;
	
	// unique object to mark key in a map as recently used but null value
	private static final Object
		NULL_VALUE = new Object()
		;
	
	public interface IComputeSiteDefaults {
		public String fetchGroupID();

		public String fetchGroupName();
		
		public void updateGroupName(String groupName);
		
		public void updateGroupType(int newType);

		public String fetchServiceName();
		
		public void updateServiceName(String serviceName);
		
		public int fetchServiceType();
		
		public void updateServiceType(int newValue);

		public String fetchOperationName();
		
		public String fetchUrl();

		public String fetchSelfAddr();

		public void updateSelfAddr(String val);
	}
	
	/**
	 * The names are computed in finally, so they are still filled in when the address lookup
	 * throws; the exception then propagates.
	 */
	public static void computeDefaultNames(IComputeSiteDefaults body, Map<Object, Object> sharedMap) throws APIException {
		// fix up missing addresses if any
		try {
			adjustSelf( body, sharedMap );
		}
		finally {
			// calculate names based on the group ids
			computeDefaultSvcOpNames( body );
		}
	}

	/*
	 * the agent SelfAddr may not be determined correctly and may cause problems
	 */
	private static void adjustSelf( IComputeSiteDefaults body, Map<Object, Object> sharedMap ) throws APIException {
		String selfAddr = body.fetchSelfAddr();

		// if the selfAddr is malformed, we should correct it..
		if (selfAddr != null) {
			selfAddr = NameEncoder.canonicalHost( selfAddr );
			body.updateSelfAddr( selfAddr );
			// The stored value is re-read after canonicalization, and only a non-null result ends
			// the method here. Otherwise the code falls through to the primary-node and host-name
			// fallbacks.
			if (body.fetchSelfAddr() != null) {
				return;
			}
		}

		// get it from the analyzer node and set it
		if( AnalyzerCommonSettings.USE_ANALYZER_PRIMARY_NODE.isTrue() ) {
			// The shared map caches either the primary node's first endpoint or the NULL_VALUE
			// marker. The marker records that the lookup already failed, so it is not repeated; it
			// is compared by identity.
			Object addrValue = sharedMap.get( THIS_AGENT_SELF_ADDR_KEY );
			if (addrValue == null) {
				// get it from primary node
				VectorOfString addrs = AgentConfig.getAnalyzer().getConfig().findPrimaryNode().getEndpoints();
	
				if (!BaseUtil.isBlank( addrs )) {
					String addr = addrs.typedGet( 0 );
					if (!BaseUtil.isBlank( (Object) addr )) {
						body.updateSelfAddr( addr );
						sharedMap.put( THIS_AGENT_SELF_ADDR_KEY, addr );
						return;	// done
					}
				}
				
				// remember that no address could be found
				sharedMap.put( THIS_AGENT_SELF_ADDR_KEY, NULL_VALUE );
			}
			else if (addrValue != NULL_VALUE) {
				// use the cached address
				body.updateSelfAddr( (String)addrValue );
				return;	// done
			}
		}
		
		// if we are still null, use local host name
		if (body.fetchSelfAddr() == null) {
			// Last resort when neither the event nor the primary node gave an address.
			body.updateSelfAddr( GeneralUtil.getCanonicalHostName() );
		}
	}
	
	//
	// Adjust service and operation names as appropriate.
	//
	private static void computeDefaultSvcOpNames(IComputeSiteDefaults body) {
		// See if the service name has been explicitly set.
		boolean hasName = !BaseUtil.isBlank(body.fetchServiceName());

		// hasName is captured before any update, so the group naming in finally sees whether the
		// service name was explicit. That finally runs on every early return.
		try {
			// Nothing else just yet
			if (hasName) {
				return;
			}

			// Nothing if there is no url
			if (body.fetchUrl() == null) {
				return;
			}

			// Name based on the url
			boolean basic = GeneralUtil.specialSvc(body.fetchServiceType());
			String svcName = NameEncoder.serviceName(body.fetchUrl(), basic, body.fetchGroupName());

			// Set the service name and type
			if (!NameEncoder.isDefaultService(svcName)) {
				// Set the name and type
				body.updateServiceName(svcName);
				// The type is set only while it is still 0, so a type that was already set is
				// kept.
				if (body.fetchServiceType() == 0) {
					body.updateServiceType(DisplayType.SERVICE
							.shortValue());
				}
				return;
			}

			// If it is a default name, but action id is present, still consider this a service
			if (body.fetchOperationName() != null) {
				// Set the name and type
				body.updateServiceName(svcName);
				if (body.fetchServiceType() == 0) {
					body.updateServiceType(DisplayType.SERVICE
							.shortValue());
				}
			} else {
				// If it is an AD, then only the type is set
				if (body.fetchServiceType() == 0) {
					body.updateServiceType(DisplayType.ACTIVE_DOCUMENT
							.shortValue());
				}
			}
		} finally {
			// Let's do this last
			computeDefaultGroupName(body, hasName);
		}
	}

	//
	// Adjust group name as appropriate.
	//
	private static void computeDefaultGroupName(IComputeSiteDefaults body, boolean hasName) {
		// Nothing else if it is present.
		if (!GeneralUtil.isBlank(body.fetchGroupName())) {
			return;
		}

		// Default to the current group name
		if (body.fetchUrl() == null) {
			// With no URL there is nothing to derive from, so the group ID becomes the group name.
			body.updateGroupName(body.fetchGroupID());
			body.updateGroupType(DisplayType.APP.shortValue());
			return;
		}

		// Extract out a new name based on the url
		boolean basic = GeneralUtil.specialSvc(body.fetchServiceType());
		String grpName = NameEncoder.groupName(body.fetchUrl(), basic, hasName);

		// Set
		if (!GeneralUtil.isDefaultGroup(grpName)) {
			body.updateGroupName(grpName);
			body.updateGroupType(DisplayType.APP.shortValue());
			return;
		}

		// If it is a default name, but either service name or action id is explicitly
		// present, still consider this group a client
		if (hasName || (body.fetchOperationName() != null)) {
			// Set the name and type
			body.updateGroupName(grpName);
			body.updateGroupType(DisplayType.APP.shortValue());
		}
	}
}
