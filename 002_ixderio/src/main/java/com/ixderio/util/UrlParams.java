package com.ixderio.util;

public class UrlParams {
}
