/*
 * Checks that a TCP endpoint accepts connections. invoke parses the target address as a URL when
 * it contains ":/", or as host:port otherwise. It opens a socket, closes it at once and returns
 * kEmptyOutputs on success. subValidate applies the same two-format split to the configured inputs
 * and adds one error per bad address to the list instead of throwing.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.APIIOException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

public class WatchdogTcpipConnect
extends WatchdogBehavior
{
	public static class VectorOf extends TypedVector<WatchdogTcpipConnect> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WatchdogTcpipConnect> aSrc) {
			super(aSrc);
		}
		public WatchdogTcpipConnect typedGet(int index)
		{
			return get(index);
		}
	}
public WatchdogTcpipConnect()
{
}
	/**
		If the endpoint is not available, then an APIIOException is thrown.
	@see WatchdogBehavior#invoke(WatchdogDataEx)
	@param aWDData
	@return WatchdogDataEx
	@exception APIException
	*/
	@Override
	protected WatchdogDataEx invoke(WatchdogDataEx aWDData)
	throws APIException
	{
		load();
		try {
			String myTargetAddress = aWDData.getTargetAddress();
			String myHostname;
			int myPort;
			if (myTargetAddress.indexOf(":/") >= 0) {
				URL myURL = new URL(myTargetAddress);
				myHostname = myURL.getHost();
				myPort = Util.getPort(myURL);
			} else {
				// Splits on the first colon, so "h:8080" gives host "h" and port 8080; subValidate
				// reports addresses with no colon as invalid.
				int myIndex = myTargetAddress.indexOf(':');
				myHostname = myTargetAddress.substring(0, myIndex);
				String myPortString = myTargetAddress.substring(myIndex + 1);
				myPort = Integer.parseInt(myPortString);
			}
			// The connection is opened only to prove the endpoint accepts it; nothing is sent
			// before it is closed.
			Socket mySocket = new Socket(myHostname, myPort);
			mySocket.close();
			return kEmptyOutputs;
		} catch (UnknownHostException ex) {
			throw new APIException(ex, ApplicationMessages.UNKNOWN_HOST_EX);
		}
		catch (IOException ex) {
			throw new APIIOException(ex);
		}
	}
	@Override
	protected void subValidate(List<APIException> aErrors)
	throws APIException
	{
		// Each nested check runs only if the one before it passed, so a missing inputs object or
		// blank address yields a single error.
		if (Util.validateNotIsBlank(aErrors, this, "inputs", itsInputs, false)) {
			if (Util.validateNotIsBlank(aErrors, itsInputs, "targetAddress", itsInputs.getTargetAddress(), false)) {
				String myTargetAddress = itsInputs.getTargetAddress();
				if (myTargetAddress.indexOf(":/") >= 0) { // is a URL
					if (Util.validateUrl(aErrors, this.itsInputs, "targetAddress", myTargetAddress, false)) {
						try {
							// The URL is built only to detect a MalformedURLException after
							// Util.validateUrl has passed.
							new URL(myTargetAddress);	// dummy result
						} catch (MalformedURLException ex) {
							aErrors.add(
								new APIFieldValidateException(
									itsInputs,
									"targetAddress",
									ApplicationMessages.MALFORMED_URL_EX,
									new Object[] {myTargetAddress},
									ex));
						}
					}
				} else { // must be host:port
					// Only the port is checked: "h" with no colon and "h:abc" with a non-numeric
					// port are errors, while ":80" passes because the host part is never examined.
					int myIndex = myTargetAddress.indexOf(':');
					if (myIndex < 0) {
						aErrors.add(
							new APIFieldValidateException(
								itsInputs,
								"targetAddress",
								IntegrityMessages.INVALID_TCPIP_WATCHDOG_PROPERTY,
								new Object[] {myTargetAddress}));
					} else
						try {
							String myPortString = myTargetAddress.substring(myIndex + 1);
							Integer.parseInt(myPortString);
						} catch (NumberFormatException ex) {
							aErrors.add(
								new APIFieldValidateException(
									itsInputs,
									"targetAddress",
									IntegrityMessages.INVALID_TCPIP_WATCHDOG_PROPERTY,
									new Object[] {myTargetAddress}));
						} catch (IndexOutOfBoundsException ex) {
							aErrors.add(
								new APIFieldValidateException(
									itsInputs,
									"targetAddress",
									IntegrityMessages.INVALID_TCPIP_WATCHDOG_PROPERTY,
									new Object[] {myTargetAddress}));
						}
				}
			}
		}
	}
}
