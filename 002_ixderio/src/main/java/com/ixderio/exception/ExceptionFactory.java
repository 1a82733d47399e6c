package com.ixderio.exception;

public class ExceptionFactory {
}
