package com.ixderio.cluster;

public class ClusterManager {
}
