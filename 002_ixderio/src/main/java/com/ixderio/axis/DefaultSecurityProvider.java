package com.ixderio.axis;

public class DefaultSecurityProvider {
}
