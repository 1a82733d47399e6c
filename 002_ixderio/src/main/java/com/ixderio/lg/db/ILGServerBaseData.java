package com.ixderio.lg.db;

/**
 * Marker interface.
 */

public interface ILGServerBaseData {
}
