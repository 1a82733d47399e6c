package com.ixderio;

public class DisplayType {
}
