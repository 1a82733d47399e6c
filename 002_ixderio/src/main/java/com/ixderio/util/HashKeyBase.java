package com.ixderio.util;

public class HashKeyBase {
}
