package com.ixderio.io;

public class NullOutputStream {
}
