package com.ixderio.license;

public interface ILicenseTask {
}
