package com.ixderio;

public class DisplayTypeConstants {
}
