package com.ixderio.uddiv3;

public class FindQualifier
{
}
