package com.ixderio.io;

public class DataInputStream {
}
