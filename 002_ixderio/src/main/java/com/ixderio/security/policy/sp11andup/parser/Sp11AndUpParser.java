package com.ixderio.security.policy.sp11andup.parser;

public class Sp11AndUpParser
{
}
