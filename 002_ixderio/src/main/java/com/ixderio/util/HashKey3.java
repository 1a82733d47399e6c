package com.ixderio.util;

public class HashKey3 {
}
