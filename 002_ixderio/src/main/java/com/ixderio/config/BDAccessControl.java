package com.ixderio.config;

public class BDAccessControl {
}
