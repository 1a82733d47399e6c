package com.ixderio;

public interface HttpConstants {
}
