/*
 * Closed set of three policy group scopes (EXTERNAL, SHARED, LOCAL) built on com.ixderio.Enum;
 * PolicyGroupRevsMgr compares scopes with ==, so it relies on these single constants.
 */
package com.ixderio.soapstation.db;

public class PolicyGroupScopeType extends com.ixderio.Enum
{
   public static final String _EXTERNAL = "EXTERNAL";
   public static final String _SHARED = "SHARED";
   public static final String _LOCAL	   = "LOCAL";
	
	
	public static final PolicyGroupScopeType EXTERNAL  = new PolicyGroupScopeType(_EXTERNAL);
	public static final PolicyGroupScopeType SHARED  = new PolicyGroupScopeType(_SHARED);
	public static final PolicyGroupScopeType LOCAL    = new PolicyGroupScopeType(_LOCAL);
	
	
	

	protected PolicyGroupScopeType(String name)
	{
		super(name);
	}
	
	/**
	 * Both lookups pass this class to the base Enum method of the same name and cast the result.
	 */
	public static PolicyGroupScopeType fromValue(String value)
	{
		return (PolicyGroupScopeType) fromValue(PolicyGroupScopeType.class, value);
	}
	
	public static PolicyGroupScopeType fromString(String value)
	{
		return (PolicyGroupScopeType) fromString(PolicyGroupScopeType.class, value);
	}
	
}
