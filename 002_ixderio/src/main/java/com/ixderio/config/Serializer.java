package com.ixderio.config;

public class Serializer {
}
