package com.ixderio;

public class LGSSettings {
}
