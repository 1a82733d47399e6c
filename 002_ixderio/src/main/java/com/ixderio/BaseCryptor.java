package com.ixderio;

public class BaseCryptor {
}
