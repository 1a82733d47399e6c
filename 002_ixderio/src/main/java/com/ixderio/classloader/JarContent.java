package com.ixderio.classloader;

public class JarContent {
}
