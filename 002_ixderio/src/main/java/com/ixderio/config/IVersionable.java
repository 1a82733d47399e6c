package com.ixderio.config;

public interface IVersionable {
}
