package com.ixderio.config;

public class PersistenceMapperFactory {
}
