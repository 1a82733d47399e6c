package com.ixderio.config;

public interface IReadOnlyFlag {
}
