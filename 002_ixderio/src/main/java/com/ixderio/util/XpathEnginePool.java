/*
 * Keeps one shared SoftPool of XpathEngine objects and creates a new engine whenever the pool
 * needs one.
 */
package com.ixderio.util;

public class XpathEnginePool extends SoftPool {

  private static XpathEnginePool itsInstance = new XpathEnginePool();

  public static XpathEngine getEngine() {
    return (XpathEngine)itsInstance.get();
  }

  protected Resource createResource() {
    try {
      return new XpathEngine(this);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      // Wraps checked constructor failures; runtime exceptions pass through unchanged.
      throw new RuntimeException(ex);
    }
  }

}
