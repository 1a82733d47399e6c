package com.ixderio.config.encode;

public class Encoder {
}
