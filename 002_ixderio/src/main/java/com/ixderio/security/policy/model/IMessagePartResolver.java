/*
 * Contract for objects that pick parts out of a SOAP message, plus the context they read the
 * message from.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.util.XpathEngine;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <code>IMessagePartResolver</code> defines the properties and behavior of a security policy message part resolver.
 * 
 * 
 */
public interface IMessagePartResolver
{

    interface IResolveContext
    {
        enum ValueType
        {
            /**
             * Keys for get(); token resolvers, for example, read TOKEN_REFS as a list of token
             * references.
             */
            SOAP_ENVELOPE, SOAP_BODY, SECURITY_HEADER, TIMESTAMP, SIGNATURE_CONF_ELS, TOKEN_REFS
        }

        boolean validating();
        INamespaces getNamespaces();
        XpathEngine getXpathEngine();
        void resetXpathEngine();
        Object get(ValueType type) throws APIException;
        List<Element> getSignatureElements(TokenType tokenType);
    }

    /**
     * Results may be DOM nodes or other objects such as token references, which is why the list is
     * untyped.
     */
    List<?> resolve(IResolveContext context) throws APIException;
    boolean ignoreDuringValidation();
}
