package com.ixderio.util;

public class UBCache {
}
