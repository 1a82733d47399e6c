package com.ixderio.cluster;

public interface IClusterMessageCtx {
}
