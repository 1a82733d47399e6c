package com.ixderio.config;

public interface IDObjectTemplateMatcher {
}
