package com.ixderio.db;

public class NamespaceDeclGatherer {
}
