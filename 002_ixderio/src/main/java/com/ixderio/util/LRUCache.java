package com.ixderio.util;

public class LRUCache {
}
