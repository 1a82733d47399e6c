package com.ixderio.util;

public class SimpleQueue {
}
