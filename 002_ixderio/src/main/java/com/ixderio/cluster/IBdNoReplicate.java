package com.ixderio.cluster;

public interface IBdNoReplicate {
}
