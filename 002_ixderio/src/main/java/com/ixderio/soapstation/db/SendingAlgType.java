/*
 * An enum-style type with four fixed instances, each built from its string constant. fromValue and
 * fromString look instances up through the inherited com.ixderio.Enum helpers and cast the result
 * to this type.
 */
package com.ixderio.soapstation.db;

public class SendingAlgType extends com.ixderio.Enum {

	/**
	 * NONE's value keeps the leading underscore, "_NONE", while the other three values have none.
	 */
	public static final String _NONE 				= "_NONE";
	public static final String _LBLOAD 				= "LBLOAD";
	public static final String _LBWEIGHT 			= "LBWEIGHT";
	public static final String _FAILOVER 			= "FAILOVER";
	
	public static final SendingAlgType NONE 				= new SendingAlgType(SendingAlgType._NONE);
	public static final SendingAlgType LBLOAD 				= new SendingAlgType(SendingAlgType._LBLOAD);
	public static final SendingAlgType LBWEIGHT 			= new SendingAlgType(SendingAlgType._LBWEIGHT);
	public static final SendingAlgType FAILOVER 			= new SendingAlgType(SendingAlgType._FAILOVER);
	
	/**
	 * The constructor is protected, so instances come only from this class or its subclasses.
	 */
	protected SendingAlgType(String aValue) { super(aValue);}
	
	public static SendingAlgType fromValue(String aValue) { return ((SendingAlgType) fromValue(SendingAlgType.class, aValue));}
	public static SendingAlgType fromString(String aValue) { return ((SendingAlgType) fromString(SendingAlgType.class, aValue));}


} // SendingAlgType
