package com.ixderio.util;

public class Task {
}
