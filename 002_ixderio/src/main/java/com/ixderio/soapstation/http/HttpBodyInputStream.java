/*
 * Limits reads from a connection's stream to the connection's declared content length, counting
 * remaining bytes down so that reads report end of stream once they are used up. A negative length
 * means no limit, and reads pass straight through. At the end, the connection's
 * logInputStream(null) is called unless its itGroupsInOut flag is set. Closing disconnects the
 * connection instead of closing only the stream.
 */
package com.ixderio.soapstation.http;

import java.io.IOException;
import java.io.InputStream;

class HttpBodyInputStream extends InputStream {
	InputStream itsStream;
	int itsLength;
	HttpUrlConnection itsConnection;
	
	public HttpBodyInputStream( HttpUrlConnection aConnection, InputStream aStream ) throws IOException 
	{
		itsConnection = aConnection;
		itsStream = aStream; 
		// The content length is read once here: a negative value turns the limit off, and 0 makes
		// every read return -1 at once.
		itsLength = aConnection.getContentLength();
	}
	
	@Override
	public int read() throws IOException 
	{
		int result;
		if (itsLength == 0)
		{
			result = -1;
		}
		else 
		{
			if (itsLength > 0)
				itsLength--;
			result = itsStream.read();
		}
		if (result == -1 && !itsConnection.itGroupsInOut)
			itsConnection.logInputStream(null);
		return result;
	}
	
	@Override
    public int read(byte b[]) throws IOException {
        return read(b, 0, b.length);
    }
	
	@Override
	public int read(byte b[], int off, int len) throws IOException 
	{
		int result;
		if (itsLength < 0)
		{
			result = itsStream.read(b, off, len);
		}
		else if (itsLength == 0)
		{
			result = -1;
		}
		else
		{
			// Caps the request at the remaining count, e.g. 10 bytes left with len 4096 asks for
			// only 10, so bytes past the body are not consumed.
			if (itsLength < len)
				result = itsStream.read(b, off, itsLength);
			else
				result = itsStream.read(b, off, len);
			if (result > 0)
				itsLength -=result;
		}
		// Also fires when the last counted byte is delivered, not only on a returned -1.
		if ((result == -1 || itsLength == 0) && !itsConnection.itGroupsInOut)
			itsConnection.logInputStream(null);
		return result;
	}
	
	@Override
	public long skip(long len) throws IOException
	{
		// The skip is shortened only when a positive limit remains; with no limit the full request
		// is forwarded.
		if ((itsLength > 0) && (itsLength < len))
			len = itsLength;
		long result = itsStream.skip(len);
		if (itsLength > 0 && result > 0)
			itsLength -= result;
		return result;
	}
	
	@Override
	public int available() throws IOException
	{
		if (itsLength <= 0)
			return -1;
		int result = itsStream.available();
		if (result > itsLength)
			result = itsLength;
		return result;
	}
	
	@Override
	public boolean markSupported()
	{
		return false;
	}

	@Override
	public void mark(int readLimit)
	{
	}
	
	@Override
	public void reset() throws IOException {
		throw new IOException("Reset is not supported.");
	}
	
	@Override
	public void close() throws IOException {
		itsConnection.disconnect();
	}
	
}
