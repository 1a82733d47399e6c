package com.ixderio.license;

public class AbstractLicenseTextParser {
}
