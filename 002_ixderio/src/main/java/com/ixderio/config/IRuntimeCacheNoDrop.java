package com.ixderio.config;

/**
 * Marks a class whose objects a runtime cache keeps instead of dropping them when it is full.
 */
public interface IRuntimeCacheNoDrop {
}
