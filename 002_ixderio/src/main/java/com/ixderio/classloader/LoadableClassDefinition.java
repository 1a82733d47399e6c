package com.ixderio.classloader;

public class LoadableClassDefinition {
}
