package com.ixderio.util;

public interface IQueue {
}
