package com.ixderio.util;

public class TypedConstant {
}
