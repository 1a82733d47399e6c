package com.ixderio.io;

public class CountingOutputStream {
}
