package com.ixderio.util;

public class PeriodicTask {
}
