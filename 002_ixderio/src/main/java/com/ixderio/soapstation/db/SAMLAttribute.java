/*
 * Holds a SAML attribute's namespace, name and native mapping, and converts it to and from one
 * string whose three fields are joined by a fixed separator.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Pattern;

public class SAMLAttribute implements Serializable, Cloneable
{

	public static class VectorOf extends TypedVector<SAMLAttribute>
	{
		public VectorOf()
		{
			super();
		}

		public VectorOf(int initialCapacity)
		{
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends SAMLAttribute> c)
		{
			super(c);
		}
 
		public SAMLAttribute typedGet(int index)
		{
			return get(index);
		}
		

	}

	private String itsNamespace;
	private String itsName;
	private String itsNativeMapping;

	public SAMLAttribute()
	{
	}

	public String getNamespace()
	{
		return itsNamespace;
	}

	public void setNamespace(String namespace)
	{
		itsNamespace = namespace;
	}

	public String getName()
	{
		return itsName;
	}

	public void setName(String name)
	{
		itsName = name;
	}

	public String getMapping()
	{
		return itsNativeMapping;
	}

	public void setMapping(String mapping)
	{
		itsNativeMapping = mapping;
	}

	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		// Shallow copy through Object.clone; all three fields are Strings, so the copy shares
		// them.
		return super.clone();
	}

	// ------------------------------------------------------------------
	// Conversion to and from a single string

	private static final String TO_STRING_SEPARATOR = "___M___";

	public String instanceToString()
		throws Exception
	{
		StringBuffer buf = new StringBuffer(128);
		// A null field is appended as the text "null", so namespace "a", name "b" and mapping "c"
		// give "a___M___b___M___c", while a null mapping ends in "null".
		buf.append(itsNamespace).append(TO_STRING_SEPARATOR);
		buf.append(itsName).append(TO_STRING_SEPARATOR);
		buf.append(itsNativeMapping);
		return buf.toString();
	}



	public static SAMLAttribute instanceFromString(String value)
	throws Exception
	{
		String stripped = value;
		SAMLAttribute result = new SAMLAttribute();
		Pattern p = Pattern.compile(TO_STRING_SEPARATOR);
		// Split. We want all the tokens, even the blank ones, so use -1.
		String[] parts = stripped.split(p.pattern(), -1);
		// Input with fewer than two separators throws ArrayIndexOutOfBoundsException, and any
		// parts after the third are ignored.
		result.setNamespace(parts[0]);
		result.setName(parts[1]);
		result.setMapping(parts[2]);
		return result;
	}
}
