package com.ixderio.util;

public class SqlField {
}
