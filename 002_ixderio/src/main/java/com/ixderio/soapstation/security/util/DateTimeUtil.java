package com.ixderio.soapstation.security.util;

public class DateTimeUtil
{
}
