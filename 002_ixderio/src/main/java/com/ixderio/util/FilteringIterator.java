package com.ixderio.util;

public class FilteringIterator {
}
