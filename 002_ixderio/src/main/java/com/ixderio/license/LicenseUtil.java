package com.ixderio.license;

public class LicenseUtil {
}
