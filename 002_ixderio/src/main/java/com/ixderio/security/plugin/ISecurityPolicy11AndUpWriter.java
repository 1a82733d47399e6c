package com.ixderio.security.plugin;

import com.ixderio.xml.IXmlns;

/**
 * Writes the WS-SecurityPolicy 1.1 and later assertions of a credential type.
 */
public interface ISecurityPolicy11AndUpWriter extends ISecurityPolicyWriter
{
    /** Where a token assertion goes. */
    public interface IWriteTokenAssertionContext
    {
        IXmlns getWspNamespace();

        IXmlns getWsspNamespace();

        void setAssertion(Object assertion) throws Exception;
    }

    /** Where the Wss10 or Wss11 assertions go. */
    public interface IWriteTokenWssAssertionsContext
    {
        void createAssertion(String assertionLocalName) throws Exception;

        /**
         * This is the WSS version whose assertions are written, Wss10 or Wss11.
         */
        int getVersion();
    }

    void writeTokenAssertion(IWriteTokenAssertionContext pContext) throws Exception;

    void writeTokenWssAssertions(IWriteTokenWssAssertionsContext pContext) throws Exception;
}
