package com.ixderio.classloader;

public class DynamicClassLoaderEnvironment {
}
