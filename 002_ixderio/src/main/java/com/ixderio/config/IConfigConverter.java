package com.ixderio.config;

public interface IConfigConverter {
}
