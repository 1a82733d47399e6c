/*
 * Two constants for the order of signing and encrypting, with string lookups back to the shared
 * instances.
 */
package com.ixderio.security.policy.model;

public class ProtectionOrder extends com.ixderio.Enum
{
    public static final String _SignBeforeEncrypting = "SignBeforeEncrypting";
    public static final String _EncryptBeforeSigning = "EncryptBeforeSigning";

    public static final ProtectionOrder SignBeforeEncrypting = new ProtectionOrder(_SignBeforeEncrypting);
    public static final ProtectionOrder EncryptBeforeSigning = new ProtectionOrder(_EncryptBeforeSigning);
    
    /**
     * Returns the shared constant itself, so the result is the same instance as
     * SignBeforeEncrypting.
     */
    public static final ProtectionOrder getDefault() {
        return SignBeforeEncrypting;
    }
    
    /**
     * Protected rather than private, so subclasses can create further instances.
     */
    protected ProtectionOrder(String value)
    {
        super(value);
    }

    public static ProtectionOrder fromValue(String val)
    {
        return (ProtectionOrder)fromValue(ProtectionOrder.class, val);
    }

    public static ProtectionOrder fromString(String string)
    {
        return (ProtectionOrder)fromString(ProtectionOrder.class, string);
    }
}
