package com.ixderio.util;

public interface ICacheEvents {
}
