package com.ixderio.util;

public class ResourcePool {
}
