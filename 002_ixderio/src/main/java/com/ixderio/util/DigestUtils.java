package com.ixderio.util;

public class DigestUtils {
}
