package com.ixderio.il;

public interface ILScriptOutputCtx
{
}
