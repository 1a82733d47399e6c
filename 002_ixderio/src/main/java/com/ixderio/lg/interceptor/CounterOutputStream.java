package com.ixderio.lg.interceptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class for counting bytes.
 */
public class CounterOutputStream extends OutputStream {
  OutputStream  itsOutputStream;
  long          itsCounter;

  public CounterOutputStream(OutputStream outputStream) { 
    this.itsOutputStream = outputStream; 
  }

  public long getCounter() { 
    return this.itsCounter; 
  }

  /**
   * Only the counter is cleared; the wrapped stream is left as it is.
   */
  public void resetCounter() { 
    this.itsCounter = 0; 
  }

  /**
   * Delegates to wrapped stream and increments the counter
   */
  public void write(int i) throws IOException {
    this.itsOutputStream.write(i);
    // The counter goes up only after the wrapped write returns, so a failing write is not counted.
    this.itsCounter += 1;
  }

  /**
   * Delegates to wrapped stream and increments the counter
   */
  public void write(byte b[], int a, int o) throws IOException {
    this.itsOutputStream.write(b, a, o);
    // Counts the requested length o, since OutputStream.write either writes all of it or throws.
    this.itsCounter += o;
  }

  /**
   * Delegates to wrapped stream
   */
  public void flush() throws IOException {
    this.itsOutputStream.flush();
  }

  /**
   * Delegates to wrapped stream
   */
  public void close() throws IOException {
    this.itsOutputStream.close();
  }
}
