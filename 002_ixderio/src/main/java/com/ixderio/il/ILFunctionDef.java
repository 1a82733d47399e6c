package com.ixderio.il;

public interface ILFunctionDef
{
}
