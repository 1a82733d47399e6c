package com.ixderio.util;

public class TaskScheduler {
}
