package com.ixderio.soapstation.security.wssec;

public class STRDereferenceTransform
{
}
