package com.ixderio.security.plugin;

public enum MessageType
{
    Request,
    Reply;
}
