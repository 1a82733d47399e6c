package com.ixderio.util;

public class Resource {
}
