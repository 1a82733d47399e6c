package com.ixderio.il;

public interface ILTextOutput
{
}
