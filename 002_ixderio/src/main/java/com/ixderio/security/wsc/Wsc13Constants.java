package com.ixderio.security.wsc;

public class Wsc13Constants
{
}
