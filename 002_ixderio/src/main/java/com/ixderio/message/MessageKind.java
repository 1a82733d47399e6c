/*
 * Defines a fixed set of named message kinds as shared constants, plus static helpers that
 * classify a kind or map a content type to one. Equality and hashing use only the name, so any
 * IMessageKind with the same name counts as equal to a constant. For the same reason, every isXxx
 * helper checks identity first and then falls back to comparing names. fromContentType maps only
 * JSON and plain-text prefixes; everything else, including null, becomes UNKNOWN.
 */
package com.ixderio.message;

public class MessageKind
implements IMessageKind
{
	public static final IMessageKind TEXT = new MessageKind("TEXT");
	
	public static final IMessageKind XML_PLAIN = new MessageKind("XML.PLAIN");
	public static final IMessageKind XML_SOAP11 = new MessageKind("XML.SOAP11");
	public static final IMessageKind XML_SOAP12 = new MessageKind("XML.SOAP12");
	
	public static final IMessageKind JSON = new MessageKind("JSON");
	
	public static final IMessageKind UNKNOWN = new MessageKind("UNKNOWN");
	
	// ===========================================================
	
	private MessageKind(String name)
	{
		itsName = name;
	}
	
	@Override
	public String getName()
	{
		return itsName;
	}
	
	@Override
	public String toString()
	{
		return "MessageKind." + itsName;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		
		if(!(o instanceof IMessageKind))
			return false;
		
		IMessageKind that = (IMessageKind) o;
		return this.itsName.equals(that.getName());
	}
	
	@Override
	public int hashCode()
	{
		return itsName.hashCode();
	}
	
	// ===========================================================
	
	private String itsName;
	
	// ===========================================================
	
	public static final IMessageKind fromContentType(String ct)
	{
		if(ct == null)
			return UNKNOWN;
		
		// Prefix matching lets parameters such as "application/json; charset=utf-8" still map to
		// JSON; XML content types are not recognised here and yield UNKNOWN.
		if(ct.startsWith("application/json"))
			return JSON;
		else if(ct.startsWith("text/plain"))
			return TEXT;
		else
			return UNKNOWN;
	}
	
	public static final boolean isXml(IMessageKind msgKind)
	{
		// isSoap runs first, so a null kind throws IllegalArgumentException here rather than
		// returning false.
		return isSoap(msgKind)
		|| msgKind == XML_PLAIN
		|| XML_PLAIN.getName().equals(msgKind.getName());
	}
	
	public static final boolean isSoap(IMessageKind msgKind)
	{
		return isSoap11(msgKind)
		|| isSoap12(msgKind);
	}
	
	public static final boolean isSoap11(IMessageKind msgKind)
	{
		if(msgKind == null)
			throw new IllegalArgumentException("msgKind");
		return msgKind == XML_SOAP11
		|| XML_SOAP11.getName().equals(msgKind.getName());
	}
	
	public static final boolean isSoap12(IMessageKind msgKind)
	{
		if(msgKind == null)
			throw new IllegalArgumentException("msgKind");
		return msgKind == XML_SOAP12
		|| XML_SOAP12.getName().equals(msgKind.getName());
	}
	
	public static final boolean isUnknown(IMessageKind msgKind)
	{
		// Unlike the SOAP checks, a null kind is accepted and counts as unknown.
		return msgKind == null
		|| msgKind == UNKNOWN
		|| UNKNOWN.getName().equals(msgKind.getName());
	}
}
