/*
 * Declares an empty package-private class with no members.
 */
package com.ixderio.lg.deferred;

class PersistenceStore$1
{
}
