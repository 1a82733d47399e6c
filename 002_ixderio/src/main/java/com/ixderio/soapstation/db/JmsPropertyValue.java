/*
 * Holds one JMS property as a raw name, QName type and string value, with no checks.
 * JmsProperty.convert reads a VectorOf these from a config map and copies only the entries with
 * writable names into JmsProperty objects.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;
import com.ixderio.db.QName;

import java.io.Serializable;
import java.util.Collection;

/**
 * JMS property name, type and value.
 */
public class JmsPropertyValue implements Serializable, Cloneable
{
	public static class VectorOf extends TypedVector<JmsPropertyValue>
	{
		public VectorOf(){super();}
		public VectorOf(int size){super(size);}
		public VectorOf(Collection<? extends JmsPropertyValue> arg){super(arg);}
		
		public JmsPropertyValue typedGet(int n)
		{
			return get(n);
		}
	}
	
	public String getName()
	{
		return itsName;
	}
	public void setName(String theValue)
	{
		itsName = theValue;
	}
	private String itsName;
	
	public QName getType()
	{
		return itsType;
	}
	public void setType(QName theValue)
	{
		itsType = theValue;
	}
	private QName itsType;
	
	public String getValue()
	{
		return itsValue;
	}
	public void setValue(String theValue)
	{
		itsValue = theValue;
	}
	/**
	 * Kept as text; JmsProperty.value parses it by type only after conversion.
	 */
	private String itsValue;
}
