package com.ixderio.il;

public interface ILPrimitive
{
}
