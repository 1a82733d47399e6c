package com.ixderio.config;

public class ConfigTask {
}
