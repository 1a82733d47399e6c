package com.ixderio.il;

public interface IILTextCtx
{
}
