package com.ixderio.security.policy.model;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;

/**
 * <code>BaseTokenAssertion</code> provides the base implementation for token assertions as specified in the WS-SecurityPolicy spec.
 * 
 */
public abstract class BaseTokenAssertion implements ITokenAssertionInternal
{
    private TokenType itsTokenType;
    protected ITokenDescription itsTokenDescription;
    private TokenInclusion itsTokenInclusion;
    /**
     * The three derived-key flags are independent; setting one never clears the others.
     */
    private boolean itRequireDerivedKeys;
    private boolean itRequireExplicitDerivedKeys;
    private boolean itRequireImpliedDerivedKeys;
    protected IMessagePartResolver itsMessagePartResolver;
    private String itsString; // Cached result of doToString().
    
    /**
     * The resolver may be null, as IssuedTokenAssertion passes, and can be set later through
     * setMessagePartResolver.
     */
    protected BaseTokenAssertion(TokenType type, ITokenDescription description, TokenInclusion inclusion, IMessagePartResolver resolver)
    {
        itsTokenType = type;
        itsTokenDescription = description;
        itsTokenInclusion = inclusion;
        itsMessagePartResolver = resolver;        
    }
    
    /* (non-Javadoc)
     * @see com.ixderio.security.plugin.ITokenAssertion#getTokenType()
     */
    public TokenType getTokenType()
    {
        return itsTokenType;
    }

    /* (non-Javadoc)
     * @see com.ixderio.security.plugin.ITokenAssertion#getTokenDescription()
     */
    public ITokenDescription getTokenDescription()
    {
        return itsTokenDescription;
    }

    /* (non-Javadoc)
     * @see com.ixderio.security.plugin.ITokenAssertion#getTokenInclusion()
     */
    public TokenInclusion getTokenInclusion()
    {
        return itsTokenInclusion;
    }

    /**
     * Set the <code>ITokenDescription</code> of the <code>TokenAssertion</code>.
     * 
     * @param desc the new <code>ITokenDescription</code>
     */
    public void setTokenDescription(ITokenDescription desc)
    {
        itsTokenDescription = desc;
    }

    /**
     * Answers only the three derived-key names, always as Boolean.TRUE or Boolean.FALSE, never
     * null. Any other name, including null, returns null.
     */
    public Object getProperty(String propertyName)
    {
        if ("RequireDerivedKeys".equals(propertyName))
        {
            if (itRequireDerivedKeys)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        if ("RequireImpliedDerivedKeys".equals(propertyName))
        {
            if (itRequireImpliedDerivedKeys)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        if ("RequireExplicitDerivedKeys".equals(propertyName))
        {
            if (itRequireExplicitDerivedKeys)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        return null;
    }

    /**
     * Indicate the presence of the <code>RequireDerivedKeys</code> element.
     * 
     * @param value true if there is a <code>RequireDerivedKeys</code> element,
     *            false otherwise
     */
    public void setRequireDerivedKeys(boolean value)
    {
        itRequireDerivedKeys = value;
    }

    /**
     * Indicate the presence of the <code>RequireExplicitDerivedKeys</code>
     * element.
     * 
     * @param value true if there is a <code>RequireExplicitDerivedKeys</code>
     *            element, false otherwise
     */
    public void setRequireExplicitDerivedKeys(boolean value)
    {
        itRequireExplicitDerivedKeys = value;
    }

    /**
     * Indicate the presence of the <code>RequireImpliedDerivedKeys</code>
     * element.
     * 
     * @param value true if there is a <code>RequireImpliedDerivedKeys</code>
     *            element, false otherwise
     */
    public void setRequireImpliedDerivedKeys(boolean value)
    {
        itRequireImpliedDerivedKeys = value;
    }

    /* (non-Javadoc)
     * @see com.ixderio.security.policy.model.ITokenAssertionInternal#requiresConfidentiality()
     */
    public boolean requiresConfidentiality()
    {
        // Default value; subclasses may override.
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.ixderio.security.policy.model.ITokenAssertionInternal#getMessagePartResolver()
     */
    public IMessagePartResolver getMessagePartResolver()
    {
        return itsMessagePartResolver;
    }

    public void setMessagePartResolver(IMessagePartResolver resolver)
    {
        itsMessagePartResolver = resolver;
    }
    
    /**
     * Computed once and cached, so setter calls made after the first toString are not reflected in
     * the text.
     */
    public final String toString()
    {
        if (itsString == null) {
            itsString = doToString();
        }
        return itsString;
    }

    protected abstract String doToString();

    /**
     * Shared body for the subclasses' doToString. Appends inclusion, type and description, then
     * each derived-key flag only when it is true.
     */
    protected void toString(StringBuilder s)
    {
        s.append("\n  Token Inclusion: ").append(getTokenInclusion());
        s.append("\n  Token Type: ").append(getTokenType());
        s.append("\n").append(BaseUtil.indent(getTokenDescription(), "  "));
        if (itRequireDerivedKeys)
            s.append("\n  RequireDerivedKeys");
        if (itRequireImpliedDerivedKeys)
            s.append("\n  RequireImpliedDerivedKeys");
        if (itRequireExplicitDerivedKeys)
            s.append("\n  RequireExplicitDerivedKeys");
    }

}
