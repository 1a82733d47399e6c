package com.ixderio.license;

public class License {
}
