package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.model.ITokenAssertionInternal;
import com.ixderio.security.policy.model.MessageDirectionAndType;

/**
 * Handles one kind of WS-SecurityPolicy 1.1 or 1.2 assertion while a policy is parsed.
 */
public interface IAssertionHandler
{
    /** What a handler reads and fills while it handles an assertion. */
    public interface IOnAssertionContext
    {
        MessageDirectionAndType getMessageDirectionAndType();

        /** The WS-SecurityPolicy namespace of the policy. */
        String getNamespaceURI();

        EventsCollector getEventsCollector();

        void addElementToSign(IMessagePartResolver partResolver);

        void addElementToEncrypt(IMessagePartResolver partResolver);

        void addRequiredElement(IMessagePartResolver partResolver);

        void addTokenAssertion(ITokenAssertionInternal assertion);

        /**
         * Called by the binding handlers before they read their nested policy.
         */
        void setSecurityBinding(SecurityBinding securityBinding);

        void setSignatureConfirmation(boolean signatureConfirmation);
    }

    /**
     * Each handler casts assertion to the type it expects, so a handler registered under the wrong
     * name fails with ClassCastException.
     */
    void onAssertion(IOnAssertionContext context, Object assertion) throws APIException;
}
