package com.ixderio.config;

public class SingletonCache {
}
