package com.ixderio.util;

public class AbstractEquivalenceKey {
}
