/*
 * Encodes written bytes as HTTP chunked transfer coding: each chunk is its size in hex, CRLF, the
 * data, then CRLF. Small writes collect in a fixed buffer that is sent as one chunk when full. A
 * write that would reach the buffer size goes out as a single chunk holding the buffered bytes and
 * the new ones together. finishSending must come last, since it writes any buffered data and the
 * zero-size end chunk; after it, every write throws IllegalStateException.
 */
package com.ixderio.soapstation.http;

import java.io.IOException;
import java.io.OutputStream;

public class HttpChunkedOutputStream extends OutputStream {
	
	private final OutputStream itsOutputStream;
	private final byte[] itsBuffer;
	private int itsCount;
	private boolean hasFinisedSending;
	
	public HttpChunkedOutputStream(final OutputStream outputStream, final int bufferSize) {
		super();
		itsOutputStream = outputStream;
		itsBuffer = new byte[bufferSize];
	}
	
	@Override
	public void write(final int b) throws IOException {
		checkFinishSending();
		// The buffer is flushed before a byte is added, so it may stay full after a write until
		// the next write or finishSending empties it.
		if (itsCount == itsBuffer.length) {
			writeChunk();
		}
		itsBuffer[itsCount++] = (byte) b;
	}
	
	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		checkFinishSending();
		// write the accumulated data, if necessary
		if (itsCount == itsBuffer.length) {
			writeChunk();
		}
		if (b == null) // Shouldn't happen, but avoid NullPointerException later
			return;		
		if (len == 0) // Don't write a zero-length chunk
			return;
		
		// calculate the total of all data, accumulated and new
		final int myTotal = itsCount + len;
		if (myTotal < itsBuffer.length) {
			// append the new data to the accumulated data
			System.arraycopy(b, off, itsBuffer, itsCount, len);
			itsCount = myTotal;
		}
		else {
			// write a new chunk having all the data
			itsOutputStream.write(Integer.toHexString(myTotal).getBytes("UTF-8"));
			itsOutputStream.write(HttpUtil.CRLF);		
			if (itsCount > 0) {
				itsOutputStream.write(itsBuffer, 0, itsCount);
			}
			itsOutputStream.write(b, off, len);
			itsOutputStream.write(HttpUtil.CRLF);
			itsCount = 0;
		}
	}
	
	private void writeChunk() throws IOException {
		itsOutputStream.write(Integer.toHexString(itsCount).getBytes("UTF-8"));
		itsOutputStream.write(HttpUtil.CRLF);		
		itsOutputStream.write(itsBuffer, 0, itsCount);
		itsOutputStream.write(HttpUtil.CRLF);
		itsCount = 0;
	}
	
	public void finishSending() throws IOException {
		if (!hasFinisedSending) {
			hasFinisedSending = true;
			if (itsCount > 0) {
				writeChunk();
			}
			// A chunk of size 0 followed by an empty line ends the body, and the flush sends this
			// end marker without waiting for more writes.
			itsOutputStream.write('0');
			itsOutputStream.write(HttpUtil.CRLF);
			itsOutputStream.write(HttpUtil.CRLF);
			itsOutputStream.flush();
		}
	}
	
	
	private void checkFinishSending() {
		if (hasFinisedSending) {
			throw new IllegalStateException("finishSending() has already been callled");
		}	
	}
	
}
