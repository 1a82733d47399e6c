/*
 * Named constants for the four security header layout values, built on TypedConstant; the private
 * constructor makes these four the only instances.
 */
package com.ixderio.security.policy.model;

import com.ixderio.util.TypedConstant;

public class Layout extends TypedConstant
{
    @SuppressWarnings("hiding")
	public static final Layout Strict = new Layout("Strict");
    @SuppressWarnings("hiding")
    public static final Layout Lax = new Layout("Lax");
    @SuppressWarnings("hiding")
    public static final Layout LaxTimestampFirst = new Layout("LaxTimestampFirst");
    @SuppressWarnings("hiding")
    public static final Layout LaxTimestampLast = new Layout("LaxTimestampLast");
    
    private Layout(String value)
    {
        super(value);
    }
}
