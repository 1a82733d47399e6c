package com.ixderio.io;

public class SnoopOutputStream {
}
