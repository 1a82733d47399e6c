package com.ixderio.util;

public class StringFunc {
}
