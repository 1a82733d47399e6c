package com.ixderio.util;

public class ProxyInfo {
}
