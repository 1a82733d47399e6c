package com.ixderio.util;

public class SynchronizedCache {
}
