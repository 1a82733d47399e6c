package com.ixderio.config;

public class StatsHistoryThread {
}
