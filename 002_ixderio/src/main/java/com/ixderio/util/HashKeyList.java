package com.ixderio.util;

public class HashKeyList {
}
