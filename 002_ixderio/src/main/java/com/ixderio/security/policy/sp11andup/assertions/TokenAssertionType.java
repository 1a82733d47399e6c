package com.ixderio.security.policy.sp11andup.assertions;

public class TokenAssertionType
{
}
