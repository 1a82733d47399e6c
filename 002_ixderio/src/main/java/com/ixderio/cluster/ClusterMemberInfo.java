package com.ixderio.cluster;

public class ClusterMemberInfo {
}
