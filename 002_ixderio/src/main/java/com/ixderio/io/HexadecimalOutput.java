package com.ixderio.io;

public class HexadecimalOutput {
}
