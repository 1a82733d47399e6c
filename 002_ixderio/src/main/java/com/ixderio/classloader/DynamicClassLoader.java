package com.ixderio.classloader;

public class DynamicClassLoader {
}
