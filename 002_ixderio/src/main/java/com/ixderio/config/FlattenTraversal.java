package com.ixderio.config;

public class FlattenTraversal {
}
