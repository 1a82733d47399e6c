package com.ixderio.io;

public class ChunkByteArrayOutputStream {
}
