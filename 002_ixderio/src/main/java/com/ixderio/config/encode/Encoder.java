package com.ixderio.config.encode;

import com.ixderio.config.BaseData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Base64;

/**
 * Writes objects as text (US-ASCII): each object is Java serialized and written in Base64, one
 * line an object, for Decoder to read back. With setReferenceBaseDatas(true), a BaseData with
 * a key ID is written as its key, and read back as the object of that key of the runtime (else
 * the design) configuration.
 */
public class Encoder {

	/** How a BaseData written by reference is kept. */
	static final class Ref implements Serializable {
		/**
		 * Changing this makes text written earlier unreadable by Decoder.
		 */
		private static final long serialVersionUID = 1L;
		final String itsKeyID;

		Ref(String pKeyID) {
			itsKeyID = pKeyID;
		}
	}

	private final Writer itsWriter;
	private boolean itReferencesBaseDatas;

	/** An encoder that writes to pWriter. */
	public Encoder(Writer pWriter) {
		itsWriter = pWriter;
	}

	/** An encoder that keeps what it writes; toString() gives it. */
	public Encoder(int pInitialSize) {
		itsWriter = new StringWriter(pInitialSize);
	}

	public void setReferenceBaseDatas(boolean pReference) {
		itReferencesBaseDatas = pReference;
	}

	public void writeObject(final Object pObject) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes) {
			{
				// Read at each writeObject, so setReferenceBaseDatas affects only later writes;
				// without it replaceObject is never called and every BaseData is written in full.
				enableReplaceObject(itReferencesBaseDatas);
			}

			@Override
			protected Object replaceObject(Object pObj) throws IOException {
				// The object passed in is always written in full, even a keyed BaseData; only the
				// BaseDatas it reaches, and only those with a key ID, become Refs.
				if (pObj instanceof BaseData && pObj != pObject && ((BaseData) pObj).getKeyID() != null) {
					return new Ref(((BaseData) pObj).getKeyID());
				}
				return pObj;
			}
		};
		out.writeObject(pObject);
		out.close();
		// Base64 without line breaks keeps one object on one line, which is how Decoder splits
		// them.
		itsWriter.write(Base64.getEncoder().encodeToString(bytes.toByteArray()));
		itsWriter.write('\n');
		// Flushed per object, so each line reaches the underlying writer as soon as it is written.
		itsWriter.flush();
	}

	@Override
	public String toString() {
		// Only the StringWriter constructor keeps the text; otherwise this is Object.toString.
		return itsWriter instanceof StringWriter ? itsWriter.toString() : super.toString();
	}
}
