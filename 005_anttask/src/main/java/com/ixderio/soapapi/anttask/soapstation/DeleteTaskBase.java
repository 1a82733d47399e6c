package com.ixderio.soapapi.anttask.soapstation;

/**
Base task for deleting things.  This allows for default value setting.
 */
public abstract class DeleteTaskBase extends RefTaskBase
{
	{
		// Deletes default to not requiring the target to exist.
		itMustExists = false;
	}
}
