/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixderio.soapstation.engine;

class ThreadWatcher$1 {}
