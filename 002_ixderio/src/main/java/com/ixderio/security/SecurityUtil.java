package com.ixderio.security;

public class SecurityUtil
{
}
