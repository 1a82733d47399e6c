package com.ixderio.license;

public class LicenseManager {
}
