package com.ixderio;

public interface CommonSettings {
}
