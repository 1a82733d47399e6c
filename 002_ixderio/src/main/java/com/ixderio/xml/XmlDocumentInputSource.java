/*
 * Buffers the start of an XML document stream up to a byte limit and exposes it as a stream that
 * can enforce that limit. The constructor reads at most limit+1 bytes into itsBuffer, or fewer
 * when a smaller contentLength is known. If the source still has more, getInputStream returns the
 * buffered bytes followed by the rest of the source, wrapped so that reads fail at the limit. The
 * inner stream reads the outer itsApplyLimit and itCanLiftReadLimit flags, so
 * authorizeLiftReadLimit must be called before liftReadLimit on that stream. With a non-positive
 * limit, the whole content is buffered and no limit is applied.
 */
package com.ixderio.xml;

import com.ixderio.APIException;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.IInputStreamConstraint;
import com.ixderio.io.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

public class XmlDocumentInputSource implements IXmlDocumentInputSource {

	/**
	 * Zero or negative disables the limit; a positive value is the maximum number of bytes the
	 * returned stream lets callers read while the limit is applied.
	 */
	private int itsLimit;

	private InputStream itsInputStream;
	private byte[] itsBuffer;

	private boolean itsApplyLimit;
	/**
	 * True when more than itsLimit bytes were seen; itsBuffer then holds itsLimit+1 bytes.
	 */
	private boolean itHasBytesAfterLimit;

	private boolean itCanLiftReadLimit;

	public XmlDocumentInputSource(InputStream inputStream, int contentLength, int limit) throws IOException, APIException {
		itsLimit = limit;

		itsApplyLimit = false;

		if (itsLimit > 0) {
			// One byte past the limit is read so a source of exactly itsLimit bytes can be told
			// apart from a longer one; e.g. limit 100 with contentLength 500 reads 101 bytes.
			int tranferLength = itsLimit + 1;

			ChunkByteArrayOutputStream output;

			if (contentLength >= 0) {
				tranferLength = Math.min(tranferLength, contentLength);
				output = new ChunkByteArrayOutputStream(tranferLength);
			}
			else {
				output = new ChunkByteArrayOutputStream(8196);
			}

			byte[] b = new byte[1024];
			boolean allContentTransfered = false;
			int totalContentTransfered = 0;

			while (tranferLength > 0) {
				int len = inputStream.read(b, 0, Math.min(b.length, tranferLength));

				// End of stream before the transfer length is used up means the whole source fits
				// in the buffer.
				if (len < 0) {
					allContentTransfered = true;
					break;
				}
				else {
					output.write(b, 0, len);

					tranferLength -= len;
					totalContentTransfered += len;
				}
			}

			itsBuffer = output.tranferContent();

			// Not all content has been transfered?
			if (!allContentTransfered && (contentLength < 0 || totalContentTransfered !=contentLength))
			{
				// Reached when the loop stopped on length rather than end of stream and the byte
				// count differs from any known contentLength, e.g. limit 100 with 101 bytes read;
				// the buffered bytes are replayed ahead of the unread remainder.
				itsInputStream = new MyInputStream(new SequenceInputStream(new ByteArrayInputStream(itsBuffer),  inputStream), contentLength);

				itHasBytesAfterLimit = true;
				itsApplyLimit = true;
			}
			else {
				itsInputStream = new ByteArrayInputStream(itsBuffer);
				itHasBytesAfterLimit = false;
			}
		}
		else {
			// No limit: all content is buffered, and the wrapper gets -1 so it does not cut reads
			// at a content length.
			itsBuffer = IOUtil.readContent(inputStream, contentLength);

			itsInputStream = new MyInputStream(new ByteArrayInputStream(itsBuffer), -1);
		}
	}

	public boolean hasData() {
		return itsBuffer != null && itsBuffer.length > 0;
	}

	public void authorizeLiftReadLimit()
	{
		itCanLiftReadLimit = true;
	}

	public InputStream getInputStream() {
		return itsInputStream;
	}

	public boolean hasDataBeyondLimit() {
		return itHasBytesAfterLimit;
	}

	public byte[] getBytesWithinLimit() {
		return itsBuffer;
	}

	/**
	 * Returns null or throws only when a positive limit was exceeded; otherwise returns the whole
	 * buffer.
	 */
	public byte[] getBytesIfInLimit(boolean throwExceptionIfBeyond) throws Exception {
		if (itsLimit > 0 && itHasBytesAfterLimit)
		{
			if (throwExceptionIfBeyond) {
				throw createLimitReachedException();
			}
			else {
				return null;
			}
		}
		else {
			return itsBuffer;
		}
	}

	public IOException createLimitReachedException() {
		return new IOException("Limit of " + itsLimit + " bytes reached.");
	}

	private class MyInputStream extends InputStream implements IInputStreamConstraint {
		private InputStream itsStream;

		private int itsOffset;
		private int itsContentLength;

		private MyInputStream(InputStream stream, int contentLength) {
			itsStream = stream;

			itsOffset = 0;

			itsContentLength = contentLength;
		}

		public boolean hasMemoryUsageConstrainst() {
			return true;
		}

		public boolean markSupported() {
			return false;
		}

		public boolean initialReadLimitExceeded() {
			// Strictly greater than itsLimit, so reading exactly itsLimit bytes does not count as
			// exceeded.
			return itsLimit > 0 && itsOffset > itsLimit;
		}

		public void liftReadLimit()
		{
			if (!itCanLiftReadLimit)
			{
				throw new IllegalStateException("Read limit cannot be lifted");
			}

			// Clears the outer flag, so later reads on this stream can go past itsLimit.
			itsApplyLimit = false;
		}

		public int read() throws IOException {
			if (itsApplyLimit && itsOffset >= itsLimit)
			{
				throw createLimitReachedException();
			}
			else if (itsContentLength >= 0 && itsOffset >= itsContentLength)
			{
				return -1;
			}

			int c = itsStream.read();

			if (c != -1) {
				itsOffset += 1;
			}

			return c;
		}

		public int read(byte[] b) throws IOException {
			return read(b, 0, b.length);
		}

		public int read(byte[] b, int off, int len) throws IOException {
			if (itsApplyLimit) {
				if (itsOffset >= itsLimit) {
					throw createLimitReachedException();
				}
				else if (itsOffset + len > itsLimit) {
					// Clamps the request so a read ends exactly at the limit, and the next read
					// throws; e.g. limit 100, offset 90 and len 1024 read at most 10 bytes.
					len = itsLimit - itsOffset;
				}
			}

            // A known content length ends the stream with -1 at that offset, even if the
            // underlying source has more bytes.
            if (itsContentLength >= 0) {
                if (itsOffset >= itsContentLength) {
                    return -1;
                }
                else if (itsOffset + len > itsContentLength) {
                    len = itsContentLength - itsOffset;
                }
            }

			int n = itsStream.read(b, off, len);

			if (n != -1) {
				itsOffset += n;
			}

			return n;
		}

		public void mark(int readlimit) {
			itsStream.mark(readlimit);
		}

		public void reset() throws IOException {
			super.reset();
		}

		public long skip(long n) throws IOException {
			long d = itsStream.skip(n);

			if (d != -1) {
				itsOffset += d;
			}

			return d;
		}

		public int available() throws IOException {
			return itsStream.available();
		}

		public void close() throws IOException {
			itsStream.close();
		}
	}
}
