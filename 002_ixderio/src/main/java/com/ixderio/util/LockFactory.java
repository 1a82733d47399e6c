package com.ixderio.util;

public class LockFactory {
}
