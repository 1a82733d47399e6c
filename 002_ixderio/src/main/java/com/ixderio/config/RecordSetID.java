package com.ixderio.config;

public class RecordSetID {
}
