package com.ixderio.util;

public class SocketResource {
}
