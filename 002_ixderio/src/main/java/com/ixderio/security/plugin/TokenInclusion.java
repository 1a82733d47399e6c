package com.ixderio.security.plugin;

/**
 * When a token is put into the messages (the IncludeToken values of WS-SecurityPolicy).
 */
public enum TokenInclusion
{
    Never,
    Once,
    AlwaysToRecipient,
    AlwaysToInitiator,
    Always;
}
