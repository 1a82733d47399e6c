/*
 * Declares the remote contract for metric providers. Create returns a string, update takes the
 * whole provider, and delete takes a string ID. Configured providers and the available provider
 * plugin types are listed by separate calls.
 */
package com.ixderio.soapstation.task;

public interface IMetricProviderTask extends java.rmi.Remote {
    public java.lang.String createMetricProvider(
        com.ixderio.lg.server.metricsprovider.MetricProvider provider) throws java.rmi.RemoteException;
    public void updateMetricProvider(
        com.ixderio.lg.server.metricsprovider.MetricProvider provider) throws java.rmi.RemoteException;
    public void deleteMetricProvider(
        java.lang.String iD) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.metricsprovider.MetricProvider[] getAllMetricProviders() throws java.rmi.RemoteException;
    public com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[] getAvailableMetricProviderTypes() throws java.rmi.RemoteException;
}
