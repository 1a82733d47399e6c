/*
 * Reads one Base64 line at a time, skipping blank ones, and deserializes it into an object. Any
 * Encoder.Ref met inside is replaced by the configuration object with its key ID, looked up first
 * in the runtime and then in the design config manager.
 */
package com.ixderio.config.encode;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.util.Shared;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.util.Base64;

/**
 * Reads the objects an Encoder wrote, one line an object.
 */
public class Decoder {

	private final BufferedReader itsReader;

	public Decoder(Reader pReader) {
		itsReader = pReader instanceof BufferedReader ? (BufferedReader) pReader : new BufferedReader(pReader);
	}

	/** The next object, or null at the end. */
	public Object readObject() throws APIException {
		try {
			String line = itsReader.readLine();
			// Whitespace-only lines are skipped, and the line is trimmed before decoding. A line
			// that is not valid Base64 throws IllegalArgumentException, which is not caught here.
			while (line != null && line.trim().length() == 0) {
				line = itsReader.readLine();
			}
			if (line == null) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(line.trim()))) {
				{
					// resolveObject is only called once this is enabled.
					enableResolveObject(true);
				}

				@Override
				protected Object resolveObject(Object pObj) throws IOException {
					if (pObj instanceof Encoder.Ref) {
						try {
							return resolve(((Encoder.Ref) pObj).itsKeyID);
						} catch (APIException e) {
							throw new IOException(e);
						}
					}
					return pObj;
				}
			};
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new APIIOException(e);
		} catch (ClassNotFoundException e) {
			// A class missing from the classpath is reported the same way as a read failure.
			throw new APIIOException(new IOException(e));
		}
	}

	private static BaseData resolve(String pKeyID) throws APIException {
		IConfigMgr runtime = Shared.runtimeConfigMgr();
		BaseData bd = runtime == null ? null : runtime.findByKey(pKeyID);
		// The result is null if neither manager exists or neither finds the key, and the reference
		// then reads back as null.
		if (bd == null) {
			IConfigMgr design = Shared.designConfigMgr();
			bd = design == null ? null : design.findByKey(pKeyID);
		}
		return bd;
	}
}
