package com.ixderio.security.plugin;

public enum TokenType
{
    Primary,
    Supporting;
}
