package com.ixderio.config;

public class Property {
}
