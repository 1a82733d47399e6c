/*
 * Defines three call-direction constants, each paired with a one-letter code used as its database
 * value, plus a merge rule that folds two directions into one. Lookups by name or by string go
 * through the shared Enum base class, which raises IllegalStateException on failure.
 */
package com.ixderio.lg.db;

public class CallDirectionType extends com.ixderio.Enum {
    public static final String _REQUEST				= "REQUEST";
    public static final String _REQUEST_REPLY		= "REQUEST_REPLY";
    public static final String _MIXED				= "MIXED";

    public static final CallDirectionType REQUEST				= new CallDirectionType (_REQUEST, "R");
    public static final CallDirectionType REQUEST_REPLY			= new CallDirectionType (_REQUEST_REPLY, "B");
    public static final CallDirectionType MIXED					= new CallDirectionType (_MIXED, "M");

	private String itsDBValue;

	/**
	 * Protected, so the only instances are the three constants above or those of subclasses;
	 * dbValue is kept only for getDBValue.
	 */
	protected CallDirectionType (String name, String dbValue)
	{
		super(name);

		itsDBValue	= dbValue;
	}
	public String getDBValue()
	{
		return(itsDBValue);
	}

    /**
     * Merge two CallDirectionTypes.  Different non-null types give MIXED.
     */
    public static final CallDirectionType merge( CallDirectionType type, CallDirectionType other)
    {
        CallDirectionType	rc;

        // The identity test comes first, so two nulls give null and a value merged with itself is
        // returned unchanged. A null on one side yields the other side, so merge(null, REQUEST) is
        // REQUEST, while merge(REQUEST, REQUEST_REPLY) is MIXED.
        if( type == other) {
            rc	= type;
        } else if( type == null) {
            rc	= other;
        } else if( other == null) {
            rc	= type;
        } else {
            rc	= MIXED;
        }
        return( rc);
    }

    public static final CallDirectionType fromValue(String name)
    throws IllegalStateException
    {
        return (CallDirectionType) com.ixderio.Enum.fromValue(CallDirectionType.class, name);
    }
    
    public static final CallDirectionType fromString(String string)
    throws IllegalStateException
    {
        return (CallDirectionType) com.ixderio.Enum.fromString(CallDirectionType.class, string);
    }
}
