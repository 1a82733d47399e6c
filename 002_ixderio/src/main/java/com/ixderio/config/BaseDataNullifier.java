package com.ixderio.config;

public class BaseDataNullifier {
}
