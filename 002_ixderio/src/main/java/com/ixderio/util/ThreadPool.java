package com.ixderio.util;

public class ThreadPool {
}
