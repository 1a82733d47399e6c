package com.ixderio.util;

public class CombinationGenerator {
}
