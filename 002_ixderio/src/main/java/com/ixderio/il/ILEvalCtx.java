package com.ixderio.il;

public interface ILEvalCtx
{
}
