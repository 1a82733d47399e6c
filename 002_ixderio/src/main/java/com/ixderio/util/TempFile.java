package com.ixderio.util;

public class TempFile {
}
