package com.ixderio.util;

public class Cache {
}
