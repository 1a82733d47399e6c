package com.ixderio.license;

public class BaseLicense {
}
