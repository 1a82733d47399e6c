package com.ixderio.util;

public class SocketPool {
}
