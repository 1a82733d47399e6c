package com.ixderio.security.plugin;

public enum TokenInclusion
{
    Never,
    Once,
    AlwaysToRecipient,
    AlwaysToInitiator,
    Always;
}
