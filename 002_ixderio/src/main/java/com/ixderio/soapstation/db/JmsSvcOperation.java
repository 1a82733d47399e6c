/*
 * Adds a JMS message type and a list of JMS properties to a service operation. Configuration
 * stored under the old propertyValues field is typed by obsoleteFieldType and turned into
 * properties by finishConversion.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;

import java.util.Map;

/**
 * JMS-specific table that adds fields that are unique to JMS transports.
 */
public class JmsSvcOperation extends SvcOperation
{
	public JmsMessageType getJmsMessageType() throws APIException
	{
		get();
		return itsJmsMessageType;
	}
	public void setJmsMessageType(JmsMessageType theValue) throws APIException
	{
		preSet();
		itsJmsMessageType = theValue;
		postSet();
	}
	private JmsMessageType itsJmsMessageType;
	
	public JmsProperty.VectorOf getProperties() throws APIException
	{
		get();
		return itsProperties;
	}
	public void setProperties(JmsProperty.VectorOf theValue) throws APIException
	{
		preSet();
		itsProperties = theValue;
		postSet();
	}
	private JmsProperty.VectorOf itsProperties;
	static final FieldInfo itsPropertiesInfo = new FieldInfo(null, 1);
	
	@Override
	public Class<?> obsoleteFieldType(String fieldname) throws Exception
	{
		if ("propertyValues".equals(fieldname))return JmsPropertyValue.VectorOf.class;
		return null;
	}
	
	@Override
	public void finishConversion(ConfigReader rdr, Map<String, Object> map) throws APIException
	{
		super.finishConversion(rdr, map);
		
		// Fills properties only when none were loaded; convert drops non-writable names and
		// returns null if the map or entry is absent, which leaves the field null.
		if (itsProperties == null)
		{
			itsProperties = JmsProperty.convert(map, "propertyValues");
		}
	}
}
