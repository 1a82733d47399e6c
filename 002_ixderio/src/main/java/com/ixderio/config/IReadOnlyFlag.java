package com.ixderio.config;

/**
 * A value that can be made read-only, as the objects of the runtime configuration are.
 */
public interface IReadOnlyFlag {

	public boolean fetchReadOnly();

	/**
	 * With false, the value can be changed again.
	 */
	public void makeReadOnly(boolean pReadOnly);
}
