package com.ixderio.util;

public class SocketCache {
}
