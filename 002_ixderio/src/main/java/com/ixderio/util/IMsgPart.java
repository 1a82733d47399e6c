package com.ixderio.util;

public interface IMsgPart {
}
