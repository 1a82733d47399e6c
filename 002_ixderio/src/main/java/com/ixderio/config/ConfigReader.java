package com.ixderio.config;

public class ConfigReader {
}
