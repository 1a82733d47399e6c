package com.ixderio;

public class Clock {
}
