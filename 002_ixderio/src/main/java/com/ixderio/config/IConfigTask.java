package com.ixderio.config;

public interface IConfigTask {
}
