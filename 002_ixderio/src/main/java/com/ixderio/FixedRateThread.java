package com.ixderio;

public class FixedRateThread {
}
