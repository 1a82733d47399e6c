package com.ixderio;

public class WeakHashSet {
}
