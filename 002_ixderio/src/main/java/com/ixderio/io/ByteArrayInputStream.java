package com.ixderio.io;

public class ByteArrayInputStream {
}
