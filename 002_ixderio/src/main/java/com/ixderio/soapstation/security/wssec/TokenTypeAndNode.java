/*
 * Pairs a token type with a DOM node; both are set once by the constructor and only read
 * afterwards, with no checks on either.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.TokenType;

import org.w3c.dom.Node;

public class TokenTypeAndNode {

    private TokenType itsTokenType;
    private Node itsNode;

    public TokenTypeAndNode(TokenType aTokenType, Node aNode) {
        itsTokenType = aTokenType;
        itsNode = aNode;
    }

    public TokenType getTokenType() {
        return itsTokenType;
    }

    public Node getNode() {
        return itsNode;
    }
}
