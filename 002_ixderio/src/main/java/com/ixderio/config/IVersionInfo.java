package com.ixderio.config;

public interface IVersionInfo {
}
