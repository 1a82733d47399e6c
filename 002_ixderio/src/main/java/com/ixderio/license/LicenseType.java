package com.ixderio.license;

public class LicenseType {
}
