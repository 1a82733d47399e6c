package com.ixderio.config;

public class RDBBase {
}
