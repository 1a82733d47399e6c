package com.ixderio.config;

public class InternMap {
}
