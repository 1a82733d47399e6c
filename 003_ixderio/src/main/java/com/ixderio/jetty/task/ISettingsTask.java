package com.ixderio.jetty.task;

/**
 * Remote interface of the server's ISettingsTask service, as its locator hands it out. No client
 * file calls an operation of it.
 */
public interface ISettingsTask extends java.rmi.Remote {
}
