package com.ixderio.util;

public class QuotedStringTokenizer {
}
