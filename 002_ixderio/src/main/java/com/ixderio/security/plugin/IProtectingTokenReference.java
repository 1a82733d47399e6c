package com.ixderio.security.plugin;

import java.security.Key;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A token that signs or encrypts parts of a message being sent.
 */
public interface IProtectingTokenReference extends ITokenReference
{
    /** Writes the reference to the token under parent (or, for tokens that go into the body, under bodyParent). */
    Element encodeReference(Map<String, Object> properties, Node parent, Node bodyParent) throws Exception;

    /**
     * This is the key to sign or encrypt with, chosen by protection type.
     */
    Key getKey(ProtectionType protectionType);

    /**
     * True when this token protects the given message, in the given way, for the credential type.
     */
    boolean matches(MessageType messageType, ProtectionType protectionType, String credentialType);
}
