package com.ixderio.util;

public class Job {
}
