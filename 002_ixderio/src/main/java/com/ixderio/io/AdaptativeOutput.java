package com.ixderio.io;

public class AdaptativeOutput {
}
