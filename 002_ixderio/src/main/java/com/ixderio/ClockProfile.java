package com.ixderio;

public class ClockProfile {
}
