package com.ixderio.db;

public class PluginProperty {
}
