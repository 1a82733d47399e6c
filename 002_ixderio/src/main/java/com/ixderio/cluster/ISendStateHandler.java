package com.ixderio.cluster;

public class ISendStateHandler {
}
