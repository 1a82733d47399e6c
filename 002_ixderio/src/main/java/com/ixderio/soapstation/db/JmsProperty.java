package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * JMS property value.
 */
public class JmsProperty extends BaseData
{
	/**
	 * JMS group property names
	 */
	public final static String JMSX_GROUP_ID = "JMSXGroupID";
	public final static String JMSX_GROUP_SEQ = "JMSXGroupSeq";
	
	/**
	 * JMS property type to language mapping
	 */
	private final static Map<String, Class<?>> PRIMITIVE_JAVA_MAPPING = new HashMap<String, Class<?>>();
	
	/**
	 * Maps an XML Schema or javax.jms.Message local name to the Java class that value() builds
	 * from the stored string. Names not listed here leave value() returning null. Both "string"
	 * and "String" are keys, because the JMS standard types use "String".
	 */
	static
	{
		PRIMITIVE_JAVA_MAPPING.put("anySimpleType", String.class);
		PRIMITIVE_JAVA_MAPPING.put("anyURI", String.class);
		PRIMITIVE_JAVA_MAPPING.put("base64Binary", byte[].class);
		PRIMITIVE_JAVA_MAPPING.put("boolean", Boolean.class);
		PRIMITIVE_JAVA_MAPPING.put("byte", Byte.class);
		PRIMITIVE_JAVA_MAPPING.put("date", GregorianCalendar.class);
		PRIMITIVE_JAVA_MAPPING.put("dateTime", Date.class);
		PRIMITIVE_JAVA_MAPPING.put("decimal", BigDecimal.class);
		PRIMITIVE_JAVA_MAPPING.put("double", Double.class);
		PRIMITIVE_JAVA_MAPPING.put("duration", String.class);
		PRIMITIVE_JAVA_MAPPING.put("ENTITIES", String.class);
		PRIMITIVE_JAVA_MAPPING.put("ENTITY", String.class);
		PRIMITIVE_JAVA_MAPPING.put("float", Float.class);
		PRIMITIVE_JAVA_MAPPING.put("gDay", String.class);
		PRIMITIVE_JAVA_MAPPING.put("gMonth", String.class);
		PRIMITIVE_JAVA_MAPPING.put("gMonthDay", String.class);
		PRIMITIVE_JAVA_MAPPING.put("gYear", String.class);
		PRIMITIVE_JAVA_MAPPING.put("gYearMonth", String.class);
		PRIMITIVE_JAVA_MAPPING.put("hexBinary", byte[].class);
		PRIMITIVE_JAVA_MAPPING.put("ID", String.class);
		PRIMITIVE_JAVA_MAPPING.put("IDREF", String.class);
		PRIMITIVE_JAVA_MAPPING.put("IDREFS", String.class);
		PRIMITIVE_JAVA_MAPPING.put("int", Integer.class);
		PRIMITIVE_JAVA_MAPPING.put("integer", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("language", String.class);
		PRIMITIVE_JAVA_MAPPING.put("long", Long.class);
		PRIMITIVE_JAVA_MAPPING.put("Name", String.class);
		PRIMITIVE_JAVA_MAPPING.put("NCName", String.class);
		PRIMITIVE_JAVA_MAPPING.put("negativeInteger", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("NMTOKEN", String.class);
		PRIMITIVE_JAVA_MAPPING.put("NMTOKENS", String.class);
		PRIMITIVE_JAVA_MAPPING.put("nonNegativeInteger", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("nonPositiveInteger", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("normalizedString", String.class);
		PRIMITIVE_JAVA_MAPPING.put("NOTATION", String.class);
		PRIMITIVE_JAVA_MAPPING.put("positiveInteger", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("QName", QName.class);
		PRIMITIVE_JAVA_MAPPING.put("short", Short.class);
		PRIMITIVE_JAVA_MAPPING.put("string", String.class);
		PRIMITIVE_JAVA_MAPPING.put("String", String.class);
		PRIMITIVE_JAVA_MAPPING.put("time", String.class);
		PRIMITIVE_JAVA_MAPPING.put("token", String.class);		
		// Each unsigned type maps to the next wider signed class, so its full range fits; for
		// example unsignedInt 4294967295 needs Long.
		PRIMITIVE_JAVA_MAPPING.put("unsignedByte", Short.class);
		PRIMITIVE_JAVA_MAPPING.put("unsignedInt", Long.class);
		PRIMITIVE_JAVA_MAPPING.put("unsignedLong", BigInteger.class);
		PRIMITIVE_JAVA_MAPPING.put("unsignedShort", Integer.class);
	}
	
	/**
	 * JMS property identifiers that are invalid in a SQL SELECT statement.
	 */
	private final static Map<String, Boolean> INVALID_IDENTIFIERS = new HashMap<String, Boolean>();
	
	/**
	 * These words are operators or literals in a JMS message selector, so a property with one of
	 * these names could not be referenced there. The lookup is case-sensitive, so "null" in lower
	 * case is not rejected.
	 */
	static
	{
		INVALID_IDENTIFIERS.put("NULL", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("TRUE", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("FALSE", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("NOT", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("AND", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("OR", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("BETWEEN", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("LIKE", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("IN", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("IS", Boolean.TRUE);
		INVALID_IDENTIFIERS.put("ESCAPE", Boolean.TRUE);
	}
	
	public static class VectorOf extends TypedVector<JmsProperty>
	{
		public VectorOf(){super();}
		public VectorOf(int size){super(size);}
		public VectorOf(Collection<? extends JmsProperty> arg){super(arg);}
		
		public JmsProperty typedGet(int n)
		{
			return get(n);
		}
	}

	/**
	 * A null flag counts as false in _isForCopy().
	 */
	public Boolean getIsForCopy() throws APIException
	{
		get();
		return itIsForCopy;
	}
	public void setIsForCopy(Boolean theValue) throws APIException
	{
		preSet();
		itIsForCopy = theValue;
		postSet();
	}
	private Boolean itIsForCopy;

	// <xsd:element ref='xsd:anyType' />
	public com.ixderio.db.QName getType() throws APIException
	{
		get();
		return itsType;
	}
	public void setType(com.ixderio.db.QName theValue) throws APIException
	{
		preSet();
		itsType = theValue;
		resetValueAsObject();
		postSet();
	}
	private com.ixderio.db.QName itsType;
	
	// <xsd:element ref='xsd:anyType' />
	public String getValue() throws APIException
	{
		get();
		return itsValue;
	}
	public void setValue(String theValue) throws APIException
	{
		preSet();
		itsValue = theValue;
		resetValueAsObject();
		postSet();
	}
	private String itsValue;
	
	/**
	 * @return true if this JMS property is to be used for copy only.
	 * @throws APIException
	 */
	public boolean _isForCopy() throws APIException
	{
		return booleanValue(getIsForCopy());
	}
	
	/**
	 * Create a copy of this JMS property.
	 * @return the JMS property copy.
	 * @throws APIException
	 */
	public JmsProperty copy() throws APIException
	{
		// The fields are copied directly rather than through setters. The cached value from
		// value() is not carried over, so the copy recomputes it on first use.
		JmsProperty result = new JmsProperty();
		
		result.itsKeyID = this.getKeyID();
		result.itsKeyName = this.getKeyName();
		result.itIsForCopy = this.getIsForCopy();
		result.itsType = this.getType();
		result.itsValue = this.getValue();
		
		return result;
	}
	
	/**
	 *  Obtain the mapping of the primitive properties defined in
	 *  the JMS specification as part of the Message interface.
	 *  
	 *  @return The vector of all valid QName's representing the primitive JMS properties.
	 */
	public static com.ixderio.db.QName.VectorOf jmsPropertyStandardTypes()
	{
		com.ixderio.db.QName.VectorOf result = new com.ixderio.db.QName.VectorOf();
		
		final String JAVAX_JMS_MESSAGE = "javax.jms.Message";
		
		result.add(new com.ixderio.db.QName("boolean", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("byte", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("short", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("int", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("long", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("float", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("double", JAVAX_JMS_MESSAGE));
		result.add(new com.ixderio.db.QName("String", JAVAX_JMS_MESSAGE));
		
		return result;
	}
	
	/**
	 * There should be only one notion of "value.
	 *  
	 * @param throwOnInvalid
	 * @return the object value of the JMS property.
	 * @throws APIException
	 */
	public Object value(boolean throwOnInvalid) throws APIException
	{
		// Copy-only properties never yield a typed value, and nothing is cached for them.
		if (_isForCopy())return null;
		// This unsynchronized fast path reads the volatile flag before the value. It relies on a second check
		// under the lock to avoid parsing twice.
		if (itsValueAsObjectComputed)return itsValueAsObject;
		
		synchronized(this)
		{
			// Another thread may have finished the computation while this one waited for the lock.
			if (itsValueAsObjectComputed)return itsValueAsObject;
			
			com.ixderio.db.QName type = getType();
			// Any other namespace leaves the value null, and that result is cached as computed.
			String namespace = type.getXmlNs();
			if (isValidNamespace(namespace))
			{
				Class<?> clas = PRIMITIVE_JAVA_MAPPING.get(type.getLocalName());
				if (clas != null)
				{
					// Optimize common cases
					if (clas == String.class)
					{
						itsValueAsObject = getValue();
					}
					else if (clas == byte[].class)
					{
						// This uses the platform default charset. The text is not decoded as
						// base64 or hex.
						itsValueAsObject = getValue().getBytes();
					}
					else if (GregorianCalendar.class.isAssignableFrom(clas)
							 || Date.class.isAssignableFrom(clas))
					{
						// FUTURE - parse the date.
						Log.log(IntegrityMessages.UNSUPPORTED_QNAME_TYPE, new Object[]{type.getXmlNs(), type.getLocalName()});
					}	
					else
					{
						// Every remaining mapped class has a public String constructor, for
						// example new Integer("42"). A literal such as "4x2" makes the constructor
						// fail.
						try
						{
							Constructor<?> constructor = clas.getConstructor(new Class[]{String.class});
							itsValueAsObject = constructor.newInstance(new Object[]{getValue()});
						}
						catch (Exception e)
						{
							// Invalid literals.
							if  (throwOnInvalid)
							{
								throw new APIException(IntegrityMessages.INVALID_VALUE_FOR_QNAME_TYPE, new Object[]{type.getXmlNs(), type.getLocalName(), getValue()});
							}
							else
							{
								Log.log(IntegrityMessages.INVALID_VALUE_FOR_QNAME_TYPE, new Object[]{type.getXmlNs(), type.getLocalName(), getValue()});
							}
						}
					}
				}
			}
			
			// This is set even after a failure or an unsupported type. Later calls then return the
			// cached null without logging or throwing again, including calls with throwOnInvalid
			// set to true.
			itsValueAsObjectComputed = true;
			return itsValueAsObject;
		}
	}
	private transient volatile boolean itsValueAsObjectComputed;
	private transient Object itsValueAsObject;
	
	private synchronized void resetValueAsObject()
	{
		itsValueAsObjectComputed = false;
		itsValueAsObject = null;
	}
	
	/**
	 * @param namespace
	 * @return true if namespace is a valid XSI or JMS namespace.
	 */
	private static boolean isValidNamespace(String namespace)
	{
		if (!"javax.jms.Message".equals(namespace)
			&& !"http://www.w3.org/1999/XMLSchema".equals(namespace)
			&& !"http://www.w3.org/2000/10/XMLSchema".equals(namespace)
			&& !"http://www.w3.org/2001/XMLSchema".equals(namespace))return false;
		
		return true;
	}
	
	/**
	 * Light validation runs the same full checks as subValidate.
	 */
	@Override
	protected void lightValidate(List<APIException> errorsReturn) throws APIException
	{
		subValidate(errorsReturn);
	}
	
	@Override
	protected void subValidate(List<APIException> errorsReturn) throws APIException
	{
		super.subValidate(errorsReturn);
	
		// The name check only runs when keyName is not blank; a blank name is reported by
		// validateNotIsBlank itself.
		if (Util.validateNotIsBlank(errorsReturn, this, "keyName", itsKeyName, false))
		{
			if (!isWritableJMSProperty(itsKeyName))
			{
				errorsReturn.add(new APIException(IntegrityMessages.INVALID_JMS_PROPERTY_NAME, new Object[]{itsKeyName}));
			}
		}
		
		try
		{
			// An unparsable value is added to the error list instead of being thrown. This only
			// works if value() has not already cached a result.
			value(true);
		}
		catch (APIException e)
		{
			errorsReturn.add(e);
		}
	}
	
	/**
	 * @param map a map returned by a configfilereader
	 * @param propertyKey key for the "JmsPropertyValues" property
	 * @return the converted JMS properties, or null if there are none.
	 */
	public static JmsProperty.VectorOf convert(Map<String, Object> map, String propertyKey)
	{
		// Returns null when there is no source data, but an empty vector when every entry was
		// filtered out.
		if (map == null)return null;

		// This cast fails if the map holds some other type under the key.
		JmsPropertyValue.VectorOf origProperties = (JmsPropertyValue.VectorOf)map.get(propertyKey);
		if (origProperties == null)return null;
		
		JmsProperty.VectorOf jmsProperties = new JmsProperty.VectorOf();
		
		for (int i = 0; i < origProperties.size(); i++)
		{
			JmsPropertyValue origProperty = origProperties.typedGet(i);
			
			// Only writable property names are converted.
			if (isWritableJMSProperty(origProperty.getName()))
			{
				JmsProperty jmsProperty = new JmsProperty();
				jmsProperty.setKeyName(origProperty.getName());
				// Type and value are assigned directly to the fields, while the name goes through
				// the setter.
				jmsProperty.itsType = origProperty.getType();
				jmsProperty.itsValue = origProperty.getValue();
				
				jmsProperties.add(jmsProperty);
			}
		}
		
		return jmsProperties;
	}
	
	/**
	 * 
	 * @param keyname
	 * @return true if keyname is a valid JMS property name, false otherwise. 
	 */
	public static boolean isValidJMSPropertyName(String keyname)
	{
		// The name must look like a Java identifier, for example "order_id" or "$x1". A name like
		// "1abc" or "a-b" is rejected.
		if (keyname == null || keyname.length() == 0) return false;
		if (!Character.isJavaIdentifierStart(keyname.charAt(0))) return false;
		
		for (int i = 1; i < keyname.length(); i++)
		{
			if (!Character.isJavaIdentifierPart(keyname.charAt(i)))
				return false;
		}
		
		// This rejects only the exact upper-case reserved words.
		return INVALID_IDENTIFIERS.get((Object)keyname) == null;
	}

	/**
	 * For JMS messages, certain property names are reserved for internal use.
	 * 
	 * @param propertyName
	 * 		The property to test.
	 * @return
	 * 		True if the property is not reserved for internal use.
	 * 		False otherwise.
	 */
	public static boolean isWritableJMSProperty(String propertyName)
	{
		// JMS_ names and the two JMSX group names are allowed. Any other name starting with "JMS"
		// (such as JMSXUserID or JMSType) is treated as reserved. A check to pass 'JMS_' must come
		// before the plain 'JMS' prefix test.
		if (!isValidJMSPropertyName(propertyName))return false;
		if (propertyName.startsWith("JMS_") || propertyName.equals(JMSX_GROUP_ID) || propertyName.equals(JMSX_GROUP_SEQ))
		{
			return true;
		}
		if (propertyName.startsWith("JMS"))
		{
			return false;
		}

		return true;
	}
}
