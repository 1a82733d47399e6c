/*
 * Defines a fixed set of JMS content types as constants of a shared enumeration base, each pairing
 * a lookup key with a content-type string. The two static lookups delegate to the base class with
 * this class as the target type, and getContentTypeValue returns the paired string.
 */
package com.ixderio.jms;

import com.ixderio.Enum;

public class JmsContentType extends Enum {

	//Text XML content
	public static final String _TEXT_XML = "TEXT_XML";
	public static final JmsContentType TEXT_XML = new JmsContentType(_TEXT_XML, "text/xml");
	
	//Ixderio content
	public static final String _IXDERIO = "IXDERIO";
	public static final JmsContentType IXDERIO = new JmsContentType(_IXDERIO, "ixderio");

	//Java content
	public static final String _JAVA = "JAVA";
	public static final JmsContentType JAVA = new JmsContentType(_JAVA, "java");
	
	//JMS audit
	public static final String _JMS_AUDIT = "JMS_AUDIT";
	public static final JmsContentType JMS_AUDIT = new JmsContentType(_JMS_AUDIT, "JMS_AUDIT");

	//MapMessage content
	public static final String _MAP_MESSAGE = "MAP_MESSAGE";
	public static final JmsContentType MAP_MESSAGE = new JmsContentType(_MAP_MESSAGE, "MAP_MESSAGE");
	

	/**
	 * Return the content type string value.
	 * @return content type value
	 */
	public String getContentTypeValue() {
		return itsContentTypeValue;
	}
	
	public static JmsContentType fromValue(String value) {
		return (JmsContentType) Enum.fromValue(JmsContentType.class, value);
	}

	public static JmsContentType fromString(String s) {
		return (JmsContentType)Enum.fromString(JmsContentType.class, s);
	}
	
	/**
	 * Private, so code outside this class cannot add instances beyond the five constants; the key
	 * goes to the base class, and the second argument is kept for getContentTypeValue.
	 */
	private JmsContentType(String key, String contentTypeValue) {
		super(key);
		itsContentTypeValue = contentTypeValue;
	}

	private String itsContentTypeValue;
}
