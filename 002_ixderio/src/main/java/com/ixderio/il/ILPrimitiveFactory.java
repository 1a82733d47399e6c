package com.ixderio.il;

public interface ILPrimitiveFactory
{
}
