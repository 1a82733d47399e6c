package com.ixderio;

public class AnalyzerSettings {
}
