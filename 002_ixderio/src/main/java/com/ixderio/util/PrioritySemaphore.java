package com.ixderio.util;

public class PrioritySemaphore {
}
