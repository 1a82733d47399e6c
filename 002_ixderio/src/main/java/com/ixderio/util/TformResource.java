package com.ixderio.util;

public class TformResource {
}
