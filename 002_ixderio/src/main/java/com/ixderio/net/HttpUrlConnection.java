package com.ixderio.net;

public class HttpUrlConnection {
}
