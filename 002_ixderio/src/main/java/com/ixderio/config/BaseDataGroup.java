package com.ixderio.config;

public class BaseDataGroup {
}
