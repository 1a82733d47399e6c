package com.ixderio.security.policy.sp11andup.parser;

public interface IAssertionHandler
{
    public interface IOnAssertionContext
    {
    }
}
