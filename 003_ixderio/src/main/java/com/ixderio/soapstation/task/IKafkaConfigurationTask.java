/*
 * Remote contract for Kafka configuration entries, passed as KafkaConfigTO and identified by a
 * string key: add returns a String, and there are update, lookup by key, list all and delete by
 * key. The producer settings lookup is typed only as Object, so callers must cast its result.
 */
package com.ixderio.soapstation.task;

public interface IKafkaConfigurationTask extends java.rmi.Remote {
    public java.lang.Object findKafkaProducerNonReservedSettings() throws java.rmi.RemoteException;
    public void updateKafkaConfiguration(com.ixderio.launcher.task.KafkaConfigTO pKafkaConfigTOs) throws java.rmi.RemoteException;
    public com.ixderio.launcher.task.KafkaConfigTO findKafkaConfigurationByKeyID(java.lang.String pKafkaKey) throws java.rmi.RemoteException;
    public com.ixderio.launcher.task.KafkaConfigTO[] listAllKafkaConfiguration() throws java.rmi.RemoteException;
    public java.lang.String addKafkaConfiguration(com.ixderio.launcher.task.KafkaConfigTO pKafkaConfigTOs) throws java.rmi.RemoteException;
    public void deleteKafkaConfiguration(java.lang.String pKafkaKey) throws java.rmi.RemoteException;
}
