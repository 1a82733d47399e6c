package com.ixderio.util;

public class TformPoolEventHandler {
}
