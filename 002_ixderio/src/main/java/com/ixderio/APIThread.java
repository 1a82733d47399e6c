package com.ixderio;

public class APIThread {
}
