package com.ixderio.util;

public class UIDGenerator {
}
