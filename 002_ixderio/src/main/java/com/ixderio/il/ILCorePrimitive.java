package com.ixderio.il;

public interface ILCorePrimitive
{
}
