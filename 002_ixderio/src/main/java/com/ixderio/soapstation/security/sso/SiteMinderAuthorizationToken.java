/*
 * Authorization token exposing SiteMinder response attributes as a map. The map is built on the
 * first getAttributes call and reused after that. getRole returns null.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IAuthorizationToken;
import com.ixderio.security.plugin.IRole;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import netegrity.siteminder.javaagent.Attribute;
import netegrity.siteminder.javaagent.AttributeList;

public class SiteMinderAuthorizationToken implements IAuthorizationToken {
	
	private AttributeList			itsSmAttributes;
	private Map<Object, Object>		itsAttributes;
	
	public SiteMinderAuthorizationToken (AttributeList sm_attributes) {
		itsSmAttributes = sm_attributes;
	}
	
	/**
	 * Each value is trimmed and split at its first "=". For example, " role=admin " maps "role" to
	 * "admin". Values without "=" are keyed by the numeric attribute id and stored untrimmed, so
	 * id 7 with "admin" maps "7" to "admin". Later duplicate keys overwrite earlier ones.
	 */
	public Map<Object, Object> getAttributes () {
		if (itsAttributes == null) {
			itsAttributes = new HashMap<Object, Object>();
			Enumeration<Attribute> enu = itsSmAttributes.attributes();
			while (enu.hasMoreElements()) {
				Attribute smAttribute = enu.nextElement();
				
				// Try to parse the value which is in the form ID=VALUE.
				String value = new String(smAttribute.value).trim();
				int p = value.indexOf("=");
				if (p != -1) {
					String id = value.substring(0, p);
					String val = value.substring(p + 1);
					itsAttributes.put(id, val);
				} else {
					itsAttributes.put(String.valueOf(smAttribute.id), new String(smAttribute.value));					
				}
				
			}
		}
		return itsAttributes;
	}

	public IRole getRole() {
		return null;
	}
	
	/**
	 * Any two SiteMinderAuthorizationToken instances compare equal, whatever their attributes.
	 */
	public boolean equals (Object obj) {
		if (this == obj) {
			return true;
		} else if ( obj instanceof SiteMinderAuthorizationToken) {
			return true;
		} else {
			return false;
		}
	}

}
