package com.ixderio;

public class OS {
}
