package com.ixderio.io;

public class DataOutputStream {
}
