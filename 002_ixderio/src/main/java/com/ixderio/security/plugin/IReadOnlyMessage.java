package com.ixderio.security.plugin;

/**
 * A message that security plug-ins may read, not change.
 */
public interface IReadOnlyMessage
{

}
