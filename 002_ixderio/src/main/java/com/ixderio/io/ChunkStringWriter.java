package com.ixderio.io;

public class ChunkStringWriter {
}
