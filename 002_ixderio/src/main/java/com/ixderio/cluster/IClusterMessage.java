package com.ixderio.cluster;

public interface IClusterMessage {
}
