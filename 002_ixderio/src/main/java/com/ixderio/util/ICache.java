package com.ixderio.util;

public interface ICache {
}
