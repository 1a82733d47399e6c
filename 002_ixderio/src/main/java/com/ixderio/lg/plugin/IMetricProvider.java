package com.ixderio.lg.plugin;

/**
 * Interface that a Java plug-in of the metric provider type implements.
 */
public interface IMetricProvider {
}
