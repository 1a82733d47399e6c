package com.ixderio.io;

public interface IOUtil {
}
