package com.ixderio.util;

public class SoftPool {
}
