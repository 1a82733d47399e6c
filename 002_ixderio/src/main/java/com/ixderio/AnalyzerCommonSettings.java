package com.ixderio;

public interface AnalyzerCommonSettings {
}
