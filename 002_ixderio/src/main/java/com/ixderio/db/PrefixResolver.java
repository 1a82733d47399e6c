package com.ixderio.db;

public class PrefixResolver {
}
