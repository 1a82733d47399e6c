package com.ixderio.util;

public class X500Principal {
}
