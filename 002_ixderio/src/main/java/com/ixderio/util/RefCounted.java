package com.ixderio.util;

public class RefCounted {
}
