package com.ixderio.util;

public class UBCacheJDK14 {
}
