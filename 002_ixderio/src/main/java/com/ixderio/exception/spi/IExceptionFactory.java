package com.ixderio.exception.spi;

public interface IExceptionFactory {
}
