package com.ixderio;

public interface IRWLock {
}
