package com.ixderio.wsmx;

public class WsdlBindingDefs
{
}
