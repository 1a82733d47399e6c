package com.ixderio.config;

public class TimeInterval {
}
