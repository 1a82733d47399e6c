package com.ixderio.config;

public interface IDObjectMatcher {
}
