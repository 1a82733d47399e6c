package com.ixderio.cluster.db;

public class ClusterMemberConfig {
}
