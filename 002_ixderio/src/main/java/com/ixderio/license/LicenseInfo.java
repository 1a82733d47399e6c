package com.ixderio.license;

public class LicenseInfo {
}
