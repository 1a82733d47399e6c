/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixderio.tieredadmin;

class GroupsProvider$1 {}
