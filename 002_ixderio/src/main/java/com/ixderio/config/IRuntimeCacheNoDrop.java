package com.ixderio.config;

public interface IRuntimeCacheNoDrop {
}
