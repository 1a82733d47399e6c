package com.ixderio.config;

public class RecordSet {
}
