package com.ixderio.util;

public class MegaInterval {
}
