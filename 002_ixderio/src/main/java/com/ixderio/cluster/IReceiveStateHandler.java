package com.ixderio.cluster;

public interface IReceiveStateHandler {
}
