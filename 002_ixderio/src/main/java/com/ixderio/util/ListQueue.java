package com.ixderio.util;

public class ListQueue {
}
