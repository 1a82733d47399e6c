package com.ixderio.io;

public class SnoopInputStream {
}
