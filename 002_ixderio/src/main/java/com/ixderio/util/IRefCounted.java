package com.ixderio.util;

public interface IRefCounted {
}
