package com.ixderio.soapstation.task;

import com.ixderio.support.SupportZipInput;
import com.ixderio.support.SupportZipReturn;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A single remote operation that builds a support zip from the given input.
 */
public interface IProductSupport extends Remote {

	/**
	 * Generate support zip from the given support information
	 */
	public SupportZipReturn generateSupportZip(SupportZipInput supportInfo) throws RemoteException;
}
