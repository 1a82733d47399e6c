package com.ixderio;

public class Features {
}
